/*
 * Starts the launcher against the server from ServerTestBase and prints what the app shows: each
 * team name in the grid, then after opening the first team the home screen's title, its action bar
 * tabs and the captions of the news items on the first page. Nothing is asserted, so it fails only
 * if waitFor times out or a cast or lookup fails.
 */
package org.welsaza.football;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welsaza.football.entites.News;
import org.welsaza.football.entites.Team;

/** The README's start example (no test): starts the app against the stub server and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends ServerTestBase {

	@Test
	public void start() {
		MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
		GridView grid = StartTest.loadedGrid(launcher);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			System.out.println("team: " + ((Team) grid.getAdapter().getItem(i)).getName());
		grid.performItemClick(null, 0, 0);
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		System.out.println("title: " + home.getTitle());
		ActionBar bar = home.getActionBar();
		for (int i = 0; i < bar.getTabCount(); i++)
			System.out.println("tab: " + bar.getTabAt(i).getText());
		// Page 0's fragment view is read straight from the adapter without moving the pager.
		ListView news = (ListView) home.mAppSectionsPagerAdapter.getItem(0).getView().findViewById(R.id.pull_list);
		waitFor(() -> news.getAdapter() != null);
		for (int i = 0; i < news.getAdapter().getCount(); i++)
			if (news.getAdapter().getItem(i) instanceof News)
				System.out.println("news: " + ((News) news.getAdapter().getItem(i)).getCaption());
	}
}
