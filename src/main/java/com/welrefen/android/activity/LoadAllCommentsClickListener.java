/*
 * Starts loading every comment of the event when the all-comments row is tapped. It builds an
 * EventCommentsRequest whose own callback endpoint and JSON drive AllCommentsTask, and shows a
 * loading dialog while the request runs.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.model.request.EventCommentsRequest;
import com.welrefen.android.common.AppUtils;

class LoadAllCommentsClickListener implements OnClickListener {

	final EventDetailActivity activity;

	LoadAllCommentsClickListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.setBackground(arg0, R.drawable.whiteColor, R.drawable.backgroundGrey);
		EventCommentsRequest ecr = new EventCommentsRequest();
		ecr.setEventId(activity.event.getEventId());
		// The same request object is also given to the task, which forwards it to the next screen
		// as the selector.
		ecr.setDesc(true);
		new AllCommentsTask(this, activity, ecr.getCallback(), ecr.toJson(),
				AppUtils.showLoadingDialog(activity, "", "正在加载所有评论...", false),
				false, ecr).execute();
	}
}
