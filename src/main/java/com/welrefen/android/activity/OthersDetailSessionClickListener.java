/*
 * Starts a session with the viewed member when a member is logged in: it records a tracking event
 * and passes the activity's profile fields as extras. Without a login it prompts the user to log
 * in instead.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.TrackingAction;

class OthersDetailSessionClickListener implements OnClickListener {

	final OthersDetailActivity activity;

	/**
	 * Constructor of OthersDetailSessionClickListener.
	 * 
	 * @param activity
	 */
	OthersDetailSessionClickListener(OthersDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setBackground(v, R.drawable.button_green, R.drawable.pressedBlue);
		// The login check reads the static app on every click, so logging in later enables the
		// session without rebuilding the listener.
		if (OthersDetailActivity.app.getMember() == null) {
			AppUtils.promptLogin(activity);
		} else {
			ErrorLogger.recordEventWithDetail(TrackingAction.MEMBER_OPEN_SESSION, "targetMemberId = "
					+ activity.targetMemberId);
			AppUtils.openActivityWithExtras(activity, SessionActivity.class, activity.profileFields);
		}
	}
}
