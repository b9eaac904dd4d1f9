/*
 * Holds the IDs of custom attributes; the arrays in R$styleable list these same values, so the two
 * must change together.
 */
package com.welrefen.android;

public final class R$attr {
    public static final int ClipType = 2130771973;
    public static final int adapterViewBackground = 2130771968;
    public static final int headerBackground = 2130771969;
    public static final int headerTextColor = 2130771970;
    public static final int mode = 2130771971;
    public static final int slidingBlock = 2130771972;
}
