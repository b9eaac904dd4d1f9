/*
 * Opens the date picker screen from the fourth registration step and waits for its result under
 * request code 3001. It passes the birthday already shown, or a fixed default date when none has
 * been set.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.welrefen.android.R;

class BirthdayPickClickListener implements View.OnClickListener{
    final RegisterStep4Activity activity;

    BirthdayPickClickListener(RegisterStep4Activity activity){
        this.activity=activity;
    }

    public void onClick(View v) {
        Intent p = new Intent(activity, DateTimePickerActivity.class);
        // Until birthdaySet is true, birthdayView's text is not a picked date, so the picker gets
        // the default start date instead.
        if (activity.birthdaySet) {
            p.putExtra("date", (CharSequence) activity.birthdayView.getText());
        } else {
            p.putExtra("date", "1990-01-01");
        }
        activity.startActivityForResult(p, 3001);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
