/*
 * On a successful related-events request, opens EventListActivity with the whole server response
 * as the "serverResponseStr" extra, so the list screen gets its data from this call.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import java.util.HashMap;

import org.json.JSONObject;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;

class RelatedEventsTask extends ApiTask {

	final RelatedEventsClickListener owner;

	RelatedEventsTask(RelatedEventsClickListener owner, Activity activity,
			ApiEndpoint request, JSONObject params, Dialog pd,
			boolean useSession) {
		super(activity, request, params, pd, useSession);
		this.owner = owner;
	}

	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject request,
			JSONObject response) {
		HashMap<String, String> extras = new HashMap<String, String>();
		// Unlike AllCommentsTask, no selector is passed; only the response string goes along.
		extras.put("serverResponseStr", response.toString());
		AppUtils.openActivityWithExtras(
				owner.activity, EventListActivity.class, extras);
	}

}
