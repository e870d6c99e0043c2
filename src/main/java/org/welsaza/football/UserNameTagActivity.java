package org.welsaza.football;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.welsaza.football.adapter.UserNameTagAdapter;
import org.welsaza.football.dialog.MyToast;
import org.welsaza.football.entites.News;
import org.welsaza.football.parsingdata.JsonParsing;
import org.welsaza.football.parsingdata.UrlParsing;

/**
 * All posts of the poster of the "news" extra.
 */
public class UserNameTagActivity extends Activity {
	UserNameTagAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		News news = (News) getIntent().getExtras().getSerializable("news");
		setTitle(news.getUser_username());
		adapter = new UserNameTagAdapter(this);
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
		String url = new UrlParsing().search_username(this, news);
		new AsyncHttpClient().get(url, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				adapter.UpdateNews(new JsonParsing().GetNewsList(response));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				new MyToast(UserNameTagActivity.this, R.string.loading_fail);
			}
		});
	}
}
