/*
 * Used while ticket data is not loaded. It gives the clicked view the blue press background and
 * shows a toast asking the user to load the data from the server first.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;

class NotReadyDialogListener implements OnClickListener {
	final TicketCheckerActivity activity;
	NotReadyDialogListener(TicketCheckerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		this.activity.setBackground(view, R.drawable.blueColor, R.drawable.pressedBlue);
		AppUtils.showToast("票务数据尚未就绪，请先从服务器加载。");
	}

}
