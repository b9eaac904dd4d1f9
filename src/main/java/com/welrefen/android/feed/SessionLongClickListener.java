/*
 * Long-pressing a session row asks for confirmation; on confirm, DeleteSessionCallback removes
 * that partner's messages from the unread queue and both logs, then rebuilds the list.
 */
package com.welrefen.android.feed;

import android.view.View;

import com.welrefen.android.common.AppUtils;

class SessionLongClickListener implements View.OnLongClickListener {
	final SessionListFragment fragment; 
	
	SessionLongClickListener(SessionListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onLongClick(View v) {
    	// Only non-assistant rows carry this listener, so the tag holds a partner other than
    	// 10000.
    	SessionEntry session = (SessionEntry) v.getTag();
		int partnerId = session.memberId;
		String partnerNickName = session.nickname;
		DeleteSessionCallback onDialogConfirmed = new DeleteSessionCallback(this, partnerId);
		AppUtils.showConfirmDialog(
				fragment.getActivity(),
				onDialogConfirmed,
				"注意：",
				"确定要删除与" + partnerNickName
						+ "之间的全部对话吗？", "确定",
				"不删除");
		return false;
	}

}
