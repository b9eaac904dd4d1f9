/*
 * Handles the reject button on the gift ticket screen: shows the pressed state through
 * viewPressed, unlike the accept button's blue background, then opens a prompt dialog carrying a
 * RejectGiftTicketAction.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.common.AppUtils;

class RejectGiftTicketClickListener implements OnClickListener {

	final HandleGiftTicketActivity owner;
	
	RejectGiftTicketClickListener(HandleGiftTicketActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.viewPressed(arg0);
		
		RejectGiftTicketAction action = new RejectGiftTicketAction(this);
		AppUtils.showPromptDialog(owner, action, "确定要退回该电子票吗？");
	}

}
