/*
 * Activity with no layout of its own that shares at once. onCreate sets up Facebook's
 * UiLifecycleHelper and calls share, the result comes back through onActivityResult, and then the
 * screen finishes. Subclasses override only share to change what is sent.
 */
package org.welsaza.football.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.UiLifecycleHelper;

import org.welsaza.football.entites.News;

/**
 * Shares the "news" extra's caption and image through Facebookshare.
 */
public class FacebookShareActivty extends Activity {
	UiLifecycleHelper uiHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiHelper = new UiLifecycleHelper(this, null);
		uiHelper.onCreate(savedInstanceState);
		share();
	}

	void share() {
		News news = (News) getIntent().getExtras().getSerializable("news");
		new Facebookshare().facebook(this, this, uiHelper, news.getCaption(),
				news.getStd_res(), news.getStd_res(), news.getCaption());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data);
		// Finishes after the helper has seen the result, so the screen closes as soon as the share
		// dialog returns.
		finish();
	}

	@Override
	protected void onDestroy() {
		uiHelper.onDestroy();
		super.onDestroy();
	}
}
