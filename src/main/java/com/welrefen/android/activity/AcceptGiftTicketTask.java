/*
 * Receives the outcome of the accept request started by AcceptGiftTicketAction, and closes the
 * gift ticket screen, reached through owner.owner.owner, either on success after a toast or on
 * status 605 after a dialog.
 */
package com.welrefen.android.activity;

import android.app.Activity;

import org.json.JSONObject;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

class AcceptGiftTicketTask extends ApiTask {

	final AcceptGiftTicketAction owner;
	
	AcceptGiftTicketTask(AcceptGiftTicketAction owner, Activity activity, ApiEndpoint endpoint,
			JSONObject jsonRequest, String progMsg) {
		super(activity, endpoint, jsonRequest, progMsg);
		this.owner = owner;
	}

	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject jsonRequest, JSONObject jsonResponse) {
		AppUtils.showToast("成功取得电子票！");
		owner.owner.owner.finishActivity();
	}

	/**
	 * Only status 605 is acted on; any other status passed to this override does nothing here.
	 */
	@Override
	protected void onPositiveStatus(ApiEndpoint endpoint, JSONObject jsonRequest, 
			int status, String description, String detail) 
	{
		// 605: the sender has withdrawn the gift
		if (status == 605) 
		{
			AppUtils.showDialog(owner.owner.owner, "抱歉", "无法实施该操作，因为对方已撤回门票的转赠请求。", "知道了", true);
			owner.owner.owner.finishActivity();
		}
			
	}
	

}
