/*
 * The pager listener installed by ScrollTab.setVp. It passes each event on to the tab's optional
 * pagerListener. On scroll it also updates the tab's selected position and offset, scrolls the
 * strip and redraws the indicator.
 */
package com.welrefen.android.widget;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

class ScrollTabPageListener implements ViewPager.OnPageChangeListener {

	final ScrollTab tab;

	ScrollTabPageListener(ScrollTab scrolltab) {
		super();
		tab = scrolltab;
	}

	@Override
	public void onPageSelected(int position) {
		if (tab.pagerListener != null) {
			tab.pagerListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int pageIndex, float positionOffset, int positionOffsetPixels) {

		// This reads selectedPosition before the update below, so the flag reflects the previous
		// callback's page.
		if (tab.selectedPosition != 0) {
			tab.scrolling = true;
		} else {
			tab.scrolling = false;
		}

		ViewGroup tabLayout = tab.getTabLayout();
		// Pages with no matching tab leave the tab's state and indicator unchanged, but the event
		// is still forwarded.
		if (pageIndex < tabLayout.getChildCount()) {
			if (tabLayout.getChildAt(pageIndex) != null) {
				tab.selectedPosition = pageIndex;
				tab.positionOffset = positionOffset;
				tab.scrollToTab(pageIndex, positionOffset);
				tab.invalidate();
			}
		}
		if (tab.pagerListener != null) {
			tab.pagerListener.onPageScrolled(pageIndex, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		if (tab.pagerListener != null) {
			tab.pagerListener.onPageScrollStateChanged(position);
		}
	}
}
