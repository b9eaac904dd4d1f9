/*
 * Runs the chat session's UI updates on its thread. Code 1000 adds pending messages for the
 * current partner and then asks for a scroll, and code 1001 scrolls to the bottom.
 */
package com.welrefen.android.activity;

import android.os.Handler;
import android.os.Message;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.Ticket;

import java.util.List;

class SessionMessageHandler extends Handler {

    final SessionActivity activity;

    SessionMessageHandler(final SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message closes an open progress dialog, whatever its code.
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        if (msg.what == 1000) {
            List<Ticket> models = AppUtils.flushPendingMsgs(activity.memberId);
            int size = models.size();
            // When nothing is pending, no views are added and no scroll is posted.
            if (size > 0) {
                for (Ticket model : models) {
                    activity.addMessageView(model);
                }
                // The scroll is posted 100 ms later as a separate 1001 message, so it runs after
                // these views are added.
                activity.handler3.sendEmptyMessageDelayed(1001, 100);
            }
        }
        if (msg.what == 1001) {
            activity.scrollToBottom();
        }

    }

}
