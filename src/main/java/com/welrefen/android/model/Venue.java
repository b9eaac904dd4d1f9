/*
 * Holds a venue's id, name, address, coordinates and traffic text, parsed from JSON.
 */
package com.welrefen.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Venue {
    private int venueId;
    private String name;
    private String address;
    private double lat;
    private double lng;
    private String traffic;

    /**
     * venueId is optional and becomes 0 when absent, so an id of 0 cannot be told apart from a
     * missing one. name, address, lat, lng and traffic are required, and any one of them missing,
     * including traffic, throws JSONException.
     */
    public static Venue fromJson(JSONObject json) throws JSONException {
        Venue venue = new Venue();
        venue.setVenueId(json.optInt("venueId", 0));
        venue.setName(json.getString("name"));
        venue.setAddress(json.getString("address"));
        // Latitude and longitude are stored as the doubles given, with no range check.
        venue.setLat(json.getDouble("lat"));
        venue.setLng(json.getDouble("lng"));
        venue.setTraffic(json.getString("traffic"));
        return venue;
    }

    public String getName() {
        return name;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setVenueId(int venueId) {
        this.venueId = venueId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public double getLng() {
        return lng;
    }
}
