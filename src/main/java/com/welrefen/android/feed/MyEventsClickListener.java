package com.welrefen.android.feed;

import android.view.View;

import com.welrefen.android.activity.MemberEventsActivity;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.TrackingAction;

class MyEventsClickListener implements View.OnClickListener {
    final ProfileFragment host;

    MyEventsClickListener(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.viewPressed(host.likedRow);
        ErrorLogger.recordEvent(TrackingAction.ME_MY_EVENTS);
        // Like the orders row, this opens with no request code and no custom transition.
        AppUtils.openActivity(host.getActivity(), MemberEventsActivity.class);
    }
}
