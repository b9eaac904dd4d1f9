/*
 * Before opening EventSearchActivity, builds a KeyValue list from every entry in the app's
 * eventTickets, with the event name as label, its keywords as key and the event as value. It
 * stores the list with setItems and records a search tracking event.
 */
package com.welrefen.android.feed;

import android.view.View;

import com.welrefen.android.activity.EventSearchActivity;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.Event3;
import com.welrefen.android.model.KeyValue;
import com.welrefen.android.model.TrackingAction;

import java.util.ArrayList;
import java.util.List;

class SearchClickListener implements View.OnClickListener {

	final HomeFragment owner;

	SearchClickListener(HomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		List<KeyValue> souceItems = new ArrayList<KeyValue>();
		for (int i = 0; i < HomeFragment.app.getEventTickets().size(); i++) {
			// Entries are read by position through keyAt, so the list follows the collection's key
			// order; each value must be an Event3 or the cast fails.
			Event3 event = (Event3) HomeFragment.app.getEventTickets().get(HomeFragment.app.getEventTickets().keyAt(i));
			KeyValue item = new KeyValue();
			item.setLabel(event.getName());
			item.setKey(event.getKeywords());
			item.setValue(event);
			souceItems.add(item);
		}
		HomeFragment.app.setItems(souceItems);
		ErrorLogger.recordEvent(TrackingAction.SEARCH_EVENT);
		AppUtils.openActivity(owner.getActivity(), EventSearchActivity.class);
	}
}
