/*
 * Resend button on the reset-password screen. It asks the send-SMS endpoint to text a verification
 * code to the activity's phone, with checkPwdFirst set, through a SendSmsRequest while a loading
 * dialog shows.
 */
package com.welrefen.android.activity;

import android.app.Dialog;
import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONException;
import org.json.JSONObject;

class SendSmsClickListener3 implements View.OnClickListener
{
	final ResetPassActivity activity;
	
	SendSmsClickListener3(ResetPassActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Gives the resend button a pressed look through the activity's background helper.
		activity.setBackground(activity.resendButton, R.drawable.blueColor, R.drawable.pressedBlue);
		
		JSONObject params = new JSONObject();
		try
		{
			params.put("phone", activity.phone);
			params.put("checkPwdFirst", true);
		} 
		catch (JSONException e)
		{
		}

		Dialog progressDialog = AppUtils.showLoadingDialog(activity, "", "正在请求服务器发送短信验证码...", false);
		// The countdown only starts once the request succeeds, inside SendSmsRequest.
		new SendSmsRequest(this, activity, ApiEndpoint.MEMBER_SEND_SMS, params, progressDialog, false).execute();
				
	}
}
