package com.welrefen.android.common;

import android.app.Activity;

/**
 * Each LinkScheme constant shares one handler instance across all calls, so implementations should
 * keep no per-call state.
 */
public interface LinkHandler {
    void handle(Activity activity, String url);
}
