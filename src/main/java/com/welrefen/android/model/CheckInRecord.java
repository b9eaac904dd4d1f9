/*
 * Maps a check-in, made of a ticket id and a timestamp, to and from a JSONObject. fromJson
 * tolerates missing or malformed fields, and toJson writes back the same two keys it reads, using
 * DateUtils in both directions.
 */
package com.welrefen.android.model;

import java.text.ParseException;
import java.util.Date;

import com.welrefen.android.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInRecord {
	public static CheckInRecord fromJson(JSONObject json) {
		CheckInRecord record = new CheckInRecord();
		// optInt yields 0 when ticketId is absent, so a missing id and id 0 look the same.
		record.setTicketId(json.optInt("ticketId"));
		String timeStr = json.optString("checkTime");
		// A checkTime that DateUtils cannot parse is swallowed here, so the record comes back with
		// a null time instead of failing.
		try {
			record.setCheckTime(DateUtils.parseDate(timeStr));
		} catch (ParseException e) {

		}
		return record;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("ticketId", getTicketId());
			json.put("checkTime", DateUtils.formatDefault(getCheckTime()));
		} catch (JSONException e) {
		}
		return json;
	}

	public void setTicketId(int ticketId) {
		this.ticketId = ticketId;
	}

	public void setCheckTime(Date checkTime) {
		this.checkTime = checkTime;
	}

	public int getTicketId() {
		return ticketId;
	}

	public Date getCheckTime() {
		return checkTime;
	}

	private int ticketId;
	private Date checkTime;
}
