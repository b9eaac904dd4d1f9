/*
 * Sends a like or dislike request for LikeButtonListener. The counters and icons were already
 * changed before it ran, so its success callback leaves the screen as it is.
 */
package com.welrefen.android.activity;

import android.app.Activity;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.common.ApiTask;

import org.json.JSONObject;

class LikeTask extends ApiTask {

	final LikeButtonListener parent;
	
	LikeTask(LikeButtonListener parent, Activity activity, ApiEndpoint apiEndpoint, JSONObject params, String message) {
		super(activity, apiEndpoint, params, message);
		this.parent = parent;
	}

	@Override
	protected void onSuccess(ApiEndpoint apiEndpoint, JSONObject params, JSONObject response) {
	}
	
}
