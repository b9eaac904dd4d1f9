/*
 * Handles the accept button on the gift ticket screen: sets a blue pressed background on the
 * clicked view, then opens a prompt dialog carrying an AcceptGiftTicketAction, which builds and
 * sends the request.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;

class AcceptGiftTicketClickListener implements OnClickListener {

	final HandleGiftTicketActivity owner;
	
	AcceptGiftTicketClickListener(HandleGiftTicketActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.setBackground(arg0, R.drawable.blueColor, R.drawable.pressedBlue);
		
		AcceptGiftTicketAction action = new AcceptGiftTicketAction(this);
		AppUtils.showPromptDialog(owner, action, "确定要接收该电子票吗？");
	}

	
}
