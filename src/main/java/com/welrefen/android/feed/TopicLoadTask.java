/*
 * Worker task that GambitListFragment starts on its own thread for the topic tab; each JSON item
 * it is handed goes through parseItem and becomes a Topic.
 */
package com.welrefen.android.feed;

import com.welrefen.android.model.Topic;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.loadmore.LoadDataHandler;
import com.welrefen.android.loadmore.LoadDataWorker;
import com.welrefen.android.loadmore.LoadSession;
import com.welrefen.android.widget.PageParams;

import org.json.JSONException;
import org.json.JSONObject;

class TopicLoadTask extends LoadDataWorker {
	final GambitListFragment fragment; 
	
	TopicLoadTask(
			GambitListFragment fragment,
			LoadSession loadSession, LoadDataHandler handler,
			PageParams pageParams) {
		super(loadSession, handler, pageParams);
		this.fragment = fragment;
	}

	protected Topic parseTopic(
			JSONObject obj, PageParams params) {
		Topic newTopic = null;
		try {
			newTopic = Topic.fromJson(obj);
		}
		catch (JSONException e) {
			ErrorLogger.logError(AppConfig.logTag, "JSONException when Topic.createFromJsonObj, msg: " + e.getMessage());
		}
		return newTopic;
	}

	@Override
	protected Object parseItem(
			JSONObject obj,
			PageParams params) {
		return parseTopic(obj, params);
	}

}
