/*
 * Submit handler for the last registration step. It requires birthday, gender and avatar to be
 * set, then sends phone, SMS code, hashed password and profile fields to the register endpoint
 * through a RegisterRequest.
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
class RegisterSubmitClickListener implements View.OnClickListener
{
	final RegisterStep4Activity activity;
	
	RegisterSubmitClickListener(RegisterStep4Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// The button look is reset first, so this happens even when validation then fails.
		activity.applyDefaultColors(activity.submitButton);
		
		// 生日
		if (!activity.birthdaySet)
		{
			// Checks run in the order birthday, gender, avatar, and only the first missing item is
			// reported.
			AppUtils.showToast("请设置你的生日");
			return;
		}
		
		// 性别
		if (!activity.genderSet)
		{
			AppUtils.showToast("请设置你的性别");
			return;
		}
		
		// 头像
		if (!activity.avatarSet)
		{
			AppUtils.showToast("请上传你的头像");
			return;
		}
		
		JSONObject params = new JSONObject();
		try
		{
			// 密码MD5之后转小写
			params.put("phone", activity.phone);
			params.put("smsCode", activity.smsCode);
			params.put("password", Md5Utils.md5(activity.password).toLowerCase());
			params.put("nickname", activity.nickname);
			// The birthday is sent as the text shown in the view, not as a parsed date.
			params.put("birthday", activity.birthdayView.getText().toString());
			params.put("gender", activity.gender);
			params.put("avatarThumb", activity.avatarThumbUrl);
			params.put("avatarOriginal", activity.avatarOriginalUrl);					
		} 
		catch (JSONException e)
		{
		}
		
		Dialog progressDialog = AppUtils.showLoadingDialog(activity, "", "正在为你创建新账户...", false);
		// The request keeps this listener so it can reach the activity's profile values when the
		// server replies.
		new RegisterRequest(this, activity, ApiEndpoint.MEMBER_REGISTER, params, progressDialog, false).execute();

	}
}
