/*
 * Shows one web page in a WebView with JavaScript and DOM storage turned on, under a banner ad,
 * and lets the action bar drive back, forward, reload and share. onCreate sets the layout, adds
 * the ad, sets up the WebView and then loads the URL taken from the "url" extra. init has to run
 * before load_url because it assigns the WebView field. Sharing wraps the current page URL in a
 * News item and hands it to ShareActivity.
 */
package org.welsaza.football;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.welsaza.football.entites.News;

public class WebSearchActivity extends Activity {
	WebView search_webview;
	String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_websearch);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Both adview and init look up views, so they need setContentView to have run first.
		adview();
		init();
		// CardAdapter's caption link spans supply this extra; with no extras at all, getExtras
		// returns null and this line throws.
		url = this.getIntent().getExtras().getString("url");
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
		search_webview.getSettings().setRenderPriority(
				WebSettings.RenderPriority.HIGH);
		search_webview.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);
		search_webview.getSettings().setDomStorageEnabled(true);
		search_webview.getSettings().setDatabaseEnabled(true);
		search_webview.getSettings().setAppCacheEnabled(true);
		search_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Setting even these empty clients matters: once a WebViewClient is set, followed links
		// load inside this WebView instead of being handed to another app.
		search_webview.setWebChromeClient(new webchrome());
		search_webview.setWebViewClient(new webclint());
	}

	class webchrome extends WebChromeClient {
	}

	class webclint extends WebViewClient {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.websearch, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// True is returned for every item, including ones not listed here.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.web_back:
			search_webview.goBack();
			break;
		case R.id.web_next:
			search_webview.goForward();
			break;
		case R.id.web_refresh:
			search_webview.reload();
			break;
		case R.id.web_share:
			// This is the URL the WebView shows now, so after browsing it may differ from the url
			// field loaded at start.
			share(search_webview.getUrl());
			break;
		}
		return true;
	}

	private void share(String url) {
		News news = new News();
		news.setCaption(url);
		// An empty std_res is how CardAdapter marks an item with no image, so no image path is
		// sent.
		news.setStd_res("");
		news.setNol("web");
		Intent intent = new Intent(getApplicationContext(),
				ShareActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("news", news);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void adview() {
		// For adv mob
		AdView adView;
		// Create ad view.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(this.getString(R.string.AD_UNIT_ID));

		// Add the AdView to the view hierarchy.
		LinearLayout layout = (LinearLayout) findViewById(R.id.add_area);
		layout.addView(adView);

		// Initiate a generic request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Load the adview with the ad request.
		adView.loadAd(adRequest);
	}

}
