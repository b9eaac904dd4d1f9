/*
 * Handles one page of the ticket list download. Each page's rows are parsed into Ticket3 objects
 * and appended to activity.tickets. A page of 100 or more rows makes it call downloadTickets for
 * the next page. A shorter page ends the download: the whole list is rewritten to the event's
 * file, one serialized ticket per line, and the joined status codes are stored in the event's
 * EventLog, creating it if needed. Then dataReady is set and the UI refreshed.
 */
package com.welrefen.android.activity;

import android.app.Activity;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.EventLog;
import com.welrefen.android.model.Ticket3;
import com.welrefen.android.util.FileUtils;

class TicketListLoadTask2 extends ApiTask {
	final TicketCheckerActivity activity;

	TicketListLoadTask2(TicketCheckerActivity activity, Activity act, ApiEndpoint ep, JSONObject postData, String promptMsg) {
		super(act, ep, postData, promptMsg);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(ApiEndpoint ep, JSONObject postData, JSONObject result) {
		try {
			JSONObject resultContainer = result.getJSONObject("result");
			JSONArray rows = resultContainer.getJSONArray("rows");
			for (int i = 0;i<rows.length();i++) {
				JSONObject jsonTicket = rows.getJSONObject(i);
				Ticket3 ticket = Ticket3.fromJson(jsonTicket);
				activity.tickets.add(ticket);
			}
			// Fewer than 100 rows means the last page has been fetched
			if (100 > rows.length()) {
				if (activity.tickets.size()>0) {
					String statusSequence = null;
					// The old file is deleted first, so the append loop writes the full list
					// afresh instead of adding to earlier lines.
					TicketCheckerActivity.app.deleteAtlFile(activity.eventId);
					File ticketFile = TicketCheckerActivity.app.getOrCreateAtlFile(activity.eventId);
					for (Ticket3 ticket : activity.tickets) {
						String jsonTicket = ticket.serialize();
						FileUtils.appendLine(jsonTicket, ticketFile);
					}
					
					StringBuffer statusBuffer = new StringBuffer();
					for (Ticket3 ticket : activity.tickets) {
						// Codes are joined with no separator; e.g. codes 0, 1, 0 give "010", which
						// is one character per ticket only while every code is a single digit.
						statusBuffer.append(ticket.getStatus().getCode()+"");
					}
					statusSequence = statusBuffer.toString();
					
					EventLog eventLog = TicketCheckerActivity.app.findAsynTicketLog(activity.eventId);
					if (eventLog == null) {
						eventLog = new EventLog();
						eventLog.setEventId(activity.eventId);
						eventLog.setEventSN(activity.eventSN);
						TicketCheckerActivity.app.getAsynTicketLogs().add(eventLog);
					}
					eventLog.setData(statusSequence);
					activity.dataReady = true;
					activity.refreshUi();
				} else {
					AppUtils.showToast("当前活动还没有售出任何票。");
				}
			} else {
				activity.downloadTickets();
			}
		} catch (JSONException e) {
			ErrorLogger.logError(AppConfig.logTag, "JSONException when trying to update Tickets, msg: "+e.getMessage());
			AppUtils.showToast("数据格式错误，请稍后重试！");
		}
	}
}
