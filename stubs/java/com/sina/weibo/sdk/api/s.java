/*
 * Stand-in for the Weibo share SDK's multi-part message (com.sina.weibo.sdk.api).
 */
package com.sina.weibo.sdk.api;

public class s {
	public TextObject a;
	public ImageObject b;
	public WebpageObject c;
}
