/*
 * API task for sending the reset SMS code; on success it records the send time on the app object
 * and starts the countdown handled by ResetPassHandler.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONObject;

class SendSmsRequest extends ApiTask
{
	final SendSmsClickListener3 sendListener;

	SendSmsRequest(
			SendSmsClickListener3 sendListener,
			Activity activity,
			ApiEndpoint endpoint,
			JSONObject params,
			Dialog progressDialog,
			boolean suppressProgressDialog)
	{
		super(activity, endpoint, params, progressDialog, suppressProgressDialog);

		this.sendListener = sendListener;
	}
	
	@Override
	protected void onSuccess(final ApiEndpoint endpoint, final JSONObject params, final JSONObject response)
	{
        // start the countdown
        ResetPassActivity.app.setLastSmsTime(System.currentTimeMillis());
        // The send time is stored before the first tick is scheduled. Message 0, delayed one
        // second, is the only code ResetPassHandler acts on.
        sendListener.activity.countdownHandler.sendEmptyMessageDelayed(0, 1000L);
        AppUtils.showToast("验证码已成功发送！");
	}
}
