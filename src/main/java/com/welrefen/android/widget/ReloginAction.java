package com.welrefen.android.widget;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.DialogAction;

class ReloginAction extends DialogAction {

	final RequestCallback owner;

	ReloginAction(RequestCallback requestcallback) {
		super();
		owner = requestcallback;
	}

	@Override
	public void execute2() {
		// owner.owner is the fragment held by the request callback.
		AppUtils.logout(owner.owner);
	}
}
