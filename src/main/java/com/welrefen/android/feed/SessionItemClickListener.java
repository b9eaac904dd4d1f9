/*
 * Reads the SessionEntry that addSessionView stored in the row's tag, adjusts the row's look, and
 * passes the partner's details to SessionActivity as string extras.
 */
package com.welrefen.android.feed;

import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.activity.SessionActivity;
import com.welrefen.android.common.AppUtils;

import java.util.HashMap;

// Opens the chat session of the clicked item; the assistant's item (member id 10000)
// uses its own background handling
class SessionItemClickListener implements View.OnClickListener {
	final SessionListFragment fragment; 
	
	SessionItemClickListener(SessionListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(final View v) {
		SessionEntry selectedSession = (SessionEntry) v.getTag();
		// The assistant row goes through setViewBackground with its own two backgrounds; other
		// rows use viewPressed.
		if (selectedSession.memberId == 10000) {
			fragment.setViewBackground(v, R.drawable.timeline_bg_assistant,
					R.drawable.timeline_bg_regular);
		} else {
			fragment.viewPressed(v);
		}
		HashMap extras = new HashMap();
		// Numbers become strings by concatenation, e.g. memberId 42 becomes "42" and gender 1
		// becomes "1".
		extras.put("memberId", "" + selectedSession.memberId);
		extras.put("nickname", selectedSession.nickname);
		extras.put("gender", "" + selectedSession.gender);
		extras.put("avatar", selectedSession.avatar);
		extras.put("age", "" + selectedSession.age);
		AppUtils.openActivityWithExtras(fragment.getActivity(),
				SessionActivity.class, extras);
	}
}
