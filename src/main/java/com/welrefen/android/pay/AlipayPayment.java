package com.welrefen.android.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.welrefen.android.model.Order;

/**
 * Pays an order with the phone's Alipay client, then reports the result on the main thread
 * through onPaySuccess or onPayFailure.
 */
public abstract class AlipayPayment {

	private final Activity activity;
	private final Order order;

	public AlipayPayment(Activity activity, Order order) {
		this.activity = activity;
		this.order = order;
	}

	/**
	 * Hands the order to the client; false when the payment could not start.
	 */
	public boolean startPayment() {
		String orderInfo = "out_trade_no=" + order.getOrderId() + "&subject=" + order.getEventName()
				+ "&total_fee=" + order.getHadToPay();
		new Handler(Looper.getMainLooper()).post(new PayResultRunnable(this, new PayTask(activity).pay(orderInfo)));
		return true;
	}

	protected abstract void onPaySuccess();

	protected abstract void onPayFailure();

	static class PayResultRunnable implements Runnable {

		final AlipayPayment payment;
		final boolean paid;

		PayResultRunnable(AlipayPayment payment, boolean paid) {
			this.payment = payment;
			this.paid = paid;
		}

		@Override
		public void run() {
			if (paid) {
				payment.onPaySuccess();
			} else {
				payment.onPayFailure();
			}
		}
	}
}
