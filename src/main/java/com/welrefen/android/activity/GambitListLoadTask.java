package com.welrefen.android.activity;

import com.stay.pull.lib.PullToRefreshListView;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.loadmore.LoadDataHandler;
import com.welrefen.android.loadmore.LoadStateListener;
import com.welrefen.android.model.Tweet;

import java.util.List;

class GambitListLoadTask extends LoadDataHandler {

	final GambitListActivity owner;
	
	GambitListLoadTask(GambitListActivity owner, PullToRefreshListView pullView, LoadStateListener loadStateListener)
	{
		super(pullView, loadStateListener);
		this.owner = owner;
	}

	@Override
	protected void onDataLoaded(List newItems) {
		// The first page's first item's timestamp holds the later pages to the rows shown at the
		// refresh; a null or empty page leaves it unchanged.
		if(newItems != null && newItems.size() > 0 && owner.requestParams.getPage() == 1)
		{
			Tweet topicModel = (Tweet)newItems.get(0);
			owner.requestParams.setTimestamp(topicModel.getTimestamp());
		}
	}

	@Override
	protected void onAuthFailed() {
		ReloginAction action = new ReloginAction(this);
		
		// This dialog has a single button, whose action logs the user out.
		AppUtils.showOneButtonDialog(owner, action, 
				"出错了", "你的账号已在别处登录，请注意保护个人的账户信息安全，如需协助，请致电我们000-00000000", 
				"重新登录", false);
	}

	/**
	 * Load failures show nothing from this class.
	 */
	@Override
	protected void onLoadFailed() {
	}

}
