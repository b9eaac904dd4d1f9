/*
 * Lists the member's tickets that are still usable, filtered on the device from app.getTickets()
 * instead of paged from a server query. Each resume rebuilds the adapter from that filter. When
 * the cached list is empty, a resume also starts TicketListLoadTask unless the static
 * ticketsFetched flag is set. The footer button and row taps use listener classes given this
 * activity, and finishActivity returns RESULT_OK when finishOnBack is set.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.welrefen.android.R;
import com.welrefen.android.adapter.TicketAdapter;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.Ticket2;
import com.welrefen.android.widget.ShareActivity;

public class MyTicketsActivity extends ShareActivity {

	/**
	 * Static, so it is shared by every instance and outlives this activity. When it is true, an
	 * empty ticket list no longer starts a load.
	 */
	public static boolean ticketsFetched = false;
	
	TextView countView;
	TextView footerButton;
	private ListView ticketList;
	TicketAdapter ticketAdapter;
	
	boolean finishOnBack = false;
	
	/**
	 * Clears, refills and notifies the adapter before setting the count, so the header matches the
	 * rows shown.
	 */
	final void refreshTickets() {
		ticketAdapter.clear();
		ticketAdapter.addAll(upcomingTickets());
		ticketAdapter.notifyDataSetChanged();
		countView.setText("可用票（" + ticketAdapter.getCount() + "）");
		
		// A load starts only with a signed-in member, an empty cache and no earlier fetch. Until
		// the load finishes, the header can read 0.
		if (app.getMember() != null) {
			if (app.getTickets().size() == 0 && !ticketsFetched) {
				final Dialog progressDlg = AppUtils.showLoadingDialog(this, "", "正在获取门票列表...", false);
				final TicketListLoadTask tlTask = new TicketListLoadTask(this, progressDlg);
				tlTask.execute();
			}
		}
	}
	
	/**
	 * Keeps tickets whose checked end time is after the current moment, so a ticket that ends now
	 * or earlier is left out.
	 */
	private List upcomingTickets() {
		List valid = new ArrayList();

		for (Ticket2 t : (List<Ticket2>) app.getTickets()) {
			if (t.getCheckedTimeEnd().after(new Date())) {
				valid.add(t);
			}
		}

		return valid;
	}
	
	@Override
	public void finishActivity() {
		// When finishOnBack is set, the caller gets RESULT_OK with an empty Intent instead of the
		// base finish.
		if (finishOnBack) {
			Intent data = new Intent();
			setResult(Activity.RESULT_OK, data);
			AppUtils.finishWithTransition(this);
		} else {
			super.finishActivity();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_my_tickets);
		countView = (TextView) findViewById(R.id.item_count);
		footerButton = (TextView) findViewById(R.id.right_button);
		ticketList = (ListView) findViewById(R.id.ticket_list);

		applyTouchColors(footerButton);
		footerButton.setOnClickListener(new TicketTabClickListener(this));
		
		ticketAdapter = new TicketAdapter(this, getDispatcher());
		ticketList.setAdapter(ticketAdapter);
		ticketList.setOnItemClickListener(new TicketItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The list is refiltered on every resume, so tickets that have ended since the last visit
		// drop out.
		refreshTickets();
	}
}
