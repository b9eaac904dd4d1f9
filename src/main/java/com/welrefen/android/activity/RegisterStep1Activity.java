/*
 * First registration step, collecting a phone number, a password and its confirmation; the next
 * button runs SendSmsClickListener2.
 */
package com.welrefen.android.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.widget.ShareActivity;

public class RegisterStep1Activity extends ShareActivity {
	EditText phoneInput;
	EditText passwordInput;
	EditText confirmInput;
	TextView nextButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_step1);
		this.phoneInput = (EditText) findViewById(R.id.txt_phone);
		this.passwordInput = (EditText) findViewById(R.id.input_password);
		this.confirmInput = (EditText) findViewById(R.id.input_confirm_password);
		this.nextButton = (TextView) findViewById(R.id.btn_next);
		String phone = this.getIntent().getStringExtra("phone");
		// When an earlier screen passed a phone number, it is prefilled and focus moves to the
		// password field.
		if (phone != null) {
			this.phoneInput.setText(phone);
			this.passwordInput.requestFocus();
		}
		applyTouchColors(this.nextButton);
		nextButton.setOnClickListener(new SendSmsClickListener2(this));
	}
}
