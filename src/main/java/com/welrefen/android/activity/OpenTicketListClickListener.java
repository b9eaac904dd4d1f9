/*
 * Opens AsynTicketListActivity with the checker's tickets. The list reference is assigned to a
 * static field before the screen opens, so both screens share the same list object.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class OpenTicketListClickListener implements OnClickListener {

	final TicketCheckerActivity activity;

	OpenTicketListClickListener(TicketCheckerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.viewPressed(v);
		AsynTicketListActivity.tickets = this.activity.tickets;
		this.activity.openActivity(AsynTicketListActivity.class);
	}

}
