/*
 * Nickname step of registration. It carries the phone, password and SMS code from earlier steps in
 * fields, wires the agreement text to UserAgreementClickListener, and runs
 * NicknameCheckClickListener on next.
 */
package com.welrefen.android.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.widget.ShareActivity;

public class RegisterStep3Activity extends ShareActivity {
	EditText nicknameInput;
	TextView nextButton;
	String phone;
	String password;
	String smsCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_step3);
		// The values from earlier steps are held so later code can forward them; this screen does
		// not read them itself.
		this.phone = this.getIntent().getStringExtra("phone");
		this.password = this.getIntent().getStringExtra("pass");
		this.smsCode = this.getIntent().getStringExtra("smsCode");
		TextView agreement = (TextView) findViewById(R.id.agreement);
		this.setTouchColors(agreement, COLOR_LIGHT_BLUE.getColor(), COLOR_GRAY.getColor());
		agreement.setOnClickListener(new UserAgreementClickListener(this));
		this.nicknameInput = (EditText) findViewById(R.id.input_nickname);
		this.nextButton = (TextView) findViewById(R.id.btn_next);
		applyTouchColors(this.nextButton);
        nextButton.setOnClickListener(new NicknameCheckClickListener(this));
	}
}
