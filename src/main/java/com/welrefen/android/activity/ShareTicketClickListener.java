package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;

/**
 * Shares the mobile page URL of the ticket's event through AppUtils, after a short press background.
 */
class ShareTicketClickListener implements OnClickListener {
	final TicketDetailActivity activity;
	ShareTicketClickListener(TicketDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.setBackground(activity.eventNameView, R.drawable.whiteColor, R.drawable.backgroundGrey);
		String url = AppUtils.getEventMobileUrl(TicketDetailActivity.ticket.getEventId());
		AppUtils.share(url, activity);
	}

}
