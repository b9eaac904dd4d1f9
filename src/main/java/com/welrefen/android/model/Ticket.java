/*
 * Serializable ticket record that can be packed into a Base64 string and restored from it.
 * toEncodedString serializes and encrypts the whole object with the sign key from Tonight, then
 * Base64-encodes the result's bytes. fromEncodedString reverses those steps and casts the result
 * to Ticket. Equality and the hash use only id and seq.
 */
package com.welrefen.android.model;

import com.welrefen.android.Tonight;
import com.welrefen.android.util.Base64Coder;
import com.welrefen.android.util.DateUtils;
import com.welrefen.android.util.SerializableUtils;

import java.io.IOException;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 票券
 */
public class Ticket implements Serializable {
	/**
	 * Static fields are not serialized, so this reference never enters the encoded form. The sign
	 * key is read from it on every encode and decode call.
	 */
	private static final transient Tonight app = Tonight.instance;

	private String orderName;
	private String orderDesc;
	private int seq;
	private int id;
	private int quantity;
	private int totalPrice;
	private int points;
	private String createTime;
	private String eventName;
	private String venue;
	private boolean refundable = false;
	private int showId;
	/**
	 * TicketAttachment is also Serializable, so the attachments travel inside the encoded string.
	 */
	private TicketAttachment[] items;
	private int ticketCount;
	private String thumbnail;
	private String remark;
	private boolean valid;

	/**
	 * Decodes the Base64 into a String in the platform charset, then decrypts and deserializes it
	 * with the current sign key. The checked exceptions declared here pass to the caller. A
	 * decoded object of another class fails the cast with ClassCastException.
	 */
	public static Ticket fromEncodedString(String associatedKey) throws IOException, ClassNotFoundException,
			InvalidKeyException,
			NoSuchAlgorithmException,
			InvalidKeySpecException,
			BadPaddingException,
			IllegalBlockSizeException,
			NoSuchPaddingException {
		String encryptedString = new String(Base64Coder.decode(associatedKey));
		Object object = SerializableUtils.decryptAndDeserialize(encryptedString, app.getSignKey());
		return (Ticket) object;

	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public void setItems(TicketAttachment[] items) {
		this.items = items;
	}

	public boolean isValid() {
		return valid;
	}

	public String toEncodedString() {
		// Counterpart of fromEncodedString: the encrypted string's bytes, taken in the platform
		// charset, are Base64-encoded.
		return Base64Coder.encode(SerializableUtils.serializeEncrypted(this, app.getSignKey()).getBytes());
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public void setRefundable(boolean refundable) {
		this.refundable = refundable;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getSeq() {
		return seq;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setShowId(int showId) {
		this.showId = showId;
	}

	public int getTotalPrice() {
		return totalPrice;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public void setTicketCount(int ticketCount) {
		this.ticketCount = ticketCount;
	}

	public int getId() {
		return id;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreateTime() {
		return createTime;
	}

    /**
     * Returns createTime parsed to epoch milliseconds. It returns 0 when createTime is null or
     * fails to parse, and the parse error is dropped without logging.
     */
    public long getCreateTimeMillis() {
		long createMillis = 0;
		if (getCreateTime() != null) {
			try {
				createMillis = DateUtils.parseDate(getCreateTime()).getTime();
			} catch (ParseException e) {
				//Do nothing
			}
		}
		return createMillis;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public TicketAttachment[] getItems() {
		return items;
	}

	public boolean isRefundable() {
		return refundable;
	}

	public int getPoints() {
		return points;
	}

	public String getEventName() {
		return eventName;
	}

	public String getVenue() {
		return venue;
	}

	public int getShowId() {
		return showId;
	}

	public int getTicketCount() {
		return ticketCount;
	}

	/**
	 * Tickets are equal when both id and seq match; all other fields are ignored. hashCode uses
	 * the same two.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof Ticket &&
				((Ticket) o).getId() == getId() &&
				((Ticket) o).getSeq() == getSeq();
	}

	@Override
	public int hashCode() {
		// For example, id 2 and seq 3 give 31 × 2 + 3 = 65, so tickets equal under equals always
		// share a hash.
		return 31 * getId() + getSeq();
	}
}
