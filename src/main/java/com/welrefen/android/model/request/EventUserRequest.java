/*
 * Requests one member's events ten per page; toJson adds memberId to the paging fields and sends
 * it even while it is still 0.
 */
package com.welrefen.android.model.request;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.widget.PageParams;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUserRequest extends PageParams {
  private int memberId;

  public EventUserRequest() {
    super(ApiEndpoint.EVENT_GET_USER_EV);
    setPageSize(10);
  }

  @Override
  public JSONObject toJson() {
    JSONObject object = super.toJson();
    try {
      object.put("memberId", getMemberId());
    } catch (JSONException e) {
    }
    return object;
  }

  public int getMemberId() {
    return memberId;
  }

  public void setMemberId(int memberId) {
    this.memberId = memberId;
  }
}
