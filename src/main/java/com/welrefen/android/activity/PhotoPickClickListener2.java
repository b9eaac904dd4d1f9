/*
 * Opens the photo acquisition screen from the fourth registration step and waits for its result
 * under request code 3003, using the same right-to-left slide transition as the other pickers
 * there.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.welrefen.android.R;

class PhotoPickClickListener2 implements View.OnClickListener {
    final RegisterStep4Activity activity;

    PhotoPickClickListener2(RegisterStep4Activity activity){
        this.activity=activity;
    }

    public void onClick(View v) {
        Intent i = new Intent(activity, ObtainPhotoActivity.class);
        activity.startActivityForResult(i, 3003);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
