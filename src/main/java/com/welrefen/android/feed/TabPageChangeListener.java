/*
 * Keeps the HomeFragment tab labels in step with its ViewPager. On a page change it resets the old
 * tab's label colour, highlights the new one, records currentTab and tells pagerAdapter.
 */
package com.welrefen.android.feed;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.widget.ScrollTab;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final HomeFragment owner;
	private final ScrollTab tabLabels;

	TabPageChangeListener(HomeFragment fragment, ScrollTab tabs) {
		owner = fragment;
		tabLabels = tabs;
	}

	@Override
	public void onPageSelected(int position) {
		((TextView)tabLabels.tabViews.get(owner.currentTab)).setTextColor(owner.getResources().getColor(R.color.tab_title_color_default));
		((TextView)tabLabels.tabViews.get(position)).setTextColor(owner.getResources().getColor(R.color.tab_title_color));
		// currentTab must be updated only after recolouring, because the first recolour uses it to
		// find the previously selected label.
		owner.currentTab = position;
		owner.pagerAdapter.onPageSelected(position);
	}

	@Override
	public void onPageScrolled(int i, float v, int j) {

	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}
}
