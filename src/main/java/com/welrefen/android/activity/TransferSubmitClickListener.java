/*
 * Validates the transfer form on TransferTicketActivity. If the form passes, it sends ticketId,
 * the recipient phone and the memo to TICKET_TRANSFER through TransferTicketTask.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

class TransferSubmitClickListener implements OnClickListener {
	final TransferTicketActivity activity;
	
	TransferSubmitClickListener(TransferTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyDefaultColors(activity.submitButton);
		String phone = activity.phoneEdit.getText().toString().trim();
		String memo = activity.vcodeEdit.getText().toString().trim();
		// After trimming, the phone must be exactly 11 characters and start with "1"; e.g.
		// "13800001111" passes, while "1380000111" (10 characters) or "23800001111" fails.
		if ((phone.length() != 11) || (!phone.startsWith("1"))) {
			AppUtils.showToast(phone+"不是一个有效的手机号");
		} else if (phone.equals(TransferTicketActivity.app.getMember().getPhone())) {
			AppUtils.showToast("不能将票转赠给自己");
		} else {
			JSONObject postData = new JSONObject();
			try {
				postData.put("ticketId", activity.ticketId);
				postData.put("phone", phone);
				postData.put("memo", memo);
			} catch (JSONException e) {}
			new TransferTicketTask(this, activity, ApiEndpoint.TICKET_TRANSFER, postData, "正在发起转赠的请求...").execute();
		}
	}

}
