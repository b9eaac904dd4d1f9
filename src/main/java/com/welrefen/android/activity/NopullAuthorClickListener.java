/*
 * Opens the member profile of a tweet's author. The tapped view must carry that Tweet as its tag,
 * and the tweet's member id selects the profile.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.model.Tweet;
import com.welrefen.android.common.AppUtils;

class NopullAuthorClickListener implements OnClickListener {

	final UGCTopicDetailNopullActivity activity;
	
	NopullAuthorClickListener(UGCTopicDetailNopullActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Tweet tweet = (Tweet) v.getTag();
		AppUtils.openMemberDetail(activity, tweet.getMemberId());
	}
	
}
