/*
 * Plain holder for one team's row in a competition standings table: identifying fields (ids,
 * season, round, stage, group, country, team, status, position), three parallel blocks of six
 * tallies for overall, home and away play, then gd, points and desc. The only constructor takes
 * all 32 values as positional strings and copies each into the field of the same name, and every
 * field has a getter and a setter. Nothing is parsed or checked, so the object holds whatever text
 * it was given, and unlike News and Team it does not implement Serializable.
 */
package org.welsaza.football.entites;

public class Standing {

	/**
	 * Identity of the row: stand_id plus the competition, season, round, stage and group it
	 * belongs to.
	 */
	private String stand_id;
	private String stand_competition_id;
	private String stand_season;
	private String stand_round;
	private String stand_stage_id;
	private String stand_group;
	private String stand_country;
	/**
	 * Team reference by id, with the display name kept alongside in stand_team_name.
	 */
	private String stand_team_id;
	private String stand_team_name;
	private String stand_status;
	/**
	 * Position is a string, so ordering rows by it compares text: "10" sorts before "9" unless the
	 * caller converts to numbers first.
	 */
	private String stand_position;
	/**
	 * Overall block; the home and away blocks below repeat the same six suffixes gp, w, d, l, gs
	 * and ga in the same order.
	 */
	private String stand_overall_gp;
	private String stand_overall_w;
	private String stand_overall_d;
	private String stand_overall_l;
	private String stand_overall_gs;
	private String stand_overall_ga;
	/**
	 * No code here ties home and away to overall; given home gp "3", away gp "2" and overall gp
	 * "6", all three are stored as is.
	 */
	private String stand_home_gp;
	private String stand_home_w;
	private String stand_home_d;
	private String stand_home_l;
	private String stand_home_gs;
	private String stand_home_ga;
	private String stand_away_gp;
	private String stand_away_w;
	private String stand_away_d;
	private String stand_away_l;
	private String stand_away_gs;
	private String stand_away_ga;
	/**
	 * stand_gd is stored as given rather than computed from the gs and ga fields, so it stays as
	 * the source reported it even when those disagree.
	 */
	private String stand_gd;
	private String stand_points;
	private String stand_desc;

	/**
	 * Thirty-two String parameters in field order; since every one is a String, two swapped
	 * arguments still compile and silently land in the wrong fields.
	 */
	public Standing(String stand_id, String stand_competition_id,
			String stand_season, String stand_round, String stand_stage_id,
			String stand_group, String stand_country, String stand_team_id,
			String stand_team_name, String stand_status,
			String stand_position, String stand_overall_gp,
			String stand_overall_w, String stand_overall_d,
			String stand_overall_l, String stand_overall_gs,
			String stand_overall_ga, String stand_home_gp,
			String stand_home_w, String stand_home_d, String stand_home_l,
			String stand_home_gs, String stand_home_ga, String stand_away_gp,
			String stand_away_w, String stand_away_d, String stand_away_l,
			String stand_away_gs, String stand_away_ga, String stand_gd,
			String stand_points, String stand_desc) {
		// Each assignment copies the reference unchanged, so null stays null and an empty string
		// stays empty.
		this.stand_id = stand_id;
		this.stand_competition_id = stand_competition_id;
		this.stand_season = stand_season;
		this.stand_round = stand_round;
		this.stand_stage_id = stand_stage_id;
		this.stand_group = stand_group;
		this.stand_country = stand_country;
		this.stand_team_id = stand_team_id;
		this.stand_team_name = stand_team_name;
		this.stand_status = stand_status;
		this.stand_position = stand_position;
		// Overall, home and away blocks are assigned in the same gp, w, d, l, gs, ga order as
		// their declarations.
		this.stand_overall_gp = stand_overall_gp;
		this.stand_overall_w = stand_overall_w;
		this.stand_overall_d = stand_overall_d;
		this.stand_overall_l = stand_overall_l;
		this.stand_overall_gs = stand_overall_gs;
		this.stand_overall_ga = stand_overall_ga;
		this.stand_home_gp = stand_home_gp;
		this.stand_home_w = stand_home_w;
		this.stand_home_d = stand_home_d;
		this.stand_home_l = stand_home_l;
		this.stand_home_gs = stand_home_gs;
		this.stand_home_ga = stand_home_ga;
		this.stand_away_gp = stand_away_gp;
		this.stand_away_w = stand_away_w;
		this.stand_away_d = stand_away_d;
		this.stand_away_l = stand_away_l;
		this.stand_away_gs = stand_away_gs;
		this.stand_away_ga = stand_away_ga;
		// Totals come last, after the away block, matching the last three parameters.
		this.stand_gd = stand_gd;
		this.stand_points = stand_points;
		this.stand_desc = stand_desc;
	}

	/**
	 * Getters return the stored string as is, including null when null was passed in.
	 */
	public String getStand_id() {
		return stand_id;
	}

	public void setStand_id(String stand_id) {
		this.stand_id = stand_id;
	}

	public String getStand_competition_id() {
		return stand_competition_id;
	}

	public void setStand_competition_id(String stand_competition_id) {
		this.stand_competition_id = stand_competition_id;
	}

	public String getStand_season() {
		return stand_season;
	}

	public void setStand_season(String stand_season) {
		this.stand_season = stand_season;
	}

	public String getStand_round() {
		return stand_round;
	}

	public void setStand_round(String stand_round) {
		this.stand_round = stand_round;
	}

	public String getStand_stage_id() {
		return stand_stage_id;
	}

	public void setStand_stage_id(String stand_stage_id) {
		this.stand_stage_id = stand_stage_id;
	}

	public String getStand_group() {
		return stand_group;
	}

	public void setStand_group(String stand_group) {
		this.stand_group = stand_group;
	}

	public String getStand_country() {
		return stand_country;
	}

	public void setStand_country(String stand_country) {
		this.stand_country = stand_country;
	}

	public String getStand_team_id() {
		return stand_team_id;
	}

	public void setStand_team_id(String stand_team_id) {
		this.stand_team_id = stand_team_id;
	}

	public String getStand_team_name() {
		return stand_team_name;
	}

	public void setStand_team_name(String stand_team_name) {
		this.stand_team_name = stand_team_name;
	}

	public String getStand_status() {
		return stand_status;
	}

	public void setStand_status(String stand_status) {
		this.stand_status = stand_status;
	}

	public String getStand_position() {
		return stand_position;
	}

	/**
	 * Setting a new position does not reorder or renumber other Standing objects; each row is
	 * independent.
	 */
	public void setStand_position(String stand_position) {
		this.stand_position = stand_position;
	}

	public String getStand_overall_gp() {
		return stand_overall_gp;
	}

	public void setStand_overall_gp(String stand_overall_gp) {
		this.stand_overall_gp = stand_overall_gp;
	}

	public String getStand_overall_w() {
		return stand_overall_w;
	}

	public void setStand_overall_w(String stand_overall_w) {
		this.stand_overall_w = stand_overall_w;
	}

	public String getStand_overall_d() {
		return stand_overall_d;
	}

	public void setStand_overall_d(String stand_overall_d) {
		this.stand_overall_d = stand_overall_d;
	}

	public String getStand_overall_l() {
		return stand_overall_l;
	}

	public void setStand_overall_l(String stand_overall_l) {
		this.stand_overall_l = stand_overall_l;
	}

	public String getStand_overall_gs() {
		return stand_overall_gs;
	}

	public void setStand_overall_gs(String stand_overall_gs) {
		this.stand_overall_gs = stand_overall_gs;
	}

	public String getStand_overall_ga() {
		return stand_overall_ga;
	}

	public void setStand_overall_ga(String stand_overall_ga) {
		this.stand_overall_ga = stand_overall_ga;
	}

	/**
	 * Home accessors mirror the overall ones field for field; no setter updates the overall totals
	 * when a home or away value changes.
	 */
	public String getStand_home_gp() {
		return stand_home_gp;
	}

	public void setStand_home_gp(String stand_home_gp) {
		this.stand_home_gp = stand_home_gp;
	}

	public String getStand_home_w() {
		return stand_home_w;
	}

	public void setStand_home_w(String stand_home_w) {
		this.stand_home_w = stand_home_w;
	}

	public String getStand_home_d() {
		return stand_home_d;
	}

	public void setStand_home_d(String stand_home_d) {
		this.stand_home_d = stand_home_d;
	}

	public String getStand_home_l() {
		return stand_home_l;
	}

	public void setStand_home_l(String stand_home_l) {
		this.stand_home_l = stand_home_l;
	}

	public String getStand_home_gs() {
		return stand_home_gs;
	}

	public void setStand_home_gs(String stand_home_gs) {
		this.stand_home_gs = stand_home_gs;
	}

	public String getStand_home_ga() {
		return stand_home_ga;
	}

	public void setStand_home_ga(String stand_home_ga) {
		this.stand_home_ga = stand_home_ga;
	}

	public String getStand_away_gp() {
		return stand_away_gp;
	}

	public void setStand_away_gp(String stand_away_gp) {
		this.stand_away_gp = stand_away_gp;
	}

	public String getStand_away_w() {
		return stand_away_w;
	}

	public void setStand_away_w(String stand_away_w) {
		this.stand_away_w = stand_away_w;
	}

	public String getStand_away_d() {
		return stand_away_d;
	}

	public void setStand_away_d(String stand_away_d) {
		this.stand_away_d = stand_away_d;
	}

	public String getStand_away_l() {
		return stand_away_l;
	}

	public void setStand_away_l(String stand_away_l) {
		this.stand_away_l = stand_away_l;
	}

	public String getStand_away_gs() {
		return stand_away_gs;
	}

	public void setStand_away_gs(String stand_away_gs) {
		this.stand_away_gs = stand_away_gs;
	}

	public String getStand_away_ga() {
		return stand_away_ga;
	}

	public void setStand_away_ga(String stand_away_ga) {
		this.stand_away_ga = stand_away_ga;
	}

	/**
	 * Changing gs or ga through their setters leaves stand_gd untouched, so the values can drift
	 * apart.
	 */
	public String getStand_gd() {
		return stand_gd;
	}

	public void setStand_gd(String stand_gd) {
		this.stand_gd = stand_gd;
	}

	/**
	 * Points are returned as stored text; a value like "3" must be parsed before being added to
	 * another.
	 */
	public String getStand_points() {
		return stand_points;
	}

	public void setStand_points(String stand_points) {
		this.stand_points = stand_points;
	}

	public String getStand_desc() {
		return stand_desc;
	}

	public void setStand_desc(String stand_desc) {
		this.stand_desc = stand_desc;
	}

	

	
}
