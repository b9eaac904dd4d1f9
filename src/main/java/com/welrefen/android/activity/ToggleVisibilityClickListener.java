/*
 * Toggles TicketDetailActivity's second QR image. VISIBLE becomes INVISIBLE, which keeps its
 * layout space. Any other state, GONE included, becomes VISIBLE.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ToggleVisibilityClickListener implements OnClickListener {
	final TicketDetailActivity activity;
	ToggleVisibilityClickListener(TicketDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.secondQrImageView.getVisibility() == View.VISIBLE) {
			activity.secondQrImageView.setVisibility(View.INVISIBLE);
		} else {
			activity.secondQrImageView.setVisibility(View.VISIBLE);
		}
	}

}
