/*
 * Picks the male option on the gender picker by passing the literal "男" to returnGender;
 * FemaleClickListener passes "女".
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MaleClickListener implements OnClickListener {

	final GenderPickerActivity owner;
	
	MaleClickListener(GenderPickerActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.returnGender("男");
	}


}
