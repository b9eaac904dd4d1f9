/*
 * Runs the change-password request through ApiTask and updates ChangePassActivity with the
 * outcome: a wrong current password clears that field so it can be typed again, and success shows
 * a toast and closes the screen.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONObject;

class ChangePassTask extends ApiTask
{
	final ChangePassActivity activity;

	ChangePassTask(
			ChangePassActivity activity,
			Activity ctx,
			ApiEndpoint endpoint,
			JSONObject params,
			Dialog progressDialog,
			boolean silent)
	{
		super(ctx, endpoint, params, progressDialog, silent);

		this.activity = activity;
	}

	@Override
	protected void onPositiveStatus(ApiEndpoint endpoint, JSONObject params, int status, String message, String tips)
	{
		// 109: the current password is wrong. Other statuses show their tips.
		if (status == 109)
		{
			AppUtils.showDialog(activity, "出错了", "当前密码有误，请重新输入。", "知道了", true);
			// Only the current-password field is cleared; the new password and its repeat are
			// kept.
			activity.oldPasswordInput.setText("");
		}
		else
		{
			super.onPositiveStatus(endpoint, params, status, message, tips);
		}
	}

	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject params, JSONObject response)
	{
		AppUtils.showToast("密码修改成功！");
		// The screen closes only after the server accepts the change.
		activity.finishActivity();
	}
}
