/*
 * Holds one event, converts it to and from JSON, and tracks whether it has changed since it was
 * read. fromJson fills every field through the setters, parsing the date strings with DateUtils
 * and the tickets with TicketItem.fromJson. It then stores the toJson text of the finished object
 * as a snapshot. isModified serializes the event again and compares it with that snapshot, so a
 * change to any field toJson writes counts, while allowModified and eventSn, which toJson never
 * writes, do not. equals and hashCode rest on the id alone.
 */
package com.welrefen.android.model;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.util.DateUtils;

public class Event
{
	/**
	 * -1 marks an event with no server id yet; fromJson always replaces it with the required id
	 * key.
	 */
	private int id = -1;
	private int cityId;
	private String title;
	private String detail;
	/**
	 * Default for a new draft; toJson calls getId() on it outside its JSONException catch, so it
	 * must stay non-null or toJson throws a NullPointerException.
	 */
	private EventCategory category = EventCategory.PARTY;
	private Date beginTime;
	private Date endTime;
	private String venueName;
	private String venueAddress;
	private String tel;
	private String ninePointCode;
	/**
	 * Raw list expected to hold TicketItem objects; toJson casts it to List<TicketItem>, so any
	 * other element type fails there with a ClassCastException.
	 */
	private List tickets;
	private String accInfo;
	private String coverPicUrl;
	private String coverPicThumb;
	private List pics;
	/**
	 * Stays true unless the JSON says otherwise; neither this nor eventSn is written by toJson, so
	 * neither affects isModified.
	 */
	private boolean allowModified = true;
	private String eventSn;
	/**
	 * What toJson gave right after fromJson; null for a new draft.
	 */
	private String loadedJson;
	
	public static Event fromJson(JSONObject json) throws JSONException
	{
		Event event = new Event();
		event.setId(json.getInt("id"));
		event.setCityId(json.getInt("cityId"));
		
		String title = json.getString("title");
		
		event.setTitle(title);
		event.setDetail(json.getString("detail"));
		event.setCategory(EventCategory.fromId(json.getInt("category")));
		
		// Dates arrive as strings; a parse failure is rethrown as JSONException carrying the bad
		// text, so callers handle a single exception type.
		String beginTime = json.getString("beginTime");
		try
		{
			event.setBeginTime(DateUtils.parseDate(beginTime));
		}
		catch (ParseException e)
		{
			throw new JSONException("beginTime is invalid: " + beginTime);
		}
		
		String endTime = json.getString("endTime");
		try
		{
			event.setEndTime(DateUtils.parseDate(endTime));
		}
		catch (ParseException e)
		{
			throw new JSONException("endTime is invalid: " + endTime);
		}
		
		event.setVenueName(json.getString("venueName"));
		
		String venueAddress = json.getString("venueAddress");
		event.setVenueAddress(venueAddress);
		
		String tel = json.getString("tel");
		event.setTel(tel);
		
		// optString gives an empty string when the key is absent, and accInfo states that same
		// default explicitly; neither call throws.
		event.setNinePointCode(json.optString("ninePointCode"));
		event.setAccInfo(json.optString("accInfo", ""));
		
		// An absent or empty tickets array leaves tickets null; toJson writes an empty array for
		// both null and empty, so the snapshot comes out the same either way.
		JSONArray ticketsJsonArray = json.optJSONArray("tickets");
		if (ticketsJsonArray != null && ticketsJsonArray.length() > 0)
		{
			List tickets = new ArrayList();
			for (int i = 0; i < ticketsJsonArray.length(); i++)
			{
				JSONObject ticketJson = ticketsJsonArray.getJSONObject(i);
				tickets.add(TicketItem.fromJson(ticketJson));
			}
			event.setTickets(tickets);
		}
		
		// Cover URLs are required: getString throws JSONException when either key is missing.
		event.setCoverPicUrl(json.getString("coverPicUrl"));
		event.setCoverPicThumb(json.getString("coverPicThumb"));
		
		JSONArray picsJsonArray = json.optJSONArray("pics");
		if (picsJsonArray != null && picsJsonArray.length() > 0)
		{
			List pics = new ArrayList();
			for (int i = 0; i < picsJsonArray.length(); i++)
			{
				pics.add(picsJsonArray.getString(i));
			}
			event.setPics(pics);
		}
		
		event.setAllowModified(json.optBoolean("allowModified", true));
		// The key is spelled eventSN; the null default leaves eventSn null when it is absent.
		event.setEventSn(json.optString("eventSN", null));
		// Must run after every setter above, because this snapshot is what isModified compares
		// against. It includes each TicketItem's random uuid, so keeping the same item objects
		// keeps the comparison stable, but new TicketItem instances with equal fields still count
		// as modified.
		event.loadedJson = event.toJson().toString();
		return event;
	}
	
	/**
	 * Writes dates in DateUtils' default format and each ticket through TicketItem.toJson; tickets
	 * and pics are always present as arrays, possibly empty.
	 */
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("id", getId());
			json.put("cityId", getCityId());
			json.put("title", getTitle());
			json.put("detail", getDetail());
			json.put("category", getCategory().getId());
			json.put("beginTime", DateUtils.formatDefault(getBeginTime()));
			json.put("endTime", DateUtils.formatDefault(getEndTime()));
			json.put("venueName", getVenueName());
			json.put("venueAddress", getVenueAddress());
			json.put("tel", getTel());
			json.put("ninePointCode", getNinePointCode());
			json.put("coverPicUrl", coverPicUrl);
			json.put("coverPicThumb", coverPicThumb);
			json.put("accInfo", accInfo);
			
			JSONArray ticketsJsonArray = new JSONArray();
			if (tickets != null)
			{
				if (tickets.size() > 0)
				{
					for (TicketItem ti : (List<TicketItem>) tickets)
					{
						ticketsJsonArray.put(ti.toJson());
					}
				}
			}
			json.put("tickets", ticketsJsonArray);
			
			JSONArray picsJsonArray = new JSONArray();
			if (pics != null)
			{
				if (pics.size() > 0)
				{
					for (String pic : (List<String>) pics)
					{
						picsJsonArray.put(pic);
					}
				}
			}
			json.put("pics", picsJsonArray);
		}
		catch (JSONException e)
		{
			// Ignore
		}
		return json;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}
	
	public void setCategory(EventCategory category)
	{
		this.category = category;
	}
	
	public void setCityId(int cityId)
	{
		this.cityId = cityId;
	}
	
	public void setBeginTime(Date beginTime)
	{
		this.beginTime = beginTime;
	}
	
	public void setTickets(List tickets)
	{
		this.tickets = tickets;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	public void setAllowModified(boolean allowModified)
	{
		this.allowModified = allowModified;
	}
	
	public int getId()
	{
		return id;
	}
	
	public void setEndTime(Date endTime)
	{
		this.endTime = endTime;
	}
	
	public void setPics(List pics)
	{
		this.pics = pics;
	}
	
	public void setDetail(String detail)
	{
		this.detail = detail;
	}
	
	public int getCityId()
	{
		return cityId;
	}
	
	public void setVenueName(String venueName)
	{
		this.venueName = venueName;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public void setVenueAddress(String venueAddress)
	{
		this.venueAddress = venueAddress;
	}
	
	public String getDetail()
	{
		return detail;
	}
	
	public void setTel(String tel)
	{
		this.tel = tel;
	}
	
	public EventCategory getCategory()
	{
		return category;
	}
	
	public void setNinePointCode(String ninePointCode)
	{
		this.ninePointCode = ninePointCode;
	}
	
	public Date getBeginTime()
	{
		return beginTime;
	}
	
	public void setCoverPicUrl(String coverPicUrl)
	{
		this.coverPicUrl = coverPicUrl;
	}
	
	public Date getEndTime()
	{
		return endTime;
	}
	
	public void setAccInfo(String accInfo)
	{
		this.accInfo = accInfo;
	}
	
	public String getVenueName()
	{
		return venueName;
	}
	
	public void setCoverPicThumb(String coverPicThumb)
	{
		this.coverPicThumb = coverPicThumb;
	}
	
	public String getVenueAddress()
	{
		return venueAddress;
	}
	
	public void setEventSn(String eventSn)
	{
		this.eventSn = eventSn;
	}
	
	public String getTel()
	{
		return tel;
	}
	
	public String getNinePointCode()
	{
		return ninePointCode;
	}
	
	public List getTickets()
	{
		return tickets;
	}
	
	public String getCoverPicUrl()
	{
		return coverPicUrl;
	}
	
	public String getAccInfo()
	{
		return accInfo;
	}
	
	public String getCoverPicThumb()
	{
		return coverPicThumb;
	}
	
	public List getPics()
	{
		return pics;
	}
	
	public boolean isAllowModified()
	{
		return allowModified;
	}
	
	public String getEventSn()
	{
		return eventSn;
	}
	
	/**
	 * A new draft counts as modified; an event read by fromJson once a field toJson sends differs
	 * from what was read.
	 */
	public boolean isModified()
	{
		// toJson runs on every call, so each check costs a full serialization of the event and its
		// tickets.
		return loadedJson == null || !loadedJson.equals(toJson().toString());
	}
	
	// ===============================================================================
	// Utilities.
	// ===============================================================================
	
	@Override
	public boolean equals(Object o)
	{
		// Only ids are compared, so two new drafts still at id -1 are equal to each other.
		return o instanceof Event && ((Event) o).getId() == getId();
	}
	
	@Override
	public int hashCode()
	{
		// Matches equals, since both rest on the id alone.
		return getId();
	}
	
}
