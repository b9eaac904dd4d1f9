/*
 * Stand-in for the WeChat share SDK's request (com.tencent.mm.sdk.openapi): the fields the app sets.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req {
		/** Transaction id. */
		public String a;
		/** The message. */
		public WXMediaMessage b;
		/** Scene: 0 a chat, 1 the timeline. */
		public int c;
	}
}
