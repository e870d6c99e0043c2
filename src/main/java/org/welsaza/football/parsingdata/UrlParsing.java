/*
 * Builds GET URLs for the like, report and search endpoints, whose base addresses come from string
 * resources, by appending URL-encoded parameters through createUrl. liking and reporting also send
 * the request asynchronously. The two search methods only return the URL for a caller to load.
 */
package org.welsaza.football.parsingdata;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.welsaza.football.R;
import org.welsaza.football.db.DatabaseHandler;
import org.welsaza.football.dialog.MyToast;
import org.welsaza.football.entites.Like;
import org.welsaza.football.entites.News;

public class UrlParsing {

	/**
	 * Makes the base end in "?", then appends the parameters form-encoded in UTF-8 and joined by
	 * "&", in list order. For base "like" with id=5 and team="A B" the result is
	 * "like?id=5&team=A+B".
	 */
	String createUrl(String urls, List<NameValuePair> params) {
		// need "?" in last of url
		if (!urls.endsWith("?"))
			urls += "?";
		String param = URLEncodedUtils.format(params, "utf-8");
		String url = urls + param;

		return url;

	}

	/**
	 * >1 liking
	 */
	public void liking(final Context ctx, Like like, DatabaseHandler db) {
		String mUrl = ctx.getString(R.string.url_nolike);
		List<NameValuePair> parameters = new LinkedList<NameValuePair>();
		parameters.add(new BasicNameValuePair("id", like.getMedia_id()));
		parameters.add(new BasicNameValuePair("team", like.getTeam_name()));
		parameters.add(new BasicNameValuePair("like", like.getLike()));

		mUrl = createUrl(mUrl, parameters);

		Log.e("url", mUrl);

		AsyncHttpClient client = new AsyncHttpClient();
		// Both callbacks are empty, so the outcome of the like request is never shown to the user
		// or retried.
		client.get(mUrl, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
					Throwable e) {

			}
		});

	}

	public void reporting(final Context ctx, String _id, String team_name) {
		String mUrl = ctx.getString(R.string.url_report);
		List<NameValuePair> parameters = new LinkedList<NameValuePair>();
		parameters.add(new BasicNameValuePair("id", _id));
		parameters.add(new BasicNameValuePair("team", team_name));

		mUrl = createUrl(mUrl, parameters);

		Log.e("url", mUrl);

		AsyncHttpClient client = new AsyncHttpClient();
		// The call returns at once; one of the two toasts appears later, depending on whether the
		// request succeeded.
		client.get(mUrl, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				new MyToast(ctx, R.string.report_done);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
					Throwable e) {
				new MyToast(ctx, R.string.report_cancel);
			}
		});

	}

	public String search_username(Context ctx, News news) {
		String team_name = news.getTable_name();
		String username = news.getUser_username();
		List<NameValuePair> parameters = new LinkedList<NameValuePair>();
		parameters.add(new BasicNameValuePair("team", team_name));
		parameters.add(new BasicNameValuePair("user", username));

		// The user search uses the search_hashtags resource as its base and sends team and user
		// parameters instead of hash.
		String url = createUrl(ctx.getString(R.string.search_hashtags),
				parameters);
		return url;

	}

	/**
	 * Only builds and returns the URL; no request is sent here.
	 */
	public String search_hashtags(Context ctx, String team_name, String hash) {
		List<NameValuePair> parameters = new LinkedList<NameValuePair>();
		parameters.add(new BasicNameValuePair("hash", hash));
		parameters.add(new BasicNameValuePair("team", team_name));
		String url = createUrl(ctx.getString(R.string.url_search_forhashes),
				parameters);
		return url;
	}

}
