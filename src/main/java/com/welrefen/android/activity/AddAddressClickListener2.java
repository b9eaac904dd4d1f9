package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;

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
		activity.applyDefaultColors(activity.addButton);
		
		Intent i = new Intent(activity, EditAddressItemActivity.class);
		activity.startActivityForResult(i, 3008);
		activity.overridePendingTransition(2130968581, 2130968582);
	}
}
