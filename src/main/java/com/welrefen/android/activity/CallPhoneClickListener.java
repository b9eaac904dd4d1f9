/*
 * Click handler that reads the tapped view's text and asks CallPhoneActivity to dial it.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

/**
 * Calls the number shown on the tapped row.
 */
class CallPhoneClickListener implements OnClickListener {

	final CallPhoneActivity activity;

	CallPhoneClickListener(CallPhoneActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view must be a TextView or the cast throws; its text is used exactly as displayed.
		activity.callNumber(((TextView) v).getText().toString());
	}

}
