/*
 * Pages through tickets ten at a time for TICKET_QUERY. toJson always adds ticketStatus, including
 * its default 0, and ignores a failed put so the paging fields still go out.
 */
package com.welrefen.android.model.request;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.widget.PageParams;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketQueryRequest extends PageParams {
  private int ticketStatus;

  public TicketQueryRequest() {
    super(ApiEndpoint.TICKET_QUERY);
    setPageSize(10);
  }

  @Override
  public JSONObject toJson() {
    JSONObject object = super.toJson();
    try {
      object.put("ticketStatus", getTicketStatus());
    } catch (JSONException e) {
    }
    return object;
  }

  public int getTicketStatus() {
    return ticketStatus;
  }

  public void setTicketStatus(int ticketStatus) {
    this.ticketStatus = ticketStatus;
  }
}
