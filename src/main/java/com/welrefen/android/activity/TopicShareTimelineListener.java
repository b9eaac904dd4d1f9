/*
 * Shares the topic shown in UGCTopicDetailActivity to ShareTarget.TO_TIMELINE via shareAndTrack,
 * with shareParams and a "tweetId=<id>" tracking string. The button drawable is swapped first and
 * the panel hidden afterwards.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.common.ShareTarget;

class TopicShareTimelineListener implements OnClickListener {
	
	final UGCTopicDetailActivity activity;
	
	TopicShareTimelineListener(UGCTopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setViewResource(v, false, R.drawable.nopull_share_down, R.drawable.nopull_share_up);
		activity.getAppHelper().shareAndTrack(activity.shareParams, ShareTarget.TO_TIMELINE, "tweetId=" + UGCTopicDetailActivity.topic.getTweetId());
		activity.hidePanel();
	}

}
