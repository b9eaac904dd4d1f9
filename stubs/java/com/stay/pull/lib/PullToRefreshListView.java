/*
 * Stand-in for the pull-to-refresh list of com.stay.pull.lib, which no registry serves. A
 * vertical layout holding a header and a ListView: pulling down while the list shows its first
 * row reports a refresh to the listener, and d() completes it.
 */
package com.stay.pull.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends LinearLayout {

	private static final int PULL_DISTANCE = 80;

	private final TextView header;
	private final ListView listView;
	private e listener;
	private boolean refreshing;
	private float downY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setText("正在刷新…");
		header.setVisibility(View.GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listView = new ListView(context);
		listView.setId(android.R.id.list);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public void setOnRefreshListener(e listener) {
		this.listener = listener;
	}

	/** Completes a refresh: the header goes away and the list can be pulled again. */
	public void d() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	private boolean atTop() {
		return listView.getFirstVisiblePosition() == 0
				&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = atTop() ? event.getY() : -1;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return downY >= 0 && event.getY() - downY > PULL_DISTANCE / 4;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (downY >= 0 && event.getY() - downY >= PULL_DISTANCE && !refreshing) {
				refreshing = true;
				header.setVisibility(View.VISIBLE);
				if (listener != null) {
					listener.a();
				}
			}
			downY = -1;
		}
		return true;
	}
}
