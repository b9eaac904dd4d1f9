/*
 * Copies the job text from onResult onto the owner activity's member; execute2 does nothing.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;

class JobUpdateAction extends Action {
	final MyDetailActivity activity;
	
	JobUpdateAction(final MyDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void execute2() {
	}
	
	@Override
	public void onResult(final Object result){
		activity.member.setJob((String)result);
	}
}
