/*
 * Submits changes to an existing order, but only when the ticket changed or payment is pending. It
 * checks that the order's required mailing contact and remark are present, builds the request from
 * the shared static order, and sends it through OrderModifyTask. If nothing changed, it only shows
 * a toast.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONException;
import org.json.JSONObject;

class OrderModifyClickListener implements OnClickListener {

	final OrderPaymentActivity activity;

	/**
	 * Constructor of OrderModifyClickListener.
	 * 
	 * @param activity
	 */
	OrderModifyClickListener(OrderPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setBackground(v, R.drawable.button_green, R.drawable.pressedBlue);

		if (activity.ticketChanged || activity.paymentPending) {
			JSONObject params = new JSONObject();
			try {
				params.put("orderId", OrderPaymentActivity.order.getOrderId());
				// If a contact is required and none is chosen, a toast asks for an address and the
				// click ends without sending a request.
				if (OrderPaymentActivity.order.isContactRequired()) {
					if (OrderPaymentActivity.order.getContacts() == null) {
						AppUtils.showToast("请选择邮寄地址信息");
						return;
					}
					params.put("contactsId", OrderPaymentActivity.order.getContacts().getContactsId());
				}

				String remark = activity.remarkInput.getText().toString().trim();
				// The remark is trimmed first, so input of only spaces counts as empty and shows
				// the order's own remark hint.
				if (OrderPaymentActivity.order.isFormRemarkRequired() && remark.length() == 0) {
					AppUtils.showToast(OrderPaymentActivity.order.getFormRemarkTips());
					return;
				}
				params.put("remark", remark);
			} catch (JSONException e) {
				// Won't happen
			}
			ApiTask task = new OrderModifyTask(this, activity, ApiEndpoint.ORDER_MODIFY, params, "正在提交订单修改信息...");
			task.execute();
		} else {
			AppUtils.showToast("订单信息未修改。");
		}
	}
}
