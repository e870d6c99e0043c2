/*
 * Robolectric tests of the news-card actions against the StubServer at localhost:8080: like and
 * unlike, report, and the poster-name, hashtag and link taps in a caption. openLionsNews opens
 * HomeActivity on the first team and waits for its news list, and card builds one row of it. fetch
 * reads the server directly, so counts and search results can be compared with what the app shows.
 */
package org.welsaza.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.welsaza.football.adapter.CardAdapter;
import org.welsaza.football.adapter.UserNameTagAdapter;
import org.welsaza.football.db.DatabaseHandler;
import org.welsaza.football.entites.News;

@RunWith(RobolectricTestRunner.class)
public class CardActionsTest extends ServerTestBase {
	HomeActivity home;
	ListView list;

	void openLionsNews() {
		home = openHome(0);
		// Pager page 0 is the news page; its pull_list gets an adapter only after the first load,
		// and the wait keeps card off an empty list.
		list = (ListView) home.mAppSectionsPagerAdapter.getItem(0).getView().findViewById(R.id.pull_list);
		waitFor(() -> list.getAdapter() != null);
	}

	View card(int index) {
		// Adapter position 0 is the pull list's header row, so card 0 sits at position 1; with no
		// convert view, each call builds a fresh row.
		return list.getAdapter().getView(index + 1, null, list);
	}

	static JSONArray fetch(String path) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080" + path).openConnection();
			try (InputStream in = c.getInputStream()) {
				return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			// Rethrown unchecked, so fetch can run inside waitFor lambdas.
			throw new RuntimeException(e);
		}
	}

	static String serverNol(String id) {
		// Reads only the first page; an id missing there gives null, and "43".equals(null) is
		// false, so waitFor keeps polling.
		JSONArray page = fetch("/news/lions?currentpage=1");
		for (int i = 0; i < page.length(); i++)
			if (page.optJSONObject(i).optString("media_id").equals(id))
				return page.optJSONObject(i).optString("nol");
		return null;
	}

	static List<String> ids(android.widget.Adapter adapter) {
		// Needs News at every position, which fits a search screen's bare adapter but not the news
		// page with its header.
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++)
			ids.add(((News) adapter.getItem(i)).getMedia_id());
		return ids;
	}

	static int likeIcon(View card) {
		// The Robolectric shadow reports which drawable resource the icon was made from, so the
		// plain and liked images can be told apart.
		return shadowOf(((ImageView) card.findViewById(R.id.iv_item_newscard_like)).getDrawable()).getCreatedFromResId();
	}

	static String likeCount(View card) {
		return ((TextView) card.findViewById(R.id.tv_item_newscard_number_like)).getText().toString();
	}

	static ClickableSpan span(View card, String token) {
		Spanned text = (Spanned) ((TextView) card.findViewById(R.id.tv_item_newscard_caption)).getText();
		// Exact match on the covered text: a hashtag span includes its '#', and a link span must
		// cover the whole address.
		for (ClickableSpan s : text.getSpans(0, text.length(), ClickableSpan.class))
			if (text.subSequence(text.getSpanStart(s), text.getSpanEnd(s)).toString().equals(token))
				return s;
		throw new AssertionError("no span " + token);
	}

	@Test
	public void likeTapTogglesIconCountStoredLikeAndServerCount() {
		openLionsNews();
		View n1 = card(0);
		DatabaseHandler db = new DatabaseHandler(home);
		assertEquals(R.drawable.like_button, likeIcon(n1));
		// Worked case: the card starts at "42" with the plain icon. One tap gives the active icon,
		// "43", a stored "1", and the server's nol for n1 reaching "43". The second tap takes all
		// four back to "42" and "0".
		n1.findViewById(R.id.iv_item_newscard_like).performClick();
		assertEquals(R.drawable.like_button_active, likeIcon(n1));
		assertEquals("43", likeCount(n1));
		assertEquals("1", db.getlike("n1"));
		waitFor(() -> "43".equals(serverNol("n1")));

		n1.findViewById(R.id.iv_item_newscard_like).performClick();
		assertEquals(R.drawable.like_button, likeIcon(n1));
		assertEquals("42", likeCount(n1));
		assertEquals("0", db.getlike("n1"));
		waitFor(() -> "42".equals(serverNol("n1")));
	}

	@Test
	public void unlikeAtCountZeroStaysZeroAndLikesAreStoredPerId() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		// An id that was never liked reads as "0", not null.
		assertEquals("0", db.getlike("nope"));
		db.like("n5");
		// Liking twice still reads "1": the store keeps one flag per id, not a count.
		db.like("n5");
		db.like("n6");
		assertEquals("1", db.getlike("n5"));
		db.dislike("n5");
		assertEquals("0", db.getlike("n5"));
		assertEquals("1", db.getlike("n6"));

		// Stored before the page loads, so the n5 card must pick up the stored like when it is
		// built.
		db.like("n5");
		openLionsNews();
		View n5 = card(4);
		assertEquals(R.drawable.like_button_active, likeIcon(n5));
		assertEquals("0", likeCount(n5));
		n5.findViewById(R.id.iv_item_newscard_like).performClick();
		assertEquals(R.drawable.like_button, likeIcon(n5));
		// Unliking at zero keeps "0" instead of going to "-1", and the stored like is still
		// cleared.
		assertEquals("0", likeCount(n5));
		assertEquals("0", db.getlike("n5"));
	}

	@Test
	public void reportYesSendsTheReportAndThanks() {
		openLionsNews();
		card(0).findViewById(R.id.iv_item_newscard_report).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The thanks toast appears only after the server answers, hence the wait.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(home.getString(R.string.report_done), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reportNoSendsNothingAndUnknownIdIsRefused() {
		openLionsNews();
		card(0).findViewById(R.id.iv_item_newscard_report).performClick();
		AlertDialog no = ShadowAlertDialog.getLatestAlertDialog();
		no.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs the dismissal queued by the button, so isShowing reflects it.
		ShadowLooper.idleMainLooper();
		assertFalse(no.isShowing());
		assertNull(ShadowToast.getTextOfLatestToast());

		News unknown = (News) list.getAdapter().getItem(1);
		// A real card's News gets an id the server does not know and goes alone into a bare
		// CardAdapter; with no header row there, it sits at position 0.
		unknown.setMedia_id("zz");
		CardAdapter adapter = new CardAdapter(home);
		adapter.UpdateNews(Arrays.asList(unknown));
		adapter.getView(0, null, list).findViewById(R.id.iv_item_newscard_report).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(home.getString(R.string.report_cancel), ShadowToast.getTextOfLatestToast());
		// A single toast in the whole test confirms that the earlier No showed none.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void posterNameOpensAllTheirPostsFromTheServer() {
		openLionsNews();
		// card(2) is n3, posted by maria_k; the name tap passes that card's News as the extra.
		card(2).findViewById(R.id.tv_item_newscard_name).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(UserNameTagActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("n3", ((News) intent.getSerializableExtra("news")).getMedia_id());

		UserNameTagActivity posts = Robolectric.buildActivity(UserNameTagActivity.class, intent).setup().get();
		ListView found = (ListView) posts.findViewById(R.id.list);
		assertTrue(found.getAdapter() instanceof UserNameTagAdapter);
		waitFor(() -> found.getAdapter().getCount() > 0);
		// The screen must show as many posts as the server's user search returns, and each must
		// belong to maria_k.
		assertEquals(fetch("/search_user?team=lions&user=maria_k").length(), found.getAdapter().getCount());
		for (int i = 0; i < found.getAdapter().getCount(); i++)
			assertEquals("maria_k", ((News) found.getAdapter().getItem(i)).getUser_username());
	}

	@Test
	public void hashtagOpensTheTeamsPostsWithThatTag() {
		openLionsNews();
		View n1 = card(0);
		span(n1, "#derby").onClick(n1);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchHashTags.class.getName(), intent.getComponent().getClassName());
		// The hash extra drops the '#'; team is the short name the server paths use.
		assertEquals("derby", intent.getStringExtra("hash"));
		assertEquals("lions", intent.getStringExtra("team"));

		SearchHashTags search = Robolectric.buildActivity(SearchHashTags.class, intent).setup().get();
		ListView found = (ListView) search.findViewById(R.id.list);
		assertTrue(found.getAdapter() instanceof CardAdapter);
		waitFor(() -> found.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("n1", "n2", "n3"), ids(found.getAdapter()));
	}

	@Test
	public void linkOpensThePageAndSharesItsAddress() {
		openLionsNews();
		View n2 = card(1);
		// The link in n2's caption opens the in-app web screen with the full address.
		span(n2, "http://localhost:8080/terms").onClick(n2);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(WebSearchActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://localhost:8080/terms", intent.getStringExtra("url"));

		WebSearchActivity web = Robolectric.buildActivity(WebSearchActivity.class, intent).setup().get();
		WebView view = (WebView) web.findViewById(R.id.search_webview);
		assertEquals("http://localhost:8080/terms", shadowOf(view).getLastLoadedUrl());
		web.onOptionsItemSelected(new RoboMenuItem(R.id.web_refresh));
		assertEquals(1, shadowOf(view).getReloadInvocations());

		web.onOptionsItemSelected(new RoboMenuItem(R.id.web_share));
		Intent share = shadowOf(web).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// Sharing wraps the page's current address in a News caption for ShareActivity.
		assertEquals(view.getUrl(), ((News) share.getSerializableExtra("news")).getCaption());
		assertEquals("http://localhost:8080/terms", view.getUrl());
	}
}
