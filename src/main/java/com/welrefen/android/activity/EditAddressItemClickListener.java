/*
 * Reads the address form of EditAddressItemActivity on submit and checks that name, phone and
 * region are filled. Each changed field is copied into activity.addressItem and activity.modified
 * is raised. Changed data is then sent to MEMBER_EDIT_ADDRESS through
 * EditAddressItemRequestCallback behind a loading dialog; with no change, the button is
 * re-enabled. The callback reaches the activity again through this listener.
 */
package com.welrefen.android.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.util.TextWidthUtils;

class EditAddressItemClickListener implements View.OnClickListener {
	
	final EditAddressItemActivity activity;
	
	EditAddressItemClickListener(EditAddressItemActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showButtonPressed((TextView) v);
		
		String name = activity.nameEdit.getText().toString().trim();
		String phone = activity.phoneEdit.getText().toString().trim();
		String region = activity.regionEdit.getText().toString().trim();
		String detail = activity.detailEdit.getText().toString().trim();
		String remark = activity.remarkEdit.getText().toString().trim();
				
		// Name, phone and region are required; the detail and remark fields may be left empty.
		if (name.length() == 0) {
			AppUtils.showToast("请填写收件人姓名");
			return;
		}
		if (phone.length() == 0) {
			AppUtils.showToast("请填写联系电话");
			return;
		}
		if (region.length() == 0) {
			AppUtils.showToast("请填写收件地址");
			return;
		}

		/* 适应于修改收件人信息 */
		if (!name.equals(activity.addressItem.getName())) {
			activity.addressItem.setName(name);
			// modified is a field of the activity, not a local variable, so a true value set on an
			// earlier tap is still there.
			activity.modified = true;
		}

		/* 适应于修改电话号码 */
		if (!phone.equals(activity.addressItem.getPhone())) {
			activity.addressItem.setPhone(phone);
			activity.modified = true;
		}

		/* 适应于修改收货地址 */
		if (!region.equals(activity.addressItem.getAddress())) {
			activity.addressItem.setAddress(region);
			activity.modified = true;
		}

		/* 适应于修改具体地址 */
		if (!detail.equals(activity.addressItem.getZipCode())
				&& (detail.length() != 0 || !TextWidthUtils
						.isEmptyOrNull(activity.addressItem.getZipCode()))) {
			// The detail text goes into the item's zip code field. The second condition skips the
			// update when the input is empty and isEmptyOrNull holds for the stored value, so an
			// empty input against a null stored value does not count as a change.
			activity.addressItem.setZipCode(detail);
			activity.modified = true;
		}

		/* 适应于修改留言备注内容 */
		if (!remark.equals(activity.addressItem.getEmail())
				&& (remark.length() != 0 || !TextWidthUtils
						.isEmptyOrNull(activity.addressItem.getEmail()))) {
			// The same rule applies to the remark, which is stored in the item's email field.
			activity.addressItem.setEmail(remark);
			activity.modified = true;
		}

		if (activity.modified) {
			// 提交修改数据
			Dialog dialog = AppUtils.showLoadingDialog(activity,
						"", "正在提交更新...", false);
			 
				// The listener itself is passed so the callback can reach activity.addressItem
				// after the reply. The request body is built from the item just updated.
				new EditAddressItemRequestCallback(this, activity,
					ApiEndpoint.MEMBER_EDIT_ADDRESS, activity.addressItem
							.toJson(), dialog, false)
					.execute();
		} else {
			//无修改数据
			AppUtils.showToast("未作任何改变...");
			// There is nothing to send, so the button is given back at once instead of after a
			// reply.
			activity.enableButton();
		}
	}
}
