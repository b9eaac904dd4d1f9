/*
 * Action that records a tracking event with the viewed member's id. It then opens
 * CreatedEventsActivity with that id under the memberId key.
 */
package com.welrefen.android.activity;

import java.util.HashMap;
import java.util.Map;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.TrackingAction;

class OpenCreatedEventsAction extends Action {

	final OthersDetailActivity activity;

	/**
	 * Constructor of OpenCreatedEventsAction.
	 * 
	 * @param activity
	 */
	OpenCreatedEventsAction(OthersDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute2() {
		ErrorLogger.recordEventWithDetail(TrackingAction.MEMBER_CREATE_EVENTS, "targetMemberId = "
				+ activity.targetMemberId);
		HashMap<String, String> params = new HashMap<String, String>();
		// The parameter map holds only strings, so the numeric id is converted with
		// String.valueOf.
		params.put("memberId", String.valueOf(activity.targetMemberId));
		activity.openActivityWithParams(CreatedEventsActivity.class, params);
	}
}
