/*
 * Finishes the request started by LoadAllCommentsClickListener. On success it opens
 * AllCommentsActivity and passes two string extras: the original request, as the selector, and the
 * raw server response. The new screen therefore gets both the first page of comments and the
 * request that produced it.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import java.util.HashMap;

import org.json.JSONObject;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.request.EventCommentsRequest;
import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;

class AllCommentsTask extends ApiTask {

	final LoadAllCommentsClickListener owner;

	/**
	 * Kept apart from the endpoint and params given to the superclass so that its JSON form can be
	 * forwarded as the selector.
	 */
	private final EventCommentsRequest request2;

	AllCommentsTask(LoadAllCommentsClickListener owner, Activity activity,
			ApiEndpoint request, JSONObject params, Dialog pd,
			boolean useSession, EventCommentsRequest request2) {
		super(activity, request, params, pd, useSession);
		this.owner = owner;
		this.request2 = request2;
	}

	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject request,
			JSONObject response) {
		HashMap<String, String> extras = new HashMap<String, String>();
		// Both values are strings because openActivityWithExtras takes a String-to-String map.
		extras.put("selector", request2.toJson().toString());
		extras.put("serverResponseStr", response.toString());
		AppUtils.openActivityWithExtras(owner.activity,
				AllCommentsActivity.class, extras);
	}

}
