/*
 * Stand-in for the push SDK's client (com.xiaomi.mipush.sdk): the push service is not rebuilt.
 * registerPush keeps the app's id and key and answers, as the service would, with a "register"
 * command result carrying a new registration id, broadcast to the app's push receiver.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.UUID;

public class MiPushClient {

	public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
	public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscribe-topic";

	static String appId, appKey;

	public static void registerPush(Context context, String appId, String appKey) {
		MiPushClient.appId = appId;
		MiPushClient.appKey = appKey;
		ArrayList<String> arguments = new ArrayList<String>();
		arguments.add(UUID.randomUUID().toString());
		Intent intent = new Intent(PushMessageReceiver.ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("command", "register");
		intent.putExtra("resultCode", 0L);
		intent.putStringArrayListExtra("arguments", arguments);
		context.sendBroadcast(intent);
	}
}
