/*
 * Handles the retry button on the waiting-payment screen: it shows the selected background, then
 * asks the activity to retry the payment.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.R;

class WaitingPaymentRetryClickListener implements View.OnClickListener {
    final WaitingPaymentActivity activity;

    WaitingPaymentRetryClickListener(WaitingPaymentActivity pActivity) {
        this.activity = pActivity;
    }

    public void onClick(View view) {
        activity.setBackground(view,
                R.drawable.waiting_payment_nav_retry,
                R.drawable.waiting_payment_nav_retry_selected);
        activity.retryPayment();
    }
}
