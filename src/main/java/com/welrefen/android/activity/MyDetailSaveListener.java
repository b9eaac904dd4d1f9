package com.welrefen.android.activity;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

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
        ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.saveButton.getWindowToken(), 0);
        // Saving goes through saveProfile, after the keyboard is hidden.
        activity.saveProfile();
    }
}
