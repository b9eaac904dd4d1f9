/*
 * Selects the first payment option: it sets the activity's payment mode to 0 and swaps the two
 * radio icons so only the left one shows as on.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;

class SelectFirstOptionClickListener implements OnClickListener {

	final OrderPaymentActivity activity;

	/**
	 * Constructor of SelectFirstOptionClickListener.
	 * 
	 * @param activity
	 */
	SelectFirstOptionClickListener(OrderPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPressed(v);
		activity.paymentMode = 0;
		activity.iconLeft.setImageResource(R.drawable.radio_on);
		activity.iconRight.setImageResource(R.drawable.radio_off);
	}
}
