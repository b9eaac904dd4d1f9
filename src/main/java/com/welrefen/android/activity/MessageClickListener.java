/*
 * Opens the profile of a chat message's sender when its view is tapped.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.Ticket;

class MessageClickListener implements View.OnClickListener {

    final SessionActivity activity;
    private final Ticket message;

    MessageClickListener(final SessionActivity activity, final Ticket message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // seq holds the sender's member id, the field SendChatTask fills with the logged-in
        // member's id for sent messages.
        AppUtils.openMemberDetail(activity, message.getSeq());
    }

}
