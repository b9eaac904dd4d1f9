/*
 * Touch listener that gives a form EditText its real input type on touch: the phone class for
 * numeric fields, otherwise text.
 */
package com.welrefen.android.widget;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class InputTouchListener implements View.OnTouchListener {

    final FormActivity activity;
    private final boolean numericInput;
    private final EditText editText;

    InputTouchListener(FormActivity activity, final boolean numericInput, final EditText editText) {
        super();
        this.activity = activity;
        this.numericInput = numericInput;
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (numericInput)
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        else
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Returning false lets the EditText still handle the touch itself, including focus and the
        // keyboard.
        return false;
    }
}
