/*
 * Click handler on TicketDetailActivity. If the second QR image is showing, a click only hides it.
 * Otherwise, if the static ticket is AVAILABLE, the click opens NinePointsCheckActivity for a
 * result under request code 3016.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.model.TicketStatus;

class NinePointsCheckClickListener implements OnClickListener {
	final TicketDetailActivity activity;
	NinePointsCheckClickListener(TicketDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.secondQrImageView.getVisibility() == View.VISIBLE) {
			activity.secondQrImageView.setVisibility(View.INVISIBLE);
		} else if (TicketDetailActivity.ticket.getTicketStatus() == TicketStatus.AVAILABLE) {
			// The ticket is handed over through a static field, not the intent, so it must be
			// assigned before the activity is started.
			NinePointsCheckActivity.ticket = TicketDetailActivity.ticket;
			Intent intent = new Intent(activity, NinePointsCheckActivity.class);
			activity.startActivityForResult(intent, 3016);
			activity.overridePendingTransition (R.anim.push_left_in, R.anim.push_left_out);
		}
	}

}
