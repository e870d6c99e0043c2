/*
 * Serializable holder describing one team: id and name, URL strings for players, news, stadium,
 * video, standing, logo and music, a profile_images string, stadium and league names, and
 * table_name, type and myjson strings. The single constructor copies all 15 positional string
 * arguments into the same-named fields, and each field has a plain getter and setter. No value is
 * parsed or validated here.
 */
package org.welsaza.football.entites;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can be written with Java object serialization; every
 * field is a String, which is itself serializable.
 */
public class Team implements Serializable {

	private String id;
	private String name;
	private String players_url;
	private String news_url;
	private String stadium_url;
	private String video_url;
	private String standing_url;
	private String logo_url;
	private String profile_images;
	private String music_url;
	private String stadium_name;
	private String league_name;

	private String table_name;
	private String type;
	private String myjson;

	/**
	 * Fifteen String parameters in field order; swapping two still compiles and silently stores
	 * values in the wrong fields.
	 */
	public Team(String id, String name, String players_url, String news_url,
			String stadium_url, String video_url, String standing_url,
			String logo_url, String profile_images, String music_url,
			String stadium_name, String league_name, String table_name,
			String type, String myjson) {
		// References are copied unchanged, so a null argument leaves that field null.
		this.id = id;
		this.name = name;
		this.players_url = players_url;
		this.news_url = news_url;
		this.stadium_url = stadium_url;
		this.video_url = video_url;
		this.standing_url = standing_url;
		this.logo_url = logo_url;
		this.profile_images = profile_images;
		this.music_url = music_url;
		this.stadium_name = stadium_name;
		this.league_name = league_name;
		this.table_name = table_name;
		this.type = type;
		this.myjson = myjson;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * URL getters return the stored text as is; nothing checks that it is a well-formed URL.
	 */
	public String getPlayers_url() {
		return players_url;
	}

	public void setPlayers_url(String players_url) {
		this.players_url = players_url;
	}

	public String getNews_url() {
		return news_url;
	}

	public void setNews_url(String news_url) {
		this.news_url = news_url;
	}

	public String getStadium_url() {
		return stadium_url;
	}

	public void setStadium_url(String stadium_url) {
		this.stadium_url = stadium_url;
	}

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public String getStanding_url() {
		return standing_url;
	}

	public void setStanding_url(String standing_url) {
		this.standing_url = standing_url;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public String getProfile_images() {
		return profile_images;
	}

	public void setProfile_images(String profile_images) {
		this.profile_images = profile_images;
	}

	public String getMusic_url() {
		return music_url;
	}

	public void setMusic_url(String music_url) {
		this.music_url = music_url;
	}

	public String getStadium_name() {
		return stadium_name;
	}

	public void setStadium_name(String stadium_name) {
		this.stadium_name = stadium_name;
	}

	public String getLeague_name() {
		return league_name;
	}

	public void setLeague_name(String league_name) {
		this.league_name = league_name;
	}

	public String getTable_name() {
		return table_name;
	}

	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMyjson() {
		return myjson;
	}

	/**
	 * The parameter is named http but is stored into myjson, the value getMyjson returns.
	 */
	public void setMyjson(String http) {
		this.myjson = http;
	}

}
