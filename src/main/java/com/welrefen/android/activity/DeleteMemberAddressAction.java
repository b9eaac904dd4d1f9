/*
 * Deletes one of the member's saved contact addresses on the server: execute2 builds a JSON body
 * holding the contact id, shows a non-cancelable loading dialog on the long-click listener's
 * activity, and hands both to a DeleteMemberAddressTask that runs the request and also receives
 * the address.
 */
package com.welrefen.android.activity;

import android.app.Dialog;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.MemberContact;

class DeleteMemberAddressAction extends Action {

    DeleteMemberAddressAction(AddressItemLongClickListener owner, MemberContact contact) {
        this.host = owner;
        this.address = contact;
    }

    final AddressItemLongClickListener host;

    private final MemberContact address;

    /*
     * (non-Javadoc)
     * 
     * @see com.welrefen.android.common.Action#execute2()
     */
    @Override
    public void execute2() {
        // invoke API to do the deletion
        JSONObject json = new JSONObject();
        try {
            // A JSONException here is ignored, so the request would still go out with an empty
            // body.
            json.put("memberContactsId", address.getContactsId());
        } catch (JSONException e) {
            // swallow this exception
        }

        // invoke API
        Dialog dialog = AppUtils.showLoadingDialog(host.owner, "", "正在删除该条目...", false);
        DeleteMemberAddressTask task = new DeleteMemberAddressTask(this, host.owner, ApiEndpoint.MEMBER_DEL_ADDRESS, json, dialog, false, address);
        task.execute();
    }
}
