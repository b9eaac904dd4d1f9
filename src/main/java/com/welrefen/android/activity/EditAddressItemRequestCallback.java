/*
 * API task that saves an address item. On success it chooses between edit and create by the item's
 * contacts id and stores the new id on a create. It then returns the item as JSON to the caller
 * with RESULT_OK and closes the activity.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONException;
import org.json.JSONObject;

class EditAddressItemRequestCallback extends ApiTask {
	
	final EditAddressItemClickListener listener;

	EditAddressItemRequestCallback(EditAddressItemClickListener listener, Activity ctx, ApiEndpoint endpoint,
			JSONObject params, Dialog dialog, boolean silent) {
		super(ctx, endpoint, params, dialog, silent);
		this.listener = listener;
	}
	
	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject params,
			JSONObject json) {
		// A positive contacts id takes the edit path. Otherwise the id is read from the reply's
		// result field: {"result": 42} sets it to 42.
		if (listener.activity.addressItem.getContactsId() > 0) {
			AppUtils.showToast("修改成功");
		} else {
			int addressItemId;
			try {
				addressItemId = json.getInt("result");
				listener.activity.addressItem.setContactsId(addressItemId);
				AppUtils.showToast("添加成功");
			} catch (JSONException e) {
				AppUtils.showToast("数据格式错误");
				listener.activity.enableButton();
				ErrorLogger.logError(AppConfig.logTag,
						"JSONException when trying to update address item, msg: " + e.getMessage());
				return;
			}
		}
		
		Intent intent = new Intent();
		// The item is serialized after any new id has been set, so the returned JSON carries that
		// id.
		intent.putExtra("item", listener.activity.addressItem.toJson().toString());
		listener.activity.setResult(Activity.RESULT_OK, intent);
		AppUtils.finishWithTransition(listener.activity);
	}

}
