package com.welrefen.android.feed;

import android.view.View;

import com.welrefen.android.activity.MyOrdersActivity;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.TrackingAction;

class MyOrdersClickListener implements View.OnClickListener {
    final ProfileFragment host;

    MyOrdersClickListener(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.viewPressed(host.ordersRow);
        ErrorLogger.recordEvent(TrackingAction.ME_MY_ORDERS);
        // Unlike the detail and tickets rows, this opens with no request code and no custom
        // transition.
        AppUtils.openActivity(host.getActivity(), MyOrdersActivity.class);
    }
}
