/*
 * Restyles the tapped button, then asks the app helper to share an invitation to the TO_SESSION
 * target from the recommender screen.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.common.ShareTarget;

class ToSessionClickListener implements View.OnClickListener{
    final RecommendorActivity activity;

    ToSessionClickListener(RecommendorActivity activity){
        this.activity=activity;
    }

    public void onClick(View v) {
        activity.setBackground(v, R.drawable.button_green, R.drawable.button_green_p);
        activity.getAppHelper().shareInvite(ShareTarget.TO_SESSION);
    }
}
