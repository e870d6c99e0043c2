/*
 * Shares a link through the native share dialog after two guards: a connected Wi-Fi or mobile
 * network, and an installed app package. If either guard fails, the call ends with a short toast.
 * checkNetwork and checkFbInstalled are public and can also be used on their own.
 */
package org.welsaza.football.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;

import org.welsaza.football.R;

public class Facebookshare {

	public void facebook(Context ctx, Activity act, UiLifecycleHelper uiHelper,
			String name, String link, String linkPicture, String description) {
		if (!checkNetwork(ctx)) {
			Toast.makeText(ctx, "No active internet connection ...",
					Toast.LENGTH_SHORT).show();
		} else if (!checkFbInstalled(ctx)) {
			Toast.makeText(ctx, "Facebook app not installed!..",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					ctx,
					ctx.getResources().getString(
							R.string.loading_data), Toast.LENGTH_SHORT).show();

			// If the share dialog cannot be presented, nothing happens beyond the loading toast
			// already shown.
			if (FacebookDialog.canPresentShareDialog(ctx,
					FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {

				// Publish the post using the Share Dialog
				FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
						act).setName(name).setLink(link)
						.setDescription(description).build();
				// present() opens the dialog and returns the pending call, which uiHelper is told
				// to track.
				uiHelper.trackPendingDialogCall(shareDialog.present());

			}
		}
	}

	public boolean checkNetwork(Context ctx) {
		boolean enabled = false;
		boolean isWifiConn = false;
		boolean isMobileConn = false;
		ConnectivityManager conManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo[] networkInfo = conManager.getAllNetworkInfo();
		for (NetworkInfo netInfo : networkInfo) {
			// Only networks whose type name is WIFI or MOBILE, in any case, count; any other
			// connected type leaves the result false.
			if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
				if (netInfo.isConnected())
					isWifiConn = true;
			if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
				if (netInfo.isConnected())
					isMobileConn = true;
		}

		if (isWifiConn == true || isMobileConn == true) {
			enabled = true;
		}

		return enabled;

	}

	public Boolean checkFbInstalled(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		boolean app_installed = false;
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, and that is
			// the only path to false.
			pm.getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

}
