/*
 * Long-pressing an address row asks the user to confirm deletion. On confirmation, the
 * DeleteAddressTask built here sends the delete request for that row's contact.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.MemberContact;

class AddressItemLongClickListener2 implements AdapterView.OnItemLongClickListener
{
	final SelectAddressActivity activity;
	
	AddressItemLongClickListener2(SelectAddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		final MemberContact address = (MemberContact) activity.adapter.getItem(position);
		Action deleteTask = new DeleteAddressTask(this, address);
		
		// 弹出对话框确认是否要删除该地址
		AppUtils.showConfirmDialog(activity, deleteTask, "提示", "确定要删除此地址条目吗？", "确定", "取消");
		
		// Returning true consumes the long press, so a normal item click is not also triggered.
		return true;
	}
	
}
