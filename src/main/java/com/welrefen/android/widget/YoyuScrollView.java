package com.welrefen.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener when it has been scrolled to the bottom of its content.
 */
public class YoyuScrollView extends ScrollView {

	private Action onScrollListener;

	public YoyuScrollView(Context context) {
		super(context);
	}

	public YoyuScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(Action listener) {
		this.onScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// The bottom edge of the visible area reaching the end of the content asks for more.
		View content = getChildAt(0);
		if (onScrollListener != null && content != null && t + getHeight() >= content.getHeight()) {
			onScrollListener.onAction();
		}
	}
}
