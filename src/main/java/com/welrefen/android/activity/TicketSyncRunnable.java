/*
 * Background loop that keeps TicketCheckerActivity's ticket statuses in step with the server. Each
 * round drains the shared queue of waiting ticket ids and posts them with eventSN to
 * TICKET_UPDATE_CHECKED. The returned base64 gzip status string is unpacked and stored in the
 * event's EventLog. Progress reaches the UI only through handler messages 1000, 1001 and 1002.
 * setHandler must be called before run, and setThread before stop. Ids from a failed round go back
 * into the queue for the next one.
 */
package com.welrefen.android.activity;

import android.os.Handler;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.common.ApiException;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.EventLog;
import com.welrefen.android.util.GzipUtils;

class TicketSyncRunnable implements Runnable {
	final TicketCheckerActivity activity;
	public void setHandler(Handler h) {
		this.handler = h;
	}
	public void setThread(Thread t) {
		this.thread = t;
	}
	public boolean isRunning() {
		return this.running;
	}
	/**
	 * Interrupting ends a sleep early, and stopped ends the loop at its next check. A request
	 * already under way still returns, but its reply is then not applied.
	 */
	public void stop() {
		this.thread.interrupt();
		this.stopped = true;
	}
	private Handler handler;
	private Thread thread;
	/**
	 * Both flags are volatile, so a write made by one thread is seen by the loop running on
	 * another.
	 */
	private volatile boolean stopped = false;
	private volatile boolean running;
	/**
	 * Start time of the last round in ms. The initial 0 makes the first pass sync at once.
	 */
	private long lastSyncTime = 0;
	
	@Override
	public void run() {
		this.running = true;
		while(!this.stopped) {
			boolean syncFailed = false;
			// A round starts once more than 15000 ms have passed since the last start; otherwise
			// the loop sleeps 3000 ms. A round shorter than 15 s is therefore followed by the next
			// one about 15 to 18 s after its start.
			if (System.currentTimeMillis()-lastSyncTime>15000) {
				lastSyncTime = System.currentTimeMillis();
				this.handler.sendEmptyMessage(1000);
				
				JSONObject postData = new JSONObject();
				JSONArray ticketIdArray = new JSONArray();
				try {
					postData.put("eventSN", activity.eventSN);
					Integer ticketSN = null;
					if (TicketCheckerActivity.app.getWaitingUploadTicketIds().size()>0) {
						do {
							// poll removes the head and returns null once the queue is empty. Ids
							// added while this loop runs are taken into the same round.
							ticketSN = (Integer) TicketCheckerActivity.app.getWaitingUploadTicketIds().poll();
							if (ticketSN != null) {
								ticketIdArray.put(ticketSN);
							}
						} while (ticketSN != null);
						// total is the number of ids sent: draining ids 12, 15 and 20 gives total
						// 3 and rows [12,15,20]. An empty queue sends total 0 and an empty rows
						// array.
						postData.put("total", ticketIdArray.length());
					} else {
						postData.put("total", 0);
					}
					postData.put("rows", ticketIdArray);
				} catch (JSONException e) {
				}
				
				try {
					String rawRetVal = AppUtils.invokeMethod(ApiEndpoint.TICKET_UPDATE_CHECKED, postData.toString());
					// If stop was called during the request, the reply is ignored and the round
					// counts as failed, so its ids are put back in the queue.
					if (!stopped) {
						JSONObject retVal = new JSONObject(rawRetVal);
						int status = retVal.getInt("status");
						if (status == 0) {
							String content = retVal.getString("result");
							String gzipString = GzipUtils.gunzipBase64(content);
							EventLog eventLog = TicketCheckerActivity.app.findAsynTicketLog(activity.eventId);
							if (eventLog == null) {
								eventLog = new EventLog();
								eventLog.setEventId(activity.eventId);
								eventLog.setEventSN(activity.eventSN);
								TicketCheckerActivity.app.getAsynTicketLogs().add(eventLog);
							}
							// The EventLog is updated before the length check, so it holds the new
							// string even when the length does not match.
							eventLog.setData(gzipString);
							// A length equal to the ticket count leads to loadTicketLog. Any other
							// length, e.g. 120 characters against 118 tickets, clears dataReady,
							// sends 1002 and fails the round.
							if (gzipString.length() == activity.tickets.size()) {
								activity.loadTicketLog();
							} else {
								activity.dataReady = false;
								this.handler.sendEmptyMessage(1002);
								syncFailed = true;
							}
						} else {
							String message = retVal.getString("message");
							ErrorLogger.logError(AppConfig.logTag, "Wrong status returned from server, status = " + status + ", message: "+message);
							syncFailed = true;
						}
					} else {
						syncFailed = true;
					}
				} catch (ApiException e) {
					ErrorLogger.logError(AppConfig.logTag, "TNException when trying to update AT, errCode = "+e.getErrCode());
					syncFailed = true;
				} catch (JSONException e) {
					ErrorLogger.logError(AppConfig.logTag, "JSONException when trying to update AT, msg: "+e.getMessage());
					syncFailed = true;
				} catch (IOException e) {
					ErrorLogger.logError(AppConfig.logTag, "IOException when trying to update(uncompress) AT, msg: "+e.getMessage());
					syncFailed = true;
				}
				
				if (syncFailed) {
					// Put the sent ticket ids back so they are sent again on the next round
					for (int i = 0;i < ticketIdArray.length();i++) {
						try {
							int ticketSN = ticketIdArray.getInt(i);
							TicketCheckerActivity.app.getWaitingUploadTicketIds().add(ticketSN);
						} catch (JSONException e) {}
					}
					TicketCheckerActivity.app.savePreferences();
				} else {
					this.handler.sendEmptyMessage(1001);
				}
			} else {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					// An interrupt during the sleep calls stop, which sets stopped so the loop
					// ends at its next check.
					this.stop();
				}
			}
		}
		// running turns false only after the loop exits, so isRunning stays true through a round
		// that is still in progress after stop.
		this.running = false;
	}
	TicketSyncRunnable(TicketCheckerActivity activity) {
		this.activity = activity;
	}	
}
