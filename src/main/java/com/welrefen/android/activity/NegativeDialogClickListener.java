package com.welrefen.android.activity;

import android.content.DialogInterface;

class NegativeDialogClickListener  implements DialogInterface.OnClickListener{
	final NinePointsCheckActivity activity;
	
	NegativeDialogClickListener(final NinePointsCheckActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, int which) {
		// The negative button re-runs the time and location check. The button index is ignored.
		this.activity.checkTimeAndLocation();
	}
}
