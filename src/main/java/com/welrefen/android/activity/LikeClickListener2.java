/*
 * Handles a like or dislike tap on a tweet in UGCTopicDetailActivity. The Tweet comes from the
 * clicked view's tag. If the tweet has no attitude yet, the listener first updates the local
 * tweet, icon and counter, then sends the choice to TWEET_SET_LIKE through LikeRequestTask. A
 * tweet that already has an attitude gets only a toast, so the request is sent at most once per
 * tweet object.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.Tweet;

class LikeClickListener2 implements OnClickListener {
	final UGCTopicDetailActivity activity;
	LikeClickListener2(UGCTopicDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		boolean isLike = true;
		activity.setBackground(v, R.color.topic_btn_bg, R.drawable.backgroundGrey);
		Tweet tweet = (Tweet) v.getTag();
		// Attitude 0 means no choice yet. The branch below sets 1 for like and -1 for dislike, and
		// any nonzero value blocks a second vote.
		if (tweet.getAttitude() == 0) {
			// The clicked view's id chooses like or dislike. Any view other than like_bar
			// counts as dislike.
			if (v.getId() == R.id.like_bar) {
				activity.likeIcon.setImageResource(R.drawable.like_b);
				tweet.setAttitude(1);
				tweet.setLikes(tweet.getLikes()+1);
				activity.commentCountView.setText(tweet.getLikes()+"");
			} else {
				isLike = false;
				activity.dislikeIcon.setImageResource(R.drawable.unlike_b);
				tweet.setAttitude(-1);
				tweet.setDislikes(tweet.getDislikes()+1);
				activity.shareCountView.setText(tweet.getDislikes()+"");
			}
			JSONObject postData = new JSONObject();
			try {
				postData.put("tweetId", tweet.getTweetId());
				postData.put("isLike", isLike);
			} catch (JSONException e) {}
			new LikeRequestTask(this, activity, ApiEndpoint.TWEET_SET_LIKE, postData, null).execute();
		} else {
			AppUtils.showToast("你已对此发言表明过态度了");
		}
	}

}
