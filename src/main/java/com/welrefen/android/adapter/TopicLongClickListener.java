package com.welrefen.android.adapter;

import android.view.View;

import com.welrefen.android.model.Event3;
import com.welrefen.android.common.AppUtils;

class TopicLongClickListener implements View.OnLongClickListener{
	final HomePagerAdapter adapter;
	private final Event3 topic;
	
	TopicLongClickListener(HomePagerAdapter adapter, Event3 topic){
		this.adapter = adapter;
		this.topic = topic;
	}

	/**
	 * Returning true consumes the long press, so no ordinary click fires after it.
	 */
	@Override
	public boolean onLongClick(View arg0) {
		AppUtils.openTicketChecker(
				this.topic.getEventId(), 
				topic.getName(), 
				adapter.activity);
		return true;
	}
}
