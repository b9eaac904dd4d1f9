/*
 * Opens the address editor for a new entry when the add button is clicked, and slides it up from
 * below while the current screen stays put.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;

class AddAddressClickListener implements OnClickListener {
	final AddressItemListActivity activity;

	/**
	 * Constructor of AddAddressClickListener.
	 * 
	 * @param activity
	 */
	AddAddressClickListener(AddressItemListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyDefaultColors(activity.addButton);

		Intent intent = new Intent(activity, EditAddressItemActivity.class);
		// The activity's onActivityResult receives request code 3008 along with the editor's
		// result.
		activity.startActivityForResult(intent, 3008);
		activity.overridePendingTransition(R.anim.rise_up, R.anim.stay);
	}
}
