package com.welrefen.android.feed;

import android.content.Intent;
import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.activity.MyDetailActivity;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.TrackingAction;

class MyDetailClickListener implements View.OnClickListener {
    final ProfileFragment host;

    MyDetailClickListener(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.viewPressed(host.accountRow);
        ErrorLogger.recordEvent(TrackingAction.ME_MYINFO);
        Intent i = new Intent(host.getActivity(), MyDetailActivity.class);
        // Request code 3007 is kept apart from 3009 and 3017, which the address and tickets rows
        // pass, so their results can be told apart.
        host.startActivityForResult(i, 3007);
        host.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
