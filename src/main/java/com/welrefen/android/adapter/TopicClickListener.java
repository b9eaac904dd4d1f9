/*
 * Opens GambitListActivity for a row's topic. It passes the topic name ellipsized to 24, the same
 * limit as the row title, and the topic id. The activity is started from the adapter's context.
 */
package com.welrefen.android.adapter;

import android.content.Intent;
import android.view.View;

import com.welrefen.android.activity.GambitListActivity;
import com.welrefen.android.model.Topic;
import com.welrefen.android.util.TextWidthUtils;

class TopicClickListener implements View.OnClickListener {
	final TopicAdapter adapter;
	private final Topic topic;

	TopicClickListener(TopicAdapter adapter, Topic topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	@Override
	public void onClick(View arg0) {
		Intent gambitListIntent = new Intent(adapter.context, GambitListActivity.class);
		gambitListIntent.putExtra("topicName",  TextWidthUtils.ellipsize(topic.getTopicName(), 24));
		gambitListIntent.putExtra("topicId",  topic.getTopicId());
		adapter.context.startActivity(gambitListIntent);
	}
}
