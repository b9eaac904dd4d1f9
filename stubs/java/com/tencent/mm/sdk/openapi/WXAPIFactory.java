/*
 * Stand-in for the WeChat share SDK's factory (com.tencent.mm.sdk.openapi): the API it makes
 * keeps the registered id and the last request it was given, and reports WeChat as not
 * installed, so no request is taken; only a test's own call to setInstalled(true) makes it
 * report WeChat installed and take the requests.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	private static boolean installed;
	private static SendMessageToWX.Req lastRequest;

	public static void setInstalled(boolean installed) {
		WXAPIFactory.installed = installed;
	}

	public static SendMessageToWX.Req getLastRequest() {
		return lastRequest;
	}

	public static IWXAPI a(Context context, String appId, boolean checkSignature) {
		return new NotInstalledApi();
	}

	static class NotInstalledApi implements IWXAPI {

		String registeredId;

		@Override
		public boolean a() {
			return installed;
		}

		@Override
		public boolean a(String appId) {
			registeredId = appId;
			return true;
		}

		@Override
		public boolean a(SendMessageToWX.Req req) {
			lastRequest = req;
			return installed;
		}
	}
}
