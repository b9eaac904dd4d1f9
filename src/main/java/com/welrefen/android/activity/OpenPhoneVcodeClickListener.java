package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens phone code entry. Its result returns under request code 3020.
 */
class OpenPhoneVcodeClickListener implements OnClickListener {
	final TicketCheckerActivity activity;
	
	OpenPhoneVcodeClickListener(TicketCheckerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.setBackground(v, 2130837634, 2130837633);
		Intent intent = new Intent(this.activity, InputPhoneVcodeActivity.class);
		this.activity.startActivityForResult(intent, 3020);
		// Must follow startActivityForResult to apply to that transition.
		this.activity.overridePendingTransition (2130968581, 2130968582);
	}

}
