/*
 * Handles a tap on a blocked-user row: marks the view pressed, then opens the detail page of the
 * member whose id is in the view's tag.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.common.AppUtils;

class BlockedUserClickListener implements View.OnClickListener {
    final BlockedListActivity activity;

    BlockedUserClickListener(BlockedListActivity pActivity) {
        this.activity = pActivity;
    }

    public void onClick(View view) {
        activity.viewPressed(view);
        Object tag = view.getTag();
        // The tag must hold an Integer; a null tag fails on unboxing.
        int memberId = (Integer) tag;
        AppUtils.openMemberDetail(activity, memberId);
    }
}
