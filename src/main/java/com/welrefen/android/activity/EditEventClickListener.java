package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;

class EditEventClickListener implements OnClickListener {

	final EventManagementActivity owner;
	
	EditEventClickListener(EventManagementActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.setBackground(arg0, R.drawable.orange, R.drawable.darkOrange);
		
		// A locked event only gets a toast here; nothing stops the steps below.
		if(owner.event.isAllowModified() == false)
		{
			AppUtils.showToast("本活动已经售出门票，只能浏览，不能修改。");
		}
		
		// This is reached whether or not isAllowModified is true, and the management screen closes
		// after the wizard opens.
		owner.openActivity(UpdateUserEventStep1Activity.class);
		owner.finishWithClose();
	}

}
