/*
 * Drives the app's share flows under Robolectric against the server that ServerTestBase starts.
 * Each test opens the first team's home screen, taps the share button of a news or video card,
 * builds the share screen from the intent that tap starts, then taps each app button and checks
 * what intent comes out. Installed packages and network state are faked through the package
 * manager and connectivity shadows, so they decide whether a button starts an intent or shows a
 * toast. Every tap helper empties the started-activity queue first, so the intent it returns is
 * the one that tap caused, or null when it started nothing.
 */
package org.welsaza.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.welsaza.football.entites.News;
import org.welsaza.football.share.FacebookShareActivty;
import org.welsaza.football.share.FacebookVideoShareActivty;
import org.welsaza.football.share.TwitterShareActivty;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends ServerTestBase {

	/**
	 * Registers a bare PackageInfo for each name with the shadow package manager, so lookups of
	 * that package by name find it from then on in the same test.
	 */
	static void install(String... packages) {
		for (String name : packages) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
	}

	/** Robolectric's default networks have no type name, which checkNetwork reads. */
	static void network(int type, String name, boolean connected) {
		// The detailed state is left null and only the available and connected flags are set, so
		// checks on isConnected follow the connected argument.
		NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, connected);
		ReflectionHelpers.setField(info, "mTypeName", name);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setNetworkInfo(type, info);
	}

	/**
	 * Sets the wifi and mobile entries together; for example networks(true, false) gives a
	 * connected WIFI network and a disconnected MOBILE one.
	 */
	static void networks(boolean wifi, boolean mobile) {
		network(ConnectivityManager.TYPE_WIFI, "WIFI", wifi);
		network(ConnectivityManager.TYPE_MOBILE, "MOBILE", mobile);
	}

	/** Opens Lions FC, taps the share button of a card on the given page and returns what it starts. */
	static Intent shareCard(int page, int position) {
		// Team position 0 is the one whose cards every share test expects.
		HomeActivity home = openHome(0);
		ListView list = (ListView) page(home, page).findViewById(R.id.pull_list);
		// The list gets its adapter only after the news answer has been handled, so reading it
		// earlier would find no items.
		waitFor(() -> list.getAdapter() != null);
		// getView with a null convertView builds a fresh card for that position, and the share
		// button is tapped on that view even though it is not attached to the list.
		return shareIntent(home, list.getAdapter().getView(position, null, list));
	}

	/** Taps the card's share button and returns what it starts. */
	static Intent shareIntent(HomeActivity home, View card) {
		// getNextStartedActivity pops the oldest queued intent, so without clearing, an intent
		// left from opening the screen or an earlier tap would be returned instead.
		shadowOf(home).clearNextStartedActivities();
		card.findViewById(R.id.iv_item_newscard_share).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	static Intent tap(Activity activity, int button) {
		shadowOf(activity).clearNextStartedActivities();
		activity.findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Twitter and WhatsApp text shares come wrapped in a chooser; this asserts the wrapper's
	 * action and returns the inner intent stored under EXTRA_INTENT.
	 */
	static Intent chosen(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void textNewsCardSharesItsCaptionWithEachInstalledApp() {
		// Card 2 on page 0 is a text-only news item whose media id is n2.
		Intent intent = shareCard(0, 2);
		assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
		News news = (News) intent.getSerializableExtra("news");
		assertEquals("n2", news.getMedia_id());
		String caption = news.getCaption();
		// Packages and the network are set before the share screen is built, and every app the
		// buttons target is installed here, so each tap yields an intent.
		install("com.facebook.katana", "com.twitter.android", "com.whatsapp", "com.google.android.gm");
		networks(true, false);
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

		// Twitter goes through TwitterShareActivty, which starts a chooser around a text send
		// aimed at the Twitter package and then finishes itself.
		Intent twitter = tap(share, R.id.twitter_button);
		assertEquals(TwitterShareActivty.class.getName(), twitter.getComponent().getClassName());
		Activity tw = Robolectric.buildActivity(TwitterShareActivty.class, twitter).setup().get();
		Intent tweet = chosen(shadowOf(tw).getNextStartedActivity());
		assertEquals("com.twitter.android", tweet.getPackage());
		assertEquals("text/plain", tweet.getType());
		assertEquals(caption, tweet.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(tw.isFinishing());

		Intent wa = chosen(tap(share, R.id.whatsapp_button));
		assertEquals(Intent.ACTION_SEND, wa.getAction());
		assertEquals("com.whatsapp", wa.getPackage());
		assertEquals("text/plain", wa.getType());
		assertEquals(caption, wa.getStringExtra(Intent.EXTRA_TEXT));

		// The mail text is the caption followed by two spaces and a newline, unlike the other
		// apps, which get the caption alone.
		Intent mail = tap(share, R.id.email_button);
		assertEquals("com.google.android.gm", mail.getPackage());
		assertEquals(caption + "  \n", mail.getStringExtra(Intent.EXTRA_TEXT));

		// SMS uses ACTION_VIEW with the text in the sms_body extra rather than EXTRA_TEXT.
		Intent sms = tap(share, R.id.message_button);
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals(caption, sms.getStringExtra("sms_body"));

		// Facebook also goes through an intermediate activity, but that one starts its intent
		// directly, with no chooser.
		Intent facebook = tap(share, R.id.facebook_button);
		assertEquals(FacebookShareActivty.class.getName(), facebook.getComponent().getClassName());
		Activity fb = Robolectric.buildActivity(FacebookShareActivty.class, facebook).setup().get();
		Intent post = shadowOf(fb).getNextStartedActivity();
		assertEquals("com.facebook.katana", post.getPackage());
		assertEquals(caption, post.getStringExtra(Intent.EXTRA_TEXT));

		// Cancel starts nothing and finishes the share screen.
		assertNull(tap(share, R.id.cancel_share_button));
		assertTrue(share.isFinishing());
	}

	@Test
	public void imageNewsCardSharesTheCaptionUntilItsImageIsShownThenTheImage() {
		HomeActivity home = openHome(0);
		ListView list = (ListView) page(home, 0).findViewById(R.id.pull_list);
		waitFor(() -> list.getAdapter() != null);
		// Card 1 on page 0 is the image news item n1; Facebook is not installed here because its
		// button is never tapped.
		View card = list.getAdapter().getView(1, null, list);
		install("com.twitter.android", "com.whatsapp", "com.google.android.gm");

		// This share happens before the card's image has loaded, so the intent has no path extra
		// and Twitter and WhatsApp fall back to sending the caption as plain text.
		ShareActivity early = Robolectric.buildActivity(ShareActivity.class, shareIntent(home, card)).setup().get();
		News news = (News) early.getIntent().getSerializableExtra("news");
		assertEquals("n1", news.getMedia_id());
		assertFalse(early.getIntent().hasExtra("path"));
		Activity earlyTw = Robolectric.buildActivity(TwitterShareActivty.class, tap(early, R.id.twitter_button)).setup().get();
		Intent earlyTweet = chosen(shadowOf(earlyTw).getNextStartedActivity());
		assertEquals("text/plain", earlyTweet.getType());
		assertEquals(news.getCaption(), earlyTweet.getStringExtra(Intent.EXTRA_TEXT));
		Intent earlyWa = chosen(tap(early, R.id.whatsapp_button));
		assertEquals("text/plain", earlyWa.getType());
		assertEquals(news.getCaption(), earlyWa.getStringExtra(Intent.EXTRA_TEXT));

		ImageView image = (ImageView) card.findViewById(R.id.iv_item_newscard_image);
		// Once the card's ImageView holds a BitmapDrawable the image is in place, and a second
		// share from the same card carries a path extra.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareIntent(home, card)).setup().get();
		// The path extra is a Uri string; the image shares must stream exactly this Uri.
		Uri copy = Uri.parse(share.getIntent().getStringExtra("path"));

		Activity tw = Robolectric.buildActivity(TwitterShareActivty.class, tap(share, R.id.twitter_button)).setup().get();
		Intent tweet = chosen(shadowOf(tw).getNextStartedActivity());
		assertEquals("image/*", tweet.getType());
		assertEquals(copy, tweet.getParcelableExtra(Intent.EXTRA_STREAM));

		// With an image WhatsApp is started directly, not through a chooser as in the text case.
		Intent wa = tap(share, R.id.whatsapp_button);
		assertEquals("com.whatsapp", wa.getPackage());
		assertEquals("image/*", wa.getType());
		assertEquals(copy, wa.getParcelableExtra(Intent.EXTRA_STREAM));

		// With an image the mail text is the caption, two spaces, a newline, a blank line, " See
		// Image " and the std_res value: caption "Goal" and std_res "u" give "Goal  \n\n \n See
		// Image u"; the SMS body is std_res alone.
		assertEquals(news.getCaption() + "  \n\n \n See Image " + news.getStd_res(),
				tap(share, R.id.email_button).getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(news.getStd_res(), tap(share, R.id.message_button).getStringExtra("sms_body"));
	}

	@Test
	public void newsShareWithoutTheAppOrNetworkToastsAndStartsNothing() {
		// Nothing is installed in this test, so every app lookup by package fails.
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareCard(0, 2)).setup().get();
		String notInstalled = RuntimeEnvironment.getApplication().getString(R.string.appnotinstalled);
		// With activity checking on, starting an intent that no component resolves throws
		// ActivityNotFoundException instead of being queued, so no started intent can be mistaken
		// for success.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		for (int button : new int[] {R.id.twitter_button, R.id.whatsapp_button, R.id.email_button, R.id.message_button}) {
			// Resetting before each tap makes the latest toast belong to that tap alone.
			ShadowToast.reset();
			assertNull(tap(share, button));
			assertEquals(notInstalled, ShadowToast.getTextOfLatestToast());
		}

		// The Facebook button still starts its intermediate activity; that activity checks for the
		// Facebook package itself and toasts when it is absent.
		networks(true, false);
		Intent facebook = tap(share, R.id.facebook_button);
		Activity fb = Robolectric.buildActivity(FacebookShareActivty.class, facebook).setup().get();
		assertEquals("Facebook app not installed!..", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(fb).getNextStartedActivity());

		install("com.facebook.katana");
		networks(false, false);
		// With Facebook installed but WIFI and MOBILE both disconnected, a connected ETHERNET
		// network alone still leads to the offline toast and no started intent.
		network(ConnectivityManager.TYPE_ETHERNET, "ETHERNET", true);
		// The same Facebook intent is reused so only the installed package and the network differ
		// from the previous run.
		Activity offline = Robolectric.buildActivity(FacebookShareActivty.class, facebook).setup().get();
		assertEquals("No active internet connection ...", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(offline).getNextStartedActivity());
	}

	@Test
	public void videoCardSharesLinkAndCaptionToTwitterAndFacebook() {
		// Card 1 on page 4 is a video, which opens ShareVideoActivity with the caption and video
		// URL as the vid_caption and vid_vid extras.
		Intent intent = shareCard(4, 1);
		assertEquals(ShareVideoActivity.class.getName(), intent.getComponent().getClassName());
		String caption = intent.getStringExtra("vid_caption");
		String video = intent.getStringExtra("vid_vid");
		assertEquals("Goals from the weekend #goals", caption);
		assertTrue(video, video.endsWith("/media/v1.mp4"));
		ShareVideoActivity share = Robolectric.buildActivity(ShareVideoActivity.class, intent).setup().get();

		// Without the Twitter package installed, the tap starts nothing and shows the
		// appnotinstalled toast, even though activity checking is still off.
		assertNull(tap(share, R.id.twitter_button));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.appnotinstalled), ShadowToast.getTextOfLatestToast());
		install("com.twitter.android", "com.facebook.katana");
		// Only mobile data is connected here, which is enough for the video shares to go ahead.
		networks(false, true);
		Intent tweet = chosen(tap(share, R.id.twitter_button));
		assertEquals("com.twitter.android", tweet.getPackage());
		assertEquals("text/plain", tweet.getType());
		// The tweet text is the video URL, two spaces, then the caption.
		assertEquals(video + "  " + caption, tweet.getStringExtra(Intent.EXTRA_TEXT));

		// Facebook receives the caption and video URL as extras and starts an intent to the
		// Facebook package whose text begins with the caption.
		Intent facebook = tap(share, R.id.facebook_button);
		assertEquals(FacebookVideoShareActivty.class.getName(), facebook.getComponent().getClassName());
		assertEquals(caption, facebook.getStringExtra("vid_caption"));
		assertEquals(video, facebook.getStringExtra("vid_vid"));
		Activity fb = Robolectric.buildActivity(FacebookVideoShareActivty.class, facebook).setup().get();
		Intent post = shadowOf(fb).getNextStartedActivity();
		assertEquals("com.facebook.katana", post.getPackage());
		assertTrue(post.getStringExtra(Intent.EXTRA_TEXT).startsWith(caption));

		// The message button aims at no installed app, so with activity checking on it falls back
		// to the appnotinstalled toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertNull(tap(share, R.id.message_button));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.appnotinstalled), ShadowToast.getTextOfLatestToast());
	}
}
