/*
 * Stand-in for the Weibo share SDK's single message (com.sina.weibo.sdk.api).
 */
package com.sina.weibo.sdk.api;

public class r {
	public WebpageObject a;
}
