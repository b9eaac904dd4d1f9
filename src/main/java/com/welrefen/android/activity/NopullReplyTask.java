/*
 * Completes a reply submission. On success it clears replyInput, confirms with a toast and reloads
 * comments in descending order; in onFinished it hides the keyboard.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;

import org.json.JSONObject;

class NopullReplyTask extends ApiTask {

	final NopullReplySubmitListener parent;
	
	NopullReplyTask(NopullReplySubmitListener parent, Activity activity, ApiEndpoint apiEndpoint, JSONObject params, String message) {
		super(activity, apiEndpoint, params, message);
		this.parent = parent;
	}

	@Override
	protected void onSuccess(ApiEndpoint apiEndpoint, JSONObject params, JSONObject response) {
		// 清空输入框
		parent.activity.replyInput.setText("");
		// 提示成功
		AppUtils.showToast("发表成功！");
		// 刷新回复列表
		parent.activity.descending = true;
		parent.activity.firstLoad = true;
		parent.activity.loadComments(true);
	}

	@Override
	protected void onFinished(ApiEndpoint apiEndpoint, JSONObject params, JSONObject response) {
		// 隐藏键盘
		InputMethodManager inputManager = (InputMethodManager) parent.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden in onFinished, apart from the success path, using replyInput's
		// window token.
		inputManager.hideSoftInputFromWindow(parent.activity.replyInput.getWindowToken(), 0);
	}
	
}
