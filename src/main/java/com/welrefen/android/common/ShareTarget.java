package com.welrefen.android.common;

/**
 * sendWebpage treats any value other than TO_SESSION as a timeline share.
 */
public enum ShareTarget {
    TO_SESSION, TO_TIMELINE
}
