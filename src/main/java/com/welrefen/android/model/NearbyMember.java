/*
 * A person in a nearby list, built from server JSON by fromJson. The id, age, gender, avatar and
 * nickname are required. Signature, distance and time fall back to "", 0 and "". getTimeText
 * parses the stored time string with DateUtils and turns it into relative text with
 * AppUtils.formatTimeAgo.
 */
package com.welrefen.android.model;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.util.DateUtils;
import com.welrefen.android.util.TextWidthUtils;

/**
 * 附近的人
 */
public class NearbyMember {
	private int memberId;
	private String avatar;
	private int age;
	private String nickname;
	private int gender;
	/**
	 * Starts as "", so an instance made without fromJson still returns a non-null signature.
	 */
	private String signature = "";
	private int distance;
	private String time;

	public NearbyMember() {
	}

	/**
	 * A missing required key throws JSONException before any optional field is read.
	 */
	public static NearbyMember fromJson(JSONObject jsonObj) throws JSONException {
		NearbyMember nm = new NearbyMember();
		nm.setMemberId(jsonObj.getInt("memberId"));
		nm.setAge(jsonObj.getInt("age"));
		nm.setGender(jsonObj.getInt("gender"));
		nm.setAvatar(jsonObj.getString("avatar"));
		nm.setNickname(jsonObj.getString("nickname"));
		nm.setSignature(jsonObj.optString("signature", ""));
		nm.setDistance(jsonObj.optInt("distance", 0));
		nm.setTime(jsonObj.optString("time"));

		return nm;
	}

	/**
	 * Returns the relative time text, or "" in two cases: the time string is one that
	 * isEmptyOrNull accepts, or it fails to parse. A parse failure is also logged with the raw
	 * value.
	 */
	public CharSequence getTimeText() {
		if (!TextWidthUtils.isEmptyOrNull(time)) {
			try {
				return AppUtils.formatTimeAgo(DateUtils.parseDate(time));
			} catch (ParseException e) {
				ErrorLogger.logError(AppConfig.logTag, "ParseException when translate NearbyMember.time to Date, time is: " + time);
			}
		}
		return "";
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getAge() {
		return age;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getGender() {
		return gender;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSignature() {
		return signature;
	}

	public int getDistance() {
		return distance;
	}
}
