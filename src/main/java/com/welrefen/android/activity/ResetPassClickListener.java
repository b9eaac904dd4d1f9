/*
 * Validates the reset-password form and submits it. It requires a 4-character code, a non-empty
 * new password and a matching confirmation before the phone, code and hashed password go to the
 * reset endpoint via ResetPassRequest.
 */
package com.welrefen.android.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.util.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The toLowerCase() call without a locale below triggers the lint warning suppressed here.
 */
@SuppressLint("DefaultLocale")
class ResetPassClickListener implements View.OnClickListener
{
	final ResetPassActivity activity;
	
	ResetPassClickListener(ResetPassActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.applyDefaultColors(activity.submitButton);

		// 验证码
		String code = activity.codeInput.getText().toString().trim();
		
		// 验证码为4位
		if (code.length() != 4) 
		{
			// Only the length is checked, so any 4 characters pass at this point.
			AppUtils.showToast("请输入收到的4位短信数字验证码");
			return;
		}
		
		// 密码
		String password = activity.newPasswordInput.getText().toString().trim();
		// The password is trimmed before checks and hashing, so leading or trailing spaces never
		// become part of it.
		if (password.length() < 1) 
		{
			AppUtils.showToast("请设置一个新的登录密码");
			return;
		}
		
		// 重复密码
		String confirm = activity.confirmPasswordInput.getText().toString().trim();
		// Both fields are compared after trimming, so "abc " and "abc" count as matching.
		if (!password.equals(confirm))
		{
			AppUtils.showToast("两次输入的密码不一致");
			return;
		}

		// 校验通过后将手机号、验证码和新密码提交到服务器
		JSONObject params = new JSONObject();
		try
		{
			// 密码MD5之后转小写
			params.put("phone", activity.phone);
			params.put("smsCode", code);
			params.put("password", Md5Utils.md5(password).toLowerCase());
		} 
		catch (JSONException e)
		{
		}
		
		Dialog progressDialog = AppUtils.showLoadingDialog(activity, "", "正在重新设置你的登录密码...", false);
		// Server result codes such as a wrong SMS code are handled in ResetPassRequest, not here.
		new ResetPassRequest(this, activity, ApiEndpoint.MEMBER_RESET_PASS, params, progressDialog, false).execute();
	}
}
