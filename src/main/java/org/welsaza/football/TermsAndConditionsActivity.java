/*
 * Shows the terms-and-conditions page, whose URL is a string resource, in a WebView with a banner
 * ad added to the layout. onCreate sets the layout first, because adview and init look up views in
 * it. init must run before load_url, which uses the WebView it sets. The Up button closes the
 * screen.
 */
package org.welsaza.football;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class TermsAndConditionsActivity extends Activity{
	WebView search_webview;
	String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_websearch);
		// The home item is handled in onOptionsItemSelected, which finishes the activity.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		adview();
		init();		
		url=getString(R.string.url_terms_and_conditions);
		load_url(url);
	
	}
	private void load_url(String url) {
		search_webview.loadUrl(url);
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		search_webview = (WebView) findViewById(R.id.search_webview);
		search_webview.setFocusable(true);
		search_webview.setFocusableInTouchMode(true);
		search_webview.getSettings().setJavaScriptEnabled(true);
		search_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		// LOAD_NO_CACHE loads the page from the network each time instead of from the cache.
		search_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		search_webview.getSettings().setDomStorageEnabled(true);
		search_webview.getSettings().setDatabaseEnabled(true);
		search_webview.getSettings().setAppCacheEnabled(true);
		
		
		search_webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		search_webview.setWebChromeClient(new webchrome());
		search_webview.setWebViewClient(new webclint());
	}
	/**
	 * The empty subclasses keep default behaviour; setting any WebViewClient keeps link navigation
	 * inside this WebView rather than passing it to another app.
	 */
	class webchrome extends WebChromeClient{
		
	}
	class webclint extends WebViewClient{
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    return super.onCreateOptionsMenu(menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            // app icon in action bar clicked; close this screen
	            finish();
	            break;
	    }
	    // Returns true for every item, handled or not, without calling the superclass.
	    return true;
	}
	/**
	 * Requires a LinearLayout with id add_area in the current layout, so it must run after
	 * setContentView.
	 */
	public void adview(){
        AdView adView=new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.AD_UNIT_ID));
        LinearLayout layout=(LinearLayout) findViewById(R.id.add_area);
        layout.addView(adView);
        AdRequest adRequest=new AdRequest.Builder().build();
    	adView.loadAd(adRequest);
	}
}
