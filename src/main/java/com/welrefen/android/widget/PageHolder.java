/*
 * Holds one pager page's view, which LazyPagerAdapter caches and attaches.
 */
package com.welrefen.android.widget;

import android.view.View;

/**
 * LazyPagerAdapter用的page视图类
 *
 */
public class PageHolder {

	private View view;
	
	public View getView() {
		return view;
	}
	public void setView(View view) {
		this.view = view;
	}
	
}
