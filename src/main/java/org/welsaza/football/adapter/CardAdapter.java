/*
 * Binds a list of News items to card rows that show a profile picture, an optional image, name,
 * time, like count and a caption with tappable tags and links. getView reuses inflated rows
 * through a ViewHolder kept in the view tag. On every bind it rewrites each field and attaches
 * fresh listeners that remember only the position. Those listeners read the item through getItem
 * or news at click time, so they act on whatever list UpdateNews installed last. Likes are kept in
 * the local DatabaseHandler, sent through UrlParsing and mirrored in the count text. Caption
 * tokens starting with "#" open SearchHashTags, and tokens starting with "http" open
 * WebSearchActivity.
 */
package org.welsaza.football.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import org.welsaza.football.UserNameTagActivity;
import org.welsaza.football.WebSearchActivity;
import org.welsaza.football.db.DatabaseHandler;
import org.welsaza.football.entites.Like;
import org.welsaza.football.entites.News;
import org.welsaza.football.imageloading.MyImageLoader;
import org.welsaza.football.parsingdata.UrlParsing;

public class CardAdapter extends BaseAdapter {
	/**
	 * Local store of like state keyed by media id; it is read on every bind and changed on every
	 * like click.
	 */
	DatabaseHandler db;
	Context context;
	/**
	 * Starts empty, so getCount returns 0 until the first UpdateNews.
	 */
	List<News> news = Collections.emptyList();
	MyImageLoader loader;

	public CardAdapter(Context context) {
		this.context = context;
		db = new DatabaseHandler(context);
		loader = new MyImageLoader();
	}

	/**
	 * The given list itself is kept, not copied, and every row is redrawn; a null list would make
	 * getCount throw.
	 */
	public void UpdateNews(List<News> arrayList) {
		ThreadPreconditions.checkOnMainThread();
		this.news = arrayList;
		this.notifyDataSetChanged();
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
		// Ids are just positions, so an id does not stay tied to an item when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		LinearLayout imagecontainer;
		ImageView iv_item_newscard_logo;
		ImageView iv_item_newscard_image;
		TextView tv_item_newscard_name;
		TextView tv_item_newscard_time_ago;
		ImageView iv_item_newscard_like;
		ImageView iv_item_newscard_share;
		ImageView iv_item_newscard_report;
		TextView tv_item_newscard_number_like;
		TextView tv_item_newscard_caption;
		LinearLayout ll_item_newscard_bottom;

		// Only a fresh row pays for inflation and the eleven lookups; a recycled row gets the same
		// views back from its tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_news_card_image, viewGroup, false);
			imagecontainer = (LinearLayout) view
					.findViewById(R.id.imagecontainer);
			iv_item_newscard_logo = (ImageView) view
					.findViewById(R.id.iv_item_newscard_logo);
			iv_item_newscard_image = (ImageView) view
					.findViewById(R.id.iv_item_newscard_image);
			tv_item_newscard_name = (TextView) view
					.findViewById(R.id.tv_item_newscard_name);
			tv_item_newscard_time_ago = (TextView) view
					.findViewById(R.id.tv_item_newscard_time_ago);
			iv_item_newscard_like = (ImageView) view
					.findViewById(R.id.iv_item_newscard_like);
			iv_item_newscard_share = (ImageView) view
					.findViewById(R.id.iv_item_newscard_share);
			iv_item_newscard_report = (ImageView) view
					.findViewById(R.id.iv_item_newscard_report);
			tv_item_newscard_number_like = (TextView) view
					.findViewById(R.id.tv_item_newscard_number_like);
			tv_item_newscard_caption = (TextView) view
					.findViewById(R.id.tv_item_newscard_caption);
			ll_item_newscard_bottom = (LinearLayout) view
					.findViewById(R.id.ll_item_newscard_bottom);
			view.setTag(new ViewHolder(imagecontainer, iv_item_newscard_logo,
					iv_item_newscard_image, tv_item_newscard_name,
					tv_item_newscard_time_ago, iv_item_newscard_like,
					iv_item_newscard_share, iv_item_newscard_report,
					tv_item_newscard_number_like, tv_item_newscard_caption,
					ll_item_newscard_bottom));
		} else {
			ViewHolder viewHolder = (ViewHolder) view.getTag();
			imagecontainer = viewHolder.imagecontainer;
			iv_item_newscard_logo = viewHolder.iv_item_newscard_logo;
			iv_item_newscard_image = viewHolder.iv_item_newscard_image;
			tv_item_newscard_name = viewHolder.tv_item_newscard_name;
			tv_item_newscard_time_ago = viewHolder.tv_item_newscard_time_ago;
			iv_item_newscard_like = viewHolder.iv_item_newscard_like;
			iv_item_newscard_share = viewHolder.iv_item_newscard_share;
			iv_item_newscard_report = viewHolder.iv_item_newscard_report;
			tv_item_newscard_number_like = viewHolder.tv_item_newscard_number_like;
			tv_item_newscard_caption = viewHolder.tv_item_newscard_caption;
			ll_item_newscard_bottom = viewHolder.ll_item_newscard_bottom;
		}

		// Everything from here runs for new and recycled rows alike, so each view is set again to
		// clear what an earlier item left behind.
		News obj = getItem(position);
		loader.load_in_imageview(obj.getUser_profile_pic(),
				iv_item_newscard_logo);
		iv_item_newscard_logo.setOnClickListener(new search_listener(position));
		// An empty std_res means the item has no image; std_res must not be null here, or the call
		// throws.
		if (obj.getStd_res().equalsIgnoreCase("")) {
			imagecontainer.setVisibility(View.GONE);
			ll_item_newscard_bottom.setBackgroundColor(context.getResources()
					.getColor(R.color.bottom_card));
		} else {
			// a recycled view may have had the image hidden and the no-image colour
			imagecontainer.setVisibility(View.VISIBLE);
			ll_item_newscard_bottom.setBackgroundColor(Color.TRANSPARENT);
			loader.load_in_imageview(obj.getStd_res(), iv_item_newscard_image);
		}
		tv_item_newscard_name.setText(obj.getUser_username());
		tv_item_newscard_name.setOnClickListener(new search_listener(position));
		tv_item_newscard_time_ago.setText(obj.getCreated_at());
		// The like icon comes from the local database, not from the News item.
		iv_item_newscard_like.setImageResource(image_like(obj.getMedia_id()));
		iv_item_newscard_like.setOnClickListener(new OnLikeListener(position,
				iv_item_newscard_like, tv_item_newscard_number_like));
		iv_item_newscard_share.setOnClickListener(new onshareListener(position,
				iv_item_newscard_image));
		iv_item_newscard_report.setOnClickListener(new OnReportListener(
				position));
		// OnLikeListener parses this text back as an int, so nol must be a plain decimal number or
		// a like click throws NumberFormatException.
		tv_item_newscard_number_like.setText(obj.getNol());
		tv_item_newscard_caption.setText(obj.getCaption());
		// linkfy reads the caption back from the view, so it has to come after setText.
		linkfy(tv_item_newscard_caption, position);
		return view;
	}

	public static class ThreadPreconditions {
		public static void checkOnMainThread() {
		}
	}

	/**
	 * A stored value of "0" gives the plain icon; any other value gives the active one.
	 */
	public int image_like(String media_id) {
		if (db.getlike(media_id).equalsIgnoreCase("0"))
			return R.drawable.like_button;
		else
			return R.drawable.like_button_active;
	}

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
				LinearLayout ll_item_newscard_bottom) {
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

	/**
	 * A new listener is made on each bind, so the views it updates belong to the row that now
	 * shows this position.
	 */
	class OnLikeListener implements View.OnClickListener {
		ImageView iv_like;
		TextView tv_nolike;
		int position;

		public OnLikeListener(int position, ImageView iv_like,
				TextView tv_nolike) {
			this.position = position;
			this.iv_like = iv_like;
			this.tv_nolike = tv_nolike;
		}

		@Override
		public void onClick(View v) {
			String media_id = getItem(position).getMedia_id();
			String table_name = getItem(position).getTable_name();
			// A "1" means already liked, so this branch undoes the like: the local flag is cleared
			// first and then the change is sent. Example: a count of "5" becomes "4", while a
			// count of "0" stays at 0.
			if (db.getlike(media_id).equalsIgnoreCase("1")) {
				db.dislike(media_id);
				iv_like.setImageResource(R.drawable.like_button);
				Like like = new Like(media_id, table_name, "0");
				new UrlParsing().liking(context, like, db);
				int number = Integer.parseInt(tv_nolike.getText().toString());
				if (number > 0)
					number--;
				tv_nolike.setText(number + "");
			} else {
				// Any stored value other than "1" counts as not liked, so the click likes the
				// item; a count of "5" becomes "6".
				db.like(media_id);
				iv_like.setImageResource(R.drawable.like_button_active);
				Like like = new Like(media_id, table_name, "1");
				new UrlParsing().liking(context, like, db);
				int number = Integer.parseInt(tv_nolike.getText().toString());
				tv_nolike.setText((number + 1) + "");
			}
		}
	}

	/**
	 * Asks before reporting. Only Yes sends the media id and table name through
	 * UrlParsing.reporting, and the item is looked up when the button is pressed, not when the
	 * dialog opens.
	 */
	private void report_dialog(final int position) {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					// Yes button clicked
					new UrlParsing().reporting(context,
							getItem(position).getMedia_id(), getItem(position)
									.getTable_name());
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					// No button clicked
					dialog.dismiss();
					break;
				}
			}
		};

		// The builder needs a context that can show a dialog window, such as an Activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("report inappropriate ?")
				.setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();
	}

	/**
	 * Attached to both the logo and the name. It passes the whole News item to
	 * UserNameTagActivity, which putSerializable only accepts because News is Serializable.
	 */
	class search_listener implements View.OnClickListener {
		int position;

		public search_listener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, UserNameTagActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("news", getItem(position));
			intent.putExtras(bundle);
			context.startActivity(intent);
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
	 * imageView is the row's large image view; whatever picture it holds is what gets saved and
	 * shared.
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
			// A "path" extra is added only when the item has an image and that image could be
			// written to a file; otherwise only the News item is sent.
			if (!getItem(position).getStd_res().equalsIgnoreCase("")) {
				Uri uri = getLocalBitmapUri(imageView);
				if (uri != null) {
					String path = uri.getPath();
					bundle.putString("path", path);
				}
			}
			intent.putExtras(bundle);
			context.startActivity(intent);
		}

	}

	/**
	 * Saves the bitmap in the view as a new PNG in the public Downloads folder and returns its
	 * file Uri. It returns null when the view holds no BitmapDrawable (including when it has no
	 * drawable yet) or when writing fails. Each call makes a new file named from the current time
	 * in milliseconds.
	 */
	public Uri getLocalBitmapUri(ImageView imageView) {
		// Extract Bitmap from ImageView drawable
		Drawable drawable = imageView.getDrawable();
		Bitmap bmp = null;
		if (drawable instanceof BitmapDrawable) {
			bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
		} else {
			return null;
		}
		// Store image to the public downloads directory
		Uri bmpUri = null;
		try {
			File file = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
					"share_image_" + System.currentTimeMillis() + ".png");
			// The Downloads folder may not exist yet; the result of mkdirs is not checked, so a
			// failure shows up when the stream opens.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// The finally block closes the stream even if compress throws. PNG is lossless, so the
			// quality argument of 90 has no effect.
			try {
				bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			} finally {
				out.close();
			}
			// Reached only if the write and the close both succeeded; otherwise bmpUri stays null.
			bmpUri = Uri.fromFile(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmpUri;
	}

	/**
	 * LinkMovementMethod passes taps on to the ClickableSpans; without it the spans would be drawn
	 * but would not respond.
	 */
	public void linkfy(TextView hashView, final int position) {
		String sentence = hashView.getText().toString();
		hashView.setMovementMethod(LinkMovementMethod.getInstance());
		hashView.setText(addClickablePart(sentence, position),
				TextView.BufferType.SPANNABLE);
	}

	private SpannableStringBuilder addClickablePart(String str,
			final int position) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);
		// Splitting is on single spaces, so a run of spaces yields empty tokens. indexOf of an
		// empty token returns end itself, so these add no width and are never linked. Punctuation
		// stays with its word, so "#derby," is linked and searched as "derby,".
		String[] arr = str.trim().split(" ");
		int end = 0;
		for (int i = 0; i < arr.length; i++) {
			// Each token is looked up after the one before it, so a repeated tag or a tag inside
			// an earlier word still gets its own place.
			int start = str.indexOf(arr[i], end);
			end = start + arr[i].length();
			// Tokens starting with "https" pass the "http" test too.
			if (arr[i].startsWith("#") || arr[i].startsWith("http")) {
				mytext name = new mytext();
				name.setStr(arr[i]);
				// Offsets are taken in the untrimmed string, matching ssb. Example: in
				// "Go #derby now", "#derby" spans 3 to 9.
				name.setStart(start);
				name.setEnd();

				// This substring equals the token itself; it is copied into a final local so the
				// span can still use it after the loop moves on.
				final String clickString = str.substring(name.getStart(),
						name.getEnd());
				ssb.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						Intent intent = new Intent();
						if (clickString.startsWith("#")) {
							intent.setClass(context, SearchHashTags.class);
							// The "#" is dropped before searching, so a lone "#" searches an empty
							// string.
							intent.putExtra("hash", clickString.substring(1));
							// The team comes from the list current at tap time, at the position
							// this row had when it was bound.
							intent.putExtra("team", news.get(position)
									.getTable_name());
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
	 * Holds one linked token and its offsets in the caption. setEnd derives end from start and the
	 * text, so it must be called after setStr and setStart.
	 */
	class mytext {
		private int end;
		private int start;
		private String str;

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
			end = getStart() + getStr().length();
		}
	}
}
