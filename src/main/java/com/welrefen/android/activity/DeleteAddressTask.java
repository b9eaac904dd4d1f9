/*
 * Confirm-dialog action for deleting an address. When run, it sends the contact id to the
 * delete-address endpoint through a DeleteAddressRequest and shows a loading dialog meanwhile.
 */
package com.welrefen.android.activity;

import android.app.Dialog;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.MemberContact;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteAddressTask extends Action
{
	/**
	 * The owning long-click listener gives access to the activity, which is used both here and by
	 * DeleteAddressRequest to update the list.
	 */
	final AddressItemLongClickListener2 owner;
	private final MemberContact address;
	
	DeleteAddressTask(AddressItemLongClickListener2 owner, MemberContact address)
	{
		this.owner = owner;
		this.address = address;
	}

	@Override
	public void execute2()
	{
		JSONObject params = new JSONObject();
		try
		{
			params.put("memberContactsId", address.getContactsId());
		} 
		catch (JSONException e)
		{
		}

		Dialog progressDialog = AppUtils.showLoadingDialog(owner.activity, "", "正在删除该条目...", false);
		// The same contact is passed on so the request can remove it from the adapter after
		// success.
		new DeleteAddressRequest(this, owner.activity, ApiEndpoint.MEMBER_DEL_ADDRESS, params, progressDialog, false, address).execute();
	}
}
