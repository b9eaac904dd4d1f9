package com.welrefen.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the order as edited once its remark text changes, so the modify button sends it.
 */
class RemarkTextWatcher implements TextWatcher {
	final OrderPaymentActivity activity;

	RemarkTextWatcher(OrderPaymentActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable editable) {
		activity.paymentPending = true;
	}

	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
	}
}
