/*
 * Queries TWEET_GAMBIT with keywords and paging. The page size lives in pageSize2 because
 * getPageSize and setPageSize are overridden without calling the parent.
 */
package com.welrefen.android.model.request;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.widget.PageParams;

import org.json.JSONException;
import org.json.JSONObject;

public class TweetGambitRequest extends PageParams {
  private String keywords;
  private int pageSize2;

  public TweetGambitRequest() {
    super(ApiEndpoint.TWEET_GAMBIT);
    setPageSize(10);
  }

  @Override
  public JSONObject toJson() {
    JSONObject object = super.toJson();
    try {
      // page and pageSize are written after super.toJson, so they replace any values the parent
      // put under the same keys.
      object.put("keywords", keywords);
      object.put("page", getPage());
      object.put("pageSize", pageSize2);
    } catch (JSONException e) {
    }
    return object;
  }

  @Override
  public int getPageSize() {
    return pageSize2;
  }

  @Override
  public void setPageSize(int pageSize) {
    this.pageSize2 = pageSize;
  }
}
