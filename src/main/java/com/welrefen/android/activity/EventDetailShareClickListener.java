package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.common.ShareTarget;

class EventDetailShareClickListener implements OnClickListener {

	final EventDetailActivity owner;
	
	EventDetailShareClickListener(EventDetailActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) 
	{
		owner.setViewResource(arg0, false, android.R.color.transparent, R.drawable.backgroundGrey);
		
		// The share carries "eventId=" plus this event's id, e.g. "eventId=42"; the share layout
		// is hidden only after shareAndTrack returns.
		owner.getAppHelper().shareAndTrack(owner.shareInfo, ShareTarget.TO_TIMELINE, "eventId=" + owner.event.getEventId());
		owner.hideShareLayout();
	}

}
