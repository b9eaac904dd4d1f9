/*
 * Swaps the button drawable, then shares the topic's shareMessage through the activity's
 * shareToWeibo with a "tweetId=<id>" tag. The slide panel is hidden afterwards.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;

class NopullShareListener implements OnClickListener {

	final UGCTopicDetailNopullActivity activity;
	
	NopullShareListener(UGCTopicDetailNopullActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setViewResource(v, false, R.drawable.nopull_share_down, R.drawable.nopull_share_up);
		activity.shareToWeibo(activity.shareMessage, "tweetId=" + UGCTopicDetailNopullActivity.topic.getTweetId());
		activity.hidePanel();
	}
}
