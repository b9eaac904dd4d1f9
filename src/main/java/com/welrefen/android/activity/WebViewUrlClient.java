/*
 * Intercepts each link navigation. URLs that LinkScheme maps to a handler go to that handler, and
 * all others load in the same WebView through WebActivity.accessWithAppParam. Returning true
 * always stops the WebView from loading the original URL itself.
 */
package com.welrefen.android.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrefen.android.common.LinkHandler;
import com.welrefen.android.common.LinkScheme;

class WebViewUrlClient extends WebViewClient {
    final WebActivity activity;

    WebViewUrlClient(WebActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LinkHandler handler = LinkScheme.fromUrl(url);
        if (handler != null) {
            handler.handle(activity, url);
        } else {
            webView.loadUrl(WebActivity.accessWithAppParam(activity, url));
        }
        return true;
    }
}
