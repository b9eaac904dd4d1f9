/*
 * Opens the list of recent visitors of the viewed member. A click shows pressed feedback, records
 * a tracking event, and asks AppUtils to load the visitor endpoint with the member id as the
 * memberId parameter.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.TrackingAction;

class RecentGuestsClickListener implements OnClickListener {

	final OthersDetailActivity activity;

	/**
	 * Constructor of RecentGuestsClickListener.
	 * 
	 * @param activity
	 */
	RecentGuestsClickListener(OthersDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPressed(v);
		ErrorLogger.recordEventWithDetail(TrackingAction.MEMBER_RECENT_GUESTS, "memberId = "
				+ activity.targetMemberId);
		AppUtils.openVisitorList("memberId", String.valueOf(activity.targetMemberId),
				ApiEndpoint.MEMBER_VISITORS, activity);
	}
}
