/*
 * Shows a pull-to-refresh list of the member's tickets, requested with ticket status 2 and
 * labelled as not usable. Each JSON object is turned into a Ticket2 by parseResponse, and the
 * count header is updated after each load. Tapping a row hands its ticket to TicketDetailActivity
 * through a static field before opening it. The list refreshes on every resume.
 */
package com.welrefen.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.R;
import com.welrefen.android.adapter.TicketAdapter;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.Ticket2;
import com.welrefen.android.model.request.TicketQueryRequest;
import com.welrefen.android.widget.PageParams;
import com.welrefen.android.widget.PullRefreshListFragment;

public class MyInvalidTicketsActivity extends PullRefreshListFragment {
	
	private TextView countView;
	private TextView footerView2;

	/**
	 * Returns null after logging when the JSON cannot be parsed, and parseResponse passes that
	 * null on to the base class.
	 */
	protected Ticket2 parseTicket(JSONObject jsonObj, PageParams objs) {
		Ticket2 ticket = null;
		try {
			ticket = Ticket2.fromJson(jsonObj);
		} catch (JSONException e) {
			ErrorLogger.logError(AppConfig.logTag, "JSONException in Ticket.createFromJsonObj, msg: " + e.getMessage());
		}
		return ticket;
	}

	@Override
	protected void onListItemClick(AdapterView l, View v, int position, long id) {
		// The ticket is read from the tapped row view's tag and stored in the detail screen's
		// static field before that screen opens.
		TicketDetailActivity.ticket = (Ticket2) v.getTag();
		openActivity(TicketDetailActivity.class);
	}

	@Override
	protected void onDataLoaded(List objects) {
		// The count is the total number of loaded rows, with "+" added when the last page was
		// full. For example, a page size of 20, a last page of 20 and 40 rows show 40+, while a
		// last page of 7 shows no plus.
		countView.setText("非可用票（" + getAdapter().getCount() + (objects.size() < getPageInfo().getPageSize() ? "" : "+") + "）");
	}

	@Override
	protected Object parseResponse(JSONObject respObj, PageParams objs) {
		return parseTicket(respObj, objs);
	}

	@Override
	protected String getEmptyHint() {
		return "你还没有该类票";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fragment_my_promo_tickets);
		countView = (TextView) findViewById(R.id.item_count);
		footerView2 = (TextView) findViewById(R.id.right_button);
		// The right-hand button from the shared layout is hidden on this screen.
		footerView2.setVisibility(View.INVISIBLE);

		TicketQueryRequest req = new TicketQueryRequest();
		// Status 2 selects which tickets the server returns for this list.
		req.setTicketStatus(2);
		setPageInfo(req);

		setAdapter(new TicketAdapter(this, getDispatcher()));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the list each time the screen comes to the front.
		setRefreshing(true);
	}
}
