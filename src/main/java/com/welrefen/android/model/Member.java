/*
 * Holds a member's public profile, parsed from JSON by fromJson, and supplies a default comment
 * text when the comment is null at read time.
 */
package com.welrefen.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Member {
    private int memberId;
    private String nickname;
    private String avatar;
    private int gender;
    private String signature;
    private String comment;

    /**
     * memberId, nickname, avatar and gender must be present, or JSONException is thrown. signature
     * and comment fall back to an empty string.
     */
    public static Member fromJson(JSONObject json) throws JSONException {
        Member member = new Member();
        member.setMemberId(json.getInt("memberId"));
        member.setNickname(json.getString("nickname"));
        member.setAvatar(json.getString("avatar"));
        member.setGender(json.getInt("gender"));
        member.setSignature(json.optString("signature", ""));
        member.setComment(json.optString("comment", ""));
        return member;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * A null comment is replaced by a fixed default text, which is stored in the field and
     * returned. Objects built by fromJson get "" rather than null for a missing comment, so the
     * default applies only when comment was never set or was set to null.
     */
    public String getComment() {
        if (comment == null) {
            comment = "精彩纷呈，不容错过！";
        }
        return comment;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getGender() {
        return gender;
    }

    public String getSignature() {
        return signature;
    }
}
