/*
 * Tap handler for the loading panel. While a request is in flight it does nothing; otherwise it
 * shows the spinner again, resets the status text and restarts the load through onCityChanged.
 */
package com.welrefen.android.widget;

import android.view.View;

class RetryClickListener implements View.OnClickListener{
    final DataLoadFragment fragment;

    RetryClickListener(DataLoadFragment dataLoadFragment){
        this.fragment = dataLoadFragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.requesting) {
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.statusText.setText("努力加载中...");
            fragment.onCityChanged();
        }
    }
}
