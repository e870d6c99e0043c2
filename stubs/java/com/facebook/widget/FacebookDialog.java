// Stand-in for the Facebook Android SDK (not served by any registry): only the members this app calls.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class FacebookDialog {

	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
	private static final int REQUEST_CODE = 0xface;

	private final Activity activity;
	private final String name;
	private final String link;
	private final String description;

	private FacebookDialog(Activity activity, String name, String link, String description) {
		this.activity = activity;
		this.name = name;
		this.link = link;
		this.description = description;
	}

	public static boolean canPresentShareDialog(Context ctx, ShareDialogFeature... features) {
		try {
			ctx.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public PendingCall present() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(FACEBOOK_PACKAGE);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, name);
		String text = description == null ? "" : description;
		if (link != null && link.length() > 0) {
			text = text + "\n" + link;
		}
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivityForResult(intent, REQUEST_CODE);
		return new PendingCall(REQUEST_CODE, intent);
	}

	public static class ShareDialogBuilder {

		private final Activity activity;
		private String name;
		private String link;
		private String description;

		public ShareDialogBuilder(Activity activity) {
			this.activity = activity;
		}

		public ShareDialogBuilder setName(String name) {
			this.name = name;
			return this;
		}

		public ShareDialogBuilder setLink(String link) {
			this.link = link;
			return this;
		}

		public ShareDialogBuilder setDescription(String description) {
			this.description = description;
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(activity, name, link, description);
		}
	}

	public static class PendingCall {

		private final int requestCode;
		private final Intent requestIntent;

		PendingCall(int requestCode, Intent requestIntent) {
			this.requestCode = requestCode;
			this.requestIntent = requestIntent;
		}

		public int getRequestCode() {
			return requestCode;
		}
	}
}
