/*
 * Picks the female option on the gender picker by passing the literal "女" to returnGender.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FemaleClickListener implements OnClickListener {

	final GenderPickerActivity owner;
	
	FemaleClickListener(GenderPickerActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.returnGender("女");
	}


}
