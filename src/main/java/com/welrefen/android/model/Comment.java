/*
 * Parses one user comment from a JSON object into plain fields exposed through getters and
 * setters; the class has no toJson. Event2.fromJson calls it for each entry of an event's comments
 * array, so any exception thrown here aborts parsing of the whole event.
 */
package com.welrefen.android.model;

import java.text.ParseException;
import java.util.Date;

import com.welrefen.android.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment {
	/**
	 * Required keys are commentId, memberId, avatar, nickname, comment (stored as content) and
	 * time. When absent, gender defaults to 0, age to 18 and blocked to false.
	 */
	public static Comment fromJson(JSONObject json) throws JSONException {
		Comment comment = new Comment();
		comment.setCommentId(json.getInt("commentId"));
		comment.setMemberId(json.getInt("memberId"));
		comment.setAvatar(json.getString("avatar"));
		comment.setGender(json.optInt("gender", 0));
		comment.setNickname(json.getString("nickname"));
		comment.setAge(json.optInt("age", 18));
		comment.setContent(json.getString("comment"));
		final String timeStr = json.getString("time");
		try {
			comment.setTime(DateUtils.parseDate(timeStr));
		} catch (ParseException e) {
			throw new JSONException("Comment time is not valid: " + timeStr);
		}
		comment.setBlocked(json.optBoolean("blocked"));
		return comment;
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

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getGender() {
		return gender;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getContent() {
		return content;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getTime() {
		return time;
	}

	public String getNickname() {
		return nickname;
	}

	public boolean isBlocked() {
		return blocked;
	}

	private int memberId;
	private String avatar;
	private int gender;
	private String nickname;
	private int age;
	private String content;
	private int commentId;
	private boolean blocked;
	private Date time;
}
