/*
 * Sends a like or dislike to the server through ApiTask on behalf of LikeClickListener. The
 * response body is ignored because the listener has already updated the row and the tweet.
 */
package com.welrefen.android.adapter;

import android.app.Activity;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.common.ApiTask;

import org.json.JSONObject;

class SetLikeTask extends ApiTask {

	final LikeClickListener  owner;
	
	SetLikeTask (LikeClickListener  owner, Activity activity, ApiEndpoint endpoint, JSONObject params, String indeterminateMsg) {
		super(activity, endpoint, params, indeterminateMsg);
		this.owner = owner;
	}

	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject params, JSONObject  body) {
		// nothing to do on success
	}

}
