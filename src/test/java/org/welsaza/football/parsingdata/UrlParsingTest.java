/*
 * Tests UrlParsing's form encoding: spaces become +, # and & become %23 and %26, and í becomes its
 * UTF-8 bytes %C3%AD. In the search URLs the hash or user parameter follows the team in
 * alphabetical key order, after the server base from the resources; createUrl appends the pairs in
 * list order to a base that already ends in "?".
 */
package org.welsaza.football.parsingdata;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.welsaza.football.entites.News;

@RunWith(RobolectricTestRunner.class)
public class UrlParsingTest {

	@Test
	public void searchUrlsCarryFormEncodedParamsInOrderAfterOneQuestionMark() {
		Context ctx = RuntimeEnvironment.getApplication();
		UrlParsing parsing = new UrlParsing();
		assertEquals("http://localhost:8080/search_hash?hash=derby+day&team=lions",
				parsing.search_hashtags(ctx, "lions", "derby day"));
		assertEquals("http://localhost:8080/search_hash?hash=%23a%26b&team=li+ons",
				parsing.search_hashtags(ctx, "li ons", "#a&b"));
		News news = new News("news", "n3", "", "", "", "", "maría k", "", "", "0", "lions");
		assertEquals("http://localhost:8080/search_user?team=lions&user=mar%C3%ADa+k",
				parsing.search_username(ctx, news));
		assertEquals("http://x/a?id=5&team=A+B", parsing.createUrl("http://x/a?",
				Arrays.asList(new BasicNameValuePair("id", "5"), new BasicNameValuePair("team", "A B"))));
	}
}
