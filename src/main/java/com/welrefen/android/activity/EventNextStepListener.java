/*
 * Validates step one of the event form and stops at the first failing check with a toast. Only
 * when every check passes are title, category and detail copied into eventDraft and
 * UpdateUserEventStep2Activity opened.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;

import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.common.AppUtils;

class EventNextStepListener implements OnClickListener {

	final UpdateUserEventStep1Activity activity;
	private final CheckBox agreeBox;
	
	EventNextStepListener(UpdateUserEventStep1Activity activity, CheckBox agreeBox) {
		this.activity = activity;
		this.agreeBox = agreeBox;
	}
	
	@Override
	public void onClick(View v) {
		((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.titleView.getWindowToken(), 0);
		String name = activity.nameInput.getText().toString().trim();
		if (name.length() == 0) {
			AppUtils.showToast("请为活动指定一个标题");
		} else if (TextWidthUtils.getDisplayWidth(name) >= 40) {
			AppUtils.showToast("活动的标题太长啦");
		} else if (activity.category == null) {
			AppUtils.showToast("请为活动选择一个类别");
		} else {
			String desc = activity.descInput.getText().toString().trim();
			if (desc.length() < 10) {
				// The toast names the shortfall: a 7-character detail yields 10 - 7 = 3 more
				// characters needed.
				AppUtils.showToast("详细介绍太短啦！\n至少还需要输入" + (10 - desc.length()) + "个字");
			} else if (!agreeBox.isChecked()) {
				AppUtils.showToast("需要同意创建协议才能发布活动");
			} else {
				activity.eventDraft.setTitle(name);
				activity.eventDraft.setCategory(activity.category);
				activity.eventDraft.setDetail(desc);
				activity.openActivity(UpdateUserEventStep2Activity.class);
			}
		}
	}
	
}
