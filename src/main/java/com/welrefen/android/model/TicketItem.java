/*
 * Holds one ticket entry of an event, with its amount, price and description, and converts it to
 * and from JSON. Each instance draws a random uuid when it is constructed. fromJson does not read
 * a uuid, so a parsed item carries a new one, which toJson still writes. Equality and hash use the
 * id only.
 */
package com.welrefen.android.model;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketItem
{
	
	private int id;
	private String name;
	/**
	 * Generated per instance and never set from JSON, so two parses of the same item give
	 * different uuids.
	 */
	private String uuid = UUID.randomUUID().toString();
	/**
	 * -1 marks amount and price as not yet set; fromJson always overwrites both, since their keys
	 * are required.
	 */
	private int amount = -1;
	private double price = -1;
	private String desc = ""; // Description
	
	public static TicketItem fromJson(JSONObject json) throws JSONException
	{
		TicketItem ticket = new TicketItem();
		ticket.setId(json.getInt("id"));
		ticket.setName(json.getString("name"));
		ticket.setAmount(json.getInt("amount"));
		ticket.setPrice(json.getDouble("price"));
		// desc is optional; optString gives an empty string when it is absent, matching the field
		// default.
		ticket.setDesc(json.optString("desc"));
		return ticket;
	}
	
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("id", getId());
			json.put("name", getName());
			json.put("amount", getAmount());
			json.put("price", getPrice());
			json.put("desc", getDesc());
			json.put("uuid", uuid);
		}
		catch (JSONException e)
		{
			// Ignore
		}
		return json;
	}
	
	public void setPrice(double price)
	{
		this.price = price;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public int getId()
	{
		return id;
	}
	
	public void setDesc(String desc)
	{
		this.desc = desc;
	}
	
	public void setAmount(int amount)
	{
		this.amount = amount;
	}
	
	public String getName()
	{
		return name;
	}
	
	public int getAmount()
	{
		return amount;
	}
	
	public double getPrice()
	{
		return price;
	}
	
	public String getDesc()
	{
		return desc;
	}
	
	public String getUuid()
	{
		return uuid;
	}
	
	// ===============================================================================
	// Utilities.
	// ===============================================================================
	
	@Override
	public boolean equals(Object o)
	{
		// Items with equal ids are equal even when name, price or uuid differ.
		return o instanceof TicketItem && ((TicketItem) o).getId() == getId();
	}
	
	@Override
	public int hashCode()
	{
		return getId();
	}
	
}
