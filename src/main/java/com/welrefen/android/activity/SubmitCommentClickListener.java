/*
 * Posts a new comment on the event. A guest is asked to log in. For a member, the button is
 * disabled, and if the trimmed input is non-empty, SubmitCommentTask sends the event id and the
 * text.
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

class SubmitCommentClickListener implements OnClickListener {

	final EventDetailActivity activity;

	SubmitCommentClickListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (EventDetailActivity.app.getMember() == null) {
			AppUtils.promptLogin(activity);
		} else {
			// Disabled before the empty check so a second tap cannot send the same comment twice.
			// It is enabled again below for empty input, or by the task's onFinished.
			activity.commentButton.setEnabled(false);
			activity.setBackground(arg0, R.drawable.blueColor, R.drawable.pressedBlue);
			ErrorLogger.recordEventWithDetail(TrackingAction.EVENT_PUB_COMMENT,
					"活动名称：" + activity.event.getName());
			// Whitespace-only input counts as empty, so nothing is sent, although the tracking
			// record above has already been written.
			if (!"".equals(activity.commentInput.getText().toString().trim())) {
				JSONObject params = AppUtils.buildMemberParams();
				try {
					params.put("eventId",
							activity.event.getEventId());
					// The trimmed text is sent, and the task later reads the input again to build
					// the local comment.
					params.put("comment", activity.commentInput
							.getText().toString().trim());
				} catch (JSONException e) {
				}
				new SubmitCommentTask(this, activity,
						ApiEndpoint.EVENT_ADD_COMMENT, params, AppUtils
								.showLoadingDialog(activity, "", "正在提交评论...",
										false), false).execute();
			} else {
				activity.commentButton.setEnabled(true);
			}
		}
	}
}
