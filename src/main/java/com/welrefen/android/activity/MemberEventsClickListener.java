/*
 * Switches the member-events screen between its two tabs: the left tab requests liked tickets and
 * the right tab bought ones, by changing the endpoint on the shared page request and triggering a
 * refresh.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.request.MemberLikeRequest;

class MemberEventsClickListener implements View.OnClickListener {

    MemberEventsClickListener(MemberEventsActivity owner) {
        this.activity = owner;
    }

    /**
     * the owner activity
     */
    final MemberEventsActivity activity;

    /*
     * (non-Javadoc)
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        MemberLikeRequest request = (MemberLikeRequest) activity.getPageInfo();
        // Each branch fires only when the other tab is current, so tapping the already active tab
        // does nothing and no duplicate refresh starts; clicks from other views are ignored too.
        if (v.getId() == R.id.left_tab && activity.currentTab == 1) {
            activity.currentTab = 0;
            activity.styleTab(activity.leftTab, true, true);
            activity.styleTab(activity.rightTab, false, false);
            // get member liked tickets
            request.setCallback(ApiEndpoint.MEMBER_LIKE);
            activity.setRefreshing(true);
        } else if (v.getId() == R.id.right_tab && activity.currentTab == 0) {
            activity.currentTab = 1;
            activity.styleTab(activity.leftTab, false, true);
            activity.styleTab(activity.rightTab, true, false);
            // get member bought tickets
            request.setCallback(ApiEndpoint.MEMBER_BOUGHT);
            activity.setRefreshing(true);
        }
    }
}
