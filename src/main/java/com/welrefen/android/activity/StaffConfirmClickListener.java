package com.welrefen.android.activity;

import android.content.DialogInterface;

class StaffConfirmClickListener  implements DialogInterface.OnClickListener{
	final NinePointsCheckActivity activity;
	
	StaffConfirmClickListener(final NinePointsCheckActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, int which) {
		// The staff button runs the time and location check. The button index is ignored.
		this.activity.checkTimeAndLocation();
	}
}
