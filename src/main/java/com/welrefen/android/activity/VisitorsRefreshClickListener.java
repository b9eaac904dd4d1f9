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
				.setBackground(this.activity.loadingText, 2130837627, 2130837640);
		this.activity.refreshVisitors();
	}

}
