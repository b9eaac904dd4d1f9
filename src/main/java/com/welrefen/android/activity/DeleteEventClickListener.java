/*
 * Starts deleting an event from the management screen, but only while the event still allows
 * modification; otherwise a locked dialog appears instead of the prompt.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;

class DeleteEventClickListener implements OnClickListener {

    final EventManagementActivity owner;
	
	DeleteEventClickListener(EventManagementActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.setBackground(arg0, R.drawable.redColor, R.drawable.pressedRed);
		
		if(owner.event.isAllowModified() == true)
		{
		   // The prompt carries a DeleteEventConfirmAction, which sends the delete request.
		   DeleteEventConfirmAction action = new DeleteEventConfirmAction(this);
		   AppUtils.showPromptDialog(owner, action, "确实要删除本活动吗？");
		}
		else
		{
			AppUtils.showDialog(owner, "活动已锁定", "由于本活动已经售出门票，因此不能被删除了。", "知道了", true);
		}
	}

}
