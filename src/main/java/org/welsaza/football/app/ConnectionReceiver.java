package org.welsaza.football.app;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.List;

import org.welsaza.football.utilities.NetworkUtil;

/**
 * Shows the current connectivity status as a long toast when the broadcast arrives, but only while
 * this app's task is in front.
 */
public class ConnectionReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (isAppRunning(context)) {
			String status = NetworkUtil.getConnectivityStatusString(context);
			Toast.makeText(context, status, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * True only when the top activity of the first running task belongs to this app's package; the
	 * two package names are compared ignoring case. No running task gives false.
	 */
	public static boolean isAppRunning(final Context context) {
		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		final List<RunningTaskInfo> procInfos = activityManager
				.getRunningTasks(Integer.MAX_VALUE);
		if (procInfos.isEmpty())
			return false;
		final ComponentName activity = procInfos.get(0).topActivity;
		if (activity.getPackageName()
				.equalsIgnoreCase(context.getPackageName())) {
			return true;
		}
		return false;
	}

}
