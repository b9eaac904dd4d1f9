/*
 * Opens the detail screen of the recent visitor whose row was clicked, reading the visitor from
 * the view's tag.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.RecentVisitor;

class ItemTagClickListener implements OnClickListener {

	final OthersDetailActivity activity;

	/**
	 * Constructor of ItemTagClickListener.
	 * 
	 * @param activity
	 */
	ItemTagClickListener(OthersDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must hold a RecentVisitor. Any other type throws ClassCastException, and a null
		// tag fails on getMemberId.
		RecentVisitor visitor = (RecentVisitor) v.getTag();
		AppUtils.openMemberDetail(activity, visitor.getMemberId());
	}
}
