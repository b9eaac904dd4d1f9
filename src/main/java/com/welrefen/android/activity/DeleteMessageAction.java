/*
 * Deletes a chat message, then rewrites both stored chat logs and redraws the session. It flags
 * the message, rebuilds each log file from its in-memory list, and reloads and re-adds every
 * message view.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.Ticket;

import java.util.List;

class DeleteMessageAction extends Action {

    final MessageLongClickListener longClickListener;
    private final Ticket message;

    DeleteMessageAction(final MessageLongClickListener longClickListener, final Ticket message) {
        this.longClickListener = longClickListener;
        this.message = message;
    }

    @Override
    public void execute2() {
        // The message is flagged on the shared Ticket object, so the lists rewritten below hold
        // the change.
        message.setValid(true);
        // Each log is deleted and rewritten in full, in list order, rather than edited in place.
        SessionActivity.app.getChatLogFile().delete();
        for (Ticket m:(List<Ticket>) SessionActivity.app.getChatMsgs()) {
            AppUtils.appendMsgToLog(m, SessionActivity.app.getChatLogFile());
        }
        SessionActivity.app.getMyChatLogFile().delete();
        for (Ticket m:(List<Ticket>) SessionActivity.app.getMyChatMsgs()) {
            AppUtils.appendMsgToLog(m, SessionActivity.app.getMyChatLogFile());
        }
        // The views are cleared and lastDisplayTime reset before loadMessages, so the rebuild
        // starts from the same state as an empty screen.
        longClickListener.activity.messageContainer.removeAllViews();
        longClickListener.activity.lastDisplayTime = 0;
        List<Ticket> messages = longClickListener.activity.loadMessages();
        for (int i = 0; i < messages.size(); i++) {
            longClickListener.activity.addMessageView(messages.get(i));
        }
        AppUtils.showToast("已删除");
    }

}
