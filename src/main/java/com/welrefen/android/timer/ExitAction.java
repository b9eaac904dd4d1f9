/*
 * Dialog cancel action used for forced updates: when run, it exits the app through the activity it
 * was built with.
 */
package com.welrefen.android.timer;

import android.app.Activity;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;

class ExitAction extends Action {
	final UpdateManager owner;

	ExitAction(UpdateManager owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	private final Activity activity;

	@Override
	public void execute2() {
		AppUtils.exitApp(activity);
	}

}
