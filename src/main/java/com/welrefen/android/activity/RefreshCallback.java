/*
 * Asks the chat session to pull in newly received messages by posting code 1000 to its handler3.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Callback;

class RefreshCallback implements Callback {

    final SessionActivity activity;

    RefreshCallback(final SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void perform() {
        // Code 1000 is the one SessionMessageHandler treats as flushing pending messages into the
        // screen.
        activity.handler3.sendEmptyMessage(1000);
    }

}
