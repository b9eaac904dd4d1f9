/*
 * Holds one post with its author, content, images, attachments, counters and the members who liked
 * it, built only through fromJson. fromJson reads required keys with getX, which throw
 * JSONException when missing, and optional ones with optX defaults. The time string is kept as
 * text rather than parsed. Array keys that are absent or empty leave the matching field null
 * rather than an empty array, so callers of getImages, getDict and getLikesList must check for
 * null. Each dict entry becomes a TicketAttachment, and each likesList entry is parsed by
 * RecentVisitor.fromJson.
 */
package com.welrefen.android.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tweet
{
	
	private int tweetId;
	private int memberId;
	private String nickname;
	private String avatar;
	private int age;
	private int gender;
	private String time;
	private String content;
	private String[] images;
	
	/**
	 * Filled from the JSON key dict; null when that array is absent or empty.
	 */
	private TicketAttachment[] dict;
	
	private int tweetType;
	private int eventId;
	private String eventName;
	
	private boolean invited;
	private int likes;
	private int dislikes;
	private int attitude;
	private int replies;
	private int distance;
	private int cityId;
	private int invitations;
	private String timestamp;
	private RecentVisitor[] likesList;
	
	/**
	 * Any getX call or nested parse that throws aborts the whole tweet; no partial object is
	 * returned.
	 */
	public static Tweet fromJson(JSONObject json) throws JSONException
	{
		Tweet tweet = new Tweet();
		tweet.setTweetId(json.getInt("tweetId"));
		tweet.setMemberId(json.getInt("memberId"));
		tweet.setNickname(json.getString("nickname"));
		tweet.setAvatar(json.getString("avatar"));
		tweet.setAge(json.optInt("age"));
		// gender defaults to 1 when absent, while age and the counters below default to 0.
		tweet.setGender(json.optInt("gender",1));
		// time is stored as the raw string, whereas TweetReply parses its time into a Date.
		tweet.setTime(json.getString("time"));
		tweet.setContent(json.getString("content"));
		
		JSONArray imagesArray = json.optJSONArray("images");
		// The array is sized from the JSON length, so images[i] lines up with entry i of the JSON
		// array.
		if (imagesArray != null && imagesArray.length() > 0)
		{
			String[] images = new String[imagesArray.length()];
			for (int i = 0; i < imagesArray.length(); i++)
			{
				images[i] = imagesArray.getString(i);
			}
			tweet.setImages(images);
		}
		// json array -> array holding TicketAttachment items
				JSONArray attachmentsArray = json.optJSONArray("dict");
				// Each object maps text to name, which is required, link to url and color to
				// mimeType; the last two become empty strings when absent.
				if (attachmentsArray != null && attachmentsArray.length() > 0)
				{
					TicketAttachment[] attachments = new TicketAttachment[attachmentsArray.length()];
					for (int i = 0; i < attachmentsArray.length(); i++)
					{
						JSONObject obj = attachmentsArray.getJSONObject(i);
						String name = obj.getString("text");
						String url = obj.optString("link");
						String mimeType = obj.optString("color");
						attachments[i] = new TicketAttachment();
						attachments[i].name = name;
						attachments[i].url = url;
						attachments[i].mimeType = mimeType;
					}
					tweet.setDict(attachments);
				}
		// tweetType and cityId are required; eventId, eventName, invited and the counters are
		// optional and default to 0, an empty string or false.
		tweet.setTweetType(json.getInt("tweetType"));
		tweet.setEventId(json.optInt("eventId"));
		tweet.setEventName(json.optString("eventName"));
		tweet.setInvited(json.optBoolean("invited"));
		tweet.setLikes(json.optInt("likes"));
		tweet.setDislikes(json.optInt("dislikes"));
		tweet.setAttitude(json.optInt("attitude"));
		tweet.setReplies(json.optInt("replies"));
		tweet.setDistance(json.optInt("distance"));
		tweet.setCityId(json.getInt("cityId"));
		tweet.setInvitations(json.optInt("invitations"));
		tweet.setTimestamp(json.optString("timestamp"));
		
		// getJSONObject throws JSONException for an entry that is not an object, which fails the
		// whole tweet parse.
		JSONArray likesListArray= json.optJSONArray("likesList");
		if(likesListArray!=null && likesListArray.length()>0)
		{
			RecentVisitor[] likesList = new RecentVisitor[likesListArray.length()];
			for(int i=0; i<likesListArray.length();i++)
			{
				likesList[i] = RecentVisitor.fromJson(likesListArray.getJSONObject(i));
			}
			tweet.setLikesList(likesList);
		}
		
		return tweet;
	}

	public void setTweetId(int tweetId)
	{
		this.tweetId = tweetId;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public void setInvited(boolean invited)
	{
		this.invited = invited;
	}

	public void setDict(TicketAttachment[] dict)
	{
		this.dict = dict;
	}

	public void setLikesList(RecentVisitor[] likesList)
	{
		this.likesList = likesList;
	}

	public void setImages(String[] images)
	{
		this.images = images;
	}

	public String[] getImages()
	{
		return images;
	}

	public int getTweetId()
	{
		return tweetId;
	}

	public void setAvatar(String avatar)
	{
		this.avatar = avatar;
	}

	public void setMemberId(int memberId)
	{
		this.memberId = memberId;
	}

	public int getMemberId()
	{
		return memberId;
	}

	public void setAge(int age)
	{
		this.age = age;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setGender(int gender)
	{
		this.gender = gender;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getAvatar()
	{
		return avatar;
	}

	public void setTweetType(int tweetType)
	{
		this.tweetType = tweetType;
	}

	public void setEventName(String eventName)
	{
		this.eventName = eventName;
	}

	public int getAge()
	{
		return age;
	}

	public void setLikes(int likes)
	{
		this.likes = likes;
	}

	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}

	public int getGender()
	{
		return gender;
	}

	public void setDislikes(int dislikes)
	{
		this.dislikes = dislikes;
	}

	public String getTime()
	{
		return time;
	}

	public void setAttitude(int attitude)
	{
		this.attitude = attitude;
	}

	public String getContent()
	{
		return content;
	}

	public void setReplies(int replies)
	{
		this.replies = replies;
	}

	public void setDistance(int distance)
	{
		this.distance = distance;
	}

	public TicketAttachment[] getDict()
	{
		return dict;
	}

	public int getTweetType()
	{
		return tweetType;
	}

	public void setInvitations(int invitations)
	{
		this.invitations = invitations;
	}

	public int getLikes()
	{
		return likes;
	}

	public void setCityId(int cityId)
	{
		this.cityId = cityId;
	}

	public int getDislikes()
	{
		return dislikes;
	}

	public void setEventId(int eventId)
	{
		this.eventId = eventId;
	}

	public int getAttitude()
	{
		return attitude;
	}

	public int getReplies()
	{
		return replies;
	}

	public int getDistance()
	{
		return distance;
	}

	public int getInvitations()
	{
		return invitations;
	}

	public int getCityId()
	{
		return cityId;
	}

	public int getEventId()
	{
		return eventId;
	}

	public String getEventName()
	{
		return eventName;
	}

	public boolean isInvited()
	{
		return invited;
	}

	public String getTimestamp()
	{
		return timestamp;
	}

	public RecentVisitor[] getLikesList()
	{
		return likesList;
	}
	
}
