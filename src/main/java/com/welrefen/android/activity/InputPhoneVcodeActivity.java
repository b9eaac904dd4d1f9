/*
 * Collects a phone number and a verification code in two inputs. The top-right menu button and the
 * confirm button each get a listener built with this activity. returnResult puts both values under
 * the "phone" and "vCode" extras with RESULT_OK, then finishes, so the caller receives them in one
 * intent.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.widget.ShareActivity;

public class InputPhoneVcodeActivity extends ShareActivity {
	
	EditText phoneInput;
	EditText vCodeInput;
	private TextView sendCodeButton;
	private TextView confirmButton;
	
	void returnResult(String phone, String vCode) {
		Intent data = new Intent();
		data.putExtra("phone", phone);
		data.putExtra("vCode", vCode);
		this.setResult(RESULT_OK, data);
    	finishActivity();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_vcode_input);
		phoneInput = (EditText) findViewById(R.id.mobileContent);
		vCodeInput = (EditText) findViewById(R.id.vcodeContent);
		sendCodeButton = (TextView) findViewById(R.id.top_menu_right_button);
		confirmButton = (TextView) findViewById(R.id.confirmButton);

		sendCodeButton.setOnClickListener(
				new SubmitVcodeClickListener(this));
		confirmButton.setOnClickListener(
				new CloseClickListener(this));
	}
}
