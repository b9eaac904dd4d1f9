/*
 * Shows a form where the user enters a phone number and code to transfer the ticket whose id
 * arrives as an intent extra. An optional prompt from the intent is shown above the form, and
 * TransferSubmitClickListener handles the submit.
 */
package com.welrefen.android.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.widget.ShareActivity;

/**
 * 转让门票页面。
 */
public class TransferTicketActivity extends ShareActivity {
    int ticketId;
    private String prompt;
    EditText phoneEdit, vcodeEdit;
    TextView submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transfer_ticket);
        // The id arrives as a string extra; a missing or non-numeric value throws
        // NumberFormatException.
        ticketId = Integer
                .parseInt(getIntent().getStringExtra("ticketId"));
        prompt = getIntent().getStringExtra("prompt");
        TextView promptTextView = (TextView) findViewById(R.id.status_text);
        promptTextView.setText(prompt);

        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        vcodeEdit = (EditText) findViewById(R.id.vcode_edit);
        submitButton = (TextView) findViewById(R.id.transfer_button);

        applyTouchColors(submitButton);
        // The listener reads phoneEdit, vcodeEdit and ticketId, so they must be bound before this
        // line.
        submitButton.setOnClickListener(new TransferSubmitClickListener(this));
    }
}
