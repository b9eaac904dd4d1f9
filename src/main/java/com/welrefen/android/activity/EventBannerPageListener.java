/*
 * Keeps a looping banner pager, its dot indicator and the activity's slide timer in step. Pager
 * positions run one ahead of dot indices, and the pager jumps without animation whenever scrolling
 * settles on an end page.
 */
package com.welrefen.android.activity;

import android.support.v4.view.ViewPager;

import com.welrefen.android.widget.SlideDotLayout;

class EventBannerPageListener implements ViewPager.OnPageChangeListener {

	final EventDetailActivity activity;
	private final SlideDotLayout dotLayout;
	private final int pageCount;
	private final ViewPager pager;

	EventBannerPageListener(EventDetailActivity activity,
			SlideDotLayout dotLayout, int pageCount, ViewPager pager) {
		this.activity = activity;
		this.dotLayout = dotLayout;
		this.pageCount = pageCount;
		this.pager = pager;
	}

	@Override
	public void onPageSelected(int position) {

		// With pageCount 5 (positions 0 to 4, real pages 1 to 3), position 0 shows the last dot,
		// position 4 shows dot 0, and position 2 shows dot 1.
		if (position == 0) {
			dotLayout.setCurrentDot(dotLayout.getDotCount() - 1);
		} else if (position == pageCount - 1) {
			dotLayout.setCurrentDot(0);
		} else {
			dotLayout.setCurrentDot(position - 1);
		}
	}

	@Override
	public void onPageScrolled(int position, float state, int i) {

		// The third argument is the pixel offset. Any movement pauses the timer, and a settled
		// page resumes it with the current item.
		if (i != 0) {
			activity.slideTimer.setPaused(true, 1);
		} else {
			activity.slideTimer.setPaused(false, pager.getCurrentItem());
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {

		// The first and last pages are copies; jump to the real page to loop.
		if (i == ViewPager.SCROLL_STATE_IDLE) {
			if (pager.getCurrentItem() == 0) {
				// With pageCount 5, settling on position 0 jumps to 3, and settling on position 4
				// jumps to 1. Passing false skips the animation, so the jump is not visible.
				pager.setCurrentItem(pageCount - 2, false);
			} else if (pager.getCurrentItem() == pageCount - 1) {
				pager.setCurrentItem(1, false);
			}
		}
	}
}
