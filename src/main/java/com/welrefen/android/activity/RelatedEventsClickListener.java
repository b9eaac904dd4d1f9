/*
 * Loads events related to the current one when the related-events row is tapped. After the pressed
 * effect and a tracking record, it sends the event id to EVENT_RELEVANCE through
 * RelatedEventsTask. A loading dialog shows while the request runs, and the task opens the result
 * list on success.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.R;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.TrackingAction;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;

class RelatedEventsClickListener implements OnClickListener {

	final EventDetailActivity activity;

	RelatedEventsClickListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.setBackground(arg0, R.drawable.whiteColor, R.drawable.backgroundGrey);
		ErrorLogger.recordEventWithDetail(TrackingAction.EVENT_RELEVANCE, "活动名称："+activity.event.getName());
		JSONObject j = new JSONObject();
		try {
			j.put("eventId", activity.event.getEventId());
		} catch (JSONException e) {
		}
		// The last argument is ApiTask's useSession flag, false here as for the all-comments
		// request.
		new RelatedEventsTask(this, activity, ApiEndpoint.EVENT_RELEVANCE, j, AppUtils
				.showLoadingDialog(activity, "", "正在加载关联活动数据...", false), false).execute();
	}
}
