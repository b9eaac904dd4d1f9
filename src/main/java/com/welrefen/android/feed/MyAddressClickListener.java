package com.welrefen.android.feed;

import android.app.Dialog;
import android.view.View;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.TrackingAction;

class MyAddressClickListener implements View.OnClickListener {
    final ProfileFragment host;

    MyAddressClickListener(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.viewPressed(host.addressRow);
        ErrorLogger.recordEvent(TrackingAction.ME_MY_ADDRESS);

        // Not cancellable (last argument false); the address screen opens only after the task
        // below succeeds.
        Dialog loadingDialog = AppUtils.showLoadingDialog(host.getActivity(), "", "正在取得地址列表...", false);
        AddressListTask task = new AddressListTask(this,
                host.getActivity(), ApiEndpoint.MEMBER_ADDRESSES, null, loadingDialog, false);
        task.execute();
    }
}
