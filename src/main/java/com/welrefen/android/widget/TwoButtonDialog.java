/*
 * A dialog showing the dialog_two_button layout, with setters for the message and for the label
 * and click listener of each of its two buttons.
 */
package com.welrefen.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrefen.android.R;

public class TwoButtonDialog extends Dialog {

	/**
	 * The content view is set here, so the setters find their views as soon as the dialog is
	 * constructed.
	 */
	public TwoButtonDialog(Context context, int theme) {
		super(context, theme);
		this.setContentView(R.layout.dialog_two_button);
	}

	public void setMessage(String Msg) {
		((TextView) this.findViewById(R.id.message)).setText(Msg);
	}

	/**
	 * Neither button dismisses the dialog on its own; the listener must call dismiss if that is
	 * wanted.
	 */
	public void setPositiveButton(String text,View.OnClickListener listener) {
		Button b = (Button) this.findViewById(R.id.positiveBtn);
		b.setOnClickListener(listener);
		b.setText(text);
	}

	public void setNegativeButton(String text,View.OnClickListener listener) {
		Button b = (Button) this.findViewById(R.id.negativeBtn);
		b.setOnClickListener(listener);
		b.setText(text);
	}

}
