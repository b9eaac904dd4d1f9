/*
 * Opens the member detail screen for a tweet's author. bindTopic installs it on the avatar, whose
 * tag is the Tweet read here.
 */
package com.welrefen.android.adapter;

import android.view.View;

import com.welrefen.android.model.Tweet;
import com.welrefen.android.common.AppUtils;

class MemberClickListener implements View.OnClickListener {
	
	final MemberTopicAdapter  owner;
	
	MemberClickListener(MemberTopicAdapter  object) {
		owner = object;
	}

	@Override
	public void onClick(View view) {
		Tweet tweet = (Tweet)view.getTag();
		AppUtils.openMemberDetail(owner.activity, tweet.getMemberId());
	}

}
