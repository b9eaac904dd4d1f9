/*
 * Cancels the order held in OrderPaymentActivity's static order field. A click resets the cancel
 * button colors and sends the order id to the cancel endpoint through OrderCancelTask.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONException;
import org.json.JSONObject;

class OrderCancelClickListener implements OnClickListener {

	final OrderPaymentActivity activity;

	/**
	 * Constructor of OrderCancelClickListener.
	 * 
	 * @param activity
	 */
	OrderCancelClickListener(OrderPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyDefaultColors(activity.cancelOrderButton);
		JSONObject params = new JSONObject();
		try {
			params.put("orderId", OrderPaymentActivity.order.getOrderId());
		} catch (JSONException e) {
			// Won't happen
		}
		// The last argument is the loading message shown while the request runs.
		ApiTask task = new OrderCancelTask(this, activity, ApiEndpoint.ORDER_CANCEL, params, "正在取消当前订单...");
		task.execute();
	}
}
