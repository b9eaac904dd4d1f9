package com.welrefen.android.activity;

import android.content.DialogInterface;

class ReturnDialogClickListener implements DialogInterface.OnClickListener{
	final NinePointsCheckActivity activity;

	ReturnDialogClickListener(final NinePointsCheckActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, int which) {
		// The return button calls finishActivity, the same as retry, and ignores which button index
		// was passed.
		this.activity.finishActivity();
	}
}
