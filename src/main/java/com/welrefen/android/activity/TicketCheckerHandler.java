/*
 * Updates the ticket checker screen from messages sent to it, and ignores every message while
 * activity.running is false. Code 1000 turns the status dot on, 1001 turns it off, and 1002
 * refreshes the screen.
 */
package com.welrefen.android.activity;

import android.os.Handler;
import android.os.Message;

import com.welrefen.android.R;

class TicketCheckerHandler extends Handler {

    final TicketCheckerActivity activity;

    TicketCheckerHandler(final TicketCheckerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.running) {
            if (msg.what == 1000) {
                // The icon may be null, in which case the message is dropped.
                if (activity.statusIcon != null) {
                    activity.statusIcon.setImageResource(R.drawable.scrolling_point_on);
                }
            }
            else if (msg.what == 1001) {
                if (activity.statusIcon != null) {
                    activity.statusIcon.setImageResource(R.drawable.scrolling_point_off);
                }
            }
            else if (msg.what == 1002) {
                // refreshUi runs only while the activity is running, like the icon changes.
                activity.refreshUi();
            }
        }
    }

}
