/*
 * Binds a list of Standing entries to item_standing rows, one team per row with its overall
 * record. The rank column is the row position plus one, not a value from the data, so the list has
 * to arrive already in table order. UpdateNews swaps in a new list and redraws, and getView reuses
 * inflated rows through a ViewHolder kept in the view tag.
 */
package org.welsaza.football.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import org.welsaza.football.R;
import org.welsaza.football.db.DatabaseHandler;
import org.welsaza.football.entites.Standing;

public class StandingAdapter extends BaseAdapter {
	DatabaseHandler db;
	Context context;
	/**
	 * Empty until UpdateNews runs, so the table starts with no rows.
	 */
	List<Standing> standings = Collections.emptyList();

	public StandingAdapter(Context context) {
		this.context = context;
		db = new DatabaseHandler(context);
	}

	/**
	 * Keeps the given list itself, not a copy; a null list would make getCount throw.
	 */
	public void UpdateNews(List<Standing> standings) {
		ThreadPreconditions.checkOnMainThread();
		this.standings = standings;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return standings.size();
	}

	@Override
	public Standing getItem(int position) {
		return standings.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions and carry no meaning beyond that.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		TextView tvnumber;
		TextView tvname;
		TextView tvpv;
		TextView tvwv;
		TextView tvdv;
		TextView tvlv;
		TextView tvgfv;
		TextView tvgav;
		TextView tvpmv;
		TextView tvptsv;
		// The ten lookups happen only when a row is first inflated; a recycled row gets them back
		// from its tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_standing,
					viewGroup, false);

			tvnumber = (TextView) view.findViewById(R.id.tvnumber);
			tvname = (TextView) view.findViewById(R.id.tvname);
			tvpv = (TextView) view.findViewById(R.id.tvpv);
			tvwv = (TextView) view.findViewById(R.id.tvwv);
			tvdv = (TextView) view.findViewById(R.id.tvdv);
			tvlv = (TextView) view.findViewById(R.id.tvlv);
			tvgfv = (TextView) view.findViewById(R.id.tvgfv);
			tvgav = (TextView) view.findViewById(R.id.tvgav);
			tvpmv = (TextView) view.findViewById(R.id.tvpmv);
			tvptsv = (TextView) view.findViewById(R.id.tvptsv);
			view.setTag(new ViewHolder(tvnumber, tvname, tvpv, tvwv, tvdv,
					tvlv, tvgfv, tvgav, tvpmv, tvptsv));
		} else {
			ViewHolder viewHolder = (ViewHolder) view.getTag();
			tvnumber = viewHolder.tvnumber;
			tvname = viewHolder.tvname;
			tvpv = viewHolder.tvpv;
			tvwv = viewHolder.tvwv;
			tvdv = viewHolder.tvdv;
			tvlv = viewHolder.tvlv;
			tvgfv = viewHolder.tvgfv;
			tvgav = viewHolder.tvgav;
			tvpmv = viewHolder.tvpmv;
			tvptsv = viewHolder.tvptsv;
		}

		Standing obj = getItem(position);
		// Example: the first entry, at position 0, is shown as rank "1", whatever the Standing
		// itself holds.
		tvnumber.setText((position + 1) + "");
		tvname.setText(obj.getStand_team_name());
		// Every column is set again on each bind, so a recycled row never keeps another team's
		// numbers.
		tvpv.setText(obj.getStand_overall_gp());

		tvwv.setText(obj.getStand_overall_w());
		tvdv.setText(obj.getStand_overall_d());
		tvlv.setText(obj.getStand_overall_l());
		tvgfv.setText(obj.getStand_overall_gs());
		tvgav.setText(obj.getStand_overall_ga());
		tvpmv.setText(obj.getStand_gd());
		tvptsv.setText(obj.getStand_points());
		return view;
	}

	public static class ThreadPreconditions {
		public static void checkOnMainThread() {
		}
	}

	/**
	 * Caches the ten text views of one row so the lookups are done once per inflated row.
	 */
	private static class ViewHolder {
		public final TextView tvnumber;
		public final TextView tvname;
		public final TextView tvpv;
		public final TextView tvwv;
		public final TextView tvdv;
		public final TextView tvlv;
		public final TextView tvgfv;
		public final TextView tvgav;
		public final TextView tvpmv;
		public final TextView tvptsv;

		public ViewHolder(TextView tvnumber, TextView tvname, TextView tvpv,
				TextView tvwv, TextView tvdv, TextView tvlv, TextView tvgfv,
				TextView tvgav, TextView tvpmv, TextView tvptsv) {
			this.tvnumber = tvnumber;
			this.tvname = tvname;
			this.tvpv = tvpv;
			this.tvwv = tvwv;
			this.tvdv = tvdv;
			this.tvlv = tvlv;
			this.tvgfv = tvgfv;
			this.tvgav = tvgav;
			this.tvpmv = tvpmv;
			this.tvptsv = tvptsv;
		}
	}
}
