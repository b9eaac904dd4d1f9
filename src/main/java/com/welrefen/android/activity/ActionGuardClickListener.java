/*
 * Wraps an Action so that each click first shows pressed feedback on the activity. It then runs
 * the action only when a member is logged in, and otherwise asks the user to log in.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;

class ActionGuardClickListener implements OnClickListener {

	final OthersDetailActivity activity;

	private final Action action;

	/**
	 * Constructor of ActionGuardClickListener.
	 * 
	 * @param activity
	 * @param action
	 */
	ActionGuardClickListener(OthersDetailActivity activity, Action action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		activity.viewPressed(v);
		if (OthersDetailActivity.app.getMember() == null) {
			AppUtils.promptLogin(activity);
		} else {
			action.execute2();
		}
	}
}
