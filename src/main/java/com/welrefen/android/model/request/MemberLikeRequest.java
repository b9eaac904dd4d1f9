/*
 * Requests likes ten per page from MEMBER_LIKE. memberId is added only when positive, so an unset
 * request sends the paging fields alone.
 */
package com.welrefen.android.model.request;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.widget.PageParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberLikeRequest extends PageParams {
  private int memberId;

  public MemberLikeRequest() {
    super(ApiEndpoint.MEMBER_LIKE);
    setPageSize(10);
  }

  @Override
  public JSONObject toJson() {
    JSONObject object = super.toJson();
    try {
      if (getMemberId() > 0) {
        object.put("memberId", getMemberId());
      }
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
