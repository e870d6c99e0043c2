// Stand-in for the Google Mobile Ads SDK (not served by any registry): only the members this app calls; shows and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private AdSize adSize;
	private String adUnitId;
	private AdRequest lastRequest;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
		adSize = size;
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void loadAd(AdRequest request) {
		lastRequest = request;
	}
}
