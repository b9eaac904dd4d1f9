/*
 * Touch listener that resets the name field of CreateTFActivity to plain text input on every
 * touch. It returns false so the field still handles the touch normally.
 */
package com.welrefen.android.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

class CreateTFTouchListener implements View.OnTouchListener {
	
	final CreateTFActivity activity;
	CreateTFTouchListener(CreateTFActivity activity){this.activity=activity;} 
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		return false;
	}

}
