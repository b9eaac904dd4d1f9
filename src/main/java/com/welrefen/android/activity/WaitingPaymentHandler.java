/*
 * Dispatches messages on the waiting-payment screen: what 0 calls tickDots, what 1 calls
 * updateStatus, and any other value is ignored.
 */
package com.welrefen.android.activity;

import android.os.Handler;
import android.os.Message;

class WaitingPaymentHandler extends Handler {
    final WaitingPaymentActivity activity;

    WaitingPaymentHandler(WaitingPaymentActivity pActivity) {
        this.activity = pActivity;
    }

    public void handleMessage(Message message) {
        if (message.what == 0) {
            activity.tickDots();
        } else if (message.what == 1) {
            activity.updateStatus();
        }
    }
}
