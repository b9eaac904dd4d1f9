/*
 * Parses a show's id, name and start time from JSON and collects the remaining ticket count for
 * each ticket factory id into a SparseArray.
 */
package com.welrefen.android.model;

import android.util.SparseArray;

import java.text.ParseException;
import java.util.Date;

import com.welrefen.android.util.DateUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Show {

    private int showId;
    private String name;
    private Date beginAt;
    /**
     * Maps ticketFactoryId to ticketLeft as boxed Integers. It starts empty and is filled in place
     * through getTickets, which returns this same array rather than a copy.
     */
    private SparseArray tickets = new SparseArray();

    public static Show fromJson(JSONObject json) throws JSONException {
        Show show = new Show();
        show.setShowId(json.getInt("showId"));
        show.setName(json.getString("name"));
        String beginAt = json.getString("beginAt");
        try {
            show.setBeginAt(DateUtils.parseDate(beginAt));
        } catch (ParseException e) {
            throw new JSONException("Show beginAt is not valid: " + beginAt);
        }

        // A missing or empty tickets array leaves the map empty. Each element must carry
        // ticketFactoryId and ticketLeft. A repeated id overwrites the earlier count, so id 3 with
        // 10 left followed by id 3 with 4 left ends with 3 mapped to 4.
        JSONArray ticketsArray = json.optJSONArray("tickets");
        if (ticketsArray != null && ticketsArray.length() > 0) {
            for (int i = 0; i < ticketsArray.length(); i++) {
                JSONObject ticket = ticketsArray.getJSONObject(i);
                int factoryId = ticket.getInt("ticketFactoryId");
                int quota = ticket.getInt("ticketLeft");
                show.getTickets().put(factoryId, quota);
            }
        }

        return show;
    }

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBeginAt(Date beginAt) {
        this.beginAt = beginAt;
    }

    public String getName() {
        return name;
    }

    public Date getBeginAt() {
        return beginAt;
    }

    public SparseArray getTickets() {
        return tickets;
    }
}
