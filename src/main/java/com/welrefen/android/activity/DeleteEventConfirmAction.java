/*
 * Builds a request holding the managed event's id and starts DeleteEventTask against
 * EVENT_DEL_USER_EV; that task's success handler closes the management screen.
 */
package com.welrefen.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.common.Action;
import com.welrefen.android.model.ApiEndpoint;

class DeleteEventConfirmAction extends Action {

	final DeleteEventClickListener owner;
	
	DeleteEventConfirmAction(DeleteEventClickListener owner)
	{
		this.owner = owner;
	}
	 
	@Override
	public void execute2() {
		JSONObject jsonReq = new JSONObject();
		
		try 
		{
			// The id is read when the action executes, reaching EventManagementActivity through
			// the click listener.
			jsonReq.put("id", owner.owner.event.getId());
		} 
		catch (JSONException e) 
		{
		}
		
		DeleteEventTask task = new DeleteEventTask(this, owner.owner, ApiEndpoint.EVENT_DEL_USER_EV, jsonReq, "正在删除活动...");
		task.execute(new Void[0]);
	}

}
