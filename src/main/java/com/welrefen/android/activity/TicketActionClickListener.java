/*
 * One button with two jobs. If the shared queue of ticket ids waiting for upload is empty, it
 * calls reloadTickets. Otherwise it calls uploadChecked, so pending ids are handled before any
 * reload.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class TicketActionClickListener implements OnClickListener {
	final TicketCheckerActivity activity;

	TicketActionClickListener(TicketCheckerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.applyDefaultColors(this.activity.verifyButton);
		if (TicketCheckerActivity.app.getWaitingUploadTicketIds().size() == 0) {
			this.activity.reloadTickets();
		} else {
			this.activity.uploadChecked();
		}
	}

}
