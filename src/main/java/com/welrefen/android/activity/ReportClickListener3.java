/*
 * Opens ReportActivity for the current topic's author, passing memberId and nickname as string
 * extras. The press background is applied to the activity's actionButton, not to the clicked view.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.HashMap;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;

class ReportClickListener3 implements OnClickListener {
	final UGCTopicDetailActivity activity;
	ReportClickListener3(UGCTopicDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity
				.setBackground(this.activity.actionButton, R.drawable.blueColor, R.drawable.pressedBlue);
		HashMap<String, String> extras = new HashMap<String, String>();
		// memberId is concatenated with an empty string so it fits the String-to-String extras
		// map.
		extras.put("memberId", UGCTopicDetailActivity.topic.getMemberId()+"");
		extras.put("nickname", UGCTopicDetailActivity.topic.getNickname());
		AppUtils.openActivityWithExtras(this.activity, ReportActivity.class, extras);
	}

}
