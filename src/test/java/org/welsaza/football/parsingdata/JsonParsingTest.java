/*
 * Tests JsonParsing: GetValue turns a JSON null, the string "null" in any case and a missing key
 * into an empty string and other values into their string form; the list parsers stop at the first
 * element that is not an object; ParseNews copies each key into its own field.
 */
package org.welsaza.football.parsingdata;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welsaza.football.entites.News;

@RunWith(RobolectricTestRunner.class)
public class JsonParsingTest {
	JsonParsing parsing = new JsonParsing();

	@Test
	public void getValueBlanksJsonNullNullStringAndMissingKey() throws Exception {
		// Keys a, b and c cover JSON null and two casings of "null"; e checks that a number comes
		// back as "5".
		JSONObject o = new JSONObject("{\"a\":null,\"b\":\"NuLl\",\"c\":\"null\",\"d\":\"goal\",\"e\":5}");
		assertEquals("", parsing.GetValue(o, "a"));
		assertEquals("", parsing.GetValue(o, "b"));
		assertEquals("", parsing.GetValue(o, "c"));
		assertEquals("", parsing.GetValue(o, "missing"));
		assertEquals("goal", parsing.GetValue(o, "d"));
		assertEquals("5", parsing.GetValue(o, "e"));
	}

	@Test
	public void listsStopAtFirstNonObjectKeepingEarlierOnes() throws Exception {
		JSONArray all = new JSONArray("[{\"media_id\":\"a\",\"id\":\"a\",\"stand_id\":\"a\"},{\"media_id\":\"b\",\"id\":\"b\",\"stand_id\":\"b\"}]");
		// broken is all plus "x" at index 2 and object c after it; each parser still returns just
		// a and b, so c is dropped along with "x".
		JSONArray broken = new JSONArray(all.toString()).put("x").put(new JSONObject("{\"media_id\":\"c\",\"id\":\"c\",\"stand_id\":\"c\"}"));
		for (JSONArray array : new JSONArray[] { all, broken }) {
			assertEquals(2, parsing.GetNewsList(array).size());
			assertEquals("b", parsing.GetNewsList(array).get(1).getMedia_id());
			assertEquals(2, parsing.GetTeamList(array).size());
			assertEquals("b", parsing.GetTeamList(array).get(1).getId());
			assertEquals(2, parsing.GetStandingsList(array).size());
			assertEquals("b", parsing.GetStandingsList(array).get(1).getStand_id());
		}
		// A null first element stops the parse at once, giving an empty list even though an object
		// follows.
		assertEquals(0, parsing.GetNewsList(new JSONArray("[null,{\"media_id\":\"a\"}]")).size());
	}

	@Test
	public void parseNewsMapsEveryKeyToItsField() throws Exception {
		// Each key gets the value key plus "-v", so a field filled from the wrong key shows up as
		// a mismatch, and the assert message names the key.
		String[] keys = { "source", "media_id", "created_at", "timeago", "std_res", "caption", "user_username",
				"user_profile_pic", "user_full_name", "nol", "table_name" };
		JSONObject o = new JSONObject();
		for (String key : keys)
			o.put(key, key + "-v");
		News n = parsing.ParseNews(o);
		String[] got = { n.getSource(), n.getMedia_id(), n.getCreated_at(), n.getTimeago(), n.getStd_res(),
				n.getCaption(), n.getUser_username(), n.getUser_profile_pic(), n.getUser_full_name(), n.getNol(),
				n.getTable_name() };
		for (int i = 0; i < keys.length; i++)
			assertEquals(keys[i], keys[i] + "-v", got[i]);
	}
}
