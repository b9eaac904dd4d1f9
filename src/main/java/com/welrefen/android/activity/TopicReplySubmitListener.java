/*
 * Submits a reply on UGCTopicDetailActivity. After the pressed background is shown, the trimmed
 * text from replyInput is posted to TWEET_REPLY through TopicReplyTask, with the tweet id read
 * from the activity's page info.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.request.TweetRepliesRequest;

import org.json.JSONException;
import org.json.JSONObject;

class TopicReplySubmitListener implements OnClickListener {

	final UGCTopicDetailActivity activity;

	TopicReplySubmitListener(UGCTopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setBackground(v, R.drawable.nopull_reply_bg1, R.drawable.nopull_reply_bg2);
		// Input that is only whitespace trims to "" and is ignored.
		if (!"".equals(activity.replyInput.getText().toString().trim())) {
			JSONObject params = new JSONObject();
			try {
				// getPageInfo() must return a TweetRepliesRequest here, or the cast fails.
				params.put("tweetId", ((TweetRepliesRequest) activity.getPageInfo()).getTweetId());
				params.put("content", activity.replyInput.getText().toString().trim());
			} catch (JSONException e) {}
			new TopicReplyTask(this, activity, ApiEndpoint.TWEET_REPLY, params, "正在提交评论...").execute(new Void[0]);
		}
	}

}
