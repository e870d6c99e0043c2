// Stand-in for the Facebook Android SDK (not served by any registry): only the members this app calls.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

	private final Activity activity;
	private final Object callback;
	private FacebookDialog.PendingCall pendingCall;

	public UiLifecycleHelper(Activity activity, Object callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (pendingCall != null && pendingCall.getRequestCode() == requestCode) {
			pendingCall = null;
		}
	}

	public void onDestroy() {
		pendingCall = null;
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall call) {
		pendingCall = call;
	}
}
