/*
 * Ticket states, each mapped by ordinal to a code from 1 to 5; fromCode returns the matching
 * state, for example 4 gives REFUNDED, and unknown codes give DISCARD.
 */
package com.welrefen.android.model;

public enum TicketStatus
{
	
	AVAILABLE, USED, DISCARD,REFUNDED,EXPIRED;
	
	/**
	 * Indexed by ordinal(), so reordering the constants changes every code.
	 */
	private static int[] codes = {1,2,3,4,5};
	private static String[] labels = {"可用","已使用","已作废","已退款","过期"};
	
	public int getCode()
	{
		return codes[ordinal()];
	}
	
	public static TicketStatus fromCode(int code)
	{
		for (TicketStatus ticketStatus:values())
		{
			if(ticketStatus.getCode()==code)
			{
				return  ticketStatus;
			}
		}
		return TicketStatus.DISCARD;
	}
}
