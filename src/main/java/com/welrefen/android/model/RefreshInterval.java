/*
 * Each constant scales app.getMsgQueryInterval() by its factor in intervalHours, indexed by
 * ordinal. For example, ON_MSG_FRAGMENT gives 3 times that interval and NOT_DEFINED gives 12
 * times.
 */
package com.welrefen.android.model;

import com.welrefen.android.Tonight;

/**
 * 刷新间隔
 */
public enum RefreshInterval {
    NOT_DEFINED,
    DISPLAY_ON_DOCK,
    ON_MSG_FRAGMENT,
    ON_MSG_DETAIL;


    private static Tonight app = Tonight.instance;
    private static long[] intervalHours = {12,6,3,1};

    public long getIntervalMillis() {
        return intervalHours[this.ordinal()] * app.getMsgQueryInterval();
    }
}
