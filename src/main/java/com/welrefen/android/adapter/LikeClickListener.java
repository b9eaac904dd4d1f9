/*
 * Records a like or dislike on a topic row. Without a logged-in member it only prompts for login.
 * Otherwise it accepts the first attitude only: it updates the Tweet and the row's icon and count
 * at once, then sends the choice to the server with SetLikeTask. One instance serves both the like
 * and dislike areas of a row and tells them apart by view id.
 */
package com.welrefen.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.Tweet;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.widget.ShareActivity;

import org.json.JSONException;
import org.json.JSONObject;

class LikeClickListener implements View.OnClickListener {
	
	final MemberTopicAdapter  owner;
	
	/**
	 * The row's icons and counters are captured at bind time, so the listener updates exactly the
	 * row it was created for.
	 */
	LikeClickListener(MemberTopicAdapter  object, final ImageView likeIcon, final TextView likeCount, final ImageView dislikeIcon, final TextView dislikeCount) {
		owner = object;
		this.likeIcon = likeIcon;
		this.likeCount = likeCount;
		this.dislikeIcon = dislikeIcon;
		this.dislikeCount = dislikeCount;
	}

	private final ImageView likeIcon;  
	private final TextView likeCount;  
	private final ImageView dislikeIcon;  
	private final TextView dislikeCount;
	
	@Override
	public void onClick(View view) {
		// Without a logged-in member nothing changes; the user is asked to log in.
		if (MemberTopicAdapter.tonight.getMember() == null) {
			AppUtils.promptLogin(owner.activity);
		}
		else {
			// Stays false unless the like area was tapped, so the server is told isLike=false for
			// a dislike.
			boolean like = false; // dislike by default
			// The host is assumed to be a ShareActivity, unlike the invite listeners, which check
			// the type first.
			ShareActivity shareActivity = (ShareActivity)owner.activity;
			shareActivity.setBackground(view, R.drawable.topic_alpha_btn_bg, R.drawable.lineGrey);
			Tweet tweet = (Tweet)view.getTag();
			// Attitude 0 means no choice yet; 1 is liked and -1 disliked. Once it is non-zero,
			// later taps on either area only show a toast.
			if (tweet.getAttitude() == 0) {
				// Any view other than like_area counts as a dislike. For example, with 4 likes a
				// tap here sets attitude 1 and shows 5.
				if (view.getId() == R.id.like_area) {
					like = true;
					this.likeIcon.setImageResource(R.drawable.like_red);
					tweet.setAttitude(1);
					tweet.setLikes(tweet.getLikes() + 1);
					this.likeCount.setText(tweet.getLikes() + "");
				}
				else {
					this.dislikeIcon.setImageResource(R.drawable.dislike_blue);
					tweet.setAttitude(-1);
					tweet.setDislikes(tweet.getDislikes() + 1);
					this.dislikeCount.setText(tweet.getDislikes() + "");
				}
				
				// update server data
				JSONObject params = new JSONObject();
				try {
					params.put("tweetId", tweet.getTweetId());
					params.put("isLike", like);
				} catch (JSONException e) {
					// ignored
				}
				// The request is sent after the local change. SetLikeTask's onSuccess does
				// nothing, so the counts shown already are what the user keeps seeing.
				SetLikeTask  registrationTask = new SetLikeTask (this, owner.activity, ApiEndpoint.TWEET_SET_LIKE, params, null);  
				registrationTask.execute();
			}
			else {
				AppUtils.showToast("你已对此发言表明过态度了");
			}
		}
	}
}
