/*
 * Stand-in for the Weibo share SDK's factory (com.sina.weibo.sdk): sharing is not rebuilt. The
 * API it makes answers as a phone without the Weibo client would.
 */
package com.sina.weibo.sdk;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.api.f;
import com.sina.weibo.sdk.api.j;
import com.sina.weibo.sdk.api.k;

public class a_2 {

	public static f a(Context context, String appKey) {
		return new f() {
			public boolean a() {
				return true;
			}

			public boolean b() {
				return false;
			}

			public int c() {
				return 0;
			}

			public boolean a(Activity activity, k request) {
				return false;
			}

			public boolean a(Activity activity, j request) {
				return false;
			}
		};
	}
}
