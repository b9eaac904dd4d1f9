/*
 * Closes InputPhoneVcodeActivity after showing the pressed state on the clicked view, without
 * calling returnResult.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CloseClickListener implements OnClickListener {

	final InputPhoneVcodeActivity owner;
	
	CloseClickListener(InputPhoneVcodeActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.viewPressed(arg0);
		owner.finishActivity();
	}
	

}
