/*
 * Yes-action for ScanStartClickListener's prompt: execute2 opens the capture screen with request
 * code 3018 through the listener's activity.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;

class ScanPromptCallback extends Action {
	final ScanStartClickListener owner;
	ScanPromptCallback(ScanStartClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void execute2() {
		this.owner.activity.openCapture(3018);
	}
	
}
