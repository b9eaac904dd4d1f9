/*
 * Button callback for the online check success dialog; pressing it ends the check activity with
 * finishWithResult.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;

class CheckSuccessCallback extends Action{
	final CheckTicketOnlineTask owner;

	CheckSuccessCallback(final CheckTicketOnlineTask owner){
		this.owner = owner;
	}

	@Override
	public void execute2() {
		owner.activity.finishWithResult();
	}
}
