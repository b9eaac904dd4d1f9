/*
 * Returns the text typed into InputTxtActivity to its caller: the trimmed input goes into the
 * "content" extra with RESULT_OK before the screen finishes.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;

class ConfirmTextClickListener implements OnClickListener {

	final InputTxtActivity owner;
	
	ConfirmTextClickListener(InputTxtActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.setBackground(arg0, R.drawable.blueColor, R.drawable.pressedBlue);
		
		// Because of the trim, input of only spaces comes back as an empty string.
		String input = owner.inputField.getText().toString().trim();
		
		Intent ret = new Intent();
		ret.putExtra("content", input);
		
		owner.setResult(Activity.RESULT_OK, ret);
		owner.finishActivity();
	}

	
}
