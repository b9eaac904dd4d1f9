/*
 * Checks the phone number and code typed on InputPhoneVcodeActivity before passing both to
 * returnResult; the phone is checked first, and a bad value clears only its own field.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;

class SubmitVcodeClickListener implements OnClickListener {

	final InputPhoneVcodeActivity owner;
	
	SubmitVcodeClickListener(InputPhoneVcodeActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.setBackground(arg0, R.drawable.blueColor, R.drawable.pressedBlue);
		
		String phoneNum = owner.phoneInput.getText().toString().trim();
		String vcode = owner.vCodeInput.getText().toString().trim();
		
		// The phone must be 11 characters starting with 1, e.g. "12345678901"; its other
		// characters are not checked, and the code must be exactly 4 characters.
		if(phoneNum.length() == 11 && phoneNum.startsWith("1"))
		{
			// check vcode
			if(vcode.length() != 4)
			{
				AppUtils.showToast("请输入合法的门票有约码（在购票时收到的短信中）");
				owner.vCodeInput.setText("");
			}
			else
			{
				owner.returnResult(phoneNum, vcode);
			}
		}
		else
		{
			AppUtils.showToast("请输入合法的手机号");
			owner.phoneInput.setText("");
		}
	}

	

}
