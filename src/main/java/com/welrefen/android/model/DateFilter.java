/*
 * Named date ranges: no restriction, today, tomorrow and the weekend.
 */
package com.welrefen.android.model;

public enum DateFilter {
    ALL, TODAY, TOMORROW, WEEKEND
}
