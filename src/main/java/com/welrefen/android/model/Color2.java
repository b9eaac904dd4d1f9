package com.welrefen.android.model;

import android.graphics.Color;

/**
 * 颜色 (r, g, b), read as an opaque ARGB colour int
 */
public class Color2 {

    private int color;

    public Color2(int r, int g, int b) {
        this.color = Color.rgb(r, g, b);
    }

    public int getColor() {
        return color;
    }
}
