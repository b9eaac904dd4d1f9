/*
 * Pages through orders ten at a time for ORDER_QUERY, adding orderStatus to the paging fields on
 * every serialisation, including the default 0.
 */
package com.welrefen.android.model.request;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.widget.PageParams;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderQueryRequest extends PageParams {
  private int orderStatus;

  public OrderQueryRequest() {
    super(ApiEndpoint.ORDER_QUERY);
    setPageSize(10);
  }

  @Override
  public JSONObject toJson() {
    JSONObject object = super.toJson();
    try {
      object.put("orderStatus", getOrderStatus());
    } catch (JSONException e) {
    }
    return object;
  }

  public int getOrderStatus() {
    return orderStatus;
  }
}
