/*
 * LoadDataHandler for a GambitListFragment list whose failure and data callbacks do nothing here.
 * Its only behaviour is on an authentication failure, where it shows a non-cancelable-looking
 * one-button dialog whose button logs the user out.
 */
package com.welrefen.android.feed;

import com.stay.pull.lib.PullToRefreshListView;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.loadmore.LoadDataHandler;
import com.welrefen.android.loadmore.LoadStateListener;

import java.util.List;

class NearbyMemberLoader extends LoadDataHandler {

	final GambitListFragment owner;

	NearbyMemberLoader(GambitListFragment fragment, PullToRefreshListView listView, LoadStateListener listener) {
		super(listView, listener);
		owner = fragment;
	}

	@Override
	protected void onLoadFailed() {

	}

	@Override
	protected void onDataLoaded(List dataList) {

	}

	@Override
	protected void onAuthFailed() {
		// The listener keeps this loader so it can reach the fragment's activity through
		// owner.owner.
		NearbyMemberLogoutListener listener = new NearbyMemberLogoutListener(this);
		// This is the same single-button logout dialog as in TopicLoader, wired to
		// NearbyMemberLogoutListener.
		AppUtils.showOneButtonDialog(owner.getActivity(), listener, "出错了",
				"你的账号已在别处登录，请注意保护个人的账户信息安全，如需协助，请致电我们020-12345678",
				"重新登录", false);
	}
}
