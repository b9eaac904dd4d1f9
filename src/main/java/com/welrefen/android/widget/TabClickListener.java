/*
 * A click handler bound to one tab position. It switches the ScrollTab's pager to that page, then
 * smooth-scrolls the strip so the previous tab's left edge is at the start, or to 0 for the first
 * tab.
 */
package com.welrefen.android.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final ScrollTab tab;

	private final int position;

	TabClickListener(ScrollTab scrolltab, int position) {
		super();
		tab = scrolltab;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {

		// With no pager attached, the click only scrolls the strip.
		if(tab.viewPager!=null){
			tab.viewPager.setCurrentItem(position);
		}

		if (position == 0) {
			tab.smoothScrollTo(0, 0);
		} else {
			tab.smoothScrollTo(tab.getTabLayout().getChildAt(position - 1).getLeft(), 0);
		}
	}
}
