/*
 * Asks ConnectivityManager for the active network and maps it to one of three fixed texts.
 */
package org.welsaza.football.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * A short text for the active connection: wifi, mobile data, or none.
	 */
	public static String getConnectivityStatusString(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = cm.getActiveNetworkInfo();
		// No active network and one not yet connected both count as offline.
		if (active == null || !active.isConnected())
			return "Not connected to Internet";
		if (active.getType() == ConnectivityManager.TYPE_WIFI)
			return "Wifi enabled";
		return "Mobile data enabled";
	}
}
