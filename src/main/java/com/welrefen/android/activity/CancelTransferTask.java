/*
 * Sends the cancel-transfer request and reports the outcome on the tickets screen, reached through
 * owner.owner.activity. The ticket list is reloaded whether the reply is a success or a rejected
 * status.
 */
package com.welrefen.android.activity;

import android.app.Activity;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONObject;

class CancelTransferTask extends ApiTask{

	final CancelTransferConfirmCallback owner;

	CancelTransferTask(final CancelTransferConfirmCallback owner, final Activity context, 
			final ApiEndpoint endpoint, final JSONObject requestData, 
			final String prgDialogMessage) {
		super(context, endpoint, requestData, prgDialogMessage);
		this.owner = owner;
	}

	@Override
	protected void onPositiveStatus(final ApiEndpoint endpoint, final JSONObject requestData, 
			final int status, final String errMessage, final String fullResponse) {
		// Statuses 601 and 605 each get a dialog saying why the transfer cannot be withdrawn. Any
		// other status shows nothing here, but the list is still refreshed below.
		switch(status){
		case 601:
			AppUtils.showDialog(owner.owner.activity, "抱歉", "该门票已被使用，无法撤回。", "知道了", true);
			break;
		case 605:
			AppUtils.showDialog(owner.owner.activity, "抱歉", "受赠人已经接收了该门票，无法进行撤回操作。", "知道了", true);
			break;
		default:
			break;
		}

		owner.owner.activity.refreshTickets();
	}

	@Override
	protected void onSuccess(final ApiEndpoint endpoint, final JSONObject requestData, 
			final JSONObject wrappedRsp) {
		AppUtils.showToast("转赠已撤回！");

		// On success the tickets activity's finishOnBack is set, and the list is reloaded so the
		// withdrawn ticket shows its new state.
		owner.owner.activity.finishOnBack = true;
		owner.owner.activity.refreshTickets();
	}

}
