/*
 * Click handler on the EventEntryFragment create entry: it sets the clicked view's background to
 * blueColor with pressedBlue for the pressed state, then opens CreateGambitActivity.
 */
package com.welrefen.android.feed;

import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.activity.CreateGambitActivity;
import com.welrefen.android.common.AppUtils;

class OpenCreateGambitListener implements View.OnClickListener {

    final EventEntryFragment owner;

    OpenCreateGambitListener(EventEntryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.setViewBackground(view, R.drawable.blueColor, R.drawable.pressedBlue);
        AppUtils.openActivity(owner.getActivity(), CreateGambitActivity.class);
    }
}
