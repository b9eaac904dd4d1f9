/*
 * API task for a submitted report; on success it confirms with a toast and closes the report
 * screen through the listener's activity.
 */
package com.welrefen.android.activity;

import android.app.Activity;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONObject;

class ReportRequest extends ApiTask
{
	final ReportClickListener reportListener;

	ReportRequest(ReportClickListener reportListener, final Activity activity, final ApiEndpoint api, final JSONObject params,
			final String submitMsg)
	{
		// Uses the base constructor that takes a progress message rather than a ready-made dialog.
		super(activity, api, params, submitMsg);
		this.reportListener = reportListener;
	}
	
	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject params, JSONObject response)
	{
		AppUtils.showToast("举报信息已提交成功！");
		reportListener.activity.finishActivity();
	}

}
