/*
 * Each tap clears the search box, steps the ticket filter through the values 0 to 3 and reapplies
 * it; for example, 3 wraps to 0.
 */
package com.welrefen.android.activity;

import android.view.View;

class TicketFilterClickListener implements View.OnClickListener {
    final AsynTicketListActivity activity;

    TicketFilterClickListener(AsynTicketListActivity pActivity) {
        this.activity = pActivity;
    }

    public void onClick(View view) {
        activity.applyDefaultColors(activity.filterView);
        activity.searchInput.setText("");
        activity.filterType++;
        activity.filterType = activity.filterType % 4;
        activity.applyFilter();
    }
}
