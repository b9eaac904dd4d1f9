/*
 * A load handler that reports results to the owning PullRefreshListFragment: loaded data goes to
 * onDataLoaded, and a failed load ends the load through onLoadFinished. An authentication failure
 * shows a one-button dialog instead.
 */
package com.welrefen.android.widget;

import com.stay.pull.lib.PullToRefreshListView;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.Action;
import com.welrefen.android.loadmore.LoadDataHandler;
import com.welrefen.android.loadmore.LoadStateListener;

import java.util.List;

class RequestCallback extends LoadDataHandler {

	final PullRefreshListFragment owner;

	RequestCallback(PullRefreshListFragment fragment, PullToRefreshListView pullToRefreshListView, LoadStateListener stateListener) {
		super(pullToRefreshListView, stateListener);
		owner = fragment;
	}
	
	@Override
	protected void onLoadFailed() {
		owner.onLoadFinished();
	}
	
	@Override
	protected void onDataLoaded(List data) {
		owner.onDataLoaded(data);
	}
	
	/**
	 * The dialog says the account was signed in elsewhere, and its button runs ReloginAction,
	 * which logs the user out.
	 */
	@Override
	protected void onAuthFailed() {
		Action action = new ReloginAction(this);

		AppUtils.showOneButtonDialog(owner,action,"出错了","你的账号已在别处登录，请注意保护个人的账户信息安全，如需协助，请致电我们000-00000000","重新登录",false);
	}

}
