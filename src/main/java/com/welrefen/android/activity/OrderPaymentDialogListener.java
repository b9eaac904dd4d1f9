/*
 * Dialog button listener that opens the scanner on the payment screen for whichever button was
 * pressed, since the which argument is ignored.
 */
package com.welrefen.android.activity;

import android.content.DialogInterface;

class OrderPaymentDialogListener implements DialogInterface.OnClickListener {

	final OrderPaymentActivity activity;

	/**
	 * Constructor of OrderPaymentDialogListener.
	 * 
	 * @param activity
	 */
	OrderPaymentDialogListener(OrderPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openScanner();
	}
}
