/*
 * Defines four fixed sort choices as enum constants.
 */
package com.welrefen.android.model;

public enum SortType {
    /**
     * Declaration order sets each constant's ordinal, so reordering changes ordinal() and
     * compareTo results.
     */
    NONE, SHOWTIME, DISTANCE, HOT
}
