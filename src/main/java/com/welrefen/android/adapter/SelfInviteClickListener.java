/*
 * Handles taps on the invite button of the member's own gambit. It gives press feedback through
 * the host activity type, then shows a toast saying you cannot invite yourself.
 */
package com.welrefen.android.adapter;

import android.view.View;

import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.widget.ShareActivity;

class SelfInviteClickListener implements View.OnClickListener {
	
	final MemberTopicAdapter  owner;
	
	SelfInviteClickListener(MemberTopicAdapter  object) {
		owner = object;
	}

	@Override
	public void onClick(View view) {
		if (owner.activity instanceof MainActivity) {
			MainActivity target = (MainActivity)owner.activity;
			target.viewPressed(view);
		} else if (owner.activity instanceof ShareActivity) {
			ShareActivity target = (ShareActivity)owner.activity;
			target.viewPressed(view);
		}
		// The toast is shown whatever the host type, so even hosts without press feedback report
		// the refusal.
		AppUtils.showToast("不能对自己发起邀请");
	}

}
