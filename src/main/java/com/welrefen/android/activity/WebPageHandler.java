/*
 * On message 1 it shows the back button and hides the progress bar, ending the reload state; other
 * messages are ignored.
 */
package com.welrefen.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WebPageHandler extends Handler {
    final WebActivity activity;

    WebPageHandler(WebActivity pActivity) {
        this.activity = pActivity;
    }

    public void handleMessage(Message message) {
        if (message.what == 1) {
            activity.backButton.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
