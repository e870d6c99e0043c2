/*
 * Tests the launcher: its grid shows the two teams the server returns, tapping one starts
 * HomeActivity with that team, and a second launch opens the team chosen before on its own.
 */
package org.welsaza.football;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welsaza.football.entites.Team;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {

	/**
	 * Shared by the other tests; it waits because the grid gets its adapter only after the team
	 * answer has been handled.
	 */
	static GridView loadedGrid(MainActivity activity) {
		GridView grid = (GridView) activity.findViewById(R.id.grid_teams);
		waitFor(() -> grid.getAdapter() != null);
		return grid;
	}

	@Test
	public void launcherShowsTeamsAndOpensTheTappedOneThenTheStoredOne() {
		MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
		GridView grid = loadedGrid(launcher);
		assertEquals(2, grid.getAdapter().getCount());
		// getView with a null convertView builds the second cell fresh, so its name text comes
		// from the adapter's binding.
		TextView name = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_teamname);
		Team second = (Team) grid.getAdapter().getItem(1);
		assertEquals(second.getName(), name.getText().toString());

		grid.performItemClick(null, 1, 1);
		Intent home = shadowOf(launcher).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(second.getId(), ((Team) home.getSerializableExtra("team")).getId());

		// A new launcher in the same test sees the team stored by the earlier tap.
		MainActivity again = Robolectric.setupActivity(MainActivity.class);
		loadedGrid(again);
		// The automatic start happens only after the grid has loaded, so the test waits until an
		// intent is queued instead of reading it at once.
		waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		Team stored = (Team) shadowOf(again).getNextStartedActivity().getSerializableExtra("team");
		assertEquals(second.getId(), stored.getId());
	}
}
