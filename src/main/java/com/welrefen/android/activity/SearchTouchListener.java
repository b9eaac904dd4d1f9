/*
 * Switches the ticket search box to the phone keypad on touch; returning false lets the touch go
 * on to the view's normal handling.
 */
package com.welrefen.android.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final AsynTicketListActivity activity;

    SearchTouchListener(AsynTicketListActivity pActivity) {
        this.activity = pActivity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.searchInput.setInputType(InputType.TYPE_CLASS_PHONE);
        return false;
    }
}
