/*
 * Closes InputTxtActivity after showing the pressed state on the clicked view, without setting any
 * result.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CancelTextClickListener implements OnClickListener {

	final InputTxtActivity owner;
	
	CancelTextClickListener(InputTxtActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		
		owner.viewPressed(arg0);
		owner.finishActivity();
	}

	
}
