/*
 * Click handler that sends the user to the login prompt when no member is held, and otherwise
 * opens the first event-editing step.
 */
package com.welrefen.android.feed;

import android.view.View;

import com.welrefen.android.activity.UpdateUserEventStep1Activity;
import com.welrefen.android.common.AppUtils;

class EditEventClickListener implements View.OnClickListener {

	final HomeFragment owner;

	EditEventClickListener(HomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View arg0) {
		// A null member means the login prompt opens instead, and the event action is left
		// untouched.
		if (HomeFragment.app.getMember() == null) {
			AppUtils.promptLogin(owner.getActivity());
		} else {
			// A new event: the edit mode ManageEventTask set is left behind.
			HomeFragment.app.setEventAction(0);
			AppUtils.openActivity(owner.getActivity(), UpdateUserEventStep1Activity.class);
		}
	}
}
