/*
 * Stand-in for the WeChat share SDK's API (com.tencent.mm.sdk.openapi): sharing is not rebuilt.
 * It answers as a phone without WeChat would.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	/** Whether WeChat is installed. */
	boolean a();

	/** Registers the app id; true once registered. */
	boolean a(String appId);

	/** Sends a share request; true when WeChat took it. */
	boolean a(SendMessageToWX.Req req);
}
