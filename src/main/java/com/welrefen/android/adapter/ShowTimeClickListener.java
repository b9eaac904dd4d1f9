/*
 * Opens the event detail screen for the stored id with the owner's activity. onPageLoaded attaches
 * it to the first slot of each row.
 */
package com.welrefen.android.adapter;

import android.view.View;

import com.welrefen.android.common.AppUtils;

class ShowTimeClickListener implements View.OnClickListener {
	final HomePagerAdapter owner;
	private final int id;

	ShowTimeClickListener(HomePagerAdapter owner, int id) {
		this.owner = owner;
		this.id = id;
	}

	public void onClick(View v) {
		AppUtils.openEventDetailDirect(this.id, owner.activity);
	}
}
