/*
 * Shows the same not-loaded toast as the sibling listeners, but takes its press feedback from the
 * activity's viewPressed instead of a fixed colour pair.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.common.AppUtils;

class NotReadyTipListener implements OnClickListener {
	final TicketCheckerActivity activity;
	NotReadyTipListener(TicketCheckerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		this.activity.viewPressed(view);
		AppUtils.showToast("票务数据尚未就绪，请先从服务器加载。");
	}

}
