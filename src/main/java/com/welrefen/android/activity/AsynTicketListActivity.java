/*
 * Lists the tickets held in the static tickets field, which must be filled before this screen
 * starts, and lets the user narrow them by status. filterType picks all (0), available (1), used
 * (2) or discarded (3). applyFilter refills the adapter and the label, then copies the shown items
 * into adapterItems for the listeners to read. The search field uses a null input type and is
 * handled by touch and text listeners.
 */
package com.welrefen.android.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.welrefen.android.R;
import com.welrefen.android.adapter.TicketAdapter2;
import com.welrefen.android.model.Ticket3;
import com.welrefen.android.model.TicketStatus;
import com.welrefen.android.widget.ShareActivity;

public class AsynTicketListActivity extends ShareActivity {
	/**
	 * A static list shared with the code that opens this screen. onCreate reads its size directly,
	 * so it must not be null.
	 */
	public static List tickets;
	private ListView listView;
	TicketAdapter2 adapter;
	TextView filterView;
	EditText searchInput;
	int filterType = 0;

	/**
	 * A copy of the adapter's current items, refreshed after each filter change.
	 */
	List adapterItems = new ArrayList();

	/**
	 * Returns a new list in the original order, which is empty when no ticket has the given
	 * status.
	 */
	private List filterByStatus(TicketStatus status) {
		List tickets2 = new ArrayList();
		for (Ticket3 ticket2 : (List<Ticket3>) tickets) {
			if (ticket2.getStatus() == status) {
				tickets2.add(ticket2);
			}
		}
		return tickets2;
	}

	final void applyFilter() {
		adapter.clear();

		if (filterType == 0) {
			adapter.addAll(tickets);
			filterView.setText("全部（" + tickets.size() + "）");
		} else if (filterType == 1) {
			adapter.addAll(filterByStatus(TicketStatus.AVAILABLE));
			filterView.setText("可验（" + adapter.getCount() + "）");
		} else if (filterType == 2) {
			adapter.addAll(filterByStatus(TicketStatus.USED));
			filterView.setText("已验（" + adapter.getCount() + "）");
		} else if (filterType == 3) {
			adapter.addAll(filterByStatus(TicketStatus.DISCARD));
			filterView.setText("作废（" + adapter.getCount() + "）");
		}

		// The copy is taken before notify, so adapterItems matches what the list will show.
		copyAdapterItems();
		adapter.notifyDataSetChanged();
	}

	private void copyAdapterItems() {
		adapterItems.clear();
		for (Ticket3 item : (List<Ticket3>) adapter.getItems()) {
			adapterItems.add(item);
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		this.setContentView(R.layout.activity_asyn_ticket_list);
		listView = (ListView) findViewById(R.id.list_view);
		adapter = new TicketAdapter2(this);
		adapter.addAll(this.tickets);
		listView.setAdapter(adapter);

		filterView = (TextView) findViewById(R.id.filter_view);
		filterView.setText("全部（" + this.tickets.size() + "）");
		applyTouchColors(filterView);
		copyAdapterItems();
		filterView.setOnClickListener(new TicketFilterClickListener(this));

		searchInput = (EditText) findViewById(R.id.search_input);
		// Input type 0 (TYPE_NULL) keeps the soft keyboard from opening on focus; the touch
		// listener handles taps.
		searchInput.setInputType(0);
		searchInput.setOnTouchListener(new SearchTouchListener(this));
		searchInput.addTextChangedListener(new TicketSearchWatcher(this));
	}
}
