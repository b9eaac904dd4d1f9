/*
 * Processes the server reply to placing an order. On success it copies the id, name, description,
 * status and amount due from the result object into the shared static order. It then hands off to
 * handlePayment as paid or new, and updates the order number, the status label and the status
 * background. A missing or mistyped JSON field logs the error and shows a toast. Positive failure
 * statuses map to a message in an apology dialog.
 */
package com.welrefen.android.activity;

import android.app.Activity;

import com.welrefen.android.R;
import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.OrderStatus;

import org.json.JSONException;
import org.json.JSONObject;

class OrderCreateCallback extends ApiTask {

	final OrderPaymentActivity activity;

	/**
	 * Constructor of OrderCreateCallback.
	 * 
	 * @param activity
	 * @param device
	 * @param endpoint
	 * @param params
	 * @param loadingDialog
	 */
	OrderCreateCallback(OrderPaymentActivity activity, Activity device, ApiEndpoint endpoint, JSONObject params,
			String loadingDialog) {
		super(device, endpoint, params, loadingDialog);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject params, JSONObject output) {
		try {
			// Each getX throws JSONException when its key is missing or cannot be converted, which
			// jumps to the catch. Fields set on the order before that point stay set.
			JSONObject result = output.getJSONObject("result");
			// 下单成功时，结果为包含订单号和订单名称等信息的Order对象。
			long orderId = result.getLong("orderId"); // 新生成的订单ID
			OrderPaymentActivity.order.setOrderId(orderId);
			String orderName = result.getString("orderName");
			OrderPaymentActivity.order.setOrderName(orderName);
			String orderDesc = result.getString("orderDesc");
			OrderPaymentActivity.order.setOrderDesc(orderDesc);

			// The raw code is kept for the paid test below, while the order stores the enum from
			// OrderStatus.fromCode.
			int orderStatus = result.getInt("orderStatus"); // 订单状态
			OrderPaymentActivity.order.setStatus(OrderStatus.fromCode(orderStatus));
			double hadToPay = result.getDouble("hadToPay"); // 待支付金额
			OrderPaymentActivity.order.setHadToPay(hadToPay);
			// Only the paid code takes the paid path; any other code continues as a new order.
			if (orderStatus == OrderStatus.PAID.getCode()) {
				activity.handlePayment(OrderStatus.PAID);
			} else {
				activity.handlePayment(OrderStatus.NEW_ORDER);
			}

			// Update UI.
			activity.orderIdText.setText("订单号：" + orderId);
			activity.statusText.setText(OrderPaymentActivity.order.getStatus().getLabel());
			// The background follows the stored status: new and paid each have their own, and any
			// other status uses the cancelled background.
			if (OrderPaymentActivity.order.getStatus() == OrderStatus.NEW_ORDER) {
				activity.statusText.setBackgroundResource(R.drawable.new_order_bg);
			} else if (OrderPaymentActivity.order.getStatus() == OrderStatus.PAID) {
				activity.statusText.setBackgroundResource(R.drawable.paid_order_bg);
			} else {
				activity.statusText.setBackgroundResource(R.drawable.cancelled_order_bg);
			}
		} catch (JSONException e) {
			ErrorLogger.logError(AppConfig.logTag, "JSONException when creating new order, msg: " + e.getMessage());
			AppUtils.showToast("数据格式异常，请稍后重试...");
		}
	}

	@Override
	protected void onPositiveStatus(ApiEndpoint endpoint, JSONObject params, int statusCode, String statusMsg,
			String errorMsg) {
		// This default covers any status not listed below. For example, 404 replaces it with the
		// sold-out text, while 999 keeps this default.
		String msg = "下订单失败了！票被人抢先一步买走啦！";
		if (statusCode == 104) {
			msg = "用户账号被禁用，不可以购票。";
		} else if (statusCode == 401) {
			msg = "用户有未完成的订单，需要先处理，然后才能继续购票。";
		} else if (statusCode == 402) {
			msg = "想购买的是非可售门票。";
		} else if (statusCode == 403) {
			msg = "门票不在售票期。";
		} else if (statusCode == 404) {
			msg = "当你犹豫之际，门票已售罄。";
		} else if (statusCode == 405) {
			msg = "当前门票不支持现金购票。";
		} else if (statusCode == 408) {
			msg = "已达到每人限购的数量。";
		} else if (statusCode == 406) {
			msg = "积分余额不足。";
		} else if (statusCode == 407) {
			msg = "储值余额不足。";
		} else if (statusCode == 501) {
			msg = "欲使用的返现券无效。";
		} else if (statusCode == 502) {
			msg = "当前门票不支持使用返现券。";
		} else if (statusCode == 701) {
			msg = "活动无效。";
		} else if (statusCode == 304) {
			msg = "请补充填写必需的信息哦。";
		}
		// Every status ends in the same dialog, whose button returns to the previous page.
		AppUtils.showDialogWithCallback(activity, "抱歉", msg, "返回上一页", true, false);
	}
}
