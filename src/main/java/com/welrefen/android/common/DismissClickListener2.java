/*
 * Click handler for a two-button dialog that dismisses the dialog first and then runs the action,
 * skipping it when null; the reverse order of ActionClickListener.
 */
package com.welrefen.android.common;

import android.view.View;

import com.welrefen.android.widget.TwoButtonDialog;

class DismissClickListener2 implements View.OnClickListener {

	private final TwoButtonDialog dialog;
	private final Action action;
	
	DismissClickListener2(TwoButtonDialog dialog, Action action){
		this.dialog = dialog;
		this.action = action;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if(action != null){
			action.execute2();
		}
	}

}
