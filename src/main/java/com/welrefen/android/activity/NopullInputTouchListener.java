/*
 * Sets replyInput back to plain text input when touched. Returning false leaves the touch to the
 * field itself, so it still gains focus and a cursor.
 */
package com.welrefen.android.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class NopullInputTouchListener implements OnTouchListener {

	final UGCTopicDetailNopullActivity activity;
	
	NopullInputTouchListener(UGCTopicDetailNopullActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.replyInput.setInputType(InputType.TYPE_CLASS_TEXT);
		return false;
	}
	
}
