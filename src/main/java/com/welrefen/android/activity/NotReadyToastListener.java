/*
 * Shows the ticket-data-not-ready toast after giving the clicked view the grey press background.
 * It differs from NotReadyDialogListener only in the colour pair passed to setBackground.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;

class NotReadyToastListener implements OnClickListener {
	final TicketCheckerActivity activity;
	NotReadyToastListener(TicketCheckerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		this.activity.setBackground(view, R.drawable.greyColor, R.drawable.darkgreyColor);
		AppUtils.showToast("票务数据尚未就绪，请先从服务器加载。");
	}

}
