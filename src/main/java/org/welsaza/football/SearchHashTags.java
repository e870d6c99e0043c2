/*
 * Builds a search URL from the "team" and "hash" extras and fills a CardAdapter with the parsed
 * answer. The static load_news makes that request for this screen and for UserNameTagActivity, and
 * hands the parsed list to the consumer each caller passes.
 */
package org.welsaza.football;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;
import java.util.function.Consumer;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import org.welsaza.football.adapter.CardAdapter;
import org.welsaza.football.dialog.MyToast;
import org.welsaza.football.entites.News;
import org.welsaza.football.parsingdata.JsonParsing;
import org.welsaza.football.parsingdata.UrlParsing;

/**
 * The team's posts that carry the hashtag of the "hash" extra (given without its "#").
 */
public class SearchHashTags extends Activity {
	CardAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		String hash = getIntent().getStringExtra("hash");
		String team = getIntent().getStringExtra("team");
		// The extra lacks the '#', so it is put back for the title: "derby" shows as "#derby".
		setTitle("#" + hash);
		adapter = new CardAdapter(this);
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
		// The adapter is attached before the request, so UpdateNews fills a list that is already
		// on screen.
		load_news(this, new UrlParsing().search_hashtags(this, team, hash), adapter::UpdateNews);
	}

	/**
	 * Hands the news list found at url to show; a failed load shows the loading_fail toast.
	 */
	static void load_news(final Activity activity, String url, final Consumer<List<News>> show) {
		new AsyncHttpClient().get(url, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				show.accept(new JsonParsing().GetNewsList(response));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				// On failure show is never called, so the list keeps whatever it held.
				new MyToast(activity, R.string.loading_fail);
			}
		});
	}
}
