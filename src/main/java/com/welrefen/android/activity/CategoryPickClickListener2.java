/*
 * Handles a tap on the category row of UpdateUserEventStep1Activity. It marks the row as pressed,
 * then opens CatagoryPickerActivity for a result with a slide-up transition.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;

class CategoryPickClickListener2 implements OnClickListener {

	final UpdateUserEventStep1Activity activity;
	
	CategoryPickClickListener2(UpdateUserEventStep1Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.viewPressed(activity.categoryRow);
		
		Intent intent = new Intent(activity, CatagoryPickerActivity.class);
		// Request code 3010 is what lets the activity recognise the picker's answer when the
		// result comes back.
		activity.startActivityForResult(intent, 3010);
		activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
	}
	
}
