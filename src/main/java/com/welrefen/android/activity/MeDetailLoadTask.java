/*
 * Loads the signed-in member's profile. On success it parses the reply's "result" object as a
 * Member2, merges it into the application's shared member, and has MyDetailActivity redraw from
 * that shared member. A JSON failure is only logged, so the screen keeps what it showed.
 */
package com.welrefen.android.activity;

import android.app.Activity;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.Member2;

import org.json.JSONException;
import org.json.JSONObject;

class MeDetailLoadTask extends ApiTask{
	final MyDetailActivity activity;

	MeDetailLoadTask(final MyDetailActivity owner, final Activity context, 
			final ApiEndpoint endpoint, final JSONObject requestData, final String message, 
			final boolean progressDialog) {
		super(context, endpoint, requestData, message, progressDialog);
		this.activity = owner;
	}

	@Override
	protected void onSuccess(final ApiEndpoint endpoint, final JSONObject requestData, 
							 final JSONObject wrappedRsp) {		
		try {
			final Member2 repMember = Member2.fromJson(wrappedRsp.getJSONObject("result"));
			// app is static on MyDetailActivity, so the merged fields land on the one member every
			// caller of app.getMember reads.
			MyDetailActivity.app.getMember().mergeFrom(repMember);
			activity.refreshProfile(MyDetailActivity.app.getMember());
		} catch (final JSONException e) {
			ErrorLogger.logError(AppConfig.logTag, 
					"JSONException in MeDetailActivity.onCreate, msg: " + e.getMessage());
		}
	}
}
