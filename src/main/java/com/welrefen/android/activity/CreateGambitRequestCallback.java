/*
 * API task that submits a new topic for CreateGambitActivity. The ApiTask constructor takes the
 * request, and two overrides react to the reply: onSuccess confirms, stamps the publish time and
 * closes the screen, while onResponse shows a failure toast when no JSON came back.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONObject;

class CreateGambitRequestCallback extends ApiTask {

	final CreateGambitActivity activity;
	
	CreateGambitRequestCallback(CreateGambitActivity activity, 
			Activity ctx, ApiEndpoint endpoint, JSONObject params, 
			Dialog dialog, boolean silent) {
		super(ctx, endpoint, params, dialog, silent);
		this.activity = activity;
	}
	
	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject params,
			JSONObject json) {
		AppUtils.showToast("创建话题成功！");
		// Stores the current epoch milliseconds as the last publish time on the app object that
		// CreateGambitActivity holds statically.
		CreateGambitActivity.app.setLastPubTopicTime(System.currentTimeMillis());
		
		AppUtils.finishWithTransition(activity);
	}
	
	@Override
	protected void onResponse(ApiEndpoint endpoint, JSONObject params,
			JSONObject json) {
		// Nothing happens once isEnded() reports true; otherwise a null json shows the failure
		// toast.
		if(!isEnded()){
			if (json == null) {
				AppUtils.showToast("创建话题失败了。。。");
				return;
			}
		}
	}

}
