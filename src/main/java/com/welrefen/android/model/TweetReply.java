/*
 * Holds one reply to a post and builds it from JSON. fromJson requires replyId, memberId, avatar,
 * nickname, content and time. It parses time with DateUtils and turns a parse failure into a
 * JSONException that includes the bad text. Missing optional keys default to gender 0, age 18 and
 * blocked false.
 */
package com.welrefen.android.model;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.util.DateUtils;

public class TweetReply
{
	
	private int replyId;
	private int memberId;
	private String nickname;
	private String avatar;
	private int age;
	private int gender;
	private Date time;
	private String content;
	private boolean blocked;
	
	public static TweetReply fromJson(JSONObject json) throws JSONException
	{
		TweetReply tweetReply = new TweetReply();
		tweetReply.setReplyId(json.getInt("replyId"));
		tweetReply.setMemberId(json.getInt("memberId"));
		tweetReply.setAvatar(json.getString("avatar"));
		// gender defaults to 0 here, whereas Tweet defaults it to 1.
		tweetReply.setGender(json.optInt("gender", 0));
		tweetReply.setNickname(json.getString("nickname"));
		tweetReply.setAge(json.optInt("age", 18));
		tweetReply.setContent(json.getString("content"));
		
		// time is required: getString throws when the key is absent, before any parse is tried.
		String time = json.getString("time");
		try
		{
			tweetReply.setTime(DateUtils.parseDate(time));
		}
		catch (ParseException e)
		{
			throw new JSONException("Comment time is not valid: " + time);
		}
		
		// optBoolean gives false when the key is absent, so replies are shown unless the JSON
		// marks them blocked.
		tweetReply.setBlocked(json.optBoolean("blocked"));
		
		return tweetReply;
	}

	public int getMemberId()
	{
		return memberId;
	}

	public void setReplyId(int replyId)
	{
		this.replyId = replyId;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public void setTime(Date time)
	{
		this.time = time;
	}

	public void setBlocked(boolean blocked)
	{
		this.blocked = blocked;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setAvatar(String avatar)
	{
		this.avatar = avatar;
	}

	public void setMemberId(int memberId)
	{
		this.memberId = memberId;
	}

	public String getAvatar()
	{
		return avatar;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setAge(int age)
	{
		this.age = age;
	}

	public int getGender()
	{
		return gender;
	}

	public void setGender(int gender)
	{
		this.gender = gender;
	}

	public Date getTime()
	{
		return time;
	}

	public String getContent()
	{
		return content;
	}

	public boolean isBlocked()
	{
		return blocked;
	}
	
}
