/*
 * Returns the picked function to the caller of FunctionPickerActivity: the clicked view's tag
 * string becomes the "function" extra and the activity's selectedIndex the "index" extra, set with
 * RESULT_OK before finishing with a transition.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.common.AppUtils;

class FunctionPickedClickListener implements OnClickListener {

	final FunctionPickerActivity owner;
	
	FunctionPickedClickListener(FunctionPickerActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.viewPressed(arg0);
		String func = (String)arg0.getTag();
		
		Intent ret = new Intent();
		ret.putExtra("function", func);
		ret.putExtra("index", owner.selectedIndex);
		
		owner.setResult(Activity.RESULT_OK, ret);
		AppUtils.finishWithTransition(owner);
	}

	
	
}
