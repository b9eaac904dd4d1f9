/*
 * Shares the activity's share info through the app helper to ShareTarget.TO_SESSION, tracked with
 * an eventId parameter, then hides the share layout. The pressed effect matches the one on the
 * link share button.
 */
package com.welrefen.android.activity;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.common.ShareTarget;

class WeixinShareClickListener implements OnClickListener {

	final EventDetailActivity activity;

	WeixinShareClickListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setViewResource(v, false, android.R.color.transparent,
				R.drawable.backgroundGrey);
		Log.i("分享", "weixin");
		activity.getAppHelper().shareAndTrack(
				activity.shareInfo,
				ShareTarget.TO_SESSION,
				"eventId=" + activity.event.getEventId());
		activity.hideShareLayout();
	}
}
