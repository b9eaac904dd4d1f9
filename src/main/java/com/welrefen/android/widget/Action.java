/*
 * Single-method callback contract; implementers put their work in onAction.
 */
package com.welrefen.android.widget;

public interface Action {

	void onAction();
	
}
