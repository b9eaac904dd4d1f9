/*
 * LoadDataHandler for a GambitListFragment topic list. Load failures and loaded data trigger
 * nothing visible here, while an authentication failure raises a one-button dialog whose action
 * logs the user out.
 */
package com.welrefen.android.feed;

import com.stay.pull.lib.PullToRefreshListView;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.loadmore.LoadDataHandler;
import com.welrefen.android.loadmore.LoadStateListener;

import java.util.List;

class TopicLoader extends LoadDataHandler {

	final GambitListFragment owner;

	TopicLoader(GambitListFragment fragment, PullToRefreshListView listView, LoadStateListener listener) {
		super(listView, listener);
		owner = fragment;
	}

	@Override
	protected void onLoadFailed() {

	}

	@Override
	protected void onDataLoaded(List dataList) {
		if (dataList != null) {
			dataList.size();
		}
	}

	@Override
	protected void onAuthFailed() {
		// The listener holds this loader and reaches the activity through owner.owner when its
		// button runs.
		TopicLogoutListener listener = new TopicLogoutListener(this);
		// The single button runs TopicLogoutListener. The dialog text tells the user the account
		// was signed in elsewhere.
		AppUtils.showOneButtonDialog(owner.getActivity(), listener, "出错了",
				"你的账号已在别处登录，请注意保护个人的账户信息安全，如需协助，请致电我们020-12345678",
				"重新登录", false);
	}
}
