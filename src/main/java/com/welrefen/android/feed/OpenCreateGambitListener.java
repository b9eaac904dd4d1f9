package com.welrefen.android.feed;

import android.view.View;

import com.welrefen.android.activity.CreateGambitActivity;
import com.welrefen.android.common.AppUtils;

class OpenCreateGambitListener implements View.OnClickListener {

    final EventEntryFragment owner;

    OpenCreateGambitListener(EventEntryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // Changes the tapped view's background, then opens the create screen without checking for
        // a signed-in user.
        owner.setViewBackground(view, 2130837631, 2130837646);
        AppUtils.openActivity(owner.getActivity(), CreateGambitActivity.class);
    }
}
