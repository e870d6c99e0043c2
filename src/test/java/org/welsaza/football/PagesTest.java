/*
 * Robolectric tests of the HomeActivity pages against the StubServer: news paging and refresh, the
 * failure path, the league table, video playback, a next page retried after a failure, and every
 * page reloading when the screen is re-created. cards, count and ids read the card adapter that
 * the pull list wraps behind its header.
 */
package org.welsaza.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.markupartist.android.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.welsaza.football.entites.News;
import org.welsaza.football.entites.Team;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PagesTest extends ServerTestBase {

	static ListAdapter cards(ListView list) {
		// The pull list's adapter is a HeaderViewListAdapter around the cards; unwrapping skips
		// the header. Gives null before any load.
		return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static int count(ListView list) {
		// Gives -1 without an adapter, so waits on count > 0 or on an exact count keep polling.
		return cards(list) == null ? -1 : cards(list).getCount();
	}

	static List<String> ids(ListView list, String profilePic) {
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < count(list); i++) {
			News news = (News) cards(list).getItem(i);
			// Each card must carry the team's profile image.
			assertEquals(profilePic, news.getUser_profile_pic());
			ids.add(news.getMedia_id());
		}
		return ids;
	}

	@Test
	public void newsPageShowsTeamCardsAppendsNextPageAtListEndAndRefreshesToFirstPage() {
		Intent intent = homeIntent(0);
		String pic = ((Team) intent.getSerializableExtra("team")).getProfile_images();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		View view = page(home, 0);
		PullToRefreshListView list = (PullToRefreshListView) view.findViewById(R.id.pull_list);
		waitFor(() -> count(list) > 0);
		assertEquals(Arrays.asList("n1", "n2", "n3", "n4", "n5"), ids(list, pic));

		// Selecting the last row reaches the list end, which asks for the next page; it adds n6
		// and n7, making 7.
		list.setSelection(list.getAdapter().getCount() - 1);
		waitFor(() -> count(list) == 7);
		assertEquals(Arrays.asList("n1", "n2", "n3", "n4", "n5", "n6", "n7"), ids(list, pic));

		// A refresh drops the appended page and reloads page one, back to 5 cards.
		list.onRefresh();
		waitFor(() -> count(list) == 5);
		assertEquals(Arrays.asList("n1", "n2", "n3", "n4", "n5"), ids(list, pic));
		assertEquals(View.GONE, view.findViewById(R.id.loading_layout).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.layout_progress).getVisibility());
	}

	@Test
	public void newsLoadWithServerDownShowsFailToastAndHidesLoading() {
		Intent intent = homeIntent(0);
		// Stopped before the activity is built, so the very first news request fails.
		server.stop();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		View view = page(home, 0);
		View loading = view.findViewById(R.id.loading_layout);
		waitFor(() -> loading.getVisibility() == View.GONE);
		assertEquals(home.getString(R.string.loading_fail), ShadowToast.getTextOfLatestToast());
		assertNull(cards((ListView) view.findViewById(R.id.pull_list)));
	}

	@Test
	public void leagueTableShowsServerRowsRankedByPosition() {
		HomeActivity home = openHome(0);
		ListView list = (ListView) page(home, 3).findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() > 0);
		String[][] rows = {
				{ "1", "Lions FC", "26", "17", "5", "4", "52", "24", "+28", "56" },
				{ "2", "Eagles United", "26", "15", "6", "5", "45", "28", "+17", "51" },
				{ "3", "Riverside Athletic", "26", "12", "7", "7", "40", "31", "+9", "43" },
				{ "4", "Harbour Town", "26", "9", "8", "9", "33", "35", "-2", "35" },
				{ "5", "Northgate City", "26", "8", "7", "11", "30", "38", "-8", "31" },
				{ "6", "Millbrook Rovers", "26", "5", "6", "15", "22", "47", "-25", "21" } };
		int[] ids = { R.id.tvnumber, R.id.tvname, R.id.tvpv, R.id.tvwv, R.id.tvdv, R.id.tvlv, R.id.tvgfv,
				R.id.tvgav, R.id.tvpmv, R.id.tvptsv };
		assertEquals(rows.length, list.getAdapter().getCount());
		View row = null;
		for (int i = 0; i < rows.length; i++) {
			// Passing the previous row back as the convert view checks that a reused row is fully
			// rewritten.
			row = list.getAdapter().getView(i, row, list);
			for (int k = 0; k < ids.length; k++)
				assertEquals(rows[i][k], ((TextView) row.findViewById(ids[k])).getText().toString());
		}
	}

	@Test
	public void tappingVideoImagePlaysThatCardsVideo() {
		HomeActivity home = openHome(0);
		ListView list = (ListView) page(home, 4).findViewById(R.id.pull_list);
		waitFor(() -> count(list) > 0);
		// Card 1 of page 4 is v2, and its std_res is the file the player must receive.
		String url = ((News) cards(list).getItem(1)).getStd_res();
		assertEquals("http://localhost:8080/media/v2.mp4", url);
		cards(list).getView(1, null, list).findViewById(R.id.iv_item_newscard_image).performClick();

		Intent play = shadowOf(home).getNextStartedActivity();
		assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(url, play.getStringExtra("url"));
		PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
		VideoView video = (VideoView) player.findViewById(R.id.video_view);
		assertEquals(url, shadowOf(video).getVideoURIString());
	}

	@Test
	public void failedNextPageIsAskedForAgainAtTheListEnd() throws Exception {
		HomeActivity home = openHome(0);
		// Pages 2 and 4 first show five cards; each goes through the same failure and retry.
		for (int i : new int[] { 2, 4 }) {
			ListView list = (ListView) page(home, i).findViewById(R.id.pull_list);
			waitFor(() -> count(list) == 5);
			server.stop();
			ShadowToast.reset();
			list.setSelection(list.getAdapter().getCount() - 1);
			// the page's smooth scroll to the end never settles while the looper's clock stands
			// still, so tasks run one at a time here and the scroll is then stopped
			long end = System.currentTimeMillis() + 10000;
			while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end)
				shadowOf(Looper.getMainLooper()).runOneTask();
			list.smoothScrollBy(0, 0);
			assertEquals(home.getString(R.string.loading_fail), ShadowToast.getTextOfLatestToast());
			// A new StubServer takes the same port, and the server field is reassigned to it.
			server = StubServer.start(8080);
			list.setSelection(0);
			ShadowLooper.idleMainLooper();
			// Going back to the top and down again reaches the end anew. A count of 6 shows that
			// the failed page was requested again instead of being treated as loaded.
			list.setSelection(list.getAdapter().getCount() - 1);
			waitFor(() -> count(list) == 6);
			// The retried page adds one card: s9 on page 2, v9 on page 4.
			assertEquals(i == 2 ? "s9" : "v9", ((News) cards(list).getItem(5)).getMedia_id());
		}
	}

	@Test
	public void everyPageLoadsItsTeamAgainWhenTheHomeScreenIsRecreated() {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, homeIntent(0)).setup();
		for (int i : new int[] { 0, 3 }) {
			ListView shown = (ListView) page(controller.get(), i).findViewById(i == 0 ? R.id.pull_list : R.id.list);
			waitFor(() -> shown.getAdapter() != null && shown.getAdapter().getCount() > 1);
			// Waiting for the menu too means no request of the old screen is still pending at
			// re-creation, so a late answer or toast cannot leak into the checks.
			HomeTest.loadedMenu(controller.get());
			ShadowToast.reset();
			HomeActivity home = controller.recreate().get();
			assertEquals(i, home.mViewPager.getCurrentItem());
			// the pages on and beside the current one come back from the saved state
			for (int k = 0; k < home.mViewPager.getChildCount(); k++) {
				View child = home.mViewPager.getChildAt(k);
				// Standings pages hold R.id.list and news-style pages hold pull_list; whichever
				// exists is checked.
				ListView list = (ListView) (child.findViewById(R.id.list) == null ? child.findViewById(R.id.pull_list) : child.findViewById(R.id.list));
				// More than one row is required, because the pull list's header alone counts as
				// one.
				waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
			}
			assertEquals(0, ShadowToast.shownToastCount());
		}
	}
}
