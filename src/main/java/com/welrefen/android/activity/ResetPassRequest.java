/*
 * API task for the password reset. Specific server result codes become dialogs: a wrong SMS code
 * clears the code field for retry, while a disabled or unknown account closes the screen. On
 * success it stores the returned member and token on the app, then opens MainActivity and finishes
 * the reset screen.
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

class ResetPassRequest extends ApiTask
{
	final ResetPassClickListener clickListener;

	ResetPassRequest(
			ResetPassClickListener clickListener,
			Activity activity,
			ApiEndpoint endpoint,
			JSONObject params,
			Dialog progressDialog,
			boolean suppressProgressDialog)
	{
		super(activity, endpoint, params, progressDialog, suppressProgressDialog);

		this.clickListener = clickListener;
	}

	@Override
	protected void onPositiveStatus(ApiEndpoint endpoint, JSONObject params, int resultCode, String description, String errorMessage)
	{
		switch (resultCode)
		{
			// Code 101 keeps the screen open and clears the code input so the user can type it
			// again.
			case 101:
				AppUtils.showDialog(clickListener.activity, "出错了", "短信验证码有误，请重新输入。", "知道了", true);
				clickListener.activity.codeInput.setText("");
				break;

			// Codes 104 and 107 show their dialog and then close the reset screen, since retrying
			// cannot succeed.
			case 104:
				AppUtils.showDialog(clickListener.activity, "出错了", "该账号已禁用，若有疑问请咨询：020-12345678", "知道了", true);
				clickListener.activity.finishActivity();
				break;

			case 107:
				AppUtils.showDialog(clickListener.activity, "出错了", "账户不存在，无法重设密码，请返回重试。", "知道了", true);
				clickListener.activity.finishActivity();
				break;

			// Any other code gets no special handling here.
			default:
				break;
		}
	}

	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject params, JSONObject response)
	{
		try
		{
			JSONObject rs = response.getJSONObject("result");
			Member2 m = Member2.fromJson(rs);
			// The phone is set from the activity after parsing, so the stored member carries the
			// number used for the reset.
			m.setPhone(clickListener.activity.phone);
			ResetPassActivity.app.setMember(m);
			
			// The member is stored before the token is read; if the token is missing, the
			// JSONException is logged and no screen opens.
			String token = rs.getString("token");
			ResetPassActivity.app.setToken(token);

			AppUtils.showToast("密码重设成功！");

			// MainActivity is opened before this screen finishes, so the user does not fall back
			// to it.
			AppUtils.openActivity(clickListener.activity, MainActivity.class);

			// 最后把自己finish掉
			clickListener.activity.finish();
		} catch (JSONException e)
		{
			ErrorLogger.logError(AppConfig.logTag,
					"JSONException in ResetPassActivity when reset.finish, msg: " + e.getMessage());
		}
	}
}
