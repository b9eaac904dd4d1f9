/*
 * Callback that stores a chosen education value on the member shown in MyDetailActivity. execute2
 * does nothing, and only onResult acts.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;

class EducationUpdateAction extends Action {
	final MyDetailActivity activity;
	
	EducationUpdateAction(final MyDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void execute2() {
	}
	
	@Override
	public void onResult(final Object result){
		// The result is cast to String, so a result of any other type throws ClassCastException.
		activity.member.setEducation((String)result);
	}
}
