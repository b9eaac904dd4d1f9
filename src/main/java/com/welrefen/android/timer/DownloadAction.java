/*
 * Dialog action for the update prompt: when run, it asks the owning UpdateManager to show the
 * progress notification, which also starts the download thread.
 */
package com.welrefen.android.timer;

import android.app.Activity;

import com.welrefen.android.common.Action;

class DownloadAction extends Action {
	final UpdateManager owner;

	DownloadAction(UpdateManager owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	private final Activity activity;

	@Override
	public void execute2() {
		owner.showProgressNotification(activity);
	}

}
