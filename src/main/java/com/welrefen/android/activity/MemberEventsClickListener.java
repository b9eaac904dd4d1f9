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
        // The cast requires the activity's request to be a MemberLikeRequest.
        MemberLikeRequest request = (MemberLikeRequest) activity.getRequest();
        // Acts only when the tapped tab is not already current, so taps on the active tab do
        // nothing. Tab 0 lists liked tickets and tab 1 bought tickets. The endpoint is swapped on
        // the shared request before refreshing.
        if (v.getId() == R.id.member_like_left && activity.currentTab == 1) {
            activity.currentTab = 0;
            MemberEventsActivity.setTabState(activity, activity.leftTab, true, true);
            MemberEventsActivity.setTabState(activity, activity.rightTab, false, false);
            // get member liked tickets
            request.setApi(ApiEndpoint.MEMBER_LIKE);
            activity.refresh(true);
        } else if (v.getId() == R.id.member_like_right && activity.currentTab == 0) {
            activity.currentTab = 1;
            MemberEventsActivity.setTabState(activity, activity.leftTab, false, true);
            MemberEventsActivity.setTabState(activity, activity.rightTab, true, false);
            // get member bought tickets
            request.setApi(ApiEndpoint.MEMBER_BOUGHT);
            activity.refresh(true);
        }
    }
}
