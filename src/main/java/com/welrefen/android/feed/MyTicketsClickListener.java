package com.welrefen.android.feed;

import android.content.Intent;
import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.activity.MyTicketsActivity;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.TrackingAction;

class MyTicketsClickListener implements View.OnClickListener {
    final ProfileFragment host;

    MyTicketsClickListener(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.viewPressed(host.ticketsRow);
        ErrorLogger.recordEvent(TrackingAction.ME_MY_TICKETS);
        Intent i = new Intent(host.getActivity(), MyTicketsActivity.class);
        // 3017 differs from 3007 and 3009 used by the detail and address rows; the same two
        // transition values follow.
        host.startActivityForResult(i, 3017);
        host.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
