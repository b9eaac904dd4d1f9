package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.common.AppUtils;

/**
 * Same message as NotReadyTipListener, but uses the press effect instead of viewPressed.
 */
class NotReadyDialogListener implements OnClickListener {
	final TicketCheckerActivity activity;
	NotReadyDialogListener(TicketCheckerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		this.activity.setBackground(view, 2130837631, 2130837646);
		AppUtils.showToast("票务数据尚未就绪，请先从服务器加载。");
	}

}
