/*
 * Click handler on the event entry: it gives the clicked view orange and darkOrange backgrounds,
 * resets the app's event action to 0 and opens UpdateUserEventStep1Activity.
 */
package com.welrefen.android.feed;

import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.activity.UpdateUserEventStep1Activity;
import com.welrefen.android.common.AppUtils;

class OpenUpdateEventListener implements View.OnClickListener {

    final EventEntryFragment owner;

    OpenUpdateEventListener(EventEntryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.setViewBackground(view, R.drawable.orange, R.drawable.darkOrange);
        // This is the same reset EditEventClickListener makes, but here no signed-in member is
        // checked first.
        EventEntryFragment.app.setEventAction(0);
        AppUtils.openActivity(owner.getActivity(), UpdateUserEventStep1Activity.class);
    }
}
