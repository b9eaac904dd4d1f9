/*
 * Dialog action that logs out through the activity of the ApiTask that showed the dialog.
 */
package com.welrefen.android.common;

class ReloginAction extends Action {
	
	final ApiTask task;
	
	ReloginAction(ApiTask task){
		this.task = task;
	}
	
	@Override
	public void execute2() {
		AppUtils.logout(task.activity);
	}
	
}
