/*
 * Opens the member detail screen for a reply's author when a conversation avatar is tapped. It
 * reads the TweetReply that ConversationAdapter set as the avatar's tag.
 */
package com.welrefen.android.adapter;

import android.view.View;

import com.welrefen.android.model.TweetReply;
import com.welrefen.android.common.AppUtils;

class ConversationClickListener implements View.OnClickListener {
	
	final ConversationAdapter  owner;
	
	ConversationClickListener(ConversationAdapter object) {
		owner = object;
	}

	@Override
	public void onClick(View view) {
		TweetReply reply = (TweetReply)view.getTag();
		AppUtils.openMemberDetail(owner.activity, reply.getMemberId());
	}

}
