/*
 * Builds the JSON body for tweet list queries. City and coordinates are read from app at
 * serialisation time, not at construction. toJson branches on the current callback: for TWEET_LIST
 * it adds type, keywords and timestamp, and for any other callback it adds currentCityId from
 * AppUtils.findNearestCity instead.
 */
package com.welrefen.android.model.request;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.ServerEnvironment;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.widget.PageParams;

import org.json.JSONException;
import org.json.JSONObject;

public class TweetListRequest extends PageParams {
  /**
   * gender and type start at -1 and are sent as is, -1 included; type is only sent on the
   * TWEET_LIST branch.
   */
  private int gender = -1;
  private int type = -1;
  private int topicId;

  private String timestamp;
  private String keywords;

  private boolean includeCityId = false;

  public TweetListRequest() {
    super(ApiEndpoint.TWEET_LIST);
    setPageSize(10);
  }

  @Override
  public JSONObject toJson() {
    JSONObject object = super.toJson();
    try {
      // cityId is sent only after setIncludeCityId(true).
      if (includeCityId) {
        object.put("cityId", getCityId());
      }
      object.put("gender", gender);
      // topicId 0 means no topic, so the key is left out.
      if(topicId != 0){
        object.put("topicId", topicId);
      }

      if (getLatitude() != 0 && getLongitude() != 0) {
        object.put("lat", getLatitude());
        object.put("lng", getLongitude());
      }

      if (getCallback() == ApiEndpoint.TWEET_LIST) {
        object.put("type", type);

        if (!TextWidthUtils.isEmptyOrNull(getKeywords())) {
          object.put("keywords", getKeywords());
        }
        if (!TextWidthUtils.isEmptyOrNull(getTimestamp())) {
          object.put("timestamp", getTimestamp());
        }
      } else {
        object.put("currentCityId", AppUtils.findNearestCity().getCityId());
      }
    } catch (JSONException e) {
    }
    return object;
  }

  public void setIncludeCityId(boolean includeCityId) {
    this.includeCityId = includeCityId;
  }

  public int getCityId() {
    return app.getCurrentCity().getCityId();
  }

  public int getGender() {
    return gender;
  }

  public void setGender(int gender) {
    this.gender = gender;
  }

  /**
   * Replaces a null keywords with an empty string in the field itself, so after the first call
   * getKeywords never returns null.
   */
  public String getKeywords() {
    if (keywords == null) {
      keywords = "";
    }
    return keywords;
  }

  public double getLatitude() {
    // With no location the fallback is a fixed coordinate only on SERVER_238; elsewhere 0 is
    // returned, and toJson then sends neither lat nor lng.
    if (app.getLocation() == null) {
      return app.getServerEnv() == ServerEnvironment.SERVER_238 ? 23.00 : 0;
    }
    return app.getLocation().getLatitude();
  }

  public double getLongitude() {
    if (app.getLocation() == null) {
      return app.getServerEnv() == ServerEnvironment.SERVER_238 ? 113 : 0;
    }
    return app.getLocation().getLongitude();
  }

  public String getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  public void setTopicId(int topicId) {
    this.topicId = topicId;
  }
}
