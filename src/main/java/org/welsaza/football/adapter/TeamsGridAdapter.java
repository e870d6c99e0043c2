/*
 * Binds a list of Team objects to grid cells, each showing the team's logo, loaded from its URL
 * into a SmartImageView, and the team's name.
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

public class TeamsGridAdapter extends ArrayAdapter<Team> {
	@SuppressWarnings("unused")
	static class Holder {
		SmartImageView team_logo;
		TextView item_teamname;
	}

	Context context;

	ArrayList<Team> teams;

	/**
	 * Keeps the context for the inflater and the same list handed to ArrayAdapter, so positions in
	 * getView match the adapter's items.
	 */
	public TeamsGridAdapter(Context context, int resource,
			ArrayList<Team> objects) {
		super(context, resource, objects);
		this.context = context;
		this.teams = objects;

	}

	@SuppressLint({ "NewApi", "ViewHolder" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh cell is inflated on every call and convertView is not reused, so the Holder only
		// groups this call's view lookups.
		View rowView = inflater
				.inflate(R.layout.item_grid_teams, parent, false);
		Holder holder = new Holder();
		holder.team_logo = (SmartImageView) rowView
				.findViewById(R.id.iv_item_grid_teams);
		holder.team_logo.setImageUrl(teams.get(position).getLogo_url());
		holder.item_teamname = (TextView) rowView
				.findViewById(R.id.item_teamname);
		holder.item_teamname.setText(teams.get(position).getName());
		return rowView;
	}

}
