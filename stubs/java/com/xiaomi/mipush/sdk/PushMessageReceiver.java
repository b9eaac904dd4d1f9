/*
 * Stand-in for the push SDK's receiver base (com.xiaomi.mipush.sdk): the push service is not
 * rebuilt. A broadcast with ACTION carries either a message (extras title, description,
 * content, topic, alias) or a command result (extras command, resultCode, reason, arguments),
 * and is handed to the matching callback.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra("command")) {
			List<String> arguments = intent.getStringArrayListExtra("arguments");
			onCommandResult(context, new MiPushCommandMessage(intent.getStringExtra("command"),
					intent.getLongExtra("resultCode", 0L), intent.getStringExtra("reason"), arguments));
		} else {
			onReceiveMessage(context, new MiPushMessage(intent.getStringExtra("title"), intent.getStringExtra("description"),
					intent.getStringExtra("content"), intent.getStringExtra("topic"), intent.getStringExtra("alias")));
		}
	}

	public void onReceiveMessage(Context context, MiPushMessage message) {
	}

	public void onCommandResult(Context context, MiPushCommandMessage message) {
	}
}
