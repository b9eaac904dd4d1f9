package com.welrefen.android.feed;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;

/**
 * Action for the dialog button: it logs out, reaching the fragment through the loader.
 */
class EventLogoutListener extends Action {

	final EventLoader owner;

	EventLogoutListener(EventLoader loader) {
		owner = loader;
	}

	@Override
	public void execute2() {
		AppUtils.logout(owner.owner.getActivity());
	}
}
