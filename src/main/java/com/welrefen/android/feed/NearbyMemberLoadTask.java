/*
 * Worker task that GambitListFragment starts on its own thread for the nearby tab; each JSON item
 * it is handed goes through parseItem and becomes a NearbyMember.
 */
package com.welrefen.android.feed;

import com.welrefen.android.model.NearbyMember;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.loadmore.LoadDataHandler;
import com.welrefen.android.loadmore.LoadDataWorker;
import com.welrefen.android.loadmore.LoadSession;
import com.welrefen.android.widget.PageParams;

import org.json.JSONException;
import org.json.JSONObject;

class NearbyMemberLoadTask extends LoadDataWorker {
	final GambitListFragment fragment; 
	
	NearbyMemberLoadTask(
			GambitListFragment fragment,
			LoadSession loadSession, LoadDataHandler handler,
			PageParams pageParams) {
		super(loadSession, handler, pageParams);
		this.fragment = fragment;
	}

	protected NearbyMember parseMember(
			JSONObject obj, PageParams params) {
		NearbyMember newMember = null;
		try {
			newMember = NearbyMember.fromJson(obj);
		}
		catch (JSONException e) {
			ErrorLogger.logError(AppConfig.logTag, "JSONException when NearbyMember.createFromJsonObj, msg: " + e.getMessage());
		}
		return newMember;
	}

	@Override
	protected Object parseItem(
			JSONObject obj,
			PageParams params) {
		return parseMember(obj, params);
	}

}
