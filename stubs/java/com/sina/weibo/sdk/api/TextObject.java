/*
 * Stand-in for the Weibo share SDK's text object (com.sina.weibo.sdk.api).
 */
package com.sina.weibo.sdk.api;

public class TextObject {
	/** The text. */
	public String g;
}
