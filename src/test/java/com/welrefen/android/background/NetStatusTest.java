/*
 * Checks that a connectivity broadcast drives the app's network flag both ways. The active network
 * on the ConnectivityManager shadow is swapped for a disconnected Wi-Fi one. CONNECTIVITY_ACTION
 * is then broadcast, and the looper is idled so the receiver runs. Next the launcher is started to
 * see how it behaves offline. Last, the saved network is restored and the broadcast is sent again.
 * That saved NetworkInfo has to be captured before the swap, because it is the only way back to
 * the online state.
 */
package com.welrefen.android.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welrefen.android.AppTest;
import com.welrefen.android.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The connectivity broadcast (NetStatusReceiver, from the manifest) updates the app's network state. */
@RunWith(RobolectricTestRunner.class)
public class NetStatusTest extends AppTest {

	@Test
	public void connectivityBroadcastUpdatesTheNetworkState() {
		// Precondition: the test environment starts online, so the later flip to offline really
		// changes the flag.
		assertTrue(app().isNetworkConnected());
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling lets the broadcast be delivered to the receiver before the flag is read.
		idleFor(10);
		assertFalse(app().isNetworkConnected());
		// the launcher then tells the user, and asks the server nothing
		start(new Intent(app(), LauncherActivity.class));
		assertEquals("当前无可用网络（但验票功能依然可用）", ShadowToast.getTextOfLatestToast());
		// No promotion id means the launcher asked the server nothing while offline.
		assertFalse(app().hasGotPromotionId());

		shadowOf(cm).setActiveNetworkInfo(online);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idleFor(10);
		assertTrue(app().isNetworkConnected());
	}
}
