package com.welrefen.android.activity;

import android.view.View;

class MyDetailSaveListener implements View.OnClickListener {

    MyDetailSaveListener(MyDetailActivity owner) {
        this.activity = owner;
    }

    /**
     * activity owns this button
     */
    final MyDetailActivity activity;

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // save member information
        activity.hideKeyboard(activity.saveButton);
        // Saving goes through loadSystemConstants, after the keyboard is hidden.
        activity.loadSystemConstants();
    }
}
