/*
 * A load worker that passes each JSON item, together with the request's page parameters, to the
 * owning fragment's parseResponse for parsing.
 */
package com.welrefen.android.widget;

import org.json.JSONObject;

import com.welrefen.android.loadmore.LoadDataHandler;
import com.welrefen.android.loadmore.LoadDataWorker;
import com.welrefen.android.loadmore.LoadSession;

class JsonParseTask extends LoadDataWorker {

	final PullRefreshListFragment owner;

	JsonParseTask(PullRefreshListFragment fragment, LoadSession loadsession, LoadDataHandler loaddatahandler, PageParams pageparams) {
		super(loadsession, loaddatahandler, pageparams);
		owner = fragment;
	}

	/**
	 * Whatever parseResponse returns, including null, is returned unchanged as the parsed item;
	 * this class adds no checks.
	 */
	@Override
	protected Object parseItem(JSONObject json, PageParams pageparams) {
		return owner.parseResponse(json,pageparams);
	}

}
