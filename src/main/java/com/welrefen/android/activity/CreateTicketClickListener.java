/*
 * Handles the create-ticket button on step 3: swaps in the selected background, then opens the
 * ticket form for a result, sliding in from the bottom.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.welrefen.android.R;

class CreateTicketClickListener implements View.OnClickListener {
    final UpdateUserEventStep3Activity activity;

    CreateTicketClickListener(UpdateUserEventStep3Activity pActivity) {
        this.activity = pActivity;
    }

    public void onClick(View view) {
        activity.setBackground(view, R.drawable.bk_create_tf, R.drawable.bk_create_tf_selected);
        Intent intent = new Intent(activity, CreateTFActivity.class);
        // The same form opens with 3023 for edits, so only the request code tells a new ticket
        // from an edited one when the result returns.
        activity.startActivityForResult(intent, 3022);
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.do_nothing);
    }
}
