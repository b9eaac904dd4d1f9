package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Applies the press effect, then reloads the visitor list.
 */
class VisitorsRefreshClickListener implements OnClickListener {
	final AllVisitorsActivity activity;

	VisitorsRefreshClickListener(AllVisitorsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity
				.pressEffect(this.activity.refreshButton, AllVisitorsActivity.pressedStyle.getResId(), AllVisitorsActivity.releasedStyle.getResId());
		this.activity.refreshVisitors();
	}

}
