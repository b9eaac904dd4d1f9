/*
 * Sets step 3's timeInput, read later as payment account text, to plain text input on touch;
 * returning false keeps normal touch handling.
 */
package com.welrefen.android.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

class TextInputTouchListener implements View.OnTouchListener {
    final UpdateUserEventStep3Activity activity;

    TextInputTouchListener(UpdateUserEventStep3Activity pActivity) {
        this.activity = pActivity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.timeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        return false;
    }
}
