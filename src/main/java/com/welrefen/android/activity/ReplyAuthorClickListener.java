/*
 * Opens the profile of a reply's author. The tapped view must carry the TweetReply as its tag, and
 * that reply's member id picks the profile.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.model.TweetReply;
import com.welrefen.android.common.AppUtils;

class ReplyAuthorClickListener implements OnClickListener {

	final UGCTopicDetailNopullActivity activity;
	
	ReplyAuthorClickListener(UGCTopicDetailNopullActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		TweetReply reply = (TweetReply) v.getTag();
		AppUtils.openMemberDetail(activity, reply.getMemberId());
	}
	
}
