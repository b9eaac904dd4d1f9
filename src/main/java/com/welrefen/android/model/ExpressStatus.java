/*
 * Delivery states. Each constant's display label is the labels entry at its ordinal, so the array
 * order must match the constant order.
 */
package com.welrefen.android.model;

/**
 * 配送状态类型
 */
public enum ExpressStatus {
    NOT_VALID,
    WAITING_SENDING,
    HAVA_SENT;

    private static String[] labels = {"不适用", "待发货", "已发货"};

    public String getLabel() {
        return labels[this.ordinal()];
    }
}
