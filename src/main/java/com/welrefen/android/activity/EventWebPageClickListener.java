/*
 * Opens the event's detail URL through AppUtils.openWebPage, titled with the event name shortened
 * by TextWidthUtils.ellipsize to a limit of 20.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.common.AppUtils;

class EventWebPageClickListener implements OnClickListener {

	final EventDetailActivity activity;

	EventWebPageClickListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openWebPage(activity, TextWidthUtils.ellipsize(
				activity.event.getName(), 20), activity.event.getDetailUrl());
	}
}
