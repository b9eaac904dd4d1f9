/*
 * Parses one event from a server JSON object into plain fields, building each nested creator,
 * venue, recent visitor, comment, ticket factory and show with its own fromJson. Parsing stops
 * with an exception at the first missing required key or bad nested element. A returned Event2
 * therefore has a name, start time, time description, thumbnail, at least one image, description,
 * venue and comment count. The four lists are created empty for each instance and filled in place
 * through their getters, which return the live lists. getBriefComment fills in a fallback text
 * lazily the first time it finds that field empty.
 */
package com.welrefen.android.model;

import android.annotation.SuppressLint;

import com.welrefen.android.common.DefaultDataLoader;
import com.welrefen.android.util.DateUtils;
import com.welrefen.android.util.TextWidthUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class Event2 {
	public static Event2 fromJson(JSONObject json) throws JSONException {
		Event2 event = new Event2();
		// eventId and source fall back to 0 when absent, so 0 cannot be told apart from a missing
		// value.
		event.setEventId(json.optInt("eventId", 0));
		event.setSource(json.optInt("source", 0));
		event.setName(json.getString("name"));
		final String showTimeStr = json.getString("showBeginAt");
		try {
			// The start time must parse; a bad value is rethrown as JSONException so the caller
			// sees a single exception type.
			event.setShowBeginAt(DateUtils.parseDate(showTimeStr));
		} catch (ParseException e) {
			throw new JSONException("Event showBeginAt is not valid: "
					+ showTimeStr);
		}

		event.setShowTimeDesc(json.getString("showTimeDesc"));
		// A null fallback leaves priceDesc, tel and detailUrl null when missing, unlike
		// briefComment and btnText, which become empty strings.
		event.setPriceDesc(json.optString("priceDesc", null));
		event.setTel(json.optString("tel", null));
		String thumbnail = json.getString("thumbnail");
		event.setThumbnail(thumbnail);
		// The thumbnail URL is handed to DefaultDataLoader.fetchAsync as a side effect of parsing,
		// once for each parsed event.
		DefaultDataLoader.fetchAsync(thumbnail);
		event.setDetailUrl(json.optString("detailUrl", null));
		JSONArray imagesJson = json.getJSONArray("images");
		// images is required and must be non-empty; an empty array fails the whole event, so a
		// parsed event never has an empty images array.
		if (imagesJson.length() <= 0) {
			throw new JSONException("Event images has no element.");
		}
		String[] images = new String[imagesJson.length()];
		for (int i = 0; i < imagesJson.length(); i++) {
			images[i] = imagesJson.getString(i);
		}
		event.setImages(images);
		event.setDescription(json.getString("description"));
		event.setBriefComment(json.optString("briefComment"));
		// The creator is optional. Without it getCreater returns null, and getBriefComment checks
		// for that case.
		JSONObject createrJson = json.optJSONObject("creater");
		if (createrJson != null) {
			event.setCreater(Member.fromJson(createrJson));
		}
		event.setVenue(Venue.fromJson(json.getJSONObject("venue")));
		event.setLiked(json.optBoolean("liked", false));
		event.setBuyable(json.optBoolean("buyable", false));
		event.setBtnText(json.optString("btnText"));
		event.setOnline(json.optBoolean("isOnline", false));
		event.setLikes(json.optInt("likes", 0));
		// Each nested array is optional and is appended only when present and non-empty. A
		// malformed element makes its fromJson throw, and because nothing catches that here, the
		// whole event is abandoned.
		JSONArray recentVisitorsJson = json.optJSONArray("recentVisitors");
		if (recentVisitorsJson != null && recentVisitorsJson.length() > 0) {
			for (int i = 0; i < recentVisitorsJson.length(); i++) {
				RecentVisitor visitor = RecentVisitor
						.fromJson(recentVisitorsJson.getJSONObject(i));
				event.getRecentVisitors().add(visitor);
			}
			;
		}

		// commentCount comes from the JSON, not from the size of the comments array, so the two
		// can differ, e.g. a count of 120 with only 3 embedded comments.
		event.setCommentCount(json.getInt("commentCount"));
		JSONArray commentsJson = json.optJSONArray("comments");
		if (commentsJson != null && commentsJson.length() > 0) {
			for (int i = 0; i < commentsJson.length(); i++) {
				Comment comment = Comment.fromJson(commentsJson
						.getJSONObject(i));
				event.getComments().add(comment);
			}
		}
		event.setRelevance(json.optString("relevance", null));
		JSONArray ticketsJson = json.optJSONArray("tickets");
		if (ticketsJson != null && ticketsJson.length() > 0) {
			for (int i = 0; i < ticketsJson.length(); i++) {
				TicketFactory ticketFact = TicketFactory.fromJson(ticketsJson
						.getJSONObject(i));
				event.getTickets().add(ticketFact);
			}
		}
		JSONArray showsJson = json.optJSONArray("shows");
		if (showsJson != null && showsJson.length() > 0) {
			for (int i = 0; i < showsJson.length(); i++) {
				Show show = Show.fromJson(showsJson.getJSONObject(i));
				event.getShows().add(show);
			}
		}
		return event;
	}

	private int source;
	private int eventId;
	private String name;
	private Date showBeginAt;
	private String showTimeDesc;
	private String priceDesc;
	private String tel;
	private String thumbnail;
	private String detailUrl;
	private String[] images;
	private String description;
	private String briefComment;
	private Member creater;
	private Venue venue;
	private boolean liked;
	private boolean buyable;
	private String btnText;
	private boolean online;
	private int likes;
	private int commentCount;
	private String relevance;
	/**
	 * These are raw Lists, so element types are fixed only by what fromJson adds (Show,
	 * RecentVisitor, Comment, TicketFactory), and callers must cast.
	 */
	private List shows = new ArrayList<Show>();
	private List recentVisitors = new ArrayList<>();
	private List comments = new ArrayList<>();
	private List tickets = new ArrayList<>();

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public void setCreater(Member creater) {
		this.creater = creater;
	}

	public void setVenue(Venue venue) {
		this.venue = venue;
	}

	public void setBtnText(String btnText) {
		this.btnText = btnText;
	}

	public void setShowBeginAt(Date showBeginAt) {
		this.showBeginAt = showBeginAt;
	}

	public void setImages(String[] images) {
		this.images = images;
	}

	public void setBuyable(boolean buyable) {
		this.buyable = buyable;
	}

	public boolean isBuyable() {
		return buyable;
	}

	public String getBtnText() {
		return btnText;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public int getEventId() {
		return eventId;
	}

	public void setShowTimeDesc(String showTimeDesc) {
		this.showTimeDesc = showTimeDesc;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getName() {
		return name;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getShowTimeDesc() {
		return showTimeDesc;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getTel() {
		return tel;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setBriefComment(String briefComment) {
		this.briefComment = briefComment;
	}

	public String[] getImages() {
		return images;
	}

	public void setRelevance(String relevance) {
		this.relevance = relevance;
	}

	public String getDescription() {
		return description;
	}

	public void setPriceDesc(String priceDesc) {
		this.priceDesc = priceDesc;
	}

	/**
	 * When the stored text is null or empty, computes a fallback and caches it. With no creator it
	 * uses a fixed default text; otherwise it uses the creator's own comment. If that is still
	 * empty, it uses an invitation text followed by the event name. E.g. with briefComment "" and
	 * a creator whose comment is empty, the result is the invitation text plus getName(). The
	 * result is written back to the field, so later calls return it without recomputing.
	 */
	public String getBriefComment() {
		if (TextWidthUtils.isEmptyOrNull(briefComment)) {
			if (getCreater() == null) {
				briefComment = "精彩活动，不容错过！";
			} else {
				briefComment = getCreater().getComment();
			}
			if (TextWidthUtils.isEmptyOrNull(briefComment)) {
				briefComment = "你的朋友邀请你参加活动：" + getName();
			}
		}
		return briefComment;
	}

	public Member getCreater() {
		return creater;
	}

	public Venue getVenue() {
		return venue;
	}

	public boolean isLiked() {
		return liked;
	}

	public int getLikes() {
		return likes;
	}

	public List getRecentVisitors() {
		return recentVisitors;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public List getComments() {
		return comments;
	}

	public String getRelevance() {
		return relevance;
	}

	public List getTickets() {
		return tickets;
	}

	public List getShows() {
		return shows;
	}

	public String getPriceDesc() {
		return priceDesc;
	}

	public int getSource() {
		return source;
	}
}
