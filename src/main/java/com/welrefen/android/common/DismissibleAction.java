/*
 * Dialog action that finishes the given activity with a transition only when built dismissible and
 * the activity is non-null; otherwise it does nothing.
 */
package com.welrefen.android.common;

import android.app.Activity;

class DismissibleAction extends Action {

	private final Activity activity;
	private final boolean dismissible;
	
	DismissibleAction(Activity activity, boolean dismissible){
		this.activity = activity;
		this.dismissible = dismissible;
	}
	
	@Override
	public void execute2() {
		if(activity != null && dismissible){
			AppUtils.finishWithTransition(activity);
		}
	}

}
