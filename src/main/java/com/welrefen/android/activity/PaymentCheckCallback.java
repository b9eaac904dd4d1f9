/*
 * Alipay payment for the shared order on the payment screen. On success it stores the order id and
 * a new-order status in WaitingPaymentActivity's static fields and opens that screen. On failure
 * it shows a dialog asking the user to retry or pay another way.
 */
package com.welrefen.android.activity;

import android.app.Activity;

import com.welrefen.android.model.Order;
import com.welrefen.android.model.OrderStatus;
import com.welrefen.android.pay.AlipayPayment;
import com.welrefen.android.common.AppUtils;

class PaymentCheckCallback extends AlipayPayment {

	final OrderPaymentActivity activity;

	/**
	 * Constructor of PaymentCheckCallback.
	 * 
	 * @param activity
	 * @param device
	 * @param order
	 */
	PaymentCheckCallback(OrderPaymentActivity activity, Activity device, Order order) {
		super(device, order);
		this.activity = activity;
	}

	@Override
	protected void onPaySuccess() {
		WaitingPaymentActivity.orderId = OrderPaymentActivity.order.getOrderId();
		WaitingPaymentActivity.payStatus = OrderStatus.NEW_ORDER;
		activity.openActivity(WaitingPaymentActivity.class);
	}

	@Override
	protected void onPayFailure() {
		AppUtils.showDialog(activity, "抱歉", "订单没有被支付，请你重新尝试支付，或改用电脑支付宝方式。", "知道了", true);
	}
}
