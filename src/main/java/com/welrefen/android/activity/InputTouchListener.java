/*
 * On any touch of the session's input box, switches the box back to plain text input.
 */
package com.welrefen.android.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

class InputTouchListener implements View.OnTouchListener {

    final SessionActivity activity;

    InputTouchListener(final SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.inputBox.setInputType(InputType.TYPE_CLASS_TEXT);
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }

}
