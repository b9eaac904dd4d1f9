/*
 * Reverses the reply order stored in the TweetRepliesRequest page info, then triggers a refresh.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.model.request.TweetRepliesRequest;

class TopicToggleListener implements OnClickListener {

	final UGCTopicDetailActivity activity;
	
	TopicToggleListener(UGCTopicDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// getPageInfo() is read here and written on the next line; both calls must return the same
		// request object for the flip to hold.
		boolean desc = ((TweetRepliesRequest) activity.getPageInfo()).isDesc();
		((TweetRepliesRequest) activity.getPageInfo()).setDesc(!desc);
		activity.setRefreshing(true);
	}
	
}
