/*
 * ApiTask for a topic's replies that, on success, opens the topic detail screen from
 * targetActivity rather than the launching activity.
 */
package com.welrefen.android.common;

import android.app.Activity;

import com.welrefen.android.activity.UGCTopicDetailActivity;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.Tweet;
import com.welrefen.android.model.request.TweetRepliesRequest;

import java.util.HashMap;

import org.json.JSONObject;

class TopicDetailTask extends ApiTask {
	
	private final TweetRepliesRequest selector;
	private final Tweet topic;
	private final Activity targetActivity;
	
	TopicDetailTask(
			final Activity activity, 
			final ApiEndpoint endpoint,
			final JSONObject params, 
			final String tips,
			final TweetRepliesRequest selector,
			final Tweet topic,
			final Activity targetActivity){
		super(activity, endpoint, params, tips);
		this.selector = selector;
		this.topic = topic;
		this.targetActivity = targetActivity;
	}
	
	@Override
	protected void onSuccess(ApiEndpoint method, JSONObject paraObj, JSONObject result) {
		// The selector and raw reply travel as string extras, while the topic object is handed
		// over through the activity's static field, set before the activity opens.
		final HashMap<String, String> bundleData = new HashMap<String, String>();
		bundleData.put("selector", selector.toJson().toString());
		bundleData.put("serverResponseStr", result.toString());
		UGCTopicDetailActivity.topic = topic;
		AppUtils.openActivityWithExtras(targetActivity, UGCTopicDetailActivity.class, bundleData);
	}

}
