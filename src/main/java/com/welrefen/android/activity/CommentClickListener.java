package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the share message with this topic's tweetId as the query, then hides the panel.
 */
class CommentClickListener implements OnClickListener {
	final UGCTopicDetailActivity activity;
	CommentClickListener(UGCTopicDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.pressEffectWithMode(v, false, 2130837627, 2130837640);
		activity.openWithQuery(activity.shareMessage, "tweetId="+UGCTopicDetailActivity.topic.getTweetId());
		activity.hidePanel();
	}

}
