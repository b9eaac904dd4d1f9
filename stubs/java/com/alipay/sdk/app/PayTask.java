/*
 * Stand-in for the Alipay client's payment call: billing is not rebuilt. Every payment is
 * answered unpaid; only a test's own call to setPaid(true) makes it answer paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static boolean paid;

	public PayTask(Activity activity) {
	}

	/** Pays the order; true when it was paid. */
	public boolean pay(String orderInfo) {
		return paid;
	}

	/** For tests only: whether the next payments are answered paid. */
	public static void setPaid(boolean paid) {
		PayTask.paid = paid;
	}
}
