/*
 * Gives each relation status a display label from LABELS by ordinal, so both orders must match.
 */
package com.welrefen.android.model;

public enum RelationStatus {
  UNKNOWN, SINGLE, IN_RELATION, MARRIED, GAY;

  private static String[] LABELS = {"保密", "单身", "恋爱中", "已婚", "同性"};

  public String getLabel() {
    return LABELS[ordinal()];
  }
}
