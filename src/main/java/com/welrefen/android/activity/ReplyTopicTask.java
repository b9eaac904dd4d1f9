/*
 * Reports the outcome of posting a reply on the gambit list. On success it clears the comment text
 * and the attachment and passes true to setRefreshing; onResponse shows a failure toast when no
 * JSON response came back.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import org.json.JSONObject;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

class ReplyTopicTask extends ApiTask {

	final GambitListActivity owner;
	
	ReplyTopicTask(GambitListActivity owner, Activity activity, ApiEndpoint endpoint,
			JSONObject jsonRequest, Dialog progDialog, boolean progDismissable) 
	{
		super(activity, endpoint, jsonRequest, progDialog, progDismissable);
		this.owner = owner;
	}

	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject jsonRequest, JSONObject jsonResponse) 
	{	
		AppUtils.showToast("回复成功！");
		owner.commentInput.setText("");
		owner.clearAttachment();
		owner.setRefreshing(true);
	}

	@Override
	protected void onResponse(ApiEndpoint endpoint, JSONObject jsonRequest, JSONObject jsonResponse) {
		
		// Once the task has ended nothing more is shown, so a null response after that stays
		// silent.
		if(isEnded())
		{
			return;
		}
		
		if(jsonResponse == null)
		{
			AppUtils.showToast("回复话题失败了。。。");
		}
	}

}
