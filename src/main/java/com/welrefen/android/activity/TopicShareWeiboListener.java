/*
 * Gives the clicked view press feedback, then calls shareToWeibo with the activity's share message
 * and a "tweetId=<id>" string built from the static topic. The panel is hidden afterwards.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;

class TopicShareWeiboListener implements OnClickListener {
	final UGCTopicDetailActivity activity;
	TopicShareWeiboListener(UGCTopicDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.setViewResource(v, false, R.drawable.whiteColor, R.drawable.backgroundGrey);
		activity.shareToWeibo(activity.shareMessage, "tweetId="+UGCTopicDetailActivity.topic.getTweetId());
		activity.hidePanel();
	}

}
