/*
 * Stand-in for the WeChat share SDK's message (com.tencent.mm.sdk.openapi): the fields the app sets.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	/** Title. */
	public String b;
	/** Description. */
	public String c;
	/** Thumbnail bytes. */
	public byte[] d;
	/** The shared web page. */
	public WXWebpageObject e;
}
