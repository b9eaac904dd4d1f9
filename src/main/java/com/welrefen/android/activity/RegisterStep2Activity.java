/*
 * SMS-code step of registration with a 60-second resend cooldown. The cooldown is measured from
 * the app's last send time, so it keeps running if the screen is left and reopened. startCountdown
 * shows the remaining seconds, disables the button and posts a delayed message to
 * CountdownHandler; enableResend wires ResendSmsClickListener. The phone and password from the
 * previous step are kept in fields.
 */
package com.welrefen.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.widget.ShareActivity;

public class RegisterStep2Activity extends ShareActivity {
	TextView nextButton;
	EditText codeInput;
	String phone;
	String password;
	Button resendButton;
	Handler countdownHandler;
	/**
	 * Integer division truncates: 45.7 s since the last send gives a diff of 45 and returns 15. At
	 * 60 s or more it returns 0.
	 */
	final int getRemainingSeconds() {
		long diff = (System.currentTimeMillis() - app.getLastSendSmsCodeTime()) / 1000L;
		if (diff >= 60L) {
			return 0;
		} else {
			return (int) (60L - diff);
		}
	}
	final void enableResend() {
		this.resendButton.setText("重发验证码");
		this.resendButton.setEnabled(true);
		this.resendButton.setBackgroundResource(R.drawable.btn_action);
		this.resendButton.setOnClickListener(new ResendSmsClickListener(this));
	}
	final void startCountdown() {
		this.resendButton.setText("重发验证码（" + getRemainingSeconds() + "）");
		this.resendButton.setEnabled(false);
		this.resendButton.setBackgroundResource(R.drawable.btn_disable);
		// Message 0 is delivered to countdownHandler one second later, once per call.
		this.countdownHandler.sendEmptyMessageDelayed(0, 1000);
	}
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_step2);
		this.phone = getIntent().getStringExtra("phone");
		this.password = getIntent().getStringExtra("pass");
		TextView phoneTextView = (TextView) findViewById(R.id.phone_number);
		phoneTextView.setText(this.phone);
		this.resendButton = (Button) findViewById(R.id.btn_resend);
		// The handler must exist before the check below, because startCountdown posts to it.
		this.countdownHandler = new CountdownHandler(this);
		if (getRemainingSeconds() >= 1) {
			startCountdown();
		} else {
			enableResend();
		}
		this.nextButton = (TextView) findViewById(R.id.btn_next);
		applyTouchColors(nextButton);
		this.codeInput = (EditText) findViewById(R.id.input_code);
        nextButton.setOnClickListener(new VerifySmsClickListener(this));
	}
}
