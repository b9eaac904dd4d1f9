/*
 * API task for deleting one address. On success it rebuilds the select-address adapter without the
 * deleted contact, swaps the list for the empty view when nothing remains, and shows a success
 * toast. It reaches the activity through the DeleteAddressTask and its owning long-click listener.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.MemberContact;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class DeleteAddressRequest extends ApiTask
{
	final DeleteAddressTask deleteTask;
	private final MemberContact address;

	DeleteAddressRequest(
			DeleteAddressTask deleteTask,
			Activity activity,
			ApiEndpoint endpoint,
			JSONObject params,
			Dialog progressDialog,
			boolean suppressProgressDialog, MemberContact address)
	{
		super(activity, endpoint, params, progressDialog, suppressProgressDialog);

		this.deleteTask = deleteTask;
		this.address = address;
	}
	
	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject params, JSONObject response)
	{
		// 在adapter里面把该条目删掉
		List<MemberContact> list = new ArrayList<MemberContact>();
		// Keeps every row whose contact id differs from the deleted one; for example, deleting id
		// 7 from ids 5, 7 and 9 leaves 5 and 9.
		for (int i = 0; i < deleteTask.owner.activity.adapter.getCount(); i++)
		{
			MemberContact item = (MemberContact) deleteTask.owner.activity.adapter.getItem(i);
			if (item.getContactsId() != address.getContactsId())
			{
				list.add(item);
			}
		}
		
		// The filtered copy is built first because the adapter is read while filtering; clearing
		// and refilling then replaces its contents in place.
		deleteTask.owner.activity.adapter.clear();
		deleteTask.owner.activity.adapter.addAll(list);
		deleteTask.owner.activity.adapter.notifyDataSetChanged();
		
		// When the last address is removed, the empty view replaces the list.
		if (deleteTask.owner.activity.adapter.getCount() == 0)
		{
			deleteTask.owner.activity.emptyView.setVisibility(View.VISIBLE);
			deleteTask.owner.activity.listView.setVisibility(View.GONE);
		}
		
		AppUtils.showToast("删除成功");
	}
}
