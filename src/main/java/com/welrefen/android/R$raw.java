/*
 * Holds the single raw resource ID, beep, for Android's raw-file lookups.
 */
package com.welrefen.android;

public final class R$raw {
    public static final int beep = 2131034112;
}
