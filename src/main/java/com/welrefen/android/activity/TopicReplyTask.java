/*
 * After a successful reply, clears replyInput, switches the page info to descending order, shows a
 * toast and calls setRefreshing(true) to reload the list.
 */
package com.welrefen.android.activity;

import android.app.Activity;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.request.TweetRepliesRequest;
import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;

import org.json.JSONObject;

class TopicReplyTask extends ApiTask {

	final TopicReplySubmitListener parent;
	
	TopicReplyTask(TopicReplySubmitListener parent, Activity activity, ApiEndpoint apiEndpoint, JSONObject params, String message) {
		super(activity, apiEndpoint, params, message);
		this.parent = parent;
	}

	@Override
	protected void onSuccess(ApiEndpoint apiEndpoint, JSONObject params, JSONObject response) {
		// 清空输入框
		parent.activity.replyInput.setText("");
		// 设置倒序标志
		((TweetRepliesRequest) parent.activity.getPageInfo()).setDesc(true);
		// 提示成功
		AppUtils.showToast("发表成功！");
		// 刷新评论列表
		parent.activity.setRefreshing(true);
	}
	
}
