/*
 * ApiTask subclass that sends the like or dislike request. onSuccess does nothing, because
 * LikeClickListener2 updates the screen before the request is sent.
 */
package com.welrefen.android.activity;

import android.app.Activity;

import org.json.JSONObject;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.model.ApiEndpoint;

class LikeRequestTask extends ApiTask {
	final LikeClickListener2 owner;
	LikeRequestTask(LikeClickListener2 owner, Activity activity, ApiEndpoint api, JSONObject postData, String message) {
		super(activity, api, postData, message);
		this.owner = owner;
	}

	@Override
	protected void onSuccess(ApiEndpoint api, JSONObject postData, JSONObject result) {
	}

}
