/*
 * Once the server confirms a contact was deleted, removes it from the list adapter reached through
 * owner.host.owner, which also holds the list view, the empty view and the itemAdded flag. Entries
 * are kept or dropped by contactsId, and when none remain the empty view replaces the list.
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

class DeleteMemberAddressTask extends ApiTask {

	private final MemberContact ticket;
	final DeleteMemberAddressAction owner;

	DeleteMemberAddressTask(final DeleteMemberAddressAction owner, final Activity context,
			final ApiEndpoint endpoint, final JSONObject reqBody,
			final Dialog dialog, final boolean handleNetworkError,
			final MemberContact ticket) {
		super(context, endpoint, reqBody, dialog, handleNetworkError);
		this.owner = owner;
		this.ticket = ticket;
	}

	@Override
	protected void onSuccess(final ApiEndpoint endpoint, final JSONObject requestData,
			final JSONObject wrappedRsp) {
		// The adapter is refilled from a filtered copy, and every entry whose id equals the
		// deleted contact's is dropped. Example: ids 3, 7 and 9 after deleting 7 leave 3 and 9.
		final List<MemberContact> newData = new ArrayList<MemberContact>();
		for (int i=0; i<owner.host.owner.adapter.getCount(); ++i) {
			final MemberContact entry = (MemberContact)owner.host.owner.adapter.getItem(i);
			if (entry.getContactsId() != ticket.getContactsId()) {
				newData.add(entry);
			}
		}

		owner.host.owner.adapter.clear();
		owner.host.owner.adapter.addAll(newData);
		owner.host.owner.adapter.notifyDataSetChanged();

		// The empty view only replaces the list when the filtered count reaches zero.
		if (owner.host.owner.adapter.getCount() == 0) {   
			owner.host.owner.emptyView.setVisibility(View.VISIBLE);
			owner.host.owner.listView.setVisibility(View.GONE);
		}

		AppUtils.showToast("删除成功");
		owner.host.owner.itemAdded = true;
	}
}
