/*
 * Opens the gender picker screen from the fourth registration step and waits for its result under
 * request code 3002. This code is kept distinct from the birthday (3001) and photo (3003) requests
 * made on the same screen.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.welrefen.android.R;

class GenderPickClickListener  implements View.OnClickListener{
    final RegisterStep4Activity activity;

    GenderPickClickListener(RegisterStep4Activity activity){
        this.activity=activity;
    }

    public void onClick(View v) {
        Intent i = new Intent(activity, GenderPickerActivity.class);
        activity.startActivityForResult(i, 3002);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
