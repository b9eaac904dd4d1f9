/*
 * Validates the ticket form of CreateTFActivity on submit. The parsed name, price, stock count and
 * description are handed to CreateTFActivity.accessReturnResult; each failed check shows a toast
 * and stops.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.widget.TextView;

import com.welrefen.android.common.AppUtils;

class CreateTFClickListener implements View.OnClickListener {

	final CreateTFActivity activity;

	CreateTFClickListener(CreateTFActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 立即禁用提交按钮
		activity.disableButton((TextView) v);

		String ticketName = activity.nameEdit.getText().toString().trim();

		// The trimmed name must be 2 to 8 characters: one character fails, eight pass and nine
		// fail.
		if (ticketName.length() <= 1 || ticketName.length() > 8) {
			AppUtils.showToast("票名请限制在2-8个字以内");
			return;
		}

		String priceString = activity.priceEdit.getText().toString().trim();
		double price = 0;
		try {
			// Zero is accepted as a price. Negative numbers and unparsable text, including an
			// empty field, get the same toast.
			price = Double.parseDouble(priceString);
			if (price < 0) {
				AppUtils.showToast("请设置合理的票价");
				return;
			}
		} catch (NumberFormatException ex) {
			AppUtils.showToast("请设置合理的票价");
			return;
		}

		String amountString = activity.amountEdit.getText().toString().trim();
		int amount = 0;
		try {
			// Stock must be a whole number of at least 1, so "0" and "1.5" are both rejected.
			amount = Integer.parseInt(amountString);
			if (amount < 1) {
				AppUtils.showToast("请设置合理的库存数量");
				return;
			}
		} catch (NumberFormatException ex) {
			AppUtils.showToast("请设置合理的库存数量");
			return;
		}
		// The description is optional and is passed on even when empty.
		String desc = activity.descEdit.getText().toString().trim();

		CreateTFActivity.accessReturnResult(activity, ticketName, price, amount, desc);
	}
}
