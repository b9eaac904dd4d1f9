/*
 * Holds one event list entry parsed from a JSON object, together with the SortType the caller
 * passes in. fromJson fills every field through the setters and turns an unparseable showBeginAt
 * into a JSONException. getBriefComment wraps the stored comment in curly quotes the first time it
 * is read.
 */
package com.welrefen.android.model;

import java.text.ParseException;
import java.util.Date;

import com.welrefen.android.util.DateUtils;
import com.welrefen.android.util.TextWidthUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Event3 {

    private int eventId;
    private String name;
    private Date showBeginAt;
    private int distance;
    private String image;
    private int cityId;
    private int likes;
    private String briefComment;
    private String keywords;
    /**
     * Defaults to SHOWTIME only for instances built directly; fromJson always replaces it with its
     * sortType argument, even when that argument is null.
     */
    private SortType sortType = SortType.SHOWTIME;

    /**
     * The keys eventId, name, image, showBeginAt, distance and cityId are required and throw
     * JSONException when absent. likes defaults to 0, briefComment to an empty string and keywords
     * to null. A date that DateUtils.parseDate rejects is rethrown as JSONException carrying the
     * raw text, so callers handle a single exception type.
     */
    public static Event3 fromJson(JSONObject json, SortType sortType) throws JSONException {
        Event3 event = new Event3();
        event.setEventId(json.getInt("eventId"));
        event.setName(json.getString("name"));
        event.setLikes(json.optInt("likes", 0));
        event.setImage(json.getString("image"));
        String showBeginAt = json.getString("showBeginAt");
        try {
            event.setShowBeginAt(DateUtils.parseDate(showBeginAt));
        } catch (ParseException e) {
            throw new JSONException("showBeginAt format error: " + showBeginAt);
        }
        event.setDistance(json.getInt("distance"));
        event.setBriefComment(json.optString("briefComment", ""));
        event.setCityId(json.getInt("cityId"));
        event.setKeywords(json.optString("keywords", null));
        event.setSortType(sortType);
        return event;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setSortType(SortType sortType) {
        this.sortType = sortType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowBeginAt(Date showBeginAt) {
        this.showBeginAt = showBeginAt;
    }

    public String getName() {
        return name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getLikes() {
        return likes;
    }

    public void setBriefComment(String briefComment) {
        this.briefComment = briefComment;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getImage() {
        return image;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public Date getShowBeginAt() {
        return showBeginAt;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Normalises the comment and stores the result back in the field. Empty or null becomes "",
     * and text containing neither an ASCII double quote nor a left curly quote is wrapped in curly
     * quotes. For example, great show becomes “great show”; a second call then finds the curly
     * quote and returns the text unchanged, so the wrapping happens only once.
     */
    public String getBriefComment() {
        if (TextWidthUtils.isEmptyOrNull(briefComment)) {
            briefComment = "";
        } else {
            if (!briefComment.contains("\"") && !briefComment.contains("\u201c")) {
                // no quotation
                briefComment = "“" + briefComment + "”";
            }
        }
        return briefComment;
    }

    public int getCityId() {
        return cityId;
    }

    public String getKeywords() {
        return keywords;
    }

    public SortType getSortType() {
        return sortType;
    }
}
