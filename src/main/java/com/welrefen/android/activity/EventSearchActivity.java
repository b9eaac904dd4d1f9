/*
 * Searches events by keyword. A query becomes an EventQueryRequest run behind a progress dialog,
 * and picking a result opens the detail page of the Event3 stored as the item's value.
 */
package com.welrefen.android.activity;

import com.welrefen.android.model.Event3;
import com.welrefen.android.model.KeyValue;
import com.welrefen.android.model.request.EventQueryRequest;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.widget.SearchListActivity;

public class EventSearchActivity extends SearchListActivity {
	
	@Override 
	protected void onItemSelected(KeyValue item) {
		// open the new event details page
		Event3 event = (Event3) item.getValue();
		AppUtils.openEventDetailDirect(event.getEventId(), this);
	}
	
	@Override
	protected void onSearch(String query) {
		EventQueryRequest req = new EventQueryRequest();
		req.setKeywords(query);
		req.setEventType(-1);
		AppUtils.startTaskWithDialog(req, 
				this, "正在搜索符合条件的活动...");
	}
}
