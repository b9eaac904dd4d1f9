/*
 * Stand-in for the Weibo share SDK's web page object (com.sina.weibo.sdk.api).
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
	/** Page URL. */
	public String a;
	/** Identifier. */
	public String c;
	/** Title. */
	public String d;
	/** Description. */
	public String e;
	/** Default text. */
	public String g;

	Bitmap thumb;

	/** Sets the thumbnail. */
	public void a(Bitmap bitmap) {
		thumb = bitmap;
	}
}
