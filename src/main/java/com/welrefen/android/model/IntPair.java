/*
 * Mutable holder for two int values, first and second, which stay zero until their setters are
 * called.
 */
package com.welrefen.android.model;

public class IntPair {

    private int first;
    private int second;

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
