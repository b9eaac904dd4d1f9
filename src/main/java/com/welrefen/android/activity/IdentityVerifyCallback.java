/*
 * Handles the reply to an identity check during payment. On success it shows a toast, stores the
 * current order id and a new-order status in WaitingPaymentActivity's static fields, and opens
 * that screen. A 1302 status shows a mismatch toast.
 */
package com.welrefen.android.activity;

import android.app.Activity;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.OrderStatus;

import org.json.JSONObject;

class IdentityVerifyCallback extends ApiTask {

	final OrderPaymentActivity activity;

	/**
	 * Constructor of IdentityVerifyCallback.
	 * 
	 * @param activity
	 * @param device
	 * @param endpoint
	 * @param params
	 * @param loadingDialog
	 */
	IdentityVerifyCallback(OrderPaymentActivity activity, Activity device, ApiEndpoint endpoint, JSONObject params,
			String loadingDialog) {
		super(device, endpoint, params, loadingDialog);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject params, JSONObject o) {
		AppUtils.showToast("身份匹配完成，登录成功！");
		// No extras are passed to the waiting screen, so these static fields are assigned before
		// openActivity.
		WaitingPaymentActivity.orderId = OrderPaymentActivity.order.getOrderId();
		WaitingPaymentActivity.payStatus = OrderStatus.NEW_ORDER;
		activity.openActivity(WaitingPaymentActivity.class);
	}

	@Override
	protected void onPositiveStatus(ApiEndpoint endpoint, JSONObject params, int statusCode, String statusMsg,
			String errorMsg) {
		// Any other positive status shows nothing here.
		if (statusCode == 1302) {
			AppUtils.showToast("身份匹配失败，请检查输入的网址是否正确？");
		}
	}
}
