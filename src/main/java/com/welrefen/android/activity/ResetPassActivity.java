/*
 * Password reset with an SMS code, using the same 60-second resend cooldown based on the app's
 * last send time. ResetPassHandler drives the countdown ticks, and SendSmsClickListener3 resends
 * once it ends. Submit runs ResetPassClickListener over the code, new password and confirmation
 * fields.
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

public class ResetPassActivity extends ShareActivity {
	Button resendButton;
	Handler countdownHandler;
	EditText codeInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	TextView submitButton;
	String phone;
	/**
	 * Integer seconds since the last send: 10 s elapsed returns 50, and 60 s or more returns 0.
	 */
	final int getRemainingSeconds() {
		long diff = (System.currentTimeMillis() - app.getLastSendSmsCodeTime()) / 1000L;
		if (diff >= 60L) {
			return 0;
		} else {
			return (int) (60L - diff);
		}
	}

	final void startCountdown() {
		this.resendButton.setText("重发验证码（" + getRemainingSeconds() + "）");
		this.resendButton.setEnabled(false);
		this.resendButton.setBackgroundResource(R.drawable.btn_disable);
		// Posts message 0 one second later; each call schedules a single tick.
		this.countdownHandler.sendEmptyMessageDelayed(0, 1000);
	}

	final void enableResend() {
		this.resendButton.setText("重发验证码");
		this.resendButton.setEnabled(true);
		this.resendButton.setBackgroundResource(R.drawable.btn_action);
		this.resendButton.setOnClickListener(new SendSmsClickListener3(this));
	}
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pass);
		this.phone = getIntent().getStringExtra("phone");
		TextView phoneTextView = (TextView) findViewById(R.id.phone_number);
		phoneTextView.setText(this.phone);
		this.resendButton = (Button) findViewById(R.id.btn_resend);
		// Created before the check because startCountdown posts to it straight away.
		this.countdownHandler = new ResetPassHandler(this);
		if (getRemainingSeconds() >= 1) {
			startCountdown();
		} else {
			enableResend();
		}
		this.codeInput = (EditText) findViewById(R.id.input_code);
		this.newPasswordInput = (EditText) findViewById(R.id.input_password);
		this.confirmPasswordInput = (EditText) findViewById(R.id.input_confirm_password);
		this.submitButton = (TextView) findViewById(R.id.btn_skip);
		applyTouchColors(this.submitButton);
		this.submitButton.setOnClickListener(new ResetPassClickListener(this));
	}
}
