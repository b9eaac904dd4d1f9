/*
 * Pages through the comments on one event. toJson adds eventId and desc to the paging fields, and
 * fromJson reads the same keys back, all of them required, so a missing key throws JSONException.
 */
package com.welrefen.android.model.request;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.widget.PageParams;

import org.json.JSONException;
import org.json.JSONObject;

public class EventCommentsRequest extends PageParams {
  private int eventId;
  /**
   * Defaults to true and is always sent.
   */
  private boolean desc = true;

  public EventCommentsRequest() {
    super(ApiEndpoint.EVENT_COMMENTS);
    setPageSize(10);
  }

  public static EventCommentsRequest fromJson(JSONObject json) throws JSONException {
    EventCommentsRequest request = new EventCommentsRequest();
    request.setCallback(ApiEndpoint.EVENT_COMMENTS);
    request.setPage(json.getInt("page"));
    // The pageSize from JSON replaces the 10 set in the constructor.
    request.setPageSize(json.getInt("pageSize"));
    request.setEventId(json.getInt("eventId"));
    request.setDesc(json.getBoolean("desc"));
    return request;
  }

  @Override
  public JSONObject toJson() {
    JSONObject object = super.toJson();
    // A JSONException from put is swallowed, and the partly filled object is still returned.
    try {
      object.put("eventId", getEventId());
      object.put("desc", isDesc());
    } catch (JSONException e) {
    }
    return object;
  }

  public int getEventId() {
    return eventId;
  }

  public void setEventId(int eventId) {
    this.eventId = eventId;
  }

  public boolean isDesc() {
    return desc;
  }

  public void setDesc(boolean desc) {
    this.desc = desc;
  }
}
