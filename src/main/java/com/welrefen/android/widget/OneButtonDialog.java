/*
 * A dialog showing the dialog_one_button layout, with setters for its message and for the label
 * and click handler of its single button.
 */
package com.welrefen.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrefen.android.R;

public class OneButtonDialog extends Dialog {

	/**
	 * The content view is set here, so the setters' findViewById calls find the layout's views
	 * right after construction.
	 */
	public OneButtonDialog(Context context, int theme) {

		super(context, theme);

		this.setContentView(R.layout.dialog_one_button);

	}

	public void setMessage(String Msg) {
		((TextView) this.findViewById(R.id.message)).setText(Msg);
	}

	/**
	 * Setting a listener does not make the button dismiss the dialog; the listener must call
	 * dismiss if that is wanted.
	 */
	public void setButton(String text,View.OnClickListener listener) {
		Button b = (Button) this.findViewById(R.id.positiveBtn);

		b.setText(text);

		b.setOnClickListener(listener);
	}

	
}
