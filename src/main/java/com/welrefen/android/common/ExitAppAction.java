/*
 * Dialog action that exits the app through AppUtils.exitApp with the activity it was built with.
 */
package com.welrefen.android.common;

import android.app.Activity;

class ExitAppAction extends Action {

	private final Activity activity;
	
	ExitAppAction(Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void execute2() {
		AppUtils.exitApp(activity);
	}

}
