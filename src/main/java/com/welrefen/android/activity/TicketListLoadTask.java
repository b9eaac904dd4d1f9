/*
 * Loads the member's tickets off the main thread and fills the tickets screen. doInBackground asks
 * the server for up to 100 tickets with status 1 and returns the raw reply, or null. onPostExecute
 * closes the progress dialog, parses the rows, and replaces both the adapter contents and the
 * app's cached tickets. The static MyTicketsActivity.ticketsFetched stays true from the start of
 * the query until the reply has been applied.
 */
package com.welrefen.android.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.welrefen.android.common.ApiException;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.Ticket2;
import com.welrefen.android.model.request.TicketQueryRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TicketListLoadTask extends AsyncTask<Void, Void, String>{	
	private Dialog progressDialog;
	final MyTicketsActivity activity;
	
	public TicketListLoadTask(final MyTicketsActivity activity, final Dialog progressDialog) {
		this.activity = activity;
        this.progressDialog = progressDialog;
    }
	
	protected String queryTickets(final Void... params) {
		MyTicketsActivity.ticketsFetched = true;
		
		final TicketQueryRequest req = new TicketQueryRequest();		
		req.setTicketStatus(1);
		req.setPageSize(100);
		
		String tickets;
		try {
			tickets = AppUtils.requestMethod(
					ApiEndpoint.TICKET_QUERY, req.toJson(), ApiEndpoint.TICKET_QUERY.getProtocol());
		} catch (final ApiException e) {
			// Any ApiException becomes a null result, which applyTickets treats as no data: the
			// dialog still closes and the list stays as it was.
			ErrorLogger.logError(AppConfig.logTag, "TNException while trying to get tickets " +
					"from server, errCode = " + e.getErrCode());
			tickets = null;
		}
		
		return tickets;
	}
	
	protected void applyTickets(final String result){
		if (progressDialog != null){
			progressDialog.cancel();
		}
		
		if (result != null) {
			try {
				final JSONObject rsp = new JSONObject(result);
				final int status = rsp.getInt("status");
				// Only status 0 with a rows array changes anything. Any other status logs the
				// server's message and leaves the list alone.
				if (status == 0) {
					final JSONArray rows = rsp.getJSONArray("rows");
					if (rows != null) {
						final List<Ticket2> resultSet = new ArrayList<Ticket2>();
						// The app cache is cleared only once rows are present. It is then refilled
						// with valid tickets that are not in a gift transfer, while the adapter
						// receives every row. Example: 5 rows, one gifting and one invalid, give 5
						// list entries and 3 cached tickets.
						MyTicketsActivity.app.clearTickets();
						for (int i=0; i<rows.length(); ++i) {
							final Ticket2 curTicket = Ticket2.fromJson(rows.getJSONObject(i));
							resultSet.add(curTicket);
							if (!curTicket.isGifting() && curTicket.isValid()) {
								MyTicketsActivity.app.addTicket(curTicket);
							}
						}
						
						activity.ticketAdapter.clear();
						activity.ticketAdapter.addAll(resultSet);
						activity.ticketAdapter.notifyDataSetChanged();
						// The count label shows the adapter's total, which includes gifting and
						// invalid tickets.
						activity.countView.setText("可用票（"+activity.ticketAdapter.getCount()+"）");
					}
				} else {
					final String errMsg = rsp.getString("message");
					ErrorLogger.logError(AppConfig.logTag, "Wrong status received from " +
							"server when getting tickets, status = " + status + ", message: " + errMsg);
				}
			} catch (final JSONException e1) {
				ErrorLogger.logError(AppConfig.logTag, "JSONException while trying to get " +
						"tickets from server, msg: " + e1.getMessage());
			}
		}
		
		// This runs on every path, including a null result or bad JSON, because those cases are
		// caught or skipped above.
		MyTicketsActivity.ticketsFetched = false;
	}

	@Override
	protected String doInBackground(final Void... params) {
		return queryTickets(params);
	}
	
	@Override
	protected void onPostExecute(final String result){
		applyTickets(result);
	}
}
