/*
 * Handles the photo button on step 4: opens ObtainPhotoActivity with crop type 333 and waits for
 * its result under request code 3003, sliding in from the bottom.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.welrefen.android.R;

class ObtainPhotoClickListener implements View.OnClickListener {
    final UpdateUserEventStep4Activity activity;

    ObtainPhotoClickListener(UpdateUserEventStep4Activity pActivity) {
        this.activity = pActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, ObtainPhotoActivity.class);
        intent.putExtra(ObtainPhotoActivity.CROP_TYPE_EXTRA, 333);

        activity.startActivityForResult(intent, 3003);
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.do_nothing);
    }
}
