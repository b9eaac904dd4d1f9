/*
 * API task that loads the member's address list for SelectAddressActivity. On success it parses
 * each entry of the response's "rows" array into a MemberContact and hands the list to the
 * activity. When the task finishes, it tells the activity loading is done, unless the task has
 * already ended.
 */
package com.welrefen.android.activity;

import android.app.Activity;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.MemberContact;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressListRequest extends ApiTask
{
	final SelectAddressActivity activity;

	AddressListRequest(SelectAddressActivity activity, final Activity act, final ApiEndpoint api, final JSONObject params,
			final String progressMsg)
	{
		super(act, api, params, progressMsg);
		this.activity = activity;
	}
	
	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject params, JSONObject response)
	{
		// A missing or empty "rows" array yields an empty list, which is still passed to the
		// activity.
		JSONArray rows = response.optJSONArray("rows");
		List<MemberContact> addressList = new ArrayList<MemberContact>();
		if (rows != null && rows.length() > 0)
		{
			for (int i = 0; i < rows.length(); i++)
			{
				try
				{
					JSONObject row = rows.getJSONObject(i);
					MemberContact addr = MemberContact.fromJson(row);
					addressList.add(addr);
				}
				catch (JSONException e)
				{
					// A row that fails to parse is logged and skipped, so the remaining rows still
					// load.
					ErrorLogger.logError(AppConfig.logTag, "JSONException in when parsing json to AddressItem, msg: " + e.getMessage());
				}
			}
		}

		this.activity.setAddressList(addressList);
	}

	@Override
	protected void onFinished(ApiEndpoint endpoint, JSONObject params, JSONObject response)
	{
		// The activity is only told loading finished while isEnded() reports false.
		if (!isEnded())
			activity.onLoadFinished();
	}
}
