package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.model.request.EventCommentsRequest;

class ToggleCommentsClickListener implements View.OnClickListener {
    final AllCommentsActivity activity;

    ToggleCommentsClickListener(AllCommentsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // The page info is read twice, and both casts assume it is an EventCommentsRequest.
        boolean isDesc = ((EventCommentsRequest) activity.getPageInfo()).isDesc();
        ((EventCommentsRequest) activity.getPageInfo()).setDesc(!isDesc);
        // Refreshing is set only after the direction flips, so any reload triggered here already
        // carries the new order.
        activity.setRefreshing(true);
    }
}
