/*
 * Builds the request that accepts a gift ticket, holding the activity's ticketId and isAccept
 * true, then starts AcceptGiftTicketTask against TICKET_ACCEPT with a progress message.
 */
package com.welrefen.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.common.Action;
import com.welrefen.android.model.ApiEndpoint;

class AcceptGiftTicketAction extends Action {

	final AcceptGiftTicketClickListener owner;
	
	AcceptGiftTicketAction(AcceptGiftTicketClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void execute2() {
		
		JSONObject jsonReq = new JSONObject();
		try 
		{
			jsonReq.put("ticketId", owner.owner.ticketId);
			// true marks acceptance; RejectGiftTicketAction sends false with the same keys.
			jsonReq.put("isAccept", true);
		} 
		catch (JSONException e) 
		{	
		}
		
		AcceptGiftTicketTask task = new AcceptGiftTicketTask(this, owner.owner, 
				ApiEndpoint.TICKET_ACCEPT, jsonReq, "正在收取电子票...");
		
		task.execute(new Void[0]);
	}

	
}
