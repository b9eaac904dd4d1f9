/*
 * Button callback for the offline check success dialog; it ends the check activity with
 * finishWithResult.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;

class PasswordOkCallback extends Action{
	final PasswordCheckListener owner;
	
	PasswordOkCallback(final PasswordCheckListener owner){
		this.owner = owner;
	}
	
	@Override
	public void execute2() {
		owner.activity.finishWithResult();
	}
}
