/*
 * API task that finishes registration. On success it builds a Member2 from the ids in the
 * response's "result" object plus the profile values held by RegisterStep4Activity. It then stores
 * the token and member on the app object, greets the user by nickname and opens MainActivity.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.Member2;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterRequest extends ApiTask
{
	final RegisterSubmitClickListener registerListener;

	RegisterRequest(
			RegisterSubmitClickListener registerListener,
			Activity activity,
			ApiEndpoint endpoint,
			JSONObject params,
			Dialog progressDialog,
			boolean suppressProgressDialog)
	{
		super(activity, endpoint, params, progressDialog, suppressProgressDialog);

		this.registerListener = registerListener;
	}

	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject params, JSONObject response)
	{
		try
		{
			// If result, memberId, memberUid or token is missing, the JSONException skips the rest
			// of the block. In that case nothing is stored on the app, no screen opens and the
			// error is only logged.
			JSONObject rs = response.getJSONObject("result");
			Member2 m = new Member2();
			m.setMemberId(rs.getInt("memberId"));
			m.setMemberUid(rs.getString("memberUid"));
			// These profile fields come from the registration screen, not the response; the
			// birthday is read from its displayed text, the same value that was submitted.
			m.setPhone(registerListener.activity.phone);
			m.setAvatar(registerListener.activity.avatarThumbUrl);
			m.setNickname(registerListener.activity.nickname);
			m.setBirthday(registerListener.activity.birthdayView.getText().toString());
			m.setGender(registerListener.activity.gender);

			String token = rs.getString("token");
			// The token and member are both stored before MainActivity opens.
			RegisterStep4Activity.app.setToken(token);
			RegisterStep4Activity.app.setMember(m);
			AppUtils.showToast("注册成功！" + registerListener.activity.nickname + "，欢迎加入有约！");
			
			AppUtils.openActivity(registerListener.activity, MainActivity.class);
		} 
		catch (JSONException e)
		{
			ErrorLogger.logError(AppConfig.logTag, "JSONException in RegisterStep4Activity.finish, msg: " + e.getMessage());
		}
	}
}
