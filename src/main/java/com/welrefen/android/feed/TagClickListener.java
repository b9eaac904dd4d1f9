package com.welrefen.android.feed;

import android.view.View;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.RecentVisitor;

class TagClickListener implements View.OnClickListener {
    final ProfileFragment host;

    TagClickListener(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must be a RecentVisitor; any other tag throws ClassCastException
        // here.
        RecentVisitor visitor = (RecentVisitor) v.getTag();
        AppUtils.openMemberDetail(host.getActivity(), visitor.getMemberId());
    }
}
