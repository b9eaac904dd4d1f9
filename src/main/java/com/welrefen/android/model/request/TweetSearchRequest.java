/*
 * Searches tweets through the same TWEET_LIST endpoint as the list request, narrowed by poster or
 * replier. Each id is sent only when positive, so the two can be combined, and with neither set
 * only the paging fields go out.
 */
package com.welrefen.android.model.request;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.widget.PageParams;

import org.json.JSONException;
import org.json.JSONObject;

public class TweetSearchRequest extends PageParams {
  private int posterId;
  private int replierId;

  public TweetSearchRequest() {
    super(ApiEndpoint.TWEET_LIST);
    setPageSize(10);
  }

  @Override
  public JSONObject toJson() {
    JSONObject object = super.toJson();
    try {
      if (getPosterId() > 0) {
        object.put("posterId", getPosterId());
      }
      if (getReplierId() > 0) {
        object.put("replierId", getReplierId());
      }
    } catch (JSONException e) {
    }
    return object;
  }

  public int getPosterId() {
    return posterId;
  }

  public void setPosterId(int posterId) {
    this.posterId = posterId;
  }

  public int getReplierId() {
    return replierId;
  }

  public void setReplierId(int replierId) {
    this.replierId = replierId;
  }
}
