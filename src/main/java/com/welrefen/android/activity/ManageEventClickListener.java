/*
 * Opens event management for the logged-in member when their id equals that of the user given at
 * construction. On a match, ManageEventTask fetches the event by id. Otherwise the click only
 * shows a toast.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.R;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.Member;
import com.welrefen.android.common.AppUtils;

class ManageEventClickListener implements OnClickListener {

	final EventDetailActivity activity;
	/**
	 * The creator against whose member id the logged-in member is compared.
	 */
	private final Member user;

	ManageEventClickListener(EventDetailActivity activity, Member user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		// The pressed effect is applied before the ownership check, so non-owners see it too.
		activity.setBackground(v, R.drawable.blueColor, R.drawable.pressedBlue);
		// Only the creator of the event may manage it.
		if (EventDetailActivity.app.getMember().getMemberId() == user
				.getMemberId()) {
			// This request sends the event id under the key "id", not under "eventId" as the other
			// requests in this package do.
			JSONObject params = new JSONObject();
			try {
				params.put("id", activity.event.getEventId());
			} catch (JSONException e) {
				// do nothing
			}
			new ManageEventTask(this, activity,
					ApiEndpoint.EVENT_GET_USER_EVENT_BY_ID, params, "正在获取活动管理信息...")
					.execute();
		} else {
			AppUtils.showToast("只有活动的创建者才能使用管理功能");
		}
	}

}
