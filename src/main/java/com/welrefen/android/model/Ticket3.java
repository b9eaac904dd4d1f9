/*
 * Represents a ticket parsed from JSON that can also be turned into an encrypted string. serialize
 * converts the object through SerializableUtils with the app's sign key, and deserialize reverses
 * this with the same key. Both read the static app reference captured from Tonight.instance when
 * the class loads, so that instance must exist before the class is first used. Tickets compare and
 * hash by id alone, so a re-fetched ticket with a new status still equals the earlier copy.
 */
package com.welrefen.android.model;

import com.welrefen.android.Tonight;
import com.welrefen.android.util.SerializableUtils;
import com.welrefen.android.util.TextWidthUtils;

import java.io.IOException;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Ticket3 implements Serializable {
	/**
	 * Captured once at class load; serialize and deserialize read the sign key through it on every
	 * call.
	 */
	private static transient Tonight app = Tonight.instance;

	public Ticket3() {
	};

	/**
	 * Decrypts with the current sign key and casts the result to Ticket3. The checked exceptions
	 * come from key setup, decryption and Java deserialization, and an object of another class
	 * fails the cast with ClassCastException.
	 */
	public static Ticket3 deserialize(String content)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, IOException, ClassNotFoundException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		return (Ticket3) SerializableUtils.decryptAndDeserialize(content,
				app.getSignKey());
	}

	public String serialize() {
		return SerializableUtils.serializeEncrypted(this, app.getSignKey());
	}

	/**
	 * Requires ticketId, name, type, uuid, vcode (stored as verificationCode), currentHolderPhone
	 * and ticketStatus. type must exactly match a TicketType constant name, or valueOf throws
	 * IllegalArgumentException rather than JSONException.
	 */
	public static Ticket3 fromJson(JSONObject json) throws JSONException {
		Ticket3 ticket = new Ticket3();
		ticket.setId(json.getInt("ticketId"));
		ticket.setName(json.getString("name"));
		ticket.setType(TicketType.valueOf(json.getString("type")));
		ticket.setUuid(json.getString("uuid"));
		ticket.setVerificationCode(json.getString("vcode"));
		ticket.setHolderPhone(json.getString("currentHolderPhone"));
		// optString returns an empty string when seatName is absent, so this check leaves seatName
		// null for tickets without a seat instead of storing "".
		String seatName = json.optString("seatName");
		if (!TextWidthUtils.isEmptyOrNull(seatName)) {
			ticket.setSeatName(seatName);
		}
		ticket.setStatus(TicketStatus.fromCode(json.getInt("ticketStatus")));
		return ticket;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Ticket3) {
			return ((Ticket3) o).getId() == this.getId();
		}
		return false;
	}

	@Override
	public int hashCode() {
		return getId();
	}

	private int id;
	private TicketStatus status;
	private String name;
	private String uuid;
	private TicketType type;
	private String verificationCode;
	private String holderPhone;
	private String seatName;
	/**
	 * fromJson never fills validTime, so it stays null unless setValidTime is called.
	 */
	private Date validTime;

	public void setId(int id) {
		this.id = id;
	}

	public void setStatus(TicketStatus status) {
		this.status = status;
	}

	public void setType(TicketType type) {
		this.type = type;
	}

	public void setValidTime(Date validTime) {
		this.validTime = validTime;
	}

	public int getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public TicketType getType() {
		return type;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	public String getUuid() {
		return uuid;
	}

	public void setHolderPhone(String holderPhone) {
		this.holderPhone = holderPhone;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	public String getHolderPhone() {
		return holderPhone;
	}

	public String getSeatName() {
		return seatName;
	}

	public TicketStatus getStatus() {
		return status;
	}

	public Date getValidTime() {
		return validTime;
	}
}
