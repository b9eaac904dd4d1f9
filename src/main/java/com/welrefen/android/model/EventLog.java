/*
 * Carries an event id, an eventSN string and a data string. fromJson requires all three keys, and
 * toJson writes them back under the same names, so its result can be fed to fromJson again.
 */
package com.welrefen.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class EventLog {
	public static EventLog fromJson(JSONObject json) throws JSONException {
		EventLog eventLog = new EventLog();
		eventLog.setEventId(json.getInt("eventId"));
		eventLog.setEventSN(json.getString("eventSN"));
		eventLog.setData(json.getString("data"));
		return eventLog;
	}

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public void setEventSN(String eventSN) {
		this.eventSN = eventSN;
	}

	public String getEventSN() {
		return eventSN;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		// A JSONException is swallowed, so a failed put returns an object holding only the keys
		// put before it.
		try {
			json.put("eventId", eventId);
			json.put("eventSN", eventSN);
			json.put("data", data);
		} catch (JSONException e) {
		}
		return json;
	}

	private int eventId;
	private String eventSN;
	private String data;
}
