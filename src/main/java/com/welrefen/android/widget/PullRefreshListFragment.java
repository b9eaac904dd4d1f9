/*
 * Paged list screen with pull-to-refresh and a load-more footer. onStart wires the list, footer,
 * listeners and a RequestCallback counter, so setAdapter must come first. setRefreshing(true)
 * restarts from the first page, and setRefreshing(false) requests the next one. Each starts a
 * JsonParseTask on a new thread with a new LoadSession. The loading and hasMore flags are updated
 * through the LoadStateListener setters and gate further requests; subclasses supply pageInfo,
 * parsing, the empty hint and click handling.
 */
package com.welrefen.android.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.stay.pull.lib.PullToRefreshListView;
import com.welrefen.android.R;
import com.welrefen.android.loadmore.LoadDataHandler;
import com.welrefen.android.loadmore.LoadMoreFooter;
import com.welrefen.android.loadmore.LoadSession;
import com.welrefen.android.loadmore.LoadStateListener;

import java.util.List;

import org.json.JSONObject;

public abstract class PullRefreshListFragment extends ShareActivity implements LoadStateListener {

	PullToRefreshListView refreshView;
	private ListView listView;
	private LoadMoreFooter footerView;
	private ItemViewAdapter adapter;
	PageParams pageInfo;
	boolean loading = false;
	private boolean hasMore = true;
	private LoadSession loadTask;
	private LoadDataHandler counter;
	private int savedPosition = 0;

	public void setSavedPosition(int savedPosition) {
		this.savedPosition = savedPosition;
	}

	protected abstract void onListItemClick(AdapterView parent, View view, int position, long id);

	public void setPageInfo(PageParams pageInfo) {
		this.pageInfo = pageInfo;
	}

	public void setAdapter(ItemViewAdapter adapter) {
		this.adapter = adapter;
	}

	protected void onDataLoaded(List data) {

	}

	@Override
	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	protected abstract Object parseResponse(JSONObject jsonResult, PageParams pageParams);

	protected abstract String getEmptyHint();

	@Override
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	protected boolean onListItemLongClick(AdapterView parent, View view, int position, long id) {
		return false;
	}

	@Override
	public void setRefreshing(boolean isFirst) {
		// Without page parameters nothing can load, so hasMore is cleared and the call returns.
		if (pageInfo == null) {
			hasMore = false;
			return;
		}

		if ((loading) || (pageInfo == null)) {
			return;
		}

		// A load-more request after the last page only shows the footer's no-more-data state.
		if ((!hasMore) && (!isFirst)) {
			this.footerView.showNoMoreData(adapter.getCount(), R.drawable.ic_launcher, true);
			return;
		}

		// A first-page load resets paging and empties the adapter before the request, so old rows
		// are not mixed with the new page.
		if (isFirst) {
			pageInfo.resetPage();
			hasMore = true;
			adapter.clear();
			adapter.notifyDataSetChanged();
		} else {
			pageInfo.nextPage();
		}

		this.footerView.showLoading();
		// Set before the thread starts, so further scroll or pull events start no second request
		// until setLoading(false).
		loading = true;
		this.loadTask = new LoadSession(pageInfo, listView, this.footerView, adapter);
		JsonParseTask task = new JsonParseTask(this, this.loadTask, this.counter, this.pageInfo);
		new Thread(task).start();
	}

	public int getTotalCount() {
		// counter is created in onStart, so before that the total is 0.
		if (this.counter != null) {
			return this.counter.getTotal();
		}
		return 0;
	}

	protected void onLoadFinished() {

	}

	public ItemViewAdapter getAdapter() {
		return adapter;
	}

	public PageParams getPageInfo() {
		return pageInfo;
	}

	protected void restoreSelection() {
		this.listView.setSelection(getSavedPosition());
	}

	public int getSavedPosition() {
		return savedPosition;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A request still in flight at pause gets setRefreshing(true) on its session.
		if ((this.loading) && (this.loadTask != null)) {
			this.loadTask.setRefreshing(true);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.refreshView = ((PullToRefreshListView) findViewById(R.id.list_view));
		this.refreshView.setOnRefreshListener(new PullRefreshListener(this));

		this.listView = ((ListView) this.refreshView.getRefreshableView());

		// onStart can run again after the activity is stopped; the null check adds the footer only
		// once.
		if (this.footerView == null) {
			this.footerView = new EmptyHintAdapter(this, this);
			this.footerView.setRefreshable(this);
			this.listView.addFooterView(this.footerView, null, false);
		}
		this.listView.setAdapter(this.adapter);

		this.listView.setOnScrollListener(new LoadMoreScrollListener(this));
		this.listView.setOnItemClickListener(new ItemClickListener(this));
		this.listView.setOnItemLongClickListener(new ItemLongClickListener(this));

		// Recreated on every onStart and passed to each later JsonParseTask.
		this.counter = new RequestCallback(this, this.refreshView, this);

		// With no page parameters set by now, the footer shows the no-more-data state at once.
		if (this.pageInfo == null) {
			this.footerView.showNoMoreData(adapter.getCount(), R.drawable.ic_launcher, true);
		}
	}
}
