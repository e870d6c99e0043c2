/*
 * Serializable bean for one news item: source, media id, creation time, timeago text, std_res,
 * caption, the posting user's username, profile picture and full name, plus nol and table_name.
 * All fields are strings with plain getters and setters, and an instance can be built either empty
 * or from all eleven values at once.
 */
package org.welsaza.football.entites;

import java.io.Serializable;

public class News implements  Serializable {

	/**
	 * Every field is a String, so instances serialize without extra work.
	 */
	private String source ;
	private String media_id ;
	private String created_at ;
	private String timeago ;
		private String std_res ;
		private String caption ;
		
	private String user_username ;
	private String user_profile_pic ;
	private String user_full_name ;
	
	private String  nol;
	private String  table_name;
	
/**
 * Leaves every field null, for filling one at a time through the setters.
 */
public News()
{}
/**
 * Eleven positional String parameters in field order; because all share one type, a swapped pair
 * still compiles and lands in the wrong fields.
 */
public News( String source,
 String media_id,
 String created_at,
 String timeago,
 String std_res,
 String caption,
 String user_username,
 String user_profile_pic,
 String user_full_name,
 String nol,
 String table_name)
{
	this.source = source;
	this.media_id = media_id;
	this.created_at = created_at;
	// Stored exactly as given; nothing here recomputes timeago from created_at.
	this.timeago =timeago;
	this.std_res = std_res;
	this.caption = caption;
	this.user_username = user_username;
	this.user_profile_pic = user_profile_pic;
	this.user_full_name = user_full_name;
	this.nol=nol;
	this.table_name=table_name;
}


public String getSource() {
	return source;
}


public void setSource(String source) {
	this.source = source;
}


public String getMedia_id() {
	return media_id;
}


public void setMedia_id(String media_id) {
	this.media_id = media_id;
}


public String getCreated_at() {
	return created_at;
}


public void setCreated_at(String created_at) {
	this.created_at = created_at;
}


public String getTimeago() {
	return timeago;
}


public void setTimeago(String timeago) {
	this.timeago = timeago;
}


public String getStd_res() {
	return std_res;
}


public void setStd_res(String std_res) {
	this.std_res = std_res;
}


public String getCaption() {
	return caption;
}


public void setCaption(String caption) {
	this.caption = caption;
}


public String getUser_username() {
	return user_username;
}


public void setUser_username(String user_username) {
	this.user_username = user_username;
}


public String getUser_profile_pic() {
	return user_profile_pic;
}


public void setUser_profile_pic(String user_profile_pic) {
	this.user_profile_pic = user_profile_pic;
}


public String getUser_full_name() {
	return user_full_name;
}


public void setUser_full_name(String user_full_name) {
	this.user_full_name = user_full_name;
}
public String getNol() {
	return nol;
}


public void setNol(String nol) {
	this.nol = nol;
}


public String getTable_name() {
	return table_name;
}


public void setTable_name(String table_name) {
	this.table_name= table_name;
}


}
