/*
 * Ticket types; fromName matches the exact, case-sensitive constant name and returns NORMAL for
 * anything else, including null.
 */
package com.welrefen.android.model;

public enum TicketType
{
	
	NORMAL,VIP,EXCHANGES;
	
	private static String[] labels = {"普通类","赠票类","兑换类"};
	
	public static TicketType fromName(String val)
	{
		if("NORMAL".equals(val)){
			return TicketType.NORMAL;
		}else if("VIP".equals(val)){
			return TicketType.VIP;
		}else if("EXCHANGES".equals(val)){
			return TicketType.EXCHANGES;
		}
		return TicketType.NORMAL;
	}
}
