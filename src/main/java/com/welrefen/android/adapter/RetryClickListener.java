/*
 * On a tap after a failed page request, removes that request's loading view and calls loadPage
 * again with the same filter, group and query. loadPage then adds a fresh loading view.
 */
package com.welrefen.android.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.welrefen.android.model.IntPair;

class RetryClickListener implements View.OnClickListener {
	final EventPageTask task;
	private final ViewGroup group;
	private final View view;
	private final int filter;
	private final IntPair query;

	RetryClickListener(EventPageTask task, ViewGroup group, View view, int filter, IntPair query) {
		this.task = task;
		this.group = group;
		this.view = view;
		this.filter = filter;
		this.query = query;
	}

	public void onClick(View v) {
		this.group.removeView(this.view);
		this.task.owner.loadPage(this.filter, this.group, this.query);
	}
}
