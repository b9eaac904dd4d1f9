package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.common.AppUtils;

/**
 * Shares the ticket's share URL through AppUtils with the shared pressed and released styles.
 */
class ShareTicketClickListener implements OnClickListener {
	final TicketDetailActivity activity;
	ShareTicketClickListener(TicketDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.pressEffect(activity.shareButton, TicketDetailActivity.pressedStyle.getResId(), TicketDetailActivity.releasedStyle.getResId());
		String url = TicketDetailActivity.ticket.getShareUrl();
		AppUtils.share(url, activity);
	}

}
