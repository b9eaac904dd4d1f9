package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Chooses the handler by whether any checked tickets are still queued for upload.
 */
class TicketActionClickListener implements OnClickListener {
	final TicketCheckerActivity activity;

	TicketActionClickListener(TicketCheckerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.clickEffect(this.activity.syncButton);
		// This queue is shared and drained by TicketSyncRunnable, so its size can change between
		// clicks.
		if (TicketCheckerActivity.appData.getCheckedTicketQueue().size() == 0) {
			this.activity.handleNoPendingChecks();
		} else {
			this.activity.handlePendingChecks();
		}
	}

}
