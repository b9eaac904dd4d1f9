/*
 * Turns each JSON item of a gambit page into a Tweet for the load-more worker: parseItem delegates
 * to parseTopic, which calls Tweet.fromJson.
 */
package com.welrefen.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.loadmore.LoadDataHandler;
import com.welrefen.android.loadmore.LoadDataWorker;
import com.welrefen.android.loadmore.LoadSession;
import com.welrefen.android.model.Tweet;
import com.welrefen.android.widget.PageParams;

class GambitListLoader extends LoadDataWorker {

	final GambitListActivity owner;
	
	GambitListLoader(GambitListActivity owner, LoadSession session, LoadDataHandler handler, PageParams params)
	{
		super(session, handler, params);
		this.owner = owner;
	}
	
	/**
	 * Returns null when parsing fails; params is passed along but not used in parsing.
	 */
	protected Tweet parseTopic(JSONObject json, PageParams params)
	{
		Tweet topicModel = null;
		
		try 
		{
			topicModel = Tweet.fromJson(json);
			
		} 
		catch (JSONException e) 
		{
			// The JSONException is logged and does not leave this method, so the caller receives
			// null for that item.
			ErrorLogger.logError(AppConfig.logTag, "JSONException when Topic.createFromJsonObj, msg: " + e.getMessage());
		}
		
		return topicModel;
	}
	
	@Override
	protected Object parseItem(JSONObject json, PageParams params) {
		return parseTopic(json, params);
	}

	

	
}
