/*
 * Turns JSON from the football service into entity objects. Each Parse method reads a fixed set of
 * keys from one JSONObject through GetValue and passes them, all as strings, to an entity
 * constructor. Each Get...List method walks a JSONArray and collects the parsed entities. GetValue
 * turns absent or null-text values into empty strings, so no entity field ends up null. The class
 * holds no state, so its methods can be called in any order.
 */
package org.welsaza.football.parsingdata;

import java.util.ArrayList;

import org.welsaza.football.entites.News;
import org.welsaza.football.entites.Standing;
import org.welsaza.football.entites.Team;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParsing {

	/**
	 * team parser
	 * 
	 * */
	public Team ParseTeam(JSONObject object) {
		// Every field goes through GetValue, so a key missing from the object yields "" rather
		// than an exception.
		String id = GetValue(object, "id");
		String name = GetValue(object, "name");
		String players_url = GetValue(object, "players_url");
		String news_url = GetValue(object, "news_url");
		String stadium_url = GetValue(object, "stadium_url");
		String video_url = GetValue(object, "video_url");
		String standing_url = GetValue(object, "standing_url");
		String logo_url = GetValue(object, "logo_url");
		String profile_images = GetValue(object, "profile_images");
		String music_url = GetValue(object, "music_url");

		String stadium_name = GetValue(object, "stadium_name");
		String league_name = GetValue(object, "league_name");
		String table_name = GetValue(object, "table_name");

		String type = GetValue(object, "type");

		// The last argument is the whole source object re-serialised with toString, so the Team
		// also carries its raw JSON next to the extracted fields.
		Team team = new Team(id, name, players_url, news_url, stadium_url,
				video_url, standing_url, logo_url, profile_images, music_url,
				stadium_name, league_name, table_name, type, object.toString());
		return team;

	}

	public ArrayList<Team> GetTeamList(JSONArray list) {
		ArrayList<Team> data = new ArrayList<Team>();

		try {
			// The length is read once into l. If getJSONObject throws because an element is not an
			// object, the catch below ends the loop and the teams parsed before it are still
			// returned; an array of three whose index 1 is a number yields a list of one team.
			for (int i = 0, l = list.length(); i < l; i++) {
				JSONObject object = list.getJSONObject(i);
				Team team = ParseTeam(object);
				data.add(team);
			}

		} catch (JSONException e) {
		}

		return data;
	}

	/**
	 * all news parser
	 * 
	 * */
	public News ParseNews(JSONObject object) {
		// Unlike ParseTeam, no raw JSON copy is kept; only these eleven keys reach the News.
		String Source = GetValue(object, "source");
		String media_id = GetValue(object, "media_id");
		String created_at = GetValue(object, "created_at");
		String timeago = GetValue(object, "timeago");

		String std_res = GetValue(object, "std_res");
		String caption = GetValue(object, "caption");

		String user_username = GetValue(object, "user_username");
		String user_profile_pic = GetValue(object, "user_profile_pic");
		String user_full_name = GetValue(object, "user_full_name");
		String nol = GetValue(object, "nol");
		String table_name = GetValue(object, "table_name");

		News news = new News(Source, media_id, created_at, timeago, std_res,
				caption, user_username, user_profile_pic, user_full_name, nol,
				table_name);
		return news;

	}

	public ArrayList<News> GetNewsList(JSONArray list) {
		ArrayList<News> data = new ArrayList<News>();

		try {
			// Same partial-result rule as GetTeamList: the first non-object element stops the loop
			// and the earlier items are kept.
			for (int i = 0; i < list.length(); i++) {
				JSONObject object = list.getJSONObject(i);
				News news = ParseNews(object);
				data.add(news);
			}

		} catch (JSONException e) {
		}

		return data;
	}

	/**
	 * all standings Parser
	 * 
	 * */
	public Standing parseStainding(JSONObject o) {
		// All 32 fields, including numbers such as games played, wins and points, stay strings and
		// are neither converted nor checked, so a missing number arrives as "". The constructor
		// takes them by position, so their order must match Standing's parameters.
		String stand_id = GetValue(o, "stand_id");
		String stand_competition_id = GetValue(o, "stand_competition_id");
		String stand_season = GetValue(o, "stand_season");
		String stand_round = GetValue(o, "stand_round");
		String stand_stage_id = GetValue(o, "stand_stage_id");
		String stand_group = GetValue(o, "stand_group");

		String stand_country = GetValue(o, "stand_country");
		String stand_team_id = GetValue(o, "stand_team_id");
		String stand_team_name = GetValue(o, "stand_team_name");

		String stand_status = GetValue(o, "stand_status");
		String stand_position = GetValue(o, "stand_position");

		String stand_overall_gp = GetValue(o, "stand_overall_gp");
		String stand_overall_w = GetValue(o, "stand_overall_w");
		String stand_overall_d = GetValue(o, "stand_overall_d");
		String stand_overall_l = GetValue(o, "stand_overall_l");
		String stand_overall_gs = GetValue(o, "stand_overall_gs");
		String stand_overall_ga = GetValue(o, "stand_overall_ga");

		String stand_home_gp = GetValue(o, "stand_home_gp");
		String stand_home_w = GetValue(o, "stand_home_w");
		String stand_home_d = GetValue(o, "stand_home_d");

		String stand_home_l = GetValue(o, "stand_home_l");
		String stand_home_gs = GetValue(o, "stand_home_gs");
		String stand_home_ga = GetValue(o, "stand_home_ga");

		String stand_away_gp = GetValue(o, "stand_away_gp");
		String stand_away_w = GetValue(o, "stand_away_w");
		String stand_away_d = GetValue(o, "stand_away_d");

		String stand_away_l = GetValue(o, "stand_away_l");
		String stand_away_gs = GetValue(o, "stand_away_gs");
		String stand_away_ga = GetValue(o, "stand_away_ga");

		String stand_gd = GetValue(o, "stand_gd");
		String stand_points = GetValue(o, "stand_points");
		String stand_desc = GetValue(o, "stand_desc");

		Standing standing = new Standing(stand_id, stand_competition_id,
				stand_season, stand_round, stand_stage_id, stand_group,
				stand_country, stand_team_id, stand_team_name, stand_status,
				stand_position, stand_overall_gp, stand_overall_w,
				stand_overall_d, stand_overall_l, stand_overall_gs,
				stand_overall_ga, stand_home_gp, stand_home_w, stand_home_d,
				stand_home_l, stand_home_gs, stand_home_ga, stand_away_gp,
				stand_away_w, stand_away_d, stand_away_l, stand_away_gs,
				stand_away_ga, stand_gd, stand_points, stand_desc);

		return standing;
	}

	public ArrayList<Standing> GetStandingsList(JSONArray list) {
		ArrayList<Standing> data = new ArrayList<Standing>();

		try {

			// An empty array gives an empty list. A null array throws a NullPointerException,
			// which the catch below does not handle.
			for (int i = 0, l = list.length(); i < l; i++) {
				JSONObject object = list.getJSONObject(i);

				Standing standing = parseStainding(object);
				data.add(standing);
			}

		} catch (JSONException e) {
		}

		return data;
	}

	/**
	 * Returns "" when the key is absent, when its text equals "null" ignoring case, or when
	 * getString throws; otherwise it returns the value as text. For example {"name":"NULL"} and {}
	 * both give "" for "name", while {"name":"abc"} gives "abc".
	 */
	public String GetValue(JSONObject object, String key) {
		String value = "";
		try {

			if (object.has(key)) {
				// The value is fetched twice, once for the null check and once for the result.
				if (object.getString(key).equalsIgnoreCase("null")) {
					value = "";
				} else {
					value = object.getString(key);
				}
			} else {
				value = "";
			}
		} catch (JSONException e) {

		}

		return value;
	}

}
