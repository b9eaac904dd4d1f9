/*
 * Routes a tap on the footer to the footer's hook for its current state. Any state other than 2, 3
 * or 4, including 1 (loading), goes to onLoadingClick.
 */
package com.welrefen.android.loadmore;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
	final LoadMoreFooter footer;
	
	FooterClickListener(LoadMoreFooter f){
		footer = f;
	}
	
	// 3 = loaded, 2 = loading failed, 4 = paused
	@Override
	public void onClick(View v) {
		if (footer.state == 3)
			footer.onLoadedClick();
		else if (footer.state == 2)
			footer.onLoadingFailedClick();
		else if (footer.state == 4)
			footer.onPausedClick();
		else
			footer.onLoadingClick();
	}
	
}
