/*
 * Carries one load request from LoadDataWorker to LoadDataHandler as the message object. It holds
 * the page parameters, the footer and adapter to update, and the list the worker fills with parsed
 * items. The refreshing flag tells the handler not to append these items to the adapter.
 */
package com.welrefen.android.loadmore;

import android.widget.ListView;

import com.welrefen.android.widget.ItemViewAdapter;
import com.welrefen.android.widget.PageParams;

import java.util.ArrayList;
import java.util.List;

public class LoadSession {
	private boolean isRefreshing = false;

	private PageParams pagedData;

	private ListView listView;

	private LoadMoreFooter footer;

	private ItemViewAdapter itemAdapter;

	private List items = new ArrayList();

	public LoadSession(PageParams pagedData, ListView listView, LoadMoreFooter footer, ItemViewAdapter adapter) {
		this.pagedData = pagedData;
		this.footer = footer;
		this.listView = listView;
		this.itemAdapter = adapter;
	}

	public void setRefreshing(boolean isRefresh) {
		this.isRefreshing = isRefresh;
	}

	public boolean isRefreshing() {
		return isRefreshing;
	}

	public List getItems() {
		return items;
	}

	public PageParams getPagedData() {
		return pagedData;
	}

	public LoadMoreFooter getFooter() {
		return footer;
	}

	public ItemViewAdapter getItemAdapter() {
		return itemAdapter;
	}
}
