/*
 * Handles a step-3 row: marks the view pressed and opens InputNinePointActivity for a result under
 * request code 3021, sliding in from the bottom.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.welrefen.android.R;

class NinePointClickListener implements View.OnClickListener {
    final UpdateUserEventStep3Activity activity;

    NinePointClickListener(UpdateUserEventStep3Activity pActivity) {
        this.activity = pActivity;
    }

    public void onClick(View view) {
        activity.viewPressed(view);
        Intent intent = new Intent(activity, InputNinePointActivity.class);
        activity.startActivityForResult(intent, 3021);
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.do_nothing);
    }
}
