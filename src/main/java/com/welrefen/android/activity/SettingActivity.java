/*
 * Settings screen, where most entries send their clicks to the activity's own onClick. Logout and
 * feedback use LogoutClickListener objects, and a long press on about goes to
 * HostModeLongClickListener. onClick dispatches by view id to an update check, a recommender
 * request shown under a loading dialog, the blacklist and password screens, the privacy and FAQ
 * web pages, a call prompt, and the about screen. updateVisibility shows the logout entries only
 * while the app has a member.
 */
package com.welrefen.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.widget.ShareActivity;

public class SettingActivity extends ShareActivity implements
		View.OnClickListener {
	private View aboutItem;
	private View callItem;
	private View changePasswordItem;
	private View clearItem;
	private View blockedListItem;
	private View recommendItem;
	private TextView feedbackText;
	private View faqItem;
	private View hiddenItem;
	
	private View logoutItem;
	CheckBox notifyCheckBox;
	private View privacyItem;

	/**
	 * Both logout entries are shown or hidden together, based only on whether app.getMember() is
	 * non-null.
	 */
	final void updateVisibility() {
		if (app.getMember() != null) {
			logoutItem.setVisibility(View.VISIBLE);
			hiddenItem.setVisibility(View.VISIBLE);
		} else {
			logoutItem.setVisibility(View.GONE);
			hiddenItem.setVisibility(View.GONE);
		}
	}

	final void logout() {
		AppUtils.logout(this);
	}

	@Override
	public void onClick(View view) {
		// viewPressed runs for every click before the id dispatch.
		viewPressed(view);
		if (view.getId() == R.id.setting_update) {
			AppUtils.checkAppUpdateIfNeeded(this, true, true);
		} else if (view.getId() == R.id.setting_recommend) {
			Dialog dialog = AppUtils.showLoadingDialog(this, "", "正在获取推荐人信息", false);
			new RecommendTask(this, this, ApiEndpoint.MEMBER_GET_RECOMMENDOR, null, dialog, false).execute();
		} else if (view.getId() == R.id.setting_blacklist) {
			AppUtils.openActivity(this, BlockedListActivity.class);
		} else if (view.getId() == R.id.setting_changepswd) {
			AppUtils.openActivity(this, ChangePassActivity.class);
		} else if (view.getId() == R.id.setting_privacy) {
			AppUtils.openWebPage(this, "隐私协议", app.getContractUrl());
		} else if (view.getId() == R.id.setting_faq) {
			// The FAQ address comes from the "faq" system constant; when the constants are null or
			// lack that key, the built-in default is used.
			String faq = app.getSysConstants() != null ? app.getSysConstants().optString("faq", "http://www.app.example/faq") : "http://www.app.example/faq";
			AppUtils.openWebPage(this, "帮助说明", faq);
		} else if (view.getId() == R.id.setting_call) {
			AppUtils.showPromptDialog(this, new CallConfirmClickListener(this), "是否拨打电话020-00000000？");
		} else if (view.getId() != R.id.setting_logout && view.getId() == R.id.setting_about) {
			AppUtils.openActivity(this, AboutYoyuActivity.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		this.recommendItem = findViewById(R.id.setting_recommend);
		recommendItem.setOnClickListener(this);
		blockedListItem = findViewById(R.id.setting_blacklist);
		blockedListItem.setOnClickListener(this);
		changePasswordItem = findViewById(R.id.setting_changepswd);
		changePasswordItem.setOnClickListener(this);
		privacyItem = findViewById(R.id.setting_privacy);
		privacyItem.setOnClickListener(this);
		faqItem = findViewById(R.id.setting_faq);
		faqItem.setOnClickListener(this);
		callItem = findViewById(R.id.setting_call);
		callItem.setOnClickListener(this);
		clearItem = findViewById(R.id.setting_update);
		clearItem.setOnClickListener(this);
		aboutItem = findViewById(R.id.setting_about);
		aboutItem.setOnClickListener(this);
		aboutItem.setOnLongClickListener(new HostModeLongClickListener(this));
		
		this.logoutItem = findViewById(R.id.setting_logout);
		hiddenItem = findViewById(R.id.setting_logout_hidden);
		this.logoutItem.setOnClickListener(new LogoutClickListener(this));
		// Runs after both logout views are found, since it changes the visibility of each.
		updateVisibility();
		notifyCheckBox = (CheckBox) findViewById(R.id.setting_notify_checkbox);
		feedbackText = (TextView) findViewById(R.id.setting_feedback);
		feedbackText.setOnClickListener(new LogoutClickListener(this));
	}
}
