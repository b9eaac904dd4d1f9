/*
 * Final registration step. It collects birthday, gender and avatar through picker screens that
 * return to onActivityResult with request codes 3001, 3002 and 3003. Each result sets a matching
 * flag, so code reading this activity can tell which choices were made. The phone, password, SMS
 * code and nickname from earlier steps are kept in fields.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.widget.ShareActivity;

public class RegisterStep4Activity extends ShareActivity {
	TextView birthdayView;
	private TextView genderView;
	private ImageView avatarView;
	TextView submitButton;
	String phone;
	String password;
	String smsCode;
	String nickname;
	String avatarThumbUrl;
	String avatarOriginalUrl;
	/**
	 * These stay false until the matching picker returns RESULT_OK; a cancelled picker changes
	 * nothing.
	 */
	boolean birthdaySet = false;
	boolean genderSet = false;
	boolean avatarSet = false;
	int gender;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 3001) {
				String date = data.getStringExtra("date");
				this.birthdaySet = true;
				this.birthdayView.setText(date);
			} else if (requestCode == 3002) {
				String genderStr = data.getStringExtra("gender");
				genderView.setText(genderStr);
				this.genderSet = true;
				// Only the exact string "男" maps to 1; any other string maps to 0, matching the
				// gender == 1 test used for profiles.
				if(genderStr.equals("男")){
					this.gender = 1;
				}else{
					this.gender = 0;
				}
			} else if (requestCode == 3003) {
				this.avatarThumbUrl = data.getStringExtra("thumb");
				this.avatarOriginalUrl = data.getStringExtra("original");
				// The avatar counts as set only when both URLs came back, and the view loads the
				// original rather than the thumb.
				if (this.avatarThumbUrl != null && this.avatarOriginalUrl != null) {
					this.getDispatcher().load(this.avatarOriginalUrl, this.avatarView, true);
					this.avatarSet = true;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_step4);
		
		this.phone = this.getIntent().getStringExtra("phone");
		this.password = this.getIntent().getStringExtra("pass");
		this.smsCode = this.getIntent().getStringExtra("smsCode");
		this.nickname = this.getIntent().getStringExtra("nickname");
		
		View scrollContent = findViewById(R.id.scroll_content);
		// A quarter of the width left after five 6 dp gaps; at 1080 px and 3 px per dp, that is
		// (1080 - 90) / 4 = 247 px.
		int thumbSize = (app.getDmWidth() - AppUtils.dpToPx(this, 6.0F) * 5) / 4;
		AppUtils.fitViewToScreenWidth(scrollContent, app.getDmWidth(), thumbSize);
		this.birthdayView = (TextView) findViewById(R.id.reg_birthdate);
		this.birthdayView.setOnClickListener(new BirthdayPickClickListener(this));
		this.genderView = (TextView) findViewById(R.id.reg_gender);
		this.genderView.setOnClickListener(new GenderPickClickListener(this));
		this.avatarView = (ImageView) findViewById(R.id.reg_avatar);
		// The avatar is sized square with side thumbSize.
		AppUtils.setViewHeight(this.avatarView, thumbSize, 1, 1);
		this.avatarView.setOnClickListener(new PhotoPickClickListener2(this));
		this.submitButton = (TextView) findViewById(R.id.btn_skip);
		applyTouchColors(this.submitButton);
		this.submitButton.setOnClickListener(new RegisterSubmitClickListener(this));
	}
}
