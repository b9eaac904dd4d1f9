/*
 * Opens the list of members who liked the current topic. Before that it logs a tracking event with
 * the topic's tweet id and recolours the tapped label.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.TrackingAction;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;

class LikeListClickListener implements OnClickListener {

	final UGCTopicDetailNopullActivity activity;
	
	LikeListClickListener(UGCTopicDetailNopullActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ErrorLogger.recordEventWithDetail(TrackingAction.CHK_TOPIC_LIKE_LIST, "广场信息id：" + UGCTopicDetailNopullActivity.topic.getTweetId());
		// The instanceof check lets the listener sit on a non-text view, where the colour change
		// is simply skipped.
		if (v instanceof TextView) {
			activity.setTextColor((TextView) v, UGCTopicDetailNopullActivity.COLOR_GRAY.getColor(), UGCTopicDetailNopullActivity.COLOR_BLACK.getColor());
		}
		// 打开赞用户列表
		AppUtils.openVisitorList("tweetId", new StringBuilder(String.valueOf(UGCTopicDetailNopullActivity.topic.getTweetId())).toString(), ApiEndpoint.TWEET_LIKES, activity);
	}
	
}
