/*
 * Completes a block or unblock request started by BlockMemberClickListener. On success it flips
 * the activity's blocked flag, redraws the block button from that flag and shows a toast.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONObject;

class BlockMemberTask extends ApiTask {

	final BlockMemberClickListener clickListener;

	/**
	 * Constructor of BlockMemberTask.
	 * 
	 * @param clickListener
	 * @param device
	 * @param endpoint
	 * @param params
	 * @param loadingDialog
	 * @param isBetterToKnow
	 */
	BlockMemberTask(BlockMemberClickListener clickListener, Activity device, ApiEndpoint endpoint, JSONObject params,
			Dialog loadingDialog, boolean isBetterToKnow) {
		super(device, endpoint, params, loadingDialog, isBetterToKnow);
		this.clickListener = clickListener;
	}

	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject params, JSONObject output) {
		// The flag is flipped before updateBlockButton so the button reads the new state, which
		// matches the negated value the request was sent with.
		clickListener.activity.blocked = !clickListener.activity.blocked;
		clickListener.activity.updateBlockButton();
		AppUtils.showToast("操作成功！");
	}
}
