package com.welrefen.android.activity;

import android.app.Activity;

import org.json.JSONObject;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

/**
 * This posts the delete request. Only success is overridden, so every other outcome uses ApiTask's
 * own handling.
 */
class DeleteEventTask extends ApiTask {

	final DeleteEventConfirmAction owner;
	
	DeleteEventTask(DeleteEventConfirmAction owner, Activity activity, ApiEndpoint endpoint, JSONObject jsonRequest,
			String progMsg) {
		
		super(activity, endpoint, jsonRequest, progMsg);
		this.owner = owner;
	}

	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject jsonRequest, JSONObject jsonResponse) 
	{
		AppUtils.showToast("活动已删除");
		// After a delete, the management screen closes with the close result, the same call the
		// edit click makes.
		owner.owner.owner.finishWithClose();
	}

	
}
