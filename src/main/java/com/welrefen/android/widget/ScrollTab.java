/*
 * A horizontally scrolling tab strip kept in step with a ViewPager. setVp installs a
 * ScrollTabPageListener, which records the current page and swipe offset here and then calls
 * scrollToTab and invalidate. onDraw draws the indicator drawable under the current tab, sliding
 * it toward the next tab by that offset. onLayout attaches to each tab a TabClickListener that
 * switches the pager page. Pager events are also passed to any listener set with
 * setOnpagerListener.
 */
package com.welrefen.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.welrefen.android.R;

import java.util.ArrayList;

public class ScrollTab extends HorizontalScrollView {

	/**
	 * Set only by setVp. It stays null until then, and TabClickListener checks for null before
	 * switching pages.
	 */
	ViewPager viewPager;
	ViewPager.OnPageChangeListener pagerListener;

	/**
	 * Set by the page listener to true only when the previous selected position was not 0;
	 * scrollToTab does nothing while it is false.
	 */
	boolean scrolling = false;
	public ArrayList tabViews = new ArrayList();

	// 当前点击的view的索引
	int selectedPosition;
	// 下一个选中的view的position
	private int nextPosition;

	/**
	 * The fraction of the swipe toward the next page, from 0 to 1, used to interpolate the
	 * indicator.
	 */
	float positionOffset;

	/**
	 * Read from index 0 of PagerSlidingTabStrip. When it is null, onDraw draws no indicator.
	 */
	private Drawable indicator;

	public ScrollTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setHorizontalScrollBarEnabled(false);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.PagerSlidingTabStrip);
			if (a != null) {
				indicator = a.getDrawable(0);
				a.recycle();
			}
		}
	}

	/**
	 * 
	 * @param pageIndex
	 *            page index of the view pager
	 * @param positionOffset
	 *            page offset of the view pagers
	 */
	final void scrollToTab(int pageIndex, float positionOffset) {

		// A next tab must exist, so swiping on the last tab never scrolls the strip.
		if (pageIndex + 1 <= getTabLayout().getChildCount() - 1 && scrolling) {

			View selectedTab = getTabLayout().getChildAt(pageIndex);
			View nextTab = getTabLayout().getChildAt(pageIndex + 1);

			// The left edge is interpolated between the two tabs. For example, a selected tab at
			// left 400 and width 200, a next tab at 600 and an offset of 0.5 give 500, and a
			// target of 300, which keeps one tab's width to the left visible.
			int offset = (int) (nextTab.getLeft() * positionOffset + selectedTab
					.getLeft() * (1f - positionOffset));

			int target = offset - selectedTab.getWidth();

			// A target of exactly 0 is skipped, so the strip is never scrolled back to the start
			// from here.
			if (target != 0) {
				scrollTo(target, 0);
			}

		}
	}

	/**
	 * 添加Tab
	 */
	public void addTab(View view) {
		// A null view is ignored.
		if (view == null)
			return;
		// The view goes into the tab layout, and tabViews keeps the same views in the order they
		// were added.
		getTabLayout().addView(view);
		tabViews.add(view);
		requestLayout();
	}

	private Context context;

	private ViewGroup tabLayout;

	/**
	 * The first child is used whenever one exists and replaces any cached value. Without a child,
	 * a new LinearLayout is created and cached but is not added as a child here.
	 */
	public ViewGroup getTabLayout() {

		if (getChildCount() > 0) {
			tabLayout = (ViewGroup) this.getChildAt(0);
		}

		if (tabLayout == null) {
			tabLayout = new LinearLayout(context);
			tabLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return tabLayout;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		ViewGroup tabLayout = getTabLayout();
		if (tabLayout != null && tabLayout.getChildCount() > 0
				&& indicator != null) {

			// selectedPosition comes from the page listener, which sets it only to indexes below
			// the child count.
			View currentTab = tabLayout.getChildAt(selectedPosition);

			float lineLeft = currentTab.getLeft();
			float lineRight = currentTab.getRight();

			nextPosition = selectedPosition + 1;

			// With no offset, or on the last tab, the indicator keeps the current tab's own
			// bounds.
			if (positionOffset > 0f
					&& selectedPosition < (tabLayout.getChildCount() - 1)) {

				View nextTab = tabLayout.getChildAt(nextPosition);
				if (nextTab != null) {

					float nextTabLeft = nextTab.getLeft();
					float nextTabRight = nextTab.getRight();

					// For example, a current tab at 0..200, a next tab at 200..400 and an offset
					// of 0.5 give an indicator at 100..300.
					lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset)
							* lineLeft);
					lineRight = (positionOffset * nextTabRight + (1f - positionOffset)
							* lineRight);
				}
			}

			// The indicator fills the full height of the strip, so the drawable itself decides how
			// much of it is visible.
			indicator.setBounds((int) lineLeft, 0, (int) lineRight, getHeight());
			indicator.draw(canvas);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		ViewGroup tabLayout = getTabLayout();
		if (tabLayout == null || tabLayout.getChildCount() == 0) {
			return;
		}
		// 每个Tab平分的宽度
		int barWidth = (r - l) / tabLayout.getChildCount();

		for (int i = 0; i < tabLayout.getChildCount(); i++) {

			// Only tabs narrower than their share are placed at the even slots; wider tabs keep
			// the positions set by super.onLayout.
			if (barWidth > tabLayout.getChildAt(i).getMeasuredWidth()) {
				tabLayout.getChildAt(i).layout(
						barWidth * i,
						tabLayout.getPaddingTop(),
						(i + 1) * barWidth,
						tabLayout.getChildAt(i).getMeasuredHeight()
								+ tabLayout.getPaddingBottom());
				tabLayout.layout(l, t, r, b);
			}
			// A new listener is set on every layout pass, replacing the previous one with the same
			// position.
			tabLayout.getChildAt(i).setOnClickListener(new TabClickListener(this, i));
		}
	}

	@Override
	protected void onMeasure(int wSpec, int hSpec) {
		super.onMeasure(wSpec, hSpec);
	}

	public void setOnpagerListener(ViewPager.OnPageChangeListener listener) {
		pagerListener = listener;
	}

	/**
	 * This replaces any page change listener already on the pager; use setOnpagerListener to still
	 * receive pager events.
	 */
	public void setVp(ViewPager vp) {
		this.viewPager = vp;

		viewPager.setOnPageChangeListener(new ScrollTabPageListener(this));
	}
}
