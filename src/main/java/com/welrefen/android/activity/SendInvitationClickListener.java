/*
 * Sends an invitation from InvitaionActivity: the trimmed message must be at least five
 * characters, then the activity's tweetId, memberId and eventId plus the message go to
 * TWEET_INVITE through InvitationSendCallback.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

class SendInvitationClickListener implements OnClickListener {

	final InvitaionActivity owner;
	
	SendInvitationClickListener(InvitaionActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.applyDefaultColors(owner.inviteButton);
		
		String invitation = owner.messageInput.getText().toString().trim();
		
		// After trimming, "hi!!" is 4 characters and is refused with a toast, while "hello" at 5
		// passes.
		if(invitation.length() < 5)
		{
			AppUtils.showToast("邀约附言太短了...");
			return;
		}
		
		JSONObject jsonReq = new JSONObject();
		
		try 
		{
			jsonReq.put("tweetId", owner.tweetId);
			jsonReq.put("memberId", owner.memberId);
			jsonReq.put("eventId", owner.eventId);
			jsonReq.put("invitation", invitation);
		} 
		catch (JSONException e) 
		{
		}
		
		InvitationSendCallback task = new InvitationSendCallback(this, owner, 
				ApiEndpoint.TWEET_INVITE, jsonReq, "正在发送邀请...");
		
		task.execute(new Void[0]);
	}

	
}
