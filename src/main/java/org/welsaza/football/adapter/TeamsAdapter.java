/*
 * Lists Team entries, each row showing a logo that SmartImageView fetches from the team's logo
 * URL, plus the team name. getView inflates item_team anew on every call and ignores convertView,
 * so no row carries views over from another position.
 */
package org.welsaza.football.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;

import org.welsaza.football.R;
import org.welsaza.football.entites.Team;

public class TeamsAdapter extends ArrayAdapter<Team> {
	ArrayList<Team> teams;
	Context context;

	public TeamsAdapter(Context context, int resource,
			ArrayList<Team> objects) {
		// The resource id goes to ArrayAdapter, yet getView always inflates item_team.
		super(context, resource, objects);
		this.context=context;
		this.teams=objects;
		
	}
	
	@SuppressLint({ "NewApi", "ViewHolder" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.item_team,
				parent, false);
		Holder holder = new Holder();
		holder.team_logo = (SmartImageView) rowView
				.findViewById(R.id.iv_item_team_image);
		holder.team_logo.setImageUrl(teams.get(position).getLogo_url());
		holder.team_name = (TextView) rowView.findViewById(R.id.tv_item_team_name);
		holder.team_name.setText(teams.get(position).getName());
		return rowView;
	}
static class Holder{
	SmartImageView team_logo;
	TextView team_name;
}
}
