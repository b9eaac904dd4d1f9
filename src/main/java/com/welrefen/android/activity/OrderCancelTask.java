/*
 * Finishes an order cancellation. When the cancel endpoint succeeds, it shows a dialog confirming
 * the cancellation, with a button that returns to the previous page.
 */
package com.welrefen.android.activity;

import android.app.Activity;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONObject;

class OrderCancelTask extends ApiTask {

	final OrderCancelClickListener clickListener;

	/**
	 * Constructor of OrderCancelTask.
	 * 
	 * @param clickListener
	 * @param device
	 * @param endpoint
	 * @param params
	 * @param loadingDialog
	 */
	OrderCancelTask(OrderCancelClickListener clickListener, Activity device, ApiEndpoint endpoint, JSONObject params,
			String loadingDialog) {
		super(device, endpoint, params, loadingDialog);
		this.clickListener = clickListener;
	}

	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject params, JSONObject output) {
		// Only success is overridden here, so failure statuses fall to ApiTask's own handling.
		AppUtils.showDialogWithCallback(clickListener.activity, "操作成功", "当前订单已成功取消。", "返回上一页", true, false);
	}
}
