/*
 * Dialog callback used when a ticket turns out to be already used; its button ends the check
 * activity with finishWithResult.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;

class UsedTicketCallback extends Action{
	final CheckTicketOnlineTask owner;

	UsedTicketCallback(final CheckTicketOnlineTask owner){
		this.owner = owner;
	}

	@Override
	public void execute2() {
		owner.activity.finishWithResult();
	}
}
