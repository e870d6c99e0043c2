/*
 * Shows news cards, each with the poster's picture, an optional main image, name, time, caption
 * and like count, and wires each card's like, share and report buttons and the caption's links.
 * UpdateNews swaps in a new list and refreshes, and getView reuses rows through a ViewHolder kept
 * as the row's tag. Like state is read from and written to the local DatabaseHandler and sent
 * through UrlParsing, while the shown count is adjusted in place from its TextView. Sharing saves
 * the displayed image as a PNG in the public Downloads folder and passes its path, with the news
 * item, to ShareActivity.
 */
package org.welsaza.football.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.welsaza.football.R;
import org.welsaza.football.SearchHashTags;
import org.welsaza.football.ShareActivity;
import org.welsaza.football.WebSearchActivity;
import org.welsaza.football.db.DatabaseHandler;
import org.welsaza.football.entites.Like;
import org.welsaza.football.entites.News;
import org.welsaza.football.imageloading.MyImageLoader;
import org.welsaza.football.parsingdata.UrlParsing;

public class UserNameTagAdapter extends BaseAdapter {
	/**
	 * Starts empty so getCount returns 0 until UpdateNews supplies a list.
	 */
	List<News> news = Collections.emptyList();
	Context context;
	DatabaseHandler db;
	MyImageLoader loader;

	public UserNameTagAdapter(Context context) {
		super();
		this.context = context;
		db = new DatabaseHandler(context);
		loader = new MyImageLoader();
	}

	public static class ThreadPreconditions {
		public static void checkOnMainThread() {
		}
	}

	/**
	 * Replaces the whole list by reference rather than appending, then notifies the view so every
	 * visible row is rebound.
	 */
	public void UpdateNews(List<News> news) {
		ThreadPreconditions.checkOnMainThread();
		this.news = news;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public News getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds a card's child views once per inflated row, so recycled rows skip the findViewById
	 * lookups.
	 */
	private static class ViewHolder {

		public final LinearLayout imagecontainer;

		public final ImageView iv_item_newscard_logo;
		public final ImageView iv_item_newscard_image;
		public final TextView tv_item_newscard_name;
		public final TextView tv_item_newscard_time_ago;
		public final ImageView iv_item_newscard_like;
		public final ImageView iv_item_newscard_share;
		public final ImageView iv_item_newscard_report;

		public final TextView tv_item_newscard_number_like;
		public final TextView tv_item_newscard_caption;
		public final LinearLayout ll_item_newscard_bottom;

		public ViewHolder(LinearLayout imagecontainer,
				ImageView iv_item_newscard_logo,
				ImageView iv_item_newscard_image,
				TextView tv_item_newscard_name,
				TextView tv_item_newscard_time_ago,
				ImageView iv_item_newscard_like,
				ImageView iv_item_newscard_share,
				ImageView iv_item_newscard_report,
				TextView tv_item_newscard_number_like,
				TextView tv_item_newscard_caption,
				LinearLayout ll_item_newscard_bottom

		) {

			this.imagecontainer = imagecontainer;

			this.iv_item_newscard_logo = iv_item_newscard_logo;
			this.iv_item_newscard_image = iv_item_newscard_image;
			this.tv_item_newscard_name = tv_item_newscard_name;
			this.tv_item_newscard_time_ago = tv_item_newscard_time_ago;

			this.iv_item_newscard_like = iv_item_newscard_like;
			this.iv_item_newscard_share = iv_item_newscard_share;
			this.iv_item_newscard_report = iv_item_newscard_report;
			this.tv_item_newscard_number_like = tv_item_newscard_number_like;
			this.tv_item_newscard_caption = tv_item_newscard_caption;
			this.ll_item_newscard_bottom = ll_item_newscard_bottom;

		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_news_card_image, parent, false);

			LinearLayout imagecontainer = (LinearLayout) convertView
					.findViewById(R.id.imagecontainer);

			ImageView iv_item_newscard_logo = (ImageView) convertView
					.findViewById(R.id.iv_item_newscard_logo);
			ImageView iv_item_newscard_image = (ImageView) convertView
					.findViewById(R.id.iv_item_newscard_image);
			TextView tv_item_newscard_name = (TextView) convertView
					.findViewById(R.id.tv_item_newscard_name);
			TextView tv_item_newscard_time_ago = (TextView) convertView
					.findViewById(R.id.tv_item_newscard_time_ago);
			ImageView iv_item_newscard_like = (ImageView) convertView
					.findViewById(R.id.iv_item_newscard_like);
			ImageView iv_item_newscard_share = (ImageView) convertView
					.findViewById(R.id.iv_item_newscard_share);
			ImageView iv_item_newscard_report = (ImageView) convertView
					.findViewById(R.id.iv_item_newscard_report);
			TextView tv_item_newscard_number_like = (TextView) convertView
					.findViewById(R.id.tv_item_newscard_number_like);
			TextView tv_item_newscard_caption = (TextView) convertView
					.findViewById(R.id.tv_item_newscard_caption);
			LinearLayout ll_item_newscard_bottom = (LinearLayout) convertView
					.findViewById(R.id.ll_item_newscard_bottom);

			viewHolder = new ViewHolder(imagecontainer, iv_item_newscard_logo,
					iv_item_newscard_image, tv_item_newscard_name,
					tv_item_newscard_time_ago, iv_item_newscard_like,
					iv_item_newscard_share, iv_item_newscard_report,
					tv_item_newscard_number_like, tv_item_newscard_caption,
					ll_item_newscard_bottom);

			// Stored as the tag so the else branch can get the same holder back when this row is
			// recycled.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		News news = getItem(position);

		loader.load_in_imageview(news.getUser_profile_pic(),
				viewHolder.iv_item_newscard_logo);

		// An empty std_res means the card has no main image: the image area is collapsed and the
		// bottom strip gets the card colour instead.
		if (news.getStd_res().equalsIgnoreCase("")) {
			viewHolder.imagecontainer.setVisibility(View.GONE);
			viewHolder.ll_item_newscard_bottom.setBackgroundColor(context
					.getResources().getColor(R.color.bottom_card));
		} else {
			// a recycled row may have had its image hidden and the no-image colour
			viewHolder.imagecontainer.setVisibility(View.VISIBLE);
			viewHolder.ll_item_newscard_bottom.setBackgroundColor(Color.TRANSPARENT);

			loader.load_in_imageview(news.getStd_res(),
					viewHolder.iv_item_newscard_image);

		}

		viewHolder.tv_item_newscard_name.setText(news.getUser_username());
		viewHolder.tv_item_newscard_time_ago.setText(news.getCreated_at());
		// The icon follows the local database state for this media id, not the server count.
		viewHolder.iv_item_newscard_like.setImageResource(image_like(news
				.getMedia_id()));

		// Listeners are rebuilt on each bind because a recycled row would otherwise keep the
		// position of the item it showed before.
		viewHolder.iv_item_newscard_like.setOnClickListener(new OnLikeListener(
				position, viewHolder.iv_item_newscard_like,
				viewHolder.tv_item_newscard_number_like));

		viewHolder.iv_item_newscard_share.setOnClickListener(new onshareListener(
				position, viewHolder.iv_item_newscard_image));

		viewHolder.iv_item_newscard_report
				.setOnClickListener(new OnReportListener(position));

		// OnLikeListener later parses this text back as an integer to adjust the count.
		viewHolder.tv_item_newscard_number_like.setText(news.getNol());
		viewHolder.tv_item_newscard_caption.setText(news.getCaption());
		// Must run after the caption is set: linkfy reads the TextView's current text and replaces
		// it with a spannable copy.
		linkfy(viewHolder.tv_item_newscard_caption, position);

		return convertView;
	}

	/**
	 * Returns the plain icon only when the database reports "0" for this media id; any other value
	 * shows the active icon.
	 */
	public int image_like(String media_id) {
		if (db.getlike(media_id).equalsIgnoreCase("0")) {
			return R.drawable.like_button;
		} else {
			return R.drawable.like_button_active;
		}
	}

	/**
	 * Toggles the like for one item, updating the icon and count views of the row bound when the
	 * listener was made.
	 */
	class OnLikeListener implements View.OnClickListener {

		int position;
		ImageView iv_like;
		TextView tv_nolike;

		public OnLikeListener(int position, ImageView imageView, TextView nolike) {
			this.position = position;
			this.iv_like = imageView;
			this.tv_nolike = nolike;
		}

		@Override
		public void onClick(View v) {

			String media_id = getItem(position).getMedia_id();
			String table_name = getItem(position).getTable_name();

			// Only a stored "1" counts as liked here; the database is updated first, then the new
			// state is sent with the item's table name through UrlParsing.
			if (db.getlike(media_id).equalsIgnoreCase("1")) {
				db.dislike(media_id);
				iv_like.setImageResource(R.drawable.like_button);
				Like like = new Like(media_id, table_name, "0");
				new UrlParsing().liking(context, like, db);
				// The count comes from the visible text, so repeated clicks keep adjusting the
				// shown number; non-numeric text makes parseInt throw NumberFormatException.
				int number = Integer.parseInt(tv_nolike.getText().toString());
				// Keeps the count from going below zero: a shown 0 stays 0 on unlike.
				if (number > 0) {
					number = number - 1;
				}
				tv_nolike.setText(number + "");
			} else {
				db.like(media_id);
				iv_like.setImageResource(R.drawable.like_button_active);
				Like like = new Like(media_id, table_name, "1");
				new UrlParsing().liking(context, like, db);
				int number = Integer.parseInt(tv_nolike.getText().toString());
				tv_nolike.setText((number + 1) + "");
			}
		}

	}

	class OnReportListener implements View.OnClickListener {

		int position;

		public OnReportListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			report_dialog(position);
		}

	}

	/**
	 * Asks for confirmation; Yes sends the report for the item's media id and table name, and No
	 * only dismisses.
	 */
	private void report_dialog(final int position) {

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					new UrlParsing()
							.reporting(context,
									getItem(position).getMedia_id(), getItem(position).getTable_name());
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("Are you sure Report This ?")
				.setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();
	}

	/**
	 * Returns null unless the ImageView currently holds a BitmapDrawable; otherwise writes the
	 * bitmap to a new timestamped PNG in the public Downloads folder and returns its file Uri, or
	 * null if writing throws IOException.
	 */
	public Uri getLocalBitmapUri(ImageView imageView) {
		Uri bmpUri = null;
		if (imageView.getDrawable() instanceof BitmapDrawable) {
			BitmapDrawable bmpDrawable = (BitmapDrawable) imageView
					.getDrawable();
			Bitmap bmp = bmpDrawable.getBitmap();

			try {

				File file = new File(
						Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
						"share_image_" + System.currentTimeMillis() + ".png");
				// Makes sure the Downloads folder exists before the stream is opened; a failed
				// open is caught below.
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				try {
					bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
				} finally {
					// Closed in finally so the stream is released even if compress throws.
					out.close();
				}
				bmpUri = Uri.fromFile(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bmpUri;
	}

	public void linkfy(TextView hashView, final int position) {
		String sentence = hashView.getText().toString();
		hashView.setMovementMethod(LinkMovementMethod.getInstance());
		hashView.setText(addClickablePart(sentence, position),
				TextView.BufferType.SPANNABLE);
	}

	/**
	 * Splits on single spaces and makes each token starting with # or http clickable at its place
	 * in the original text. Example: "Go #team now" gives Go, #team, now; #team is searched from
	 * index 2, found at 3, spanned 3 to 8, and a click opens SearchHashTags with hash "team".
	 */
	private SpannableStringBuilder addClickablePart(String str,
			final int position) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);
		// Runs of spaces give empty tokens; indexOf of an empty string returns end, so they add no
		// span.
		String[] arr = str.trim().split(" ");
		int end = 0;
		for (int i = 0; i < arr.length; i++) {
			// Each token is looked up after the one before it, so a repeated tag or a tag inside
			// an earlier word still gets its own place.
			int start = str.indexOf(arr[i], end);
			end = start + arr[i].length();
			if (arr[i].startsWith("#") || arr[i].startsWith("http")) {
				mytext name = new mytext();
				name.setStr(arr[i]);
				name.setStart(start);
				// setEnd needs str and start set first, as it adds the token's length to start.
				name.setEnd();
				final String clickString = str.substring(name.getStart(),
						name.getEnd());
				ssb.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						Intent intent = new Intent();
						if (clickString.startsWith("#")) {
							intent.setClass(context, SearchHashTags.class);
							intent.putExtra("hash", clickString.substring(1));
							// The table name is read at click time, from whatever list the adapter
							// holds then.
							intent.putExtra("team",news.get(position).getTable_name());
							context.startActivity(intent);
						} else if (clickString.startsWith("http")) {
							intent.setClass(context, WebSearchActivity.class);
							intent.putExtra("url", clickString);
							context.startActivity(intent);
						}
					}
				}, name.getStart(), name.getEnd(), 0);
			}
		}
		return ssb;
	}

	/**
	 * Holds one token and its position; end is derived by setEnd rather than passed in.
	 */
	class mytext {
		private String str;
		private int start;
		private int end;

		public String getStr() {
			return str;
		}

		public void setStr(String str) {
			this.str = str;
		}

		public int getStart() {
			return start;
		}

		public void setStart(int start) {
			this.start = start;
		}

		public int getEnd() {
			return end;
		}

		public void setEnd() {
			this.end = getStart() + getStr().length();
		}

	}

	/**
	 * Opens ShareActivity with the news item as a Serializable extra and, when the card has an
	 * image, the path of a saved copy of what the ImageView currently shows.
	 */
	class onshareListener implements View.OnClickListener {

		int position;
		ImageView imageView;

		public onshareListener(int position, ImageView imageView) {
			this.position = position;
			this.imageView = imageView;
		}

		@Override
		public void onClick(View v) {

			Intent intent = new Intent(context, ShareActivity.class);

			Bundle bundle = new Bundle();

			bundle.putSerializable("news", getItem(position));

			// Cards without a main image skip saving, so ShareActivity gets no path.
			if (!getItem(position).getStd_res().equalsIgnoreCase("")) {

				Uri uri = getLocalBitmapUri(imageView);

				// no file when the image is not loaded yet or saving failed
				if (uri != null) {
					String path = uri.getPath();

					bundle.putString("path", path);
				}

			}

			intent.putExtras(bundle);

			context.startActivity(intent);
		}

	}

}
