/*
 * Runs an API request for TicketCheckerActivity and reacts to its outcome: on success it calls the
 * activity's onIdentityVerified, and for status 106 or 701 it shows a matching toast.
 */
package com.welrefen.android.activity;

import android.app.Activity;

import org.json.JSONObject;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

class ActivationTask extends ApiTask {
	final TicketCheckerActivity activity;

	ActivationTask(TicketCheckerActivity activity, Activity act, ApiEndpoint ep, JSONObject postData, String promptMsg) {
		super(act, ep, postData, promptMsg);
		this.activity = activity;
	}

	@Override
	protected void onPositiveStatus(ApiEndpoint ep, JSONObject postData, int status, String message, String httpCode) {
		// Only status 106 and 701 get a message in this hook; any other status shows nothing here.
		if (status == 106) {
			AppUtils.showToast("无法得到验票授权");
		} else if (status == 701) {
			AppUtils.showToast("活动尚未通过审核");
		}
	}

	@Override
	protected void onSuccess(ApiEndpoint ep, JSONObject postData, JSONObject result) {
		activity.onIdentityVerified();
	}

}
