/*
 * Opens the member detail screen for the author of the Tweet stored in the clicked view's tag, so
 * every view using this listener must carry a Tweet tag.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.Tweet;

class TopicAuthorClickListener implements OnClickListener {
	final UGCTopicDetailActivity activity;
	TopicAuthorClickListener(UGCTopicDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Tweet tweet = (Tweet) v.getTag();
		AppUtils.openMemberDetail(activity, tweet.getMemberId());
	}

}
