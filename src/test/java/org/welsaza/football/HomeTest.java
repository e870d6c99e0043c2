/*
 * Robolectric tests of HomeActivity against the StubServer. They check that the title, tabs and
 * news page follow the chosen team, and that tabs and pager move together and set the sliding
 * menu's touch mode. They also cover the home button toggling the menu, a menu tap switching team,
 * and the More path to the terms page. PagesTest reuses loadedMenu.
 */
package org.welsaza.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.welsaza.football.entites.Team;
import org.welsaza.football.fragment.NewsFragment;
import org.welsaza.football.utilities.Utilities;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTestBase {

	static ListView loadedMenu(HomeActivity home) {
		// The menu is the fragment in menu_frame; its list gets an adapter only when the team
		// download succeeds, which is what the wait covers.
		ListView list = (ListView) home.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView().findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	static void assertShowsTeam(HomeActivity home, Team team) throws Exception {
		ActionBar bar = home.getActionBar();
		assertEquals(team.getName(), home.getTitle().toString());
		assertEquals(5, bar.getTabCount());
		assertEquals(team.getStadium_name(), bar.getTabAt(2).getText().toString());
		assertEquals(team.getLeague_name(), bar.getTabAt(3).getText().toString());
		// NewsFragment keeps its URL in a private field, read by reflection; startsWith only
		// checks that the URL begins with the team's news URL.
		Field url = NewsFragment.class.getDeclaredField("url");
		url.setAccessible(true);
		Object news = ((FragmentStatePagerAdapter) home.mViewPager.getAdapter()).getItem(0);
		assertTrue(((String) url.get(news)).startsWith(team.getNews_url()));
		// After opening or switching, the tab bar and the pager must both be back on the first
		// page.
		assertEquals(0, bar.getSelectedNavigationIndex());
		assertEquals(0, home.mViewPager.getCurrentItem());
	}

	@Test
	public void homeShowsTheTeamAndKeepsTabsAndPagerInStep() throws Exception {
		HomeActivity home = openHome(0);
		Team team = (Team) home.getIntent().getSerializableExtra("team");
		assertEquals("Lions FC", team.getName());
		assertShowsTeam(home, team);
		ActionBar bar = home.getActionBar();

		home.mViewPager.setCurrentItem(3);
		assertEquals(3, bar.getSelectedNavigationIndex());
		// Off the first page, the menu takes touches only at the edge (SlidingMenu mode 0),
		// leaving swipes to the pager; back on page 0 it returns to full screen (mode 1).
		assertEquals(0, home.getSlidingMenu().getTouchModeAbove());
		bar.selectTab(bar.getTabAt(1));
		assertEquals(1, home.mViewPager.getCurrentItem());
		bar.setSelectedNavigationItem(0);
		assertEquals(0, home.mViewPager.getCurrentItem());
		assertEquals(1, home.getSlidingMenu().getTouchModeAbove());
	}

	@Test
	public void homeButtonTogglesTheTeamMenu() {
		HomeActivity home = openHome(0);
		assertFalse(home.getSlidingMenu().isMenuShowing());
		// true means the item was handled; the same item opens the menu and then closes it.
		assertTrue(home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertTrue(home.getSlidingMenu().isMenuShowing());
		assertTrue(home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertFalse(home.getSlidingMenu().isMenuShowing());
	}

	@Test
	public void tappingAnotherTeamInTheMenuSwitchesEverythingToIt() throws Exception {
		HomeActivity home = openHome(0);
		ListView menu = loadedMenu(home);
		assertEquals(2, menu.getAdapter().getCount());
		Team other = (Team) menu.getAdapter().getItem(1);
		assertEquals("Eagles United", other.getName());
		// Leaving page 4 selected and the menu open shows that a switch returns to page 0 and
		// closes the menu.
		home.mViewPager.setCurrentItem(4);
		home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));

		// Row 1 is the second team; the tap stores id "2" and that team's music URL as the sound
		// URL.
		menu.performItemClick(null, 1, 1);
		assertShowsTeam(home, other);
		assertFalse(home.getSlidingMenu().isMenuShowing());
		assertEquals("2", Utilities.Get_Teamid(home));
		assertEquals(other.getMusic_url(), Utilities.Get_sound_url(home));
	}

	@Test
	public void moreOpensTheOptionsWhoseEntryShowsTheTerms() {
		HomeActivity home = openHome(0);
		home.onOptionsItemSelected(new RoboMenuItem(R.id.more_button));
		Intent more = shadowOf(home).getNextStartedActivity();
		assertEquals(MoreOptionsActivity.class.getName(), more.getComponent().getClassName());
		MoreOptionsActivity options = Robolectric.buildActivity(MoreOptionsActivity.class, more).setup().get();
		ListView list = (ListView) options.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent terms = shadowOf(options).getNextStartedActivity();
		assertEquals(TermsAndConditionsActivity.class.getName(), terms.getComponent().getClassName());
		TermsAndConditionsActivity page = Robolectric.buildActivity(TermsAndConditionsActivity.class, terms).setup().get();
		assertEquals(options.getString(R.string.url_terms_and_conditions),
				shadowOf((android.webkit.WebView) page.findViewById(R.id.search_webview)).getLastLoadedUrl());
	}
}
