/*
 * Order states. codes holds each constant's server code, which is its ordinal plus one, and labels
 * holds its display text; both are indexed by ordinal.
 */
package com.welrefen.android.model;

/**
 * 订单状态类型
 */
public enum OrderStatus {
    NEW_ORDER,
    PAID,
    CANCELED,
    EXPIRED,
    REFUND;

    private static int[] codes = {1, 2, 3, 4, 5};
    private static String[] labels = {"待支付", "已支付", "已取消", "已超时", "已退款"};

    /**
     * Searches codes linearly; for example, 2 returns PAID. Any unmatched code, such as 0 or 9,
     * falls back to CANCELED.
     */
    public static OrderStatus fromCode(int code) {
        for (int i = 0; i < codes.length; i++) {
            if (code == codes[i])
                return OrderStatus.values()[i];
        }
        return CANCELED;
    }

    public int getCode() {
        return codes[this.ordinal()];
    }

    public String getLabel() {
        return labels[this.ordinal()];
    }
}
