/*
 * Serializable holder of public payload fields with no behavior of its own.
 */
package com.welrefen.android.model;

import java.io.Serializable;

/**
 * Payload
 */
public class PayloadInfo implements Serializable {
    public String iconUrl;
    public int level;
    public int rank;
    public String label;
    public boolean enabled;
}
