/*
 * Receives a broadcast and has AppUtils refresh the app's network state from the given context.
 * The intent's contents are ignored.
 */
package com.welrefen.android.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrefen.android.common.AppUtils;

public class NetStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppUtils.refreshNetworkState(context);
	}

}
