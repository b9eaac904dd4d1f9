/*
 * Submits a report about a member from ReportActivity, optionally naming a specific target, and
 * rejects reasons longer than 400 characters.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.widget.TextView;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONException;
import org.json.JSONObject;

class ReportClickListener implements View.OnClickListener
{

	final ReportActivity activity;
	
	ReportClickListener(ReportActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.applyDefaultColors((TextView) v);
		
		String reason = activity.reasonInput.getText().toString().trim();
		// Length is checked after trimming, so exactly 400 characters pass; an empty reason is
		// still sent.
		if (reason.length() > 400)
		{
			AppUtils.showToast("举报原因过长...");
			return;
		}
		
		JSONObject params = new JSONObject();
		try
		{
			params.put("memberId", activity.memberId);
			params.put("description", reason);

			// A targetId of -1 sends type 1 without targetId; any other value sends type 2 along
			// with that targetId.
			if (activity.targetId == -1)
			{
				params.put("type", 1);
			}
			else
			{
				params.put("type", 2);
				params.put("targetId", activity.targetId);
			}
		} 
		catch (JSONException e)
		{
		}

		// The progress message is given as text; the request shows it while submitting.
		new ReportRequest(this, activity, ApiEndpoint.MEMBER_REPORT, params, "正在提交举报信息...").execute();
	}
}
