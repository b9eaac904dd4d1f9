/*
 * Builds the request that declines a gift ticket, holding the activity's ticketId and isAccept
 * false, then starts RejectGiftTicketTask with a progress message.
 */
package com.welrefen.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.common.Action;
import com.welrefen.android.model.ApiEndpoint;

class RejectGiftTicketAction extends Action {

	final RejectGiftTicketClickListener owner;
	
	RejectGiftTicketAction(RejectGiftTicketClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void execute2() {
		
		JSONObject jsonReq = new JSONObject();
		try 
		{
			jsonReq.put("ticketId", owner.owner.ticketId);
			jsonReq.put("isAccept", false);
		} 
		catch (JSONException e) 
		{	
		}
		
		// Accept and reject share the TICKET_ACCEPT endpoint; only the isAccept flag tells them
		// apart.
		RejectGiftTicketTask task = new RejectGiftTicketTask(this, owner.owner, 
				ApiEndpoint.TICKET_ACCEPT, jsonReq, "正在退回电子票...");
		task.execute(new Void[0]);
	}

	
}
