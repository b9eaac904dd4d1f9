/*
 * Single-method interface for code to be run later through perform.
 */
package com.welrefen.android.common;

public interface Callback {
	public abstract void perform();
}
