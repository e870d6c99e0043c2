/*
 * Tests the connectivity receiver: after a CONNECTIVITY_ACTION broadcast it toasts the network
 * status, but only when the top activity of the first running task is in this app's package. The
 * active network is set through the connectivity shadow before each broadcast, and the main looper
 * is idled so the receiver has run before the toast is read.
 */
package org.welsaza.football.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.welsaza.football.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ConnectionReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Fakes a single running task whose top activity is in the given package; the receiver reads
	 * this to decide whether to toast.
	 */
	private void topTask(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, MainActivity.class.getName());
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/**
	 * Returns the latest toast text, or null when the broadcast showed none; the reset keeps a
	 * toast from an earlier broadcast from counting.
	 */
	private String toastAfterBroadcast(NetworkInfo active) {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active);
		ShadowToast.reset();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.shownToastCount() == 0 ? null : ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Keeps the detailed state in step with the state, so a CONNECTED network reports CONNECTED in
	 * both and any other state reports DISCONNECTED.
	 */
	private static NetworkInfo network(int type, NetworkInfo.State state) {
		NetworkInfo.DetailedState detail = state == NetworkInfo.State.CONNECTED
				? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		return ShadowNetworkInfo.newInstance(detail, type, 0, true, state);
	}

	@Test
	public void connectivityBroadcastToastsTheStatusWhileTheAppIsOnTop() {
		topTask(app.getPackageName());
		assertEquals("Wifi enabled", toastAfterBroadcast(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED)));
		assertEquals("Mobile data enabled", toastAfterBroadcast(network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED)));
		// No active network and a disconnected wifi network both give the same not-connected
		// toast.
		assertEquals("Not connected to Internet", toastAfterBroadcast(null));
		assertEquals("Not connected to Internet", toastAfterBroadcast(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED)));
	}

	@Test
	public void noToastWhenAnotherAppOrNoTaskIsOnTop() {
		topTask("com.other.app");
		assertEquals(null, toastAfterBroadcast(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED)));
		// With an empty task list there is no top activity to match, so no toast appears either.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
		assertEquals(null, toastAfterBroadcast(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED)));
	}
}
