/*
 * Ends the purchase flow from the waiting-payment screen. It opens the user's tickets page,
 * finishes every tracked ticket-selection and order-payment page still open, drops those pages
 * from the app's activity map and finishes itself.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.view.View;

import com.welrefen.android.R;

import java.util.ArrayList;
import java.util.List;

class WaitingPaymentDoneClickListener implements View.OnClickListener {
    final WaitingPaymentActivity activity;

    WaitingPaymentDoneClickListener(WaitingPaymentActivity pActivity) {
        this.activity = pActivity;
    }

    @SuppressWarnings("unchecked")
    public void onClick(View view) {
        activity.setBackground(view, R.drawable.button_bk_done,
                R.drawable.button_bk_done_selected);
        activity.openActivity(MyTicketsActivity.class);

        // Keys are collected and removed after the loop, because removing from a map while
        // iterating its key set can throw ConcurrentModificationException.
        List<String> keyToRemove = new ArrayList<String>();
        for (String key : WaitingPaymentActivity.app.getActivities().keySet()) {
            Activity page = WaitingPaymentActivity.app.getActivities().get(key);
            if (page instanceof SelectTicketActivity || page instanceof OrderPaymentActivity) {
                // Pages already finishing are neither finished again nor removed from the map.
                if (!page.isFinishing()) {
                    page.finish();
                    keyToRemove.add(key);
                }
            }
        }
        for (String key : keyToRemove) {
            WaitingPaymentActivity.app.getActivities().remove(key);
        }

        activity.finish();
    }
}
