/*
 * Drives the resend countdown on the second registration step: each message with what 0 either
 * continues the countdown or, once time is up, enables resending.
 */
package com.welrefen.android.activity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final RegisterStep2Activity activity;

    CountdownHandler(RegisterStep2Activity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // A remaining value of 1 still continues the countdown; only values below 1 reach
            // enableResend.
            if (activity.getRemainingSeconds() >= 1) {
                activity.startCountdown();
            } else {
                activity.enableResend();
            }
        }
    }
}
