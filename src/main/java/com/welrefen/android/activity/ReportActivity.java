/*
 * Report screen for a member. memberId is a required numeric string extra, targetId is optional
 * and becomes -1 when absent, and the nickname fills the "你要举报：" (you are reporting) title.
 * ReportClickListener is attached to the submit button.
 */
package com.welrefen.android.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.widget.ShareActivity;

public class ReportActivity extends ShareActivity {
	private TextView reportTitleView;
	EditText reasonInput;
	private TextView submitButton;
	int memberId;
	int targetId;
	private String nickname;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		// A missing or non-numeric memberId throws NumberFormatException here.
		this.memberId = Integer.parseInt(getIntent().getStringExtra("memberId"));
		this.nickname = getIntent().getStringExtra("nickname"); 
		String targetId = getIntent().getStringExtra("targetId");
		if (targetId != null) {
			this.targetId = Integer.parseInt(targetId);
		} else {
			this.targetId = -1;
		}
		this.reasonInput = (EditText) findViewById(R.id.report_reason_input);
		this.submitButton = (TextView) findViewById(R.id.report_submit);
		applyTouchColors(this.submitButton);
		this.reportTitleView=(TextView)findViewById(R.id.report_nickname);
		this.reportTitleView.setText("你要举报："+this.nickname);
		this.submitButton.setOnClickListener(new ReportClickListener(this));
	}
}
