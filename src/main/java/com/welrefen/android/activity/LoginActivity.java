/*
 * Shows the phone-and-password login form. onCreate prefills the phone from an intent extra, wires
 * LoginClickListener to the login button and SendSmsClickListener to the register button.
 * showRegisterDialog is a static helper that shows a one-button dialog whose action,
 * RegisterRedirectAction, is handed the phone number.
 */
package com.welrefen.android.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.widget.ShareActivity;

public class LoginActivity extends ShareActivity {

    TextView loginButton;
    EditText phoneInput;
    TextView registerButton;
    EditText passwordInput;

    static void showRegisterDialog(LoginActivity activity, String phone, String msg) {
        AppUtils.showOneButtonDialog(activity,
                new RegisterRedirectAction(activity, phone), "抱歉", msg,
                "前往注册页面", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        loginButton = (TextView) findViewById(R.id.login_btn);
        phoneInput = (EditText) findViewById(R.id.phone_input);
        passwordInput = (EditText) findViewById(R.id.password_input);
        registerButton = (TextView) findViewById(R.id.send_sms_btn);

        String phone = getIntent().getStringExtra("phone");
        if (phone != null) {
            phoneInput.setText(phone);
            // With the phone already filled in, focus moves straight to the password field.
            passwordInput.requestFocus();
        }

        applyTouchColors(loginButton);
        loginButton.setOnClickListener(new LoginClickListener(this));

        // Only the register button gets explicit black and gray touch colors; the login button
        // uses applyTouchColors instead.
        setTouchColors(registerButton, COLOR_BLACK.getColor(), COLOR_GRAY.getColor());
        registerButton.setOnClickListener(new SendSmsClickListener(this));
    }
    
}
