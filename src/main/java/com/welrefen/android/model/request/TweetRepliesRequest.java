/*
 * Pages through the replies to one tweet. toJson adds tweetId and desc to the paging fields, and
 * fromJson reads these keys back; each is required, so a missing one throws JSONException.
 */
package com.welrefen.android.model.request;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.widget.PageParams;

import org.json.JSONException;
import org.json.JSONObject;

public class TweetRepliesRequest extends PageParams {
  private int tweetId;
  /**
   * Defaults to true and is sent on every serialisation.
   */
  private boolean desc = true;

  public TweetRepliesRequest() {
    super(ApiEndpoint.TWEET_REPLIES);
    setPageSize(10);
  }

  public static TweetRepliesRequest fromJson(JSONObject json) throws JSONException {
    TweetRepliesRequest request = new TweetRepliesRequest();
    request.setCallback(ApiEndpoint.TWEET_REPLIES);
    request.setPage(json.getInt("page"));
    // The pageSize read here replaces the 10 set in the constructor.
    request.setPageSize(json.getInt("pageSize"));
    request.setTweetId(json.getInt("tweetId"));
    request.setDesc(json.getBoolean("desc"));
    return request;
  }

  @Override
  public JSONObject toJson() {
    JSONObject object = super.toJson();
    // A failed put is ignored and the partly filled object is returned.
    try {
      object.put("tweetId", getTweetId());
      object.put("desc", isDesc());
    } catch (JSONException e) {
    }
    return object;
  }

  public int getTweetId() {
    return tweetId;
  }

  public void setTweetId(int tweetId) {
    this.tweetId = tweetId;
  }

  public boolean isDesc() {
    return desc;
  }

  public void setDesc(boolean desc) {
    this.desc = desc;
  }
}
