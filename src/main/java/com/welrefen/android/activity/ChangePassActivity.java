/*
 * Builds the change-password screen: it finds the three password fields and the submit view, gives
 * the submit view touch colors and wires it to ChangePassClickListener.
 */
package com.welrefen.android.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.widget.ShareActivity;

/**
 * Changes the signed-in member's password: the current one, then the new one twice.
 */
public class ChangePassActivity extends ShareActivity {
	/**
	 * Package-private because ChangePassClickListener reads these fields and ChangePassTask clears
	 * the current-password one.
	 */
	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	TextView submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pass);
		this.oldPasswordInput = (EditText) findViewById(R.id.et_old_pass);
		this.newPasswordInput = (EditText) findViewById(R.id.et_new_pass);
		this.confirmPasswordInput = (EditText) findViewById(R.id.et_re_new_pass);
		this.submitButton = (TextView) findViewById(R.id.tv_submit);
		applyTouchColors(this.submitButton);
		this.submitButton.setOnClickListener(new ChangePassClickListener(this));
	}
}
