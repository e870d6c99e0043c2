/*
 * Makes the poster's username the title, then uses SearchHashTags.load_news to fill a
 * UserNameTagAdapter with the answer from the search_username URL.
 */
package org.welsaza.football;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import org.welsaza.football.adapter.UserNameTagAdapter;
import org.welsaza.football.entites.News;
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
		// The extra must be present, because getExtras() is dereferenced directly.
		News news = (News) getIntent().getExtras().getSerializable("news");
		setTitle(news.getUser_username());
		adapter = new UserNameTagAdapter(this);
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
		SearchHashTags.load_news(this, new UrlParsing().search_username(this, news), adapter::UpdateNews);
	}
}
