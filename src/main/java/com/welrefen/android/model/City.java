/*
 * Holds a city's id, abbreviation, coordinates and hot flag, with the name inherited from
 * NamedItem. It converts to and from JSON using one key set, so toJson output can be read back by
 * fromJson. Equality and hashing use only cityId, so two City objects with the same id match in
 * sets and lookups even if their other fields differ.
 */
package com.welrefen.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class City extends NamedItem {
	/**
	 * Every key except isHot is required, and a missing one throws JSONException; a missing isHot
	 * reads as false.
	 */
	public static City fromJson(JSONObject json) throws JSONException {
		City city = new City();
		city.setCityId(json.getInt("cityId"));
		city.setName(json.getString("name"));
		city.setAbbr(json.getString("abbr"));
		city.setLat(json.getDouble("lat"));
		city.setLng(json.getDouble("lng"));
		city.setHot(json.optBoolean("isHot"));
		return city;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		// org.json rejects NaN or infinite doubles with JSONException; the catch then returns the
		// keys put so far.
		try {
			json.put("cityId", getCityId());
			json.put("name", getName());
			json.put("abbr", getAbbr());
			json.put("lat", getLat());
			json.put("lng", getLng());
			json.put("isHot", isHot());
		} catch (JSONException e) {
		}
		return json;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setAbbr(String abbr) {
		this.abbr = abbr;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public int getCityId() {
		return cityId;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public String getAbbr() {
		return abbr;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public boolean isHot() {
		return hot;
	}

	private int cityId;
	private String abbr;
	private double lat;
	private double lng;
	private boolean hot;

	@Override
	public boolean equals(Object o) {
		if (o instanceof City) {
			return ((City) o).getCityId() == this.getCityId();
		}
		return false;
	}

	@Override
	public int hashCode() {
		return getCityId();
	}
}
