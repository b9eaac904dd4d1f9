/*
 * Stand-in for the Weibo share SDK's API (com.sina.weibo.sdk.api).
 */
package com.sina.weibo.sdk.api;

import android.app.Activity;

public interface f {

	/** Registers the app with the client. */
	boolean a();

	/** Whether the client is installed and supports sharing. */
	boolean b();

	/** The client's support level. */
	int c();

	/** Shares a multi-part message. */
	boolean a(Activity activity, k request);

	/** Shares a single message. */
	boolean a(Activity activity, j request);
}
