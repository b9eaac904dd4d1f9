/*
 * Handles taps on the create button of the gambit list: with no member set, the user is asked to
 * log in, otherwise CreateGambitActivity is opened.
 */
package com.welrefen.android.feed;

import android.view.View;

import com.welrefen.android.activity.CreateGambitActivity;
import com.welrefen.android.common.AppUtils;

class CreateGambitListener implements View.OnClickListener {
	final GambitListFragment fragment;
	
	CreateGambitListener(GambitListFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (GambitListFragment.app.getMember() == null) {
			AppUtils.promptLogin(fragment.getActivity());
		}
		else {
			AppUtils.openActivity(fragment.getActivity(), CreateGambitActivity.class);
		}
	}
}
