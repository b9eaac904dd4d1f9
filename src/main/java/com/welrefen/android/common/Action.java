package com.welrefen.android.common;

/**
 * Base for dialog button actions. execute2 runs on click, and overriding onResult is optional.
 */
public abstract class Action {
	
	public abstract void execute2();
	
	/**
	 * Override if any result needs to be handled.
	 * The default implementation ignores the result.
	 * 
	 * @param result
	 */
	public void onResult(Object result) {
		// Do nothing 
	}
	
}
