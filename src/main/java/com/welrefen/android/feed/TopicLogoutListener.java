/*
 * Dialog action used by TopicLoader: execute2 logs the user out through the activity of the
 * loader's fragment.
 */
package com.welrefen.android.feed;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;

class TopicLogoutListener extends Action {

	final TopicLoader owner;

	TopicLogoutListener(TopicLoader loader) {
		owner = loader;
	}

	@Override
	public void execute2() {
		AppUtils.logout(owner.owner.getActivity());
	}
}
