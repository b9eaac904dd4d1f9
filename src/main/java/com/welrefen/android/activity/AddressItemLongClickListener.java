/*
 * Handles a long press on an address list row: takes the MemberContact at that position and opens
 * a confirm dialog carrying a DeleteMemberAddressAction for that contact.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.MemberContact;

class AddressItemLongClickListener implements OnItemLongClickListener {

	final AddressItemListActivity owner;
	
	AddressItemLongClickListener(AddressItemListActivity owner)
	{
		this.owner = owner;
	}

	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		
		MemberContact selected = (MemberContact)owner.listView.getItemAtPosition(arg2);
		
		DeleteMemberAddressAction action = new DeleteMemberAddressAction(this, selected);
		AppUtils.showConfirmDialog(owner, action, 
				"提示", "确定要删除此地址条目吗？", "确定", "取消");
		
		// Returning true marks the long press as consumed.
		return true;
	}

}
