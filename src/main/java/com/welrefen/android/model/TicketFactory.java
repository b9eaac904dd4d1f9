/*
 * Describes one purchasable ticket type: identity, sale window, prices, points, purchase-form
 * requirements and images, all read from a JSON object by fromJson. fromJson mixes required keys,
 * which throw JSONException when absent, with optional keys that receive defaults. It also
 * converts unparseable sale dates into JSONException. The remaining methods are plain setters and
 * getters over the parsed values.
 */
package com.welrefen.android.model;

import java.text.ParseException;
import java.util.Date;

import com.welrefen.android.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketFactory {

    /**
     * Known values of the type field. Because type is stored as a plain string, any other value
     * sent by the server is kept unchanged.
     */
    public static String TYPE_NORMAL = "NORMAL";
    public static String TYPE_EXCHANGES = "EXCHANGES";
    private int factoryId;
    private String name;
    private String description;
    private String seatPic;
    private int memberQuota;
    private boolean selling;
    private Date sellBeginTime;
    private Date sellEndTime;
    private double originalPrice;
    private double price;
    private String currencyUnit;
    private String thumbnail;
    private String posterUrl;
    private boolean buyable;
    /**
     * TYPE_NORMAL here only matters for objects built directly; fromJson sets type from its key,
     * again defaulting to TYPE_NORMAL.
     */
    private String type = TYPE_NORMAL;
    private int pointsCost;
    private int pointsReward;
    private boolean formRemarkRequired;
    private String formRemarkTips;
    private boolean contactRequired;

    /**
     * Required keys are ticketFactoryId, sellBeginTime, sellEndTime, buyable, thumbnail and
     * posterUrl. Optional keys default as follows: name to an empty string; memberQuota and both
     * points values to 0; selling and formRemarkRequired to false; originalPrice to 0;
     * currencyUnit to CNY; description and formRemarkTips to null.
     */
    public static TicketFactory fromJson(JSONObject json) throws JSONException {
        TicketFactory ticketFactory = new TicketFactory();
        ticketFactory.setFactoryId(json.getInt("ticketFactoryId"));
        ticketFactory.setName(json.optString("name", ""));
        // optString without a fallback yields an empty string when seatPic is missing.
        ticketFactory.setSeatPic(json.optString("seatPic"));
        ticketFactory.setMemberQuota(json.optInt("memberQuota", 0));
        ticketFactory.setSelling(json.optBoolean("selling", false));

        // Both sale dates are parsed with DateUtils.parseDate. A rejected value is rethrown as
        // JSONException including the raw text, and the half-built object is discarded.
        String sellBeginTime = json.getString("sellBeginTime");
        try {
            ticketFactory.setSellBeginTime(DateUtils.parseDate(sellBeginTime));
        } catch (ParseException e) {
            throw new JSONException("TicketFactory sellBeginTime is not valid: " + sellBeginTime);
        }

        String sellEndTime = json.getString("sellEndTime");
        try {
            ticketFactory.setSellEndTime(DateUtils.parseDate(sellEndTime));
        } catch (ParseException e) {
            throw new JSONException("TicketFactory sellEndTime is not valid: " + sellEndTime);
        }

        ticketFactory.setOriginalPrice(json.optDouble("originalPrice", 0));
        // optDouble without a fallback yields NaN when price is missing, unlike originalPrice,
        // which falls back to 0. For such input getPrice returns NaN, and any numeric comparison
        // with it is false.
        ticketFactory.setPrice(json.optDouble("price"));
        ticketFactory.setCurrencyUnit(json.optString("currencyUnit", "CNY"));
        ticketFactory.setBuyable(json.getBoolean("buyable"));

        ticketFactory.setType(json.optString("type", TYPE_NORMAL));
        ticketFactory.setPointsCost(json.optInt("pointsCost", 0));
        ticketFactory.setDescription(json.optString("description", null));
        ticketFactory.setPointsReward(json.optInt("pointsReward", 0));

        // thumbnail and posterUrl are required even though most display fields are optional, so a
        // factory lacking either image fails to parse entirely.
        ticketFactory.setThumbnail(json.getString("thumbnail"));
        ticketFactory.setPosterUrl(json.getString("posterUrl"));
        // Read from the key isContactRequired, not contactRequired; when the key is absent the
        // value is false.
        ticketFactory.setContactRequired(json.optBoolean("isContactRequired"));
        ticketFactory.setFormRemarkRequired(json.optBoolean("formRemarkRequired", false));
        ticketFactory.setFormRemarkTips(json.optString("formRemarkTips", null));

        return ticketFactory;
    }

    public int getFactoryId() {
        return factoryId;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setFactoryId(int factoryId) {
        this.factoryId = factoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSellBeginTime(Date sellBeginTime) {
        this.sellBeginTime = sellBeginTime;
    }

    public void setSelling(boolean selling) {
        this.selling = selling;
    }

    public String getName() {
        return name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setMemberQuota(int memberQuota) {
        this.memberQuota = memberQuota;
    }

    public void setSeatPic(String seatPic) {
        this.seatPic = seatPic;
    }

    public void setSellEndTime(Date sellEndTime) {
        this.sellEndTime = sellEndTime;
    }

    public void setBuyable(boolean buyable) {
        this.buyable = buyable;
    }

    public int getMemberQuota() {
        return memberQuota;
    }

    public void setPointsCost(int pointsCost) {
        this.pointsCost = pointsCost;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public void setFormRemarkRequired(boolean formRemarkRequired) {
        this.formRemarkRequired = formRemarkRequired;
    }

    public void setPointsReward(int pointsReward) {
        this.pointsReward = pointsReward;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContactRequired(boolean contactRequired) {
        this.contactRequired = contactRequired;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setFormRemarkTips(String formRemarkTips) {
        this.formRemarkTips = formRemarkTips;
    }

    public boolean isSelling() {
        return selling;
    }

    public Date getSellBeginTime() {
        return sellBeginTime;
    }

    public Date getSellEndTime() {
        return sellEndTime;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public boolean isBuyable() {
        return buyable;
    }

    public String getType() {
        return type;
    }

    public int getPointsCost() {
        return pointsCost;
    }

    public String getDescription() {
        return description;
    }

    public boolean isFormRemarkRequired() {
        return formRemarkRequired;
    }

    public String getFormRemarkTips() {
        return formRemarkTips;
    }

    public boolean isContactRequired() {
        return contactRequired;
    }
}
