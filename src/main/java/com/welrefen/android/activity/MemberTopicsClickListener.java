/*
 * Switches the member-topics screen between topics the member posted (left tab) and topics the
 * member replied to (right tab) by rewriting the filters on the page's TweetSearchRequest and
 * starting a refresh.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.model.request.TweetSearchRequest;

class MemberTopicsClickListener implements View.OnClickListener {

    MemberTopicsClickListener(MemberTopicsActivity owner) {
        this.activity = owner;
    }

    /**
     * the owner activity
     */
    final MemberTopicsActivity activity;

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
	@Override
	public void onClick(View v) {
		// switch tab if it is not already focused
        TweetSearchRequest request = (TweetSearchRequest) activity.getPageInfo();
        // Tapping the already active tab, or any other view, falls through both branches with no
        // change.
        if (v.getId() == R.id.topic_left_tab && activity.currentTab == 1) {
            // change active tab
            activity.currentTab = 0;
            activity.styleTab(activity.leftTab, true, true);
            activity.styleTab(activity.rightTab, false, false);
            // get member sent topics
            request.setPosterId(activity.memberId);
            // One filter gets -1 while the other gets memberId; the right branch swaps them, so
            // exactly one filter carries the member's id per tab.
            request.setReplierId(-1);
            activity.setRefreshing(true);
        } else if (v.getId() == R.id.topic_right_tab && activity.currentTab == 0) {
            activity.currentTab = 1;
            activity.styleTab(activity.leftTab, false, true);
            activity.styleTab(activity.rightTab, true, false);
            // get member replied topics
            request.setPosterId(-1);
            request.setReplierId(activity.memberId);
            activity.setRefreshing(true);
		}
	}
}
