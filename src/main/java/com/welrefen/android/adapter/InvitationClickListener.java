/*
 * Starts the invitation screen for a gambit when its invite button is tapped. It first gives
 * background feedback through the host activity. It then copies the tweet's member, event and
 * profile fields from the button's tag into intent extras, and launches the screen for a result
 * from each non-null host.
 */
package com.welrefen.android.adapter;

import android.content.Intent;
import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.activity.InvitaionActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.model.Tweet;
import com.welrefen.android.widget.ShareActivity;

class InvitationClickListener implements View.OnClickListener {
	
	final MemberTopicAdapter  owner;
	/**
	 * Adapter index of the row, fixed when bindTopic creates the listener and sent as the position
	 * extra.
	 */
	private final int position;
	
	InvitationClickListener(MemberTopicAdapter  object, final int position) {
		owner = object;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The feedback call differs by host type; a host that is neither type gets no feedback,
		// but the intent is still built.
		if (owner.activity instanceof MainActivity) {
			MainActivity target = (MainActivity)owner.activity;
			target.setViewBackgroundDelayed(view, R.drawable.right_outline_light_blue, R.drawable.right_outline_light);
		} else if (owner.activity instanceof ShareActivity) {
			ShareActivity target = (ShareActivity)owner.activity;
			target.setBackground(view, R.drawable.right_outline_light_blue, R.drawable.right_outline_light);
		}
		// bindTopic tags the like_button with its Tweet, so the tag here is always the tapped
		// row's tweet.
		Tweet tweet = (Tweet)view.getTag();
		Intent intent = new Intent(owner.activity, InvitaionActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("tweetId", tweet.getTweetId());
		intent.putExtra("memberId", tweet.getMemberId());
		intent.putExtra("eventId", tweet.getEventId());
		intent.putExtra("nickname", tweet.getNickname());
		intent.putExtra("eventName", tweet.getEventName());
		intent.putExtra("age", tweet.getAge());
		intent.putExtra("gender", tweet.getGender());
		intent.putExtra("avatar", tweet.getAvatar());
		// The two hosts are checked separately. The screen starts once for each non-null host, and
		// does not start at all when both are null.
		if (owner.launcher != null) {
			// The result comes back to the launching component's onActivityResult with request
			// code 3011.
			owner.launcher.startActivityForResult(intent, 3011);
			owner.activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
		if (owner.topicsActivity != null) {
			owner.topicsActivity.startActivityForResult(intent, 3011);
			owner.topicsActivity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
	}

}
