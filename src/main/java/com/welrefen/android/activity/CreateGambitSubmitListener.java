/*
 * Checks the topic name and posts the create-topic request through CreateGambitRequestCallback
 * under a loading dialog. A name that is empty after trimming shows a toast and sends nothing.
 */
package com.welrefen.android.activity;

import android.app.Dialog;
import android.view.View;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the new topic: its name, and the cover's URLs when one was picked.
 */
class CreateGambitSubmitListener implements View.OnClickListener {

	final CreateGambitActivity activity;

	CreateGambitSubmitListener(CreateGambitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyDefaultColors(activity.submitButton);
		String topicName = activity.nameInput.getText().toString().trim();
		if (topicName.length() == 0) {
			AppUtils.showToast("请输入话题的名称");
			return;
		}
		JSONObject params = new JSONObject();
		try {
			params.put("topicName", topicName);
			// Only originalUrl is tested; coverThumb is written with thumbUrl as it stands.
			if (activity.originalUrl != null) {
				params.put("cover", activity.originalUrl);
				params.put("coverThumb", activity.thumbUrl);
			}
		} catch (JSONException e) {
		}
		Dialog dialog = AppUtils.showLoadingDialog(activity, "", "正在创建话题...", false);
		new CreateGambitRequestCallback(activity, activity, ApiEndpoint.CREATE_GAMBIT, params, dialog, false).execute();
	}
}
