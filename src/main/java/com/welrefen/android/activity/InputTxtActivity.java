/*
 * Shows a text-entry screen set up entirely from intent extras: a prompt label, an input hint, an
 * input type and optional starting text. Confirm and cancel taps go to ConfirmTextClickListener
 * and CancelTextClickListener, which receive this activity and so can reach inputField.
 */
package com.welrefen.android.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.widget.ShareActivity;

public class InputTxtActivity extends ShareActivity {
	
	private TextView promptView;
	private TextView confirmButton;
	private TextView cancelButton;
	EditText inputField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_txt);
		promptView = (TextView) findViewById(R.id.prompt);
		inputField = (EditText) findViewById(R.id.input_field);
		confirmButton = (TextView) findViewById(R.id.btn_top_filter);
		cancelButton = (TextView) findViewById(R.id.btn_top_exit);

		String prompt = getIntent().getStringExtra("prompt");
		promptView.setText(prompt);
		
		String hint = getIntent().getStringExtra("hint");
		inputField.setHint(hint);
		
		// A missing inputType extra yields 0, which is InputType.TYPE_NULL.
		int inputType = getIntent().getIntExtra("inputType", 0);
		inputField.setInputType(inputType);
		
		String defaultTxt = getIntent().getStringExtra("defaultTxt");
		if (defaultTxt != null) {
			inputField.setText(defaultTxt);
		}

		confirmButton.setOnClickListener(new ConfirmTextClickListener(this));
		cancelButton.setOnClickListener(new CancelTextClickListener(this));
	}
	
}
