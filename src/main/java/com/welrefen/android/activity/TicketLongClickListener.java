/*
 * A long press on a ticket row asks whether to delete it. The ticket in the view's tag goes to
 * DeleteTicketCallback, which removes it when the prompt runs the callback.
 */
package com.welrefen.android.activity;

import android.util.Log;
import android.view.View;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.TicketItem;

class TicketLongClickListener implements View.OnLongClickListener {
    final UpdateUserEventStep3Activity activity;

    TicketLongClickListener(UpdateUserEventStep3Activity pActivity) {
        this.activity = pActivity;
    }

    public boolean onLongClick(View view) {
        TicketItem tf = (TicketItem) view.getTag();
        Log.d(AppConfig.logTag, "--------------> tf: " + tf.toJson().toString());

        Action callback = new DeleteTicketCallback(this, tf);
        AppUtils.showPromptDialog(activity, callback, "是否删除该票种？");
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
