/*
 * An Action whose execute2 logs out through AppUtils.logout, passing the fragment held by the
 * owning RequestCallback.
 */
package com.welrefen.android.widget;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.Action;

class ReloginAction extends Action {

	final RequestCallback owner;

	ReloginAction(RequestCallback requestcallback) {
		super();
		owner = requestcallback;
	}

	@Override
	public void execute2() {
		AppUtils.logout(owner.owner);
	}
}
