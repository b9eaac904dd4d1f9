/*
 * Reloads the web page: it hides the back button, shows the progress, clears the WebView cache and
 * reopens the URL.
 */
package com.welrefen.android.activity;

import android.view.View;

class WebReloadClickListener implements View.OnClickListener {
    final WebActivity activity;

    WebReloadClickListener(WebActivity pActivity) {
        this.activity = pActivity;
    }

    public void onClick(View view) {
        activity.backButton.setVisibility(View.INVISIBLE);
        activity.progressBar.setVisibility(View.VISIBLE);
        // Message 1 restores the buttons after two seconds, whether or not loading has finished.
        activity.handler.sendEmptyMessageDelayed(1, 2000L);
        activity.webView.clearCache(true);
        activity.openUrl();
    }
}
