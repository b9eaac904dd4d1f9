package com.welrefen.android.activity;

import android.content.DialogInterface;

class RetryDialogClickListener implements DialogInterface.OnClickListener{
	final NinePointsCheckActivity activity;
	
	RetryDialogClickListener(final NinePointsCheckActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, int which) {
		// The return button calls finishActivity and ignores which button index was passed.
		this.activity.finishActivity();
	}
}
