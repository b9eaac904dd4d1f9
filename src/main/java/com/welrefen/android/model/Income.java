/*
 * Gives each income bracket a display label from LABELS, indexed by ordinal, so both orders must
 * match.
 */
package com.welrefen.android.model;

public enum Income {
  UNKNOWN, BELOW_3K, FROM_3K_TO_6K, FROM_6K_TO_10K, FROM_10K_TO_20K, ABOVE_20K;

  private static String[] LABELS = {"保密", "3K", "3K-6K", "6K-10K", "10K-20K", "20K以上"};

  public String getLabel() {
    return LABELS[ordinal()];
  }
}
