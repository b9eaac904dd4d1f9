package com.welrefen.android.feed;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;

class DeleteSessionCallback extends Action {
	final SessionLongClickListener longClickListener;

	private final int partnerId;

	DeleteSessionCallback(SessionLongClickListener longClickListener, int partnerId) {
		this.longClickListener = longClickListener;
		this.partnerId = partnerId;
	}

	@Override
	public void execute2() {
		// update local session store, read log and unread log
		// refreshSessionStore will call appendMsgToLog to save session dialog to file
		longClickListener.fragment.refreshSessionStore(partnerId);
		longClickListener.fragment.onCityChanged();
		AppUtils.showToast("已删除");
	}

}
