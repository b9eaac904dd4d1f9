/*
 * Turns the fetched event into an Event and stores it on the shared app object with event action
 * 1. It then opens EventManagementActivity for a result with request code 10000. A malformed
 * response only logs, and the detail screen stays as it is.
 */
package com.welrefen.android.activity;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.Event;
import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ErrorLogger;

class ManageEventTask extends ApiTask {

	final ManageEventClickListener owner;

	ManageEventTask(ManageEventClickListener owner, Activity activity,
			ApiEndpoint request, JSONObject params, String msg) {
		super(activity, request, params, msg);
		this.owner = owner;
	}
	
	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject request,
			JSONObject response) {
		try {
			JSONObject event = response.getJSONObject("result");
			Event e = Event.fromJson(event);
			// The Event and the action are set on the app object before the activity opens,
			// because that is how they reach it; no intent extras carry them.
			EventDetailActivity.app.setEvent(e);
			EventDetailActivity.app.setEventAction(1);
			// null means no extras are passed.
			owner.activity.openActivityForResult(EventManagementActivity.class,
					10000, null);
		} catch (JSONException e) {
			ErrorLogger.logError(AppConfig.logTag,
					"JSONException when getting userEvent detail, msg: "
							+ e.getMessage());
		}
	}

}
