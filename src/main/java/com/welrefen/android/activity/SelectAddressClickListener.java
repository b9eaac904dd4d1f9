/*
 * Opens the address picker for the order and waits for its result under request code 3012. It
 * slides the picker up from below.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;

class SelectAddressClickListener implements OnClickListener {

	final OrderPaymentActivity activity;

	/**
	 * Constructor of SelectAddressClickListener.
	 * 
	 * @param activity
	 */
	SelectAddressClickListener(OrderPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPressed(v);
		Intent intent = new Intent(activity, SelectAddressActivity.class);
		// When a contact is already chosen, it goes to the picker as JSON under the item extra;
		// with none chosen, the extra is left out.
		if (OrderPaymentActivity.order.getContacts() != null) {
			intent.putExtra("item", OrderPaymentActivity.order.getContacts().toJson().toString());
		}
		activity.startActivityForResult(intent, 3012);
		activity.overridePendingTransition(R.anim.rise_up, R.anim.stay);
	}
}
