/*
 * Shows a two-item menu for a long-pressed chat message, with copy and delete actions.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.Ticket;

class MessageLongClickListener implements View.OnLongClickListener {

    final SessionActivity activity;
    private final Ticket message;

    MessageLongClickListener(final SessionActivity activity, final Ticket message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {
        DeleteMessageAction deleteAction = new DeleteMessageAction(this, message);
        CopyMessageAction copyAction = new CopyMessageAction(this, v);
        // The actions follow the order of the labels below, so item i runs actions[i]: copy first,
        // delete second.
        Action[] actions = {copyAction, deleteAction};
        AppUtils.showListDialog(activity, new String[] {"复制消息", "删除消息"}, actions);
        // Returning false reports the long click as not consumed.
        return false;
    }

}
