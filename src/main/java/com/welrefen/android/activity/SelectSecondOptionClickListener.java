/*
 * Selects the second payment option by setting payment mode to 1, turning the right radio icon on
 * and the left off. SelectFirstOptionClickListener does the reverse with mode 0.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;

class SelectSecondOptionClickListener implements OnClickListener {

	final OrderPaymentActivity activity;

	/**
	 * Constructor of SelectSecondOptionClickListener.
	 * 
	 * @param activity
	 */
	SelectSecondOptionClickListener(OrderPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPressed(v);
		activity.paymentMode = 1;
		activity.iconLeft.setImageResource(R.drawable.radio_off);
		activity.iconRight.setImageResource(R.drawable.radio_on);
	}
}
