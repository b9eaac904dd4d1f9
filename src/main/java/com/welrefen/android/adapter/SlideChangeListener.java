/*
 * Keeps the carousel dots, the slide timer and the wrap-around layout of HomePagerAdapter's slide
 * pager in step.
 */
package com.welrefen.android.adapter;

import android.support.v4.view.ViewPager;

import com.welrefen.android.widget.SlideDotLayout;

class SlideChangeListener implements ViewPager.OnPageChangeListener {
	final HomePagerAdapter owner;
	private final SlideDotLayout dots;
	private final int slideCount;
	private final ViewPager pager;

	SlideChangeListener(HomePagerAdapter owner, SlideDotLayout dots, int slideCount, ViewPager pager) {
		this.owner = owner;
		this.dots = dots;
		this.slideCount = slideCount;
		this.pager = pager;
	}

	@Override
	public void onPageSelected(int pos) {
		// Position 0 is the copy of the last slide, and slideCount - 1 is the copy of the first.
		// With 3 slides, positions 1 to 3 show dots 0 to 2.
		if (pos == 0) {
			this.dots.setCurrentDot(this.dots
					.getDotCount() - 1);
		} else if (pos == this.slideCount - 1) {
			this.dots.setCurrentDot(0);
		} else {
			this.dots.setCurrentDot(pos - 1);
		}
	}

	@Override
	public void onPageScrolled(int index, float offset,
			int positionOffsetPixes) {
		// A nonzero pixel offset means the page is moving, so the timer is paused; at rest it
		// resumes from the current item.
		if (positionOffsetPixes != 0) {
			owner.slideTimer.setPaused(true, 1);
		} else {
			owner.slideTimer.setPaused(false,
					this.pager.getCurrentItem());
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 0 is idle. Resting on a copy jumps without animation to the matching real slide,
		// for example from 0 to 3 or from 4 to 1 when slideCount is 5.
		if (state == 0) {
			if (this.pager.getCurrentItem() == 0) {
				this.pager.setCurrentItem(this.slideCount - 2, false);
			} else if (this.pager.getCurrentItem() == this.slideCount - 1) {
				this.pager.setCurrentItem(1, false);
			}
		}
	}
}
