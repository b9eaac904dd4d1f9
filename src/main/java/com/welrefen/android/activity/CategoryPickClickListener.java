/*
 * Marks the category row as pressed, then opens the category picker screen and waits for its
 * result under request code 3010, with the same slide transition as the other pickers.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.welrefen.android.R;

class CategoryPickClickListener implements View.OnClickListener{
    final RecommendEventActivity activity;

    CategoryPickClickListener(RecommendEventActivity activity){
        this.activity=activity;
    }

    public void onClick(View v) {
        // The row itself is passed to viewPressed, not the clicked view v.
        activity.viewPressed(activity.categoryRow);

        Intent i = new Intent(activity, CatagoryPickerActivity.class);
        activity.startActivityForResult(i, 3010);
        // slide-in animation.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
