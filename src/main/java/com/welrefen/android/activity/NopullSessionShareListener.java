/*
 * Shares the current topic to ShareTarget.TO_SESSION through the app helper's shareAndTrack,
 * passing shareParams and a "tweetId=<id>" tracking string. The button drawable is swapped first,
 * and the slide panel is closed last.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.common.ShareTarget;

class NopullSessionShareListener implements OnClickListener {

	final UGCTopicDetailNopullActivity activity;
	
	NopullSessionShareListener(UGCTopicDetailNopullActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setViewResource(v, false, R.drawable.nopull_share_down, R.drawable.nopull_share_up);
		activity.getAppHelper().shareAndTrack(activity.shareParams, ShareTarget.TO_SESSION, "tweetId=" + UGCTopicDetailNopullActivity.topic.getTweetId());
		activity.hidePanel();
	}
	
}
