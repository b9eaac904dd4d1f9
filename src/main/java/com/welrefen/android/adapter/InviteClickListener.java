package com.welrefen.android.adapter;

import android.view.View;

import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.widget.ShareActivity;

/**
 * Installed by markInvited. Gives press feedback on the two known activity types, then reports that
 * the invitation was already sent.
 */
class InviteClickListener implements View.OnClickListener {
	
	final MemberTopicAdapter  owner;
	
	InviteClickListener(MemberTopicAdapter  object) {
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
		AppUtils.showToast("你已发出过邀请了");
	}

}
