/*
 * Footer tab click that resets the footer button to its default colors and opens the list of
 * invalid tickets.
 */
package com.welrefen.android.activity;

import android.view.View;

class TicketTabClickListener implements View.OnClickListener{
	final MyTicketsActivity activity;

	TicketTabClickListener(final MyTicketsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.applyDefaultColors(activity.footerButton);
		activity.openActivity(MyInvalidTicketsActivity.class);			
	}
}
