/*
 * Confirm-dialog action that opens MyOrdersActivity. It reaches the event detail activity through
 * the CheckUnpaidOrdersTask and that task's BuyTicketClickListener.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;

class OpenOrdersDialogListener extends Action {

	final CheckUnpaidOrdersTask owner;

	OpenOrdersDialogListener(CheckUnpaidOrdersTask owner) {
		this.owner = owner;
	}

	@Override
	public void execute2() {
		owner.owner.activity.openActivity(MyOrdersActivity.class);
	}
}
