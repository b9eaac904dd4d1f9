/*
 * Records a like or dislike on a tweet in the no-pull topic screen. A guest is sent to login,
 * while a logged-in member may vote once, as tracked by the tweet's attitude field. The icon and
 * counter change locally at once, then a LikeTask posts the vote to TWEET_SET_LIKE.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.Tweet;
import com.welrefen.android.common.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LikeButtonListener implements OnClickListener {

	final UGCTopicDetailNopullActivity activity;
	/**
	 * Icons and counters for both buttons are held, so one listener can serve either button and
	 * update the matching pair.
	 */
	private final ImageView likeIcon;
	private final TextView likeCount;
	private final ImageView dislikeIcon;
	private final TextView dislikeCount;
	
	LikeButtonListener(UGCTopicDetailNopullActivity activity, ImageView likeIcon, TextView likeCount, ImageView dislikeIcon, TextView dislikeCount) {
		this.activity = activity;
		this.likeIcon = likeIcon;
		this.likeCount = likeCount;
		this.dislikeIcon = dislikeIcon;
		this.dislikeCount = dislikeCount;
	}
	
	@Override
	public void onClick(View v) {
		if (UGCTopicDetailNopullActivity.app.getMember() == null) {
			AppUtils.promptLogin(activity);
		} else {
			activity.setBackground(v, R.drawable.nopull_like_bg1, R.drawable.nopull_dislike_bg2);
			// The clicked view carries its Tweet as its tag. That same object is updated, so a
			// second tap sees the new attitude and is refused.
			Tweet tweet = (Tweet) v.getTag();
			// 0 表示尚未表态，1 为赞，-1 为踩
			if (tweet.getAttitude() == 0) {
				// Any clicked id other than R.id.reply_area (the like button) is treated as a dislike.
				boolean likeClicked = (v.getId() == R.id.reply_area);
				if (likeClicked) {
					likeIcon.setImageResource(R.drawable.nopull_liked_right);
					tweet.setAttitude(1);
					// Example: 4 likes become 5, shown as "5"; the dislike branch counts the same
					// way.
					tweet.setLikes(tweet.getLikes() + 1);
					likeCount.setText(new StringBuilder(String.valueOf(tweet.getLikes())).toString());
				} else {
					dislikeIcon.setImageResource(R.drawable.broadcast_disliked_btn);
					tweet.setAttitude(-1);
					tweet.setDislikes(tweet.getDislikes() + 1);
					dislikeCount.setText(new StringBuilder(String.valueOf(tweet.getDislikes())).toString());
				}
				JSONObject params = new JSONObject();
				try {
					params.put("tweetId", tweet.getTweetId());
					// isLike carries the same choice made above: true only for the reply_area
					// button.
					params.put("isLike", likeClicked);
				} catch (JSONException e) {}
				// No progress message is passed (null) for this request.
				new LikeTask(this, activity, ApiEndpoint.TWEET_SET_LIKE, params, null).execute(new Void[0]);
			} else {
				AppUtils.showToast("你已对此发言表明过态度了");
			}
		}
	}
}
