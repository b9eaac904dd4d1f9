/*
 * Action given to GambitListLoadTask's auth-failure dialog; executing it calls AppUtils.logout
 * with the gambit list activity.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;

class ReloginAction extends Action {

	final GambitListLoadTask owner;
	
	ReloginAction(GambitListLoadTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void execute2() {
		AppUtils.logout(owner.owner);
	}

}
