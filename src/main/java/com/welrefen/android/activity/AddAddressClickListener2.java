/*
 * Opens the address editor from the select-address screen when its add button is tapped, and
 * expects the editor's result back under request code 3008.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.welrefen.android.R;

class AddAddressClickListener2 implements View.OnClickListener
{
	final SelectAddressActivity activity;
	
	AddAddressClickListener2(SelectAddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Resets the add button's look through the activity before navigating away.
		activity.applyDefaultColors(activity.addButton);
		
		Intent i = new Intent(activity, EditAddressItemActivity.class);
		// Because this uses startActivityForResult, the editor's result comes back to this
		// activity tagged 3008.
		activity.startActivityForResult(i, 3008);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
