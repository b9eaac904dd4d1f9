/*
 * Recolours the label, then opens ReportActivity for the current topic. The report target is
 * passed as string extras: the author's memberId and nickname, and the topic's tweet id as
 * targetId.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.welrefen.android.common.AppUtils;

import java.util.HashMap;
import java.util.Map;

class ReportClickListener4 implements OnClickListener {

	final UGCTopicDetailNopullActivity activity;
	private final TextView label;
	
	ReportClickListener4(UGCTopicDetailNopullActivity activity, TextView label) {
		this.activity = activity;
		this.label = label;
	}
	
	@Override
	public void onClick(View v) {
		activity.setTextColor(this.label, UGCTopicDetailNopullActivity.COLOR_LIGHT_GRAY.getColor(), UGCTopicDetailNopullActivity.COLOR_BLACK.getColor());
		HashMap<String, String> extras = new HashMap<String, String>();
		// Numeric ids are turned into decimal strings because the extras map holds only strings;
		// for example, id 123 becomes "123".
		extras.put("memberId", new StringBuilder(String.valueOf(UGCTopicDetailNopullActivity.topic.getMemberId())).toString());
		extras.put("nickname", UGCTopicDetailNopullActivity.topic.getNickname());
		extras.put("targetId", new StringBuilder(String.valueOf(UGCTopicDetailNopullActivity.topic.getTweetId())).toString());
		AppUtils.openActivityWithExtras(activity, ReportActivity.class, extras);
	}
	
}
