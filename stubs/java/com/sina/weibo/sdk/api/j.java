/*
 * Stand-in for a Weibo share SDK request (com.sina.weibo.sdk.api): the fields the app sets.
 */
package com.sina.weibo.sdk.api;

public class j {
	/** Transaction id. */
	public String a;
	/** The message. */
	public r b;
}
