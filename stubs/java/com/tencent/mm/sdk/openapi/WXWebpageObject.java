/*
 * Stand-in for the WeChat share SDK's web page object (com.tencent.mm.sdk.openapi).
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {

	public final String url;

	public WXWebpageObject(String url) {
		this.url = url;
	}
}
