/*
 * Shows a dialog on TicketDetailActivity saying the ticket can no longer be used, so its QR code
 * cannot be shown. No ticket state is checked here.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.common.AppUtils;

class QrUnavailableClickListener implements OnClickListener {
	final TicketDetailActivity activity;
	QrUnavailableClickListener(TicketDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		AppUtils.showDialog(activity, "抱歉", "当前票已不可用，无法展示二维码。", "知道了", true);
	}

}
