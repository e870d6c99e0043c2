/*
 * League table page. The standings URL travels in the fragment's arguments, and onCreateView reads
 * it and requests the JSON. The parsed rows go to a StandingAdapter that is already attached to
 * the list, and a failed request only shows the loading_fail toast.
 */
package org.welsaza.football.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import org.welsaza.football.R;
import org.welsaza.football.adapter.StandingAdapter;
import org.welsaza.football.dialog.MyToast;
import org.welsaza.football.parsingdata.JsonParsing;

/**
 * The league table of the team's standing URL, one row a team.
 */
public class StandingFragment extends Fragment {
	String url;
	StandingAdapter adapter;

	/**
	 * Empty constructor used when the system re-creates the fragment; the URL survives this in the
	 * arguments, not in a field.
	 */
	public StandingFragment() {
	}

	public StandingFragment(String url) {
		// Kept as arguments, which the system hands back when it re-creates the fragment.
		Bundle args = new Bundle();
		args.putString("url", url);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read here rather than in the constructor, so a fragment built by the empty constructor
		// still gets its URL.
		url = getArguments().getString("url");
		View view = inflater.inflate(R.layout.activity_list, container, false);
		adapter = new StandingAdapter(getActivity());
		((ListView) view.findViewById(R.id.list)).setAdapter(adapter);
		new AsyncHttpClient().get(url, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				adapter.UpdateNews(new JsonParsing().GetStandingsList(response));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				new MyToast(getActivity(), R.string.loading_fail);
			}
		});
		return view;
	}
}
