/*
 * When the title field of UpdateUserEventStep1Activity is touched, nameInput is set back to plain
 * text input. Returning false passes the touch on to the field's own focus and cursor handling.
 */
package com.welrefen.android.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class EventInputTouchListener implements OnTouchListener {

	final UpdateUserEventStep1Activity activity;
	
	EventInputTouchListener(UpdateUserEventStep1Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
		return false;
	}
	
}
