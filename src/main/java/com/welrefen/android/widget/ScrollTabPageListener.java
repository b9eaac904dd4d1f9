package com.welrefen.android.widget;

import android.support.v4.view.bn;
import android.view.ViewGroup;

class ScrollTabPageListener implements bn {

	final ScrollTab tab;

	ScrollTabPageListener(ScrollTab scrolltab) {
		super();
		tab = scrolltab;
	}

	@Override
	public void a(int position) {
		if (tab.pagerListener != null) {
			tab.pagerListener.a(position);
		}
	}

	@Override
	public void a(int pageIndex, float positionOffset, int positionOffsetPixels) {

		// Reads the previous selection before it is updated. While the first tab was selected, the
		// strip does not auto-scroll.
		if (tab.selectedPosition != 0) {
			tab.scrolling = true;
		} else {
			tab.scrolling = false;
		}

		ViewGroup tabLayout = tab.getTabLayout();
		// Only indexes of existing tabs update the selection and offset. invalidate then redraws
		// the indicator.
		if (pageIndex < tabLayout.getChildCount()) {
			if (tabLayout.getChildAt(pageIndex) != null) {
				tab.selectedPosition = pageIndex;
				tab.positionOffset = positionOffset;
				tab.scrollToTab(pageIndex, positionOffset);
				tab.invalidate();
			}
		}
		// The outside listener receives every call after the strip has updated.
		if (tab.pagerListener != null) {
			tab.pagerListener.a(pageIndex, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void b(int position) {
		if (tab.pagerListener != null) {
			tab.pagerListener.b(position);
		}
	}
}
