/*
 * Holds the title view that TextItemAdapter sets on each bound row.
 */
package com.welrefen.android.adapter;

import android.widget.TextView;

import com.welrefen.android.widget.PageHolder;

public class TextItemHolder extends PageHolder {

    private TextView title;

    public void setTitle(TextView title) {
        this.title = title;
    }

}
