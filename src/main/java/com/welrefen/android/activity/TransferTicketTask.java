/*
 * Sends the transfer request built by TransferSubmitClickListener. On success it shows a toast,
 * sets RESULT_OK with an empty Intent on the transfer screen and calls its finishActivity, so
 * TicketDetailActivity's 3015 request gets RESULT_OK.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

class TransferTicketTask extends ApiTask {
	final TransferSubmitClickListener owner;
	TransferTicketTask(TransferSubmitClickListener owner, Activity act, ApiEndpoint ep, JSONObject postData, String promptMsg) {
		super(act, ep, postData, promptMsg);
		this.owner = owner;
	}

	@Override
	protected void onPositiveStatus(ApiEndpoint ep, JSONObject postData, int status, String message, String httpCode) {
		// Status 303, 601 and 604 each have their own toast; any other status shows nothing in
		// this hook.
		if (status == 303) {
			AppUtils.showToast("受赠人的手机号码无效");
		} else if (status == 601) {
			AppUtils.showToast("该门票已使用，不能转赠了");
		} else if (status == 604) {
			AppUtils.showToast("该门票正处于转赠中的状态，不能被再次转赠");
		}
	}

	@Override
	protected void onSuccess(ApiEndpoint ep, JSONObject postData, JSONObject result) {
		AppUtils.showToast("已成功发起请求！");
		Intent data = new Intent();
		owner.activity.setResult(Activity.RESULT_OK, data);
		this.owner.activity.finishActivity();
	}

}
