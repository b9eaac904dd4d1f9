/*
 * Handles the like button on the event page. A guest is asked to log in. For a member, the liked
 * state shows at once: a red heart, a grey background and a red count of likes plus one. The event
 * is flagged as liked before SetLikeTask tells the server, so the UI does not wait on the request.
 */
package com.welrefen.android.activity;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.R;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.TrackingAction;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;

class LikeClickListener implements OnClickListener {

	final EventDetailActivity activity;
	/**
	 * This field and the two below are the views changed to show the liked state, supplied by
	 * whoever builds the listener.
	 */
	private final ImageView avatar;
	private final View likeBackground;
	private final TextView likeCount;

	LikeClickListener(EventDetailActivity activity, ImageView avatar,
			View likeBackground, TextView likeCount) {
		this.activity = activity;
		this.avatar = avatar;
		this.likeBackground = likeBackground;
		this.likeCount = likeCount;
	}

	@Override
	public void onClick(View arg0) {
		if (EventDetailActivity.app.getMember() == null) {
			AppUtils.promptLogin(activity);
		} else {
			ErrorLogger.recordEventWithDetail(TrackingAction.EVENT_LIKE, "活动名称："
					+ activity.event.getName());

			// Set UI effect.
			avatar.setImageResource(R.drawable.redheart_b);
			likeBackground.setBackgroundResource(R.drawable.backgroundGrey);
			// The shown count is getLikes() + 1, computed locally. The event's stored count is
			// not changed.
			likeCount
					.setText((activity.event.getLikes() + 1) + "");
			likeCount.setTextColor(Color.RED);
			// Marks the event liked locally right away, before any server reply.
			activity.event.setLiked(true);

			// Send request to server
			JSONObject params = AppUtils.buildMemberParams();
			try {
				params.put("eventId", activity.event.getEventId());
				params.put("isLike", true);
			} catch (JSONException e) {
			}
			// The empty message and the true flag pass straight through to ApiTask. On success,
			// SetLikeTask only logs.
			new SetLikeTask(this, activity, ApiEndpoint.EVENT_SET_LIKE, params, "",
					true).execute();
		}
	}
}
