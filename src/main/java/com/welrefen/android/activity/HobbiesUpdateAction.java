/*
 * Stores the hobbies string an action delivers as its result on the member that MyDetailActivity
 * is editing; execute2 does nothing.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;

class HobbiesUpdateAction extends Action {
	final MyDetailActivity activity;
	
	HobbiesUpdateAction(final MyDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void execute2() {
	}
	
	@Override
	public void onResult(final Object result){
		activity.member.setHobbies((String)result);
	}
}
