/*
 * Shares the activity's share message through shareToWeibo with an eventId parameter, then hides
 * the share layout. The pressed effect uses a transparent normal background and a grey pressed
 * one.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;

class ShareLinkClickListener implements OnClickListener {

	final EventDetailActivity activity;

	ShareLinkClickListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setViewResource(v, false, android.R.color.transparent,
				R.drawable.backgroundGrey);
		activity.shareToWeibo(
				activity.shareMessage,
				"eventId=" + activity.event.getEventId());
		activity.hideShareLayout();
	}
}
