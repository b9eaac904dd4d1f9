/*
 * Click handler for a one-button dialog that runs the optional action, skipped when null, and then
 * dismisses the dialog in every case.
 */
package com.welrefen.android.common;

import android.view.View;

import com.welrefen.android.widget.OneButtonDialog;

class ActionClickListener implements View.OnClickListener {

	private final Action action;
	private final OneButtonDialog dialog;
	
	ActionClickListener(Action action, OneButtonDialog dialog){
		this.action = action;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if(action != null){
			action.execute2();
		}
		dialog.dismiss();
	}

}
