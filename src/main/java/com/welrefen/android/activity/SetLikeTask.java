/*
 * Server side of a like. LikeClickListener has already updated the UI, so success here only writes
 * a debug log with the event id, and this class does nothing else.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppConfig;

class SetLikeTask extends ApiTask {

	final LikeClickListener owner;

	SetLikeTask(LikeClickListener owner, Activity activity,
			ApiEndpoint request, JSONObject params, String msg,
			boolean useSession) {
		// msg and useSession pass straight through to ApiTask.
		super(activity, request, params, msg, useSession);
		this.owner = owner;
	}

	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject request,
			JSONObject response) {
		Log.d(AppConfig.logTag,
				"Set like to event " + owner.activity.event.getEventId()
						+ " successfully.");
	}
}
