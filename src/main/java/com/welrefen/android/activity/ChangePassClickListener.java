/*
 * Checks the change-password form and starts the request: the current and new passwords must be
 * non-empty after trimming, and the new one must equal its repeat. The checks run in that order,
 * so only the first failure is shown. Both passwords are then sent as MD5 hex through
 * ChangePassTask, under a loading dialog.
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

@SuppressLint("DefaultLocale")
class ChangePassClickListener implements View.OnClickListener
{
	final ChangePassActivity activity;

	ChangePassClickListener(ChangePassActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.applyDefaultColors(activity.submitButton);

		// 当前密码
		String oldPassword = activity.oldPasswordInput.getText().toString().trim();
		if (oldPassword.length() < 1)
		{
			AppUtils.showToast("请输入当前的登录密码");
			return;
		}

		// 新密码
		String password = activity.newPasswordInput.getText().toString().trim();
		if (password.length() < 1)
		{
			AppUtils.showToast("请设置一个新的登录密码");
			return;
		}

		// 重复新密码
		String confirm = activity.confirmPasswordInput.getText().toString().trim();
		// Both values are trimmed first, so trailing spaces alone never cause a mismatch.
		if (!password.equals(confirm))
		{
			AppUtils.showToast("两次输入的密码不一致");
			return;
		}

		// 两个密码都MD5之后转小写
		JSONObject params = new JSONObject();
		try
		{
			// Lowercased so the sent hex is lowercase whatever case Md5Utils returns.
			params.put("oldPassword", Md5Utils.md5(oldPassword).toLowerCase());
			params.put("password", Md5Utils.md5(password).toLowerCase());
		}
		catch (JSONException e)
		{
		}

		Dialog progressDialog = AppUtils.showLoadingDialog(activity, "", "正在修改你的登录密码...", false);
		// The activity goes in twice: as the screen the task updates and as its context.
		new ChangePassTask(activity, activity, ApiEndpoint.MEMBER_CHANG_PASS, params, progressDialog, false).execute();
	}
}
