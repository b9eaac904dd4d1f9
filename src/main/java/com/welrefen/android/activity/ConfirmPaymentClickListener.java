/*
 * Handles the confirm button on the payment screen, either resuming payment for an order that
 * already exists or creating the order first.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.model.OrderStatus;

class ConfirmPaymentClickListener implements OnClickListener {

	final OrderPaymentActivity activity;

	/**
	 * Constructor of ConfirmPaymentClickListener.
	 * 
	 * @param activity
	 */
	ConfirmPaymentClickListener(OrderPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setBackground(v, R.drawable.button_solid_green, R.drawable.button_solid_green_down);
		// 已经下订单，继续支付
		if (OrderPaymentActivity.order.getOrderId() > 0) {
			activity.handlePayment(OrderStatus.NEW_ORDER);
		} else {
			activity.createOrder();
		}
	}
}
