/*
 * Stand-in for the WeChat share SDK's factory (com.tencent.mm.sdk.openapi): the API it makes
 * keeps the registered id and the last request it was given, and reports WeChat as not
 * installed, so no request is taken.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI a(Context context, String appId, boolean checkSignature) {
		return new NotInstalledApi();
	}

	static class NotInstalledApi implements IWXAPI {

		String registeredId;
		SendMessageToWX.Req lastRequest;

		@Override
		public boolean a() {
			return false;
		}

		@Override
		public boolean a(String appId) {
			registeredId = appId;
			return true;
		}

		@Override
		public boolean a(SendMessageToWX.Req req) {
			lastRequest = req;
			return false;
		}
	}
}
