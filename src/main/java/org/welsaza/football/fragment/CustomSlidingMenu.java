/*
 * Menu fragment that inflates a plain list and downloads the team list from url_teams into a
 * TeamsAdapter. A tap stores the chosen team's id through Utilities, then calls mswitchContent on
 * the host. The host must be a HomeActivity, since getActivity is cast to it.
 */
package org.welsaza.football.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import org.welsaza.football.HomeActivity;
import org.welsaza.football.R;
import org.welsaza.football.adapter.TeamsAdapter;
import org.welsaza.football.dialog.MyToast;
import org.welsaza.football.entites.Team;
import org.welsaza.football.parsingdata.JsonParsing;
import org.welsaza.football.utilities.Utilities;

/**
 * The sliding menu: lists the server's teams; a tap switches HomeActivity to that team.
 */
public class CustomSlidingMenu extends Fragment implements AdapterView.OnItemClickListener {
	ListView list;
	/**
	 * Null until the download succeeds; the adapter is set in the same callback, so taps only
	 * reach a filled list.
	 */
	ArrayList<Team> teams;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_list, container, false);
		list = (ListView) view.findViewById(R.id.list);
		list.setOnItemClickListener(this);
		new AsyncHttpClient().get(getString(R.string.url_teams), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				teams = new JsonParsing().GetTeamList(response);
				// the list's own context, as an answer may come after a re-created screen has
				// dropped this menu
				list.setAdapter(new TeamsAdapter(list.getContext(), R.layout.item_team, teams));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				// Uses the list's context for the same reason as the adapter: getActivity gives
				// null once the fragment is detached.
				new MyToast(list.getContext(), R.string.loading_fail);
			}
		});
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Team team = teams.get(position);
		// The id is saved before the switch, so it is already stored when the new team's content
		// loads.
		Utilities.Set_Teamid(getActivity(), team.getId());
		((HomeActivity) getActivity()).mswitchContent(team);
	}
}
