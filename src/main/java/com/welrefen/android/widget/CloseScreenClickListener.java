/*
 * Click handler that hands a clicked TextView to the share screen's setTextColor with its light
 * and dark blue, then finishes the screen whatever view was clicked.
 */
package com.welrefen.android.widget;

import android.view.View;
import android.widget.TextView;

class CloseScreenClickListener implements View.OnClickListener {

    final ShareActivity shareActivity;

    CloseScreenClickListener(ShareActivity activity) {
        this.shareActivity = activity;
    }

    public void onClick(View view) {

        if(view instanceof TextView) {
        	TextView tv = (TextView)view;
        	shareActivity.setTextColor(tv, ShareActivity.COLOR_LIGHT_BLUE.getColor(), ShareActivity.COLOR_DARK_BLUE.getColor());
        }
        
        shareActivity.finishActivity();

        
    }

}
