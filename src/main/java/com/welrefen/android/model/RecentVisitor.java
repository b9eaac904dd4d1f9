/*
 * Records a visiting member's id, avatar, optional visit time and liked flag, parsed from JSON.
 */
package com.welrefen.android.model;

import java.text.ParseException;
import java.util.Date;

import com.welrefen.android.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentVisitor {

    private int memberId;
    private String avatar;
    private Date time;
    private boolean liked;

    /**
     * memberId and avatar are required; missing either one throws JSONException.
     */
    public static RecentVisitor fromJson(JSONObject json) throws JSONException {
        RecentVisitor visitor = new RecentVisitor();
        visitor.setMemberId(json.getInt("memberId"));
        visitor.setAvatar(json.getString("avatar"));
        // The JSON key is isLiked; when it is absent the flag is false.
        visitor.setLiked(json.optBoolean("isLiked", false));
        // time is optional. A missing key leaves the field null, so getTime can return null, but a
        // present value that DateUtils.parseDate rejects aborts parsing with a JSONException
        // naming that value.
        String timeStr = json.optString("time", null);
        if (timeStr != null) {
            try {
                visitor.setTime(DateUtils.parseDate(timeStr));
            } catch (ParseException e) {
                throw new JSONException("RecentVisitor time is not valid: " + timeStr);
            }
        }
        return visitor;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isLiked() {
        return liked;
    }

    public Date getTime() {
        return time;
    }
}
