/*
 * Opens InputPhoneVcodeActivity from TicketCheckerActivity for a result under request code 3020,
 * after grey press feedback, with a push-left transition.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;

class OpenPhoneVcodeClickListener implements OnClickListener {
	final TicketCheckerActivity activity;
	
	OpenPhoneVcodeClickListener(TicketCheckerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.setBackground(v, R.drawable.greyColor, R.drawable.darkgreyColor);
		Intent intent = new Intent(this.activity, InputPhoneVcodeActivity.class);
		this.activity.startActivityForResult(intent, 3020);
		// Called right after the start call, because overridePendingTransition applies only to the
		// transition just requested.
		this.activity.overridePendingTransition (R.anim.push_left_in, R.anim.push_left_out);
	}

}
