/*
 * Pairs each attribute array with index constants into it, because Android's
 * obtainStyledAttributes returns values in array order: PullToRefresh_mode is 3, and
 * PullToRefresh[3] is 2130771971, which is R$attr.mode.
 */
package com.welrefen.android;

public final class R$styleable {
    public static final int ClipAttrs_ClipType = 0;
    public static final int PagerSlidingTabStrip_slidingBlock = 0;
    public static final int PullToRefresh_adapterViewBackground = 0;
    public static final int PullToRefresh_headerBackground = 1;
    public static final int PullToRefresh_headerTextColor = 2;
    public static final int PullToRefresh_mode = 3;
    public static final int[] ClipAttrs = {2130771973};
    public static final int[] PagerSlidingTabStrip = {2130771972};
    public static final int[] PullToRefresh = {2130771968, 2130771969, 2130771970, 2130771971};
}
