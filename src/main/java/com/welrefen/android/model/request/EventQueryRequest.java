/*
 * Carries the filters for one page of an event query and serialises them for EVENT_QUERY, while
 * fromJson rebuilds a request from what toJson writes. Date, category and sort order travel as
 * enum ordinals. City and coordinates are taken from app's state when the request is constructed.
 */
package com.welrefen.android.model.request;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.DateFilter;
import com.welrefen.android.model.EventCategory2;
import com.welrefen.android.model.SortType;
import com.welrefen.android.widget.PageParams;

import org.json.JSONException;
import org.json.JSONObject;

public class EventQueryRequest extends PageParams {
  private int eventType = 0;
  /**
   * Read once from app's current city at construction, so a later city change does not alter an
   * existing request.
   */
  private int cityId = app.getCurrentCity().getCityId();
  private DateFilter date = DateFilter.ALL;
  private EventCategory2 filter = EventCategory2.ALL;
  private SortType orderBy = SortType.SHOWTIME;
  private String keywords;

  private double latitude;
  private double longitude;

  public EventQueryRequest() {
    super(ApiEndpoint.EVENT_QUERY);
    // Without a location both coordinates start at 0, which makes toJson leave out lat and lng.
    this.latitude = app.getLocation() == null ? 0 : app.getLocation().getLatitude();
    this.longitude = app.getLocation() == null ? 0 : app.getLocation().getLongitude();
  }

  public static EventQueryRequest fromJson(JSONObject json) throws JSONException {
    EventQueryRequest request = new EventQueryRequest();
    request.setCallback(ApiEndpoint.EVENT_QUERY);

    // eventType is optional here, while page, pageSize, cityId, date, filter and orderBy are
    // required and throw JSONException if absent.
    request.setEventType(json.optInt("eventType", 0));
    request.setPage(json.getInt("page"));
    request.setPageSize(json.getInt("pageSize"));
    request.setCityId(json.getInt("cityId"));

    // Each ordinal indexes straight into values(), so a number past the end throws
    // ArrayIndexOutOfBoundsException rather than JSONException.
    int dateOrdinal = json.getInt("date");
    request.setDate(DateFilter.values()[dateOrdinal]);

    int filterOrdinal = json.getInt("filter");
    request.setFilter(EventCategory2.values()[filterOrdinal]);

    int orderByOrdinal = json.getInt("orderBy");
    request.setOrderBy(SortType.values()[orderByOrdinal]);

    request.setKeywords(json.optString("keywords", null));
    // Absent lat and lng become 0, replacing the device coordinates the constructor filled in.
    request.setLatitude(json.optDouble("lat", 0));
    request.setLongitude(json.optDouble("lng", 0));

    return request;
  }

  @Override
  public JSONObject toJson() {
    JSONObject json = super.toJson();
    try {
      json.put("eventType", eventType);
      json.put("cityId", getCityId());
      json.put("date", getDate().ordinal());
      json.put("filter", getFilter().ordinal());
      json.put("orderBy", getOrderBy().ordinal());

      // keywords is left out when null or empty, and fromJson then reads it back as null.
      if (getKeywords() != null && !"".equals(getKeywords())) {
        json.put("keywords", getKeywords());
      }

      // Coordinates are sent only as a pair and only when both are non-zero; for example lat 23.1
      // with lng 0 sends neither key.
      if (getLatitude() != 0 && getLongitude() != 0) {
        json.put("lat", getLatitude());
        json.put("lng", getLongitude());
      }
    } catch (JSONException e) {
    }
    return json;
  }

  public int getCityId() {
    return cityId;
  }

  public void setEventType(int eventType) {
    this.eventType = eventType;
  }

  public void setCityId(int cityId) {
    this.cityId = cityId;
  }

  public DateFilter getDate() {
    return date;
  }

  public void setDate(DateFilter date) {
    this.date = date;
  }

  public EventCategory2 getFilter() {
    return filter;
  }

  public void setFilter(EventCategory2 filter) {
    this.filter = filter;
  }

  public SortType getOrderBy() {
    return orderBy;
  }

  public void setOrderBy(SortType orderBy) {
    this.orderBy = orderBy;
  }

  public String getKeywords() {
    return keywords;
  }

  public void setKeywords(String keywords) {
    this.keywords = keywords;
  }

  public double getLatitude() {
    return latitude;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }
}
