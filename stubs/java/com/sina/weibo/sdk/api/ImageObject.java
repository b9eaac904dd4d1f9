/*
 * Stand-in for the Weibo share SDK's image object (com.sina.weibo.sdk.api).
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

	Bitmap image;

	/** Sets the image. */
	public void b(Bitmap bitmap) {
		image = bitmap;
	}
}
