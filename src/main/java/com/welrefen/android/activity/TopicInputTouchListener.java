/*
 * Sets replyInput of UGCTopicDetailActivity back to plain text input on touch. Returning false
 * passes the touch on, so the field still focuses normally.
 */
package com.welrefen.android.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class TopicInputTouchListener implements OnTouchListener {

	final UGCTopicDetailActivity activity;
	
	TopicInputTouchListener(UGCTopicDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.replyInput.setInputType(InputType.TYPE_CLASS_TEXT);
		return false;
	}
	
}
