/*
 * Opens the member detail screen for the RecentVisitor that PhotoAdapter tagged onto the tapped
 * avatar.
 */
package com.welrefen.android.adapter;

import android.view.View;

import com.welrefen.android.model.RecentVisitor;
import com.welrefen.android.common.AppUtils;

class PhotoClickListener implements View.OnClickListener {
	
	final PhotoAdapter  owner;
	
	PhotoClickListener(PhotoAdapter object) {
		owner = object;
	}

	@Override
	public void onClick(View view) {
		RecentVisitor photo = (RecentVisitor)view.getTag();
		AppUtils.openMemberDetail(owner.activity, photo.getMemberId());
	}

}
