/*
 * Offers the first two strings of the "function" string-array extra as tappable options. Each
 * option view's tag holds its own text, and both views share one listener built with this
 * activity. If the array is missing or has fewer than two entries, the screen finishes at once
 * without wiring anything.
 */
package com.welrefen.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.widget.ShareActivity;

public class FunctionPickerActivity extends ShareActivity {
	
	int selectedIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.function_picker);
		String[] optionValues = getIntent().getStringArrayExtra("function");
		// Defaults to 1 when the intent has no index extra.
		selectedIndex = getIntent().getIntExtra("index", 1);
		
		TextView option1Field = (TextView) findViewById(R.id.option1);
		TextView option2Field = (TextView) findViewById(R.id.option2);
		
		if (optionValues == null || optionValues.length < 2) {
			finishActivity();
			return;
		}
		
		option1Field.setText(optionValues[0]);
		option1Field.setTag(optionValues[0]);
		option2Field.setText(optionValues[1]);
		option2Field.setTag(optionValues[1]);
		FunctionPickedClickListener clickListener = new FunctionPickedClickListener(this);
		option1Field.setOnClickListener(clickListener);
		option2Field.setOnClickListener(clickListener);
	}
}
