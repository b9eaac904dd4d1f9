/*
 * Holds one ticket as the server describes it, with its holders, transfer state and check-in
 * times, and can be stored as an encrypted serialized string. fromJson builds it from a JSON
 * object, parsing date strings through DateUtils and mapping type and status through
 * TicketType.fromName and TicketStatus.fromCode. toEncryptedString serializes the whole object
 * with SerializableUtils under a key made by tonight.sign from the event serial, and fromEncrypted
 * reverses that when given the same serial. The predicates at the end derive the ticket's state
 * from stored fields, and isIncomingGift also reads the current member from the shared Tonight
 * instance.
 */
package com.welrefen.android.model;

import com.welrefen.android.Tonight;
import com.welrefen.android.util.DateUtils;
import com.welrefen.android.util.SerializableUtils;
import com.welrefen.android.util.TextWidthUtils;

import java.io.IOException;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Ticket2 implements Serializable
{
	
	/**
	 * Static, so it is not part of the serialized form; it is read once when the class is
	 * initialized and is shared by every ticket.
	 */
	private static Tonight tonight = Tonight.instance;
	
	private int ticketId;
	private String ninePointPass;
	private String uuid;
	private int buyingNo;
	private Date createDate;
	private String name;
	private TicketType type;
	private double price;
	private int points;
	private int eventId;
	private String eventName;
	private Date showTimeBegin;
	private Date showTimeEnd;
	private Date checkedTimeBegin;
	private Date checkedTimeEnd;
	private Date checkTime;
	private String venueName;
	private String description;
	private double venueLat;
	private double venueLng;
	private String thumbnailUrl;
	private String posterUrl;
	private String eventThumbnailUrl;
	private boolean gifting;
	private int buyerId;
	private int originalHolderId;
	private String originalHolderPhone;
	private String originalHolderNickname;
	private int currentHolderId;
	private String currentHolderPhone;
	private String currentHolderNickname;
	private int targetHolderId;
	private String targetHolderPhone;
	private String targetHolderNickname;
	private Date lastTransferringTime;
	private String memo;
	private TicketStatus ticketStatus;
	private boolean hasBondPhoto;
	private boolean transferable;
	private String seatName;
	private String showName;
	private String eventSn;
	private String ticketUid;
	
	/**
	 * key must be the value toEncryptedString passed to sign, which is the ticket's event serial.
	 * The decrypted object is cast to Ticket2, so a payload of another class throws
	 * ClassCastException, and decryption or deserialization failures surface as the declared
	 * exceptions.
	 */
	public static Ticket2 fromEncrypted(String encrypted, String key) throws IOException, ClassNotFoundException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		return (Ticket2) SerializableUtils.decryptAndDeserialize(encrypted, tonight.sign(key));
	}
	
	/**
	 * Keys read with getX are required and throw JSONException when missing; keys read with optX
	 * fall back to org.json defaults of an empty string, 0, false, or NaN for doubles.
	 */
	public static Ticket2 fromJson(JSONObject json) throws JSONException
	{
		Ticket2 ticket = new Ticket2();
		ticket.setTicketId(json.getInt("ticketId"));
		ticket.setNinePointPass(json.optString("ninePointPass"));
		ticket.setUuid(json.optString("uuid"));
		// buyingNO, isGiftting, eventSN and ticketUID are key names spelled as the JSON carries
		// them, not as the fields are named.
		ticket.setBuyingNo(json.getInt("buyingNO"));
		
		// Each required date is parsed at once; a bad value becomes a JSONException that names the
		// key but not the text.
		String createDate = json.getString("createDate");
		try
		{
			ticket.setCreateDate(DateUtils.parseDate(createDate));
		}
		catch (ParseException e)
		{
			throw new JSONException("createDate is not valid.");
		}
		
		ticket.setName(json.getString("name"));
		// An unrecognised type name falls back to NORMAL inside fromName instead of failing the
		// parse.
		ticket.setType(TicketType.fromName(json.getString("type")));
		// optDouble without a default gives NaN, so a missing price leaves price as NaN, not 0.
		ticket.setPrice(json.optDouble("price"));
		ticket.setPoints(json.optInt("points"));
		ticket.setEventId(json.getInt("eventId"));
		ticket.setEventName(json.getString("eventName"));
		
		String showTimeBegin = json.getString("showTimeBegin");
		try
		{
			ticket.setShowTimeBegin(DateUtils.parseDate(showTimeBegin));
		}
		catch (ParseException e)
		{
			throw new JSONException("showTimeBegin is not valid.");
		}
		
		String showTimeEnd = json.getString("showTimeEnd");
		try
		{
			ticket.setShowTimeEnd(DateUtils.parseDate(showTimeEnd));
		}
		catch (ParseException e)
		{
			throw new JSONException("showTimeEnd is not valid.");
		}
		
		String checkedTimeBegin = json.getString("checkedTimeBegin");
		try
		{
			ticket.setCheckedTimeBegin(DateUtils.parseDate(checkedTimeBegin));
		}
		catch (ParseException e)
		{
			throw new JSONException("checkedTimeBegin is not valid.");
		}
		
		String checkedTimeEnd = json.getString("checkedTimeEnd");
		try
		{
			ticket.setCheckedTimeEnd(DateUtils.parseDate(checkedTimeEnd));
		}
		catch (ParseException e)
		{
			throw new JSONException("checkedTimeEnd is not valid.");
		}
		
		// checkTime is optional: an empty or missing value leaves the field null, but a present
		// value that does not parse still fails the whole parse.
		String checkTime = json.optString("checkTime");
		if (!TextWidthUtils.isEmptyOrNull(checkTime))
		{
			try
			{
				ticket.setCheckTime(DateUtils.parseDate(checkTime));
			}
			catch (ParseException e)
			{
				throw new JSONException("checkTime is not valid.");
			}
		}
		
		ticket.setVenueName(json.getString("venueName"));
		ticket.setDescription(json.optString("description"));
		// Missing coordinates likewise become NaN.
		ticket.setVenueLat(json.optDouble("venueLat"));
		ticket.setVenueLng(json.optDouble("venueLng"));
		ticket.setThumbnailUrl(json.getString("thumbnailUrl"));
		ticket.setPosterUrl(json.getString("posterUrl"));
		ticket.setEventThumbnailUrl(json.getString("eventThumbnailUrl"));
		ticket.setGifting(json.optBoolean("isGiftting"));
		// buyerId, currentHolderId and currentHolderPhone are required; the original and target
		// holder keys are optional and default to 0 or an empty string.
		ticket.setBuyerId(json.getInt("buyerId"));
		ticket.setOriginalHolderId(json.optInt("originalHolderId"));
		ticket.setOriginalHolderPhone(json.optString("originalHolderPhone"));
		ticket.setCurrentHolderId(json.getInt("currentHolderId"));
		ticket.setCurrentHolderPhone(json.getString("currentHolderPhone"));
		ticket.setTargetHolderId(json.optInt("targetHolderId"));
		ticket.setTargetHolderPhone(json.optString("targetHolderPhone"));
		
		// Same optional handling as checkTime: an empty value leaves the field null.
		String lastTransferringTime = json.optString("lastTransferringTime");
		if (!TextWidthUtils.isEmptyOrNull(lastTransferringTime))
		{
			try
			{
				ticket.setLastTransferringTime(DateUtils.parseDate(lastTransferringTime));
			}
			catch (ParseException e)
			{
				throw new JSONException("lastTransferringTime is not valid.");
			}
		}
		
		ticket.setMemo(json.optString("memo"));
		// The status key is required, but an unknown code maps to DISCARD inside fromCode.
		ticket.setTicketStatus(TicketStatus.fromCode(json.getInt("ticketStatus")));
		ticket.setHasBondPhoto(json.optBoolean("hasBondPhoto"));
		ticket.setTransferable(json.optBoolean("transferable"));
		ticket.setSeatName(json.optString("seatName"));
		ticket.setShowName(json.getString("showName"));
		ticket.setOriginalHolderNickname(json.optString("originalHolderNickname"));
		ticket.setCurrentHolderNickname(json.optString("currentHolderNickname"));
		ticket.setTargetHolderNickname(json.optString("targetHolderNickname"));
		// eventSN is required here, and its value is also what toEncryptedString signs to make the
		// encryption key.
		ticket.setEventSn(json.getString("eventSN"));
		// The setPreviousHolder setters write into the originalHolder fields, so these three
		// calls, made after the originalHolder keys were read, decide the final values; a missing
		// previous key writes 0 or an empty string over the original one.
		ticket.setPreviousHolderId(json.optInt("previousHolderId"));
		ticket.setPreviousHolderNickname(json.optString("previousHolderNickname"));
		ticket.setPreviousHolderPhone(json.optString("previousHolderPhone"));
		ticket.setTicketUid(json.optString("ticketUID"));
		
		return ticket;
	}

	public Date getLastTransferringTime()
	{
		return lastTransferringTime;
	}

	public String getMemo()
	{
		return memo;
	}

	public TicketStatus getTicketStatus()
	{
		return ticketStatus;
	}

	public boolean isTransferable()
	{
		return transferable;
	}

	public String getSeatName()
	{
		return seatName;
	}

	public String getUuid()
	{
		return uuid;
	}

	public String getOriginalHolderNickname()
	{
		return originalHolderNickname;
	}

	public String getCurrentHolderNickname()
	{
		return currentHolderNickname;
	}

	public String getTargetHolderNickname()
	{
		return targetHolderNickname;
	}

	public String getEventSn()
	{
		return eventSn;
	}

	public String getTicketUid()
	{
		return ticketUid;
	}
	
	/**
	 * Signs getEventSn() for the key, so fromEncrypted must be given this same serial to read the
	 * string back.
	 */
	public String toEncryptedString()
	{
		return SerializableUtils.serializeEncrypted(this, tonight.sign(getEventSn()));
	}
	
	/**
	 * No-argument constructor used by fromJson; every field keeps its Java default until a setter
	 * runs.
	 */
	public Ticket2()
	{
		
	}
	
	public void setPrice(double price)
	{
		this.price = price;
	}

	public void setTicketId(int ticketId)
	{
		this.ticketId = ticketId;
	}

	public void setTicketStatus(TicketStatus ticketStatus)
	{
		this.ticketStatus = ticketStatus;
	}

	public void setType(TicketType type)
	{
		this.type = type;
	}

	public void setNinePointPass(String ninePointPass)
	{
		this.ninePointPass = ninePointPass;
	}

	public void setCreateDate(Date createDate)
	{
		this.createDate = createDate;
	}

	public void setGifting(boolean gifting)
	{
		this.gifting = gifting;
	}

	public void setVenueLat(double venueLat)
	{
		this.venueLat = venueLat;
	}

	public void setBuyingNo(int buyingNo)
	{
		this.buyingNo = buyingNo;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setShowTimeBegin(Date showTimeBegin)
	{
		this.showTimeBegin = showTimeBegin;
	}

	public void setHasBondPhoto(boolean hasBondPhoto)
	{
		this.hasBondPhoto = hasBondPhoto;
	}

	public void setVenueLng(double venueLng)
	{
		this.venueLng = venueLng;
	}

	public void setPoints(int points)
	{
		this.points = points;
	}

	public void setEventName(String eventName)
	{
		this.eventName = eventName;
	}

	public void setShowTimeEnd(Date showTimeEnd)
	{
		this.showTimeEnd = showTimeEnd;
	}

	public void setTransferable(boolean transferable)
	{
		this.transferable = transferable;
	}

	public void setEventId(int eventId)
	{
		this.eventId = eventId;
	}

	public void setVenueName(String venueName)
	{
		this.venueName = venueName;
	}

	public void setCheckedTimeBegin(Date checkedTimeBegin)
	{
		this.checkedTimeBegin = checkedTimeBegin;
	}

	public void setBuyerId(int buyerId)
	{
		this.buyerId = buyerId;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setCheckedTimeEnd(Date checkedTimeEnd)
	{
		this.checkedTimeEnd = checkedTimeEnd;
	}

	public void setOriginalHolderId(int originalHolderId)
	{
		this.originalHolderId = originalHolderId;
	}

	public void setThumbnailUrl(String thumbnailUrl)
	{
		this.thumbnailUrl = thumbnailUrl;
	}

	public void setCheckTime(Date checkTime)
	{
		this.checkTime = checkTime;
	}

	public int getTicketId()
	{
		return ticketId;
	}

	public void setCurrentHolderId(int currentHolderId)
	{
		this.currentHolderId = currentHolderId;
	}

	public void setPosterUrl(String posterUrl)
	{
		this.posterUrl = posterUrl;
	}

	public void setLastTransferringTime(Date lastTransferringTime)
	{
		this.lastTransferringTime = lastTransferringTime;
	}

	public String getNinePointPass()
	{
		return ninePointPass;
	}

	public void setTargetHolderId(int targetHolderId)
	{
		this.targetHolderId = targetHolderId;
	}

	public void setEventThumbnailUrl(String eventThumbnailUrl)
	{
		this.eventThumbnailUrl = eventThumbnailUrl;
	}

	public int getBuyingNo()
	{
		return buyingNo;
	}

	/**
	 * Stores into originalHolderId; there is no separate previous-holder field.
	 */
	public void setPreviousHolderId(int previousHolderId)
	{
		this.originalHolderId = previousHolderId;
	}

	public void setOriginalHolderPhone(String originalHolderPhone)
	{
		this.originalHolderPhone = originalHolderPhone;
	}

	public String getName()
	{
		return name;
	}

	public void setCurrentHolderPhone(String currentHolderPhone)
	{
		this.currentHolderPhone = currentHolderPhone;
	}

	public double getPrice()
	{
		return price;
	}

	public void setTargetHolderPhone(String targetHolderPhone)
	{
		this.targetHolderPhone = targetHolderPhone;
	}

	public int getPoints()
	{
		return points;
	}

	public void setMemo(String memo)
	{
		this.memo = memo;
	}

	public int getEventId()
	{
		return eventId;
	}

	public void setSeatName(String seatName)
	{
		this.seatName = seatName;
	}

	public String getEventName()
	{
		return eventName;
	}

	public void setShowName(String showName)
	{
		this.showName = showName;
	}

	public Date getShowTimeBegin()
	{
		return showTimeBegin;
	}

	public void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	public Date getCheckedTimeBegin()
	{
		return checkedTimeBegin;
	}

	public void setOriginalHolderNickname(String originalHolderNickname)
	{
		this.originalHolderNickname = originalHolderNickname;
	}

	public Date getCheckedTimeEnd()
	{
		return checkedTimeEnd;
	}

	public void setCurrentHolderNickname(String currentHolderNickname)
	{
		this.currentHolderNickname = currentHolderNickname;
	}

	public String getVenueName()
	{
		return venueName;
	}

	public void setTargetHolderNickname(String targetHolderNickname)
	{
		this.targetHolderNickname = targetHolderNickname;
	}

	public double getVenueLat()
	{
		return venueLat;
	}

	public void setEventSn(String eventSn)
	{
		this.eventSn = eventSn;
	}

	public double getVenueLng()
	{
		return venueLng;
	}

	/**
	 * Also stores into an originalHolder field, as setPreviousHolderId does.
	 */
	public void setPreviousHolderNickname(String previousHolderNickname)
	{
		this.originalHolderNickname = previousHolderNickname;
	}

	public String getThumbnailUrl()
	{
		return thumbnailUrl;
	}

	public void setPreviousHolderPhone(String previousHolderPhone)
	{
		this.originalHolderPhone = previousHolderPhone;
	}

	public String getPosterUrl()
	{
		return posterUrl;
	}

	public void setTicketUid(String ticketUid)
	{
		this.ticketUid = ticketUid;
	}

	public boolean isGifting()
	{
		return gifting;
	}
	
	public int getOriginalHolderId()
	{
		return originalHolderId;
	}
	
	public String getCurrentHolderPhone()
	{
		return currentHolderPhone;
	}
	
	public int getTargetHolderId()
	{
		return targetHolderId;
	}
	
	/**
	 * fromJson reads uuid and ninePointPass with optString, so a missing key gives an empty string
	 * and makes this false.
	 */
	public boolean isValid()
	{
		return !TextWidthUtils.isEmptyOrNull(getUuid()) && !TextWidthUtils.isEmptyOrNull(getEventSn())
				&& !TextWidthUtils.isEmptyOrNull(getNinePointPass());
	}
	
	/**
	 * Returns whether this ticket's status is AVAILABLE.
	 */
	public boolean isAvailable()
	{
		return getTicketStatus() == TicketStatus.AVAILABLE;
	}
	
	public boolean isPendingTransfer()
	{
		// targetHolderId is 0 when fromJson found no target, so a gifting ticket with no target is
		// not pending.
		return isGifting() && getTargetHolderId() > 0;
	}
	
	public boolean hasOriginalHolder()
	{
		// optInt gives 0 for a missing id, which reads as no original holder; after fromJson the
		// value here is whatever previousHolderId left.
		return getOriginalHolderId() > 0;
	}
	
	public boolean isIncomingGift()
	{
		// Calls tonight.getMember() on every check, so it depends on that returning a member,
		// whose id is compared with the target holder.
		return isGifting() && getTargetHolderId() == tonight.getMember().getMemberId();
	}
	
}
