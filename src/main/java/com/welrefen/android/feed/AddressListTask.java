package com.welrefen.android.feed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.welrefen.android.R;
import com.welrefen.android.activity.AddressItemListActivity;
import com.welrefen.android.common.ApiTask;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the member's addresses, then opens the address list screen with them.
 */
class AddressListTask extends ApiTask {
    final MyAddressClickListener parent;

    AddressListTask(MyAddressClickListener parent, Activity context, ApiEndpoint endpoint, JSONObject params,
                    Dialog progressDialog, boolean interruptable) {
        super(context, endpoint, params, progressDialog, interruptable);
        this.parent = parent;
    }

    @Override
    protected void onSuccess(ApiEndpoint endpoint, JSONObject requestParams, JSONObject result) {
        // A missing or non-array "rows" becomes an empty array, so the list screen still opens and
        // receives "[]" instead of no extra.
        JSONArray addressList = result.optJSONArray("rows");
        if (addressList == null) {
            addressList = new JSONArray();
        }
        Intent i = new Intent(parent.host.getActivity(), AddressItemListActivity.class);
        // The list travels as a JSON string extra, so the receiving screen must parse it back.
        i.putExtra("list", addressList.toString());
        parent.host.startActivityForResult(i, 3009);
        parent.host.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
