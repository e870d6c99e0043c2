/*
 * Launch screen that downloads the team list from url_teams and fills the grid with it. When
 * Utilities reports that this is not the first run, it jumps straight to the stored team. A grid
 * tap and that jump both go through open_team, which saves the team id, clears the first-time flag
 * and replaces this screen with HomeActivity.
 */
package org.welsaza.football;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import org.welsaza.football.adapter.TeamsGridAdapter;
import org.welsaza.football.dialog.MyToast;
import org.welsaza.football.entites.Team;
import org.welsaza.football.parsingdata.JsonParsing;
import org.welsaza.football.utilities.Utilities;

/**
 * Launcher: shows the server's teams in a grid. A tap opens and remembers that team; once one is
 * remembered, later starts open it as soon as the list has loaded.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {
	GridView grid;
	/**
	 * Null until the download succeeds; the grid has no adapter before then, so no tap can reach
	 * it early.
	 */
	ArrayList<Team> teams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		grid = (GridView) findViewById(R.id.grid_teams);
		grid.setOnItemClickListener(this);
		new AsyncHttpClient().get(getString(R.string.url_teams), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				teams = new JsonParsing().GetTeamList(response);
				grid.setAdapter(new TeamsGridAdapter(MainActivity.this, R.layout.item_grid_teams, teams));
				// Runs only after teams is set, since open_stored_team searches it.
				if (!Utilities.is_first_time(getApplicationContext()))
					open_stored_team();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				new MyToast(MainActivity.this, R.string.loading_fail);
			}
		});
	}

	void open_stored_team() {
		String id = Utilities.Get_Teamid(getApplicationContext());
		// Matches by id; if no loaded team has the stored id, nothing opens and the grid stays on
		// screen.
		for (Team team : teams)
			if (team.getId().equals(id))
				open_team(team);
	}

	void open_team(Team team) {
		Utilities.Set_Teamid(getApplicationContext(), team.getId());
		Utilities.Set_First_Time(getApplicationContext(), false);
		Intent intent = new Intent(this, HomeActivity.class);
		intent.putExtra("team", team);
		startActivity(intent);
		// finish drops the picker, so Back from HomeActivity does not return to it.
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		open_team(teams.get(position));
	}
}
