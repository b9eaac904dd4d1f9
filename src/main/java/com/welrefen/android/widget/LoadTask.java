/*
 * ApiTask subclass that reports one load back to its DataLoadFragment. onResponse clears the
 * fragment's requesting flag. onSuccess shows the content and passes the response's "result"
 * object to bindData. onFinished shows a failure on the loading panel or as a toast when isEnded()
 * is false.
 */
package com.welrefen.android.widget;

import android.app.Activity;
import android.view.View;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONException;
import org.json.JSONObject;

class LoadTask extends ApiTask {

	final DataLoadFragment fragment;

	LoadTask(DataLoadFragment fragment, Activity context, ApiEndpoint cacheKey, JSONObject titleObj, String cameoId, boolean showLoginDialog) {
		super(context, cacheKey, titleObj, cameoId, showLoginDialog);
		this.fragment = fragment;
	}

	@Override
	protected void onSuccess(ApiEndpoint cacheKey, JSONObject titleObj, JSONObject serverResponseObj) {
		this.fragment.showContent();
		try {
			// A response without a "result" object is logged with the full body, and the content
			// stays visible without new data.
			JSONObject jsonResult = serverResponseObj.getJSONObject("result");
			fragment.bindData(jsonResult);
		} catch (JSONException e) {
			ErrorLogger.logError(AppConfig.logTag,
					"JSONException in loadDataFromServer, msg: " + e.getMessage() + ", serverResponseObj: " + serverResponseObj.toString());
		}

		// place all scroll view to the top
		if (this.fragment.contentView != null)
			this.fragment.contentView.scrollTo(0, 0);
	}

	@Override
	protected void onResponse(ApiEndpoint cacheKey, JSONObject titleObj, JSONObject serverResponseObj) {
		this.fragment.requesting = false;
	}

	@Override
	protected void onFinished(ApiEndpoint cacheKey, JSONObject titleObj, JSONObject serverResponseObj) {
		// The failure path runs only when isEnded() reports false.
		if (!isEnded()) {
			// Hiding the spinner turns the loading panel into a retry prompt; RetryClickListener
			// shows it again on tap.
			if (this.fragment.showingLoading) {
				this.fragment.progressBar.setVisibility(View.GONE);
				this.fragment.statusText.setText("加载失败，点击这里重试...");
				
			} else {
				AppUtils.showToast("刷新失败，你的网络不给力啊...");
			}
		}
	}

}
