/*
 * Attached to each session row's avatar; a tap opens the member detail page for that row's
 * memberId, apart from the row's own click listener.
 */
package com.welrefen.android.feed;

import android.view.View;

import com.welrefen.android.common.AppUtils;

class OpenSessionListener implements View.OnClickListener {
	final SessionListFragment fragment;
	
	private final SessionEntry session;

	
	OpenSessionListener(SessionListFragment fragment, SessionEntry session) {
		this.fragment = fragment;
		this.session = session;
	}

	@Override
	public void onClick(final View v) {
		
		AppUtils.openMemberDetail(fragment.getActivity(), session.memberId);
	}
}
