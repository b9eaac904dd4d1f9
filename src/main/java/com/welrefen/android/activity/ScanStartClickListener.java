/*
 * On click, gives the view a red press background and shows a prompt dialog. Its yes action,
 * ScanPromptCallback, opens the scanner with request code 3018. StartCheckClickListener, by
 * contrast, opens it directly with 3019.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;

class ScanStartClickListener implements OnClickListener {
	final TicketCheckerActivity activity;
	ScanStartClickListener(TicketCheckerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.setBackground(v, R.drawable.redColor, R.drawable.pressedRed);
		Action yesAction = new ScanPromptCallback(this);
		AppUtils.showPromptDialog(this.activity, yesAction, "请准备好本活动的主办方身份验证卡，然后点击【确认】后开始扫描。");
	}
}
