/*
 * Runs on the handler's thread and applies one worker result per message. The what field is 0 for
 * success, -1 for failure and -2 for an authorisation failure, and obj is the LoadSession. Every
 * message first clears the loading flag, then branches on what. Subclasses supply the three result
 * hooks.
 */
package com.welrefen.android.loadmore;

import android.os.Handler;
import android.os.Message;

import com.stay.pull.lib.PullToRefreshListView;
import com.welrefen.android.R;

import java.util.List;

public abstract class LoadDataHandler extends Handler {

	private PullToRefreshListView listView;
	private LoadStateListener footer;

	/**
	 * LoadDataWorker sets this before it sends its message, so the page check below sees the
	 * current total.
	 */
	private int total;
	
	
	public LoadDataHandler(PullToRefreshListView listView, LoadStateListener footer) {
		this.listView = listView;
		this.footer = footer;
	}

	protected abstract void onLoadFailed();

	protected abstract void onDataLoaded(List items);

	protected abstract void onAuthFailed();

	public void setTotal(int totalNum) {
		total = totalNum;
	}
	
	public int getTotal() {
		return total;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// stop loading
		footer.setLoading(false);
		listView.d();

		LoadSession session = (LoadSession) msg.obj;

		if (msg.what == 0) {

			// With page size 20, page 3 and total 55, 60 >= 55 ends paging. The footer count
			// includes the new items, so a count of zero shows the empty hint.
			if (session.getPagedData().getPageSize() * session.getPagedData().getPage() >= getTotal()) {
				footer.setHasMore(false);
				session.getFooter().showNoMoreData(session.getItemAdapter().getCount() + session.getItems().size(), R.drawable.icon_write, true);
			}

			if (!session.isRefreshing()) {
				if (session.getItems().size() > 0) {
					session.getItemAdapter().addAll(session.getItems());
					session.getItemAdapter().notifyDataSetChanged();
				}
			}

			// Add success customized operations
			onDataLoaded(session.getItems());

		} else if (msg.what == -1) {
			session.getFooter().showLoadingFailed();

			// Add error customized operations
			onLoadFailed();

		} else if (msg.what == -2) {
			// For customized OnAuthFailed() operation
			onAuthFailed();

		}

	}

}
