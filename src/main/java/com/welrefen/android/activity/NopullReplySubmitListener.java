/*
 * Posts a reply to the current topic from replyInput. It first shows the pressed background and
 * sends guests to login. A member's trimmed text goes to TWEET_REPLY through NopullReplyTask,
 * together with the static topic's tweet id.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.common.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class NopullReplySubmitListener implements OnClickListener {

	final UGCTopicDetailNopullActivity activity;

	NopullReplySubmitListener(UGCTopicDetailNopullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setBackground(v, R.drawable.nopull_reply_bg1, R.drawable.nopull_reply_bg2);
		if (UGCTopicDetailNopullActivity.app.getMember() == null) {
			AppUtils.promptLogin(activity);
		} else {
			String content = activity.replyInput.getText().toString().trim();
			// Input that is empty or only whitespace is ignored without any message.
			if (content.length() > 0) {
				JSONObject params = new JSONObject();
				try {
					params.put("tweetId", UGCTopicDetailNopullActivity.topic.getTweetId());
					params.put("content", content);
				} catch (JSONException e) {}
				new NopullReplyTask(this, activity, ApiEndpoint.TWEET_REPLY, params, "正在提交评论...").execute(new Void[0]);
			}
		}
	}

}
