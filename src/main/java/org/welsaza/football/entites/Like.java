/*
 * Mutable holder pairing a media id with a team name and a like value, all kept as strings; the
 * one constructor sets all three and each has a plain getter and setter.
 */
package org.welsaza.football.entites;

public class Like {

	private String media_id;
	private String team_name;
	private String like;

	public Like(String media_id, String team_name, String like) {
		this.media_id = media_id;
		this.team_name = team_name;
		this.like = like;
	}

	public String getMedia_id() {
		return media_id;
	}

	public void setMedia_id(String media_id) {
		this.media_id = media_id;
	}

	public String getTeam_name() {
		return team_name;
	}

	public void setTeam_name(String team_name) {
		this.team_name = team_name;
	}

	public String getLike() {
		return like;
	}

	public void setLike(String like) {
		this.like = like;
	}

}
