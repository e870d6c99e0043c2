/*
 * Binds a list of News items to card rows for an AdapterView. Each row gets an avatar, an image, a
 * name, a time, a like state, a like count and a caption, plus click handlers. Rows are reused
 * through a ViewHolder kept as the view's tag, so findViewById runs only when a row is first
 * inflated. Click listeners keep only a position and look the item up at click time, so they read
 * whatever list UpdateNews last installed. Like state is read from and written to the local
 * DatabaseHandler and also sent through UrlParsing. Caption words starting with # or http become
 * clickable spans that open search or web screens.
 */
package org.welsaza.football.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.welsaza.football.PlayVideoActivity;
import org.welsaza.football.R;
import org.welsaza.football.SearchHashTags;
import org.welsaza.football.ShareVideoActivity;
import org.welsaza.football.UserNameTagActivity;
import org.welsaza.football.WebSearchActivity;
import org.welsaza.football.db.DatabaseHandler;
import org.welsaza.football.entites.Like;
import org.welsaza.football.entites.News;
import org.welsaza.football.imageloading.MyImageLoader;
import org.welsaza.football.parsingdata.UrlParsing;

public class VideoAdapter extends BaseAdapter {
	Context context;
	DatabaseHandler db;
	/**
	 * Starts as an empty list, so getCount returns 0 and no rows are drawn until UpdateNews
	 * supplies data.
	 */
	List<News> news = Collections.emptyList();
	MyImageLoader loader;
	public static class ThreadPreconditions {
		public static void checkOnMainThread() {
		}
	}
	/**
	 * One DatabaseHandler and one image loader are created per adapter and shared by every row and
	 * listener.
	 */
	public VideoAdapter(Context context) {
		this.context=context;
		db=new DatabaseHandler(context);
		loader = new MyImageLoader();
	}
	
	
	/**
	 * Keeps the caller's list reference as is, then notifyDataSetChanged makes the view call
	 * getCount and getView again with the new data.
	 */
	public void UpdateNews(List<News> newss) {
		ThreadPreconditions.checkOnMainThread();
		news = newss;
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

	/**
	 * The id is just the position, so ids shift whenever the list is replaced or reordered.
	 */
	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		final ImageView iv_item_newscard_logo;
		final ImageView iv_item_newscard_image;
		final TextView tv_item_newscard_name;
		final TextView tv_item_newscard_time_ago;
		final ImageView iv_item_newscard_like;
		final ImageView iv_item_newscard_share;
		final ImageView iv_item_newscard_report;
		final TextView tv_item_newscard_number_like;
		final TextView tv_item_newscard_caption;
		// A null convertView means a fresh row: inflate it and cache its child views in a
		// ViewHolder. Otherwise the recycled row's holder supplies the same views without another
		// lookup.
		if(convertView==null)
		{
			final LayoutInflater inflater = LayoutInflater.from(context);
			v=inflater.inflate(R.layout.item_news_card_image, parent, false);
			
			iv_item_newscard_logo = (ImageView) v.findViewById(R.id.iv_item_newscard_logo);
			iv_item_newscard_image = (ImageView) v.findViewById(R.id.iv_item_newscard_image);
			tv_item_newscard_name = (TextView) v.findViewById(R.id.tv_item_newscard_name);
			tv_item_newscard_time_ago = (TextView) v.findViewById(R.id.tv_item_newscard_time_ago);
			iv_item_newscard_like = (ImageView) v.findViewById(R.id.iv_item_newscard_like);
			iv_item_newscard_share = (ImageView) v.findViewById(R.id.iv_item_newscard_share);
			iv_item_newscard_report = (ImageView) v.findViewById(R.id.iv_item_newscard_report);
			tv_item_newscard_number_like = (TextView) v.findViewById(R.id.tv_item_newscard_number_like);
			tv_item_newscard_caption = (TextView) v.findViewById(R.id.tv_item_newscard_caption);
			v.setTag( new ViewHolder(iv_item_newscard_logo,iv_item_newscard_image,tv_item_newscard_name,tv_item_newscard_time_ago, iv_item_newscard_like,iv_item_newscard_share, iv_item_newscard_report,tv_item_newscard_number_like,tv_item_newscard_caption));
		}
		else
		{
			final ViewHolder holder = (ViewHolder) v.getTag();
			iv_item_newscard_logo = holder.iv_item_newscard_logo;
			iv_item_newscard_image = holder.iv_item_newscard_image;
			tv_item_newscard_name = holder.tv_item_newscard_name;
			tv_item_newscard_time_ago = holder.tv_item_newscard_time_ago;
			iv_item_newscard_like = holder.iv_item_newscard_like;
			iv_item_newscard_share = holder.iv_item_newscard_share;
			iv_item_newscard_report = holder.iv_item_newscard_report;
			tv_item_newscard_number_like = holder.tv_item_newscard_number_like;
			tv_item_newscard_caption = holder.tv_item_newscard_caption;
		}
			
			// The rest runs for both fresh and recycled rows, so every field and listener must be
			// set here. Otherwise a reused row would keep values from the item it showed before.
			final News news = getItem(position);
			
			loader.load_in_imageview(news.getUser_profile_pic(), iv_item_newscard_logo);
			iv_item_newscard_logo.setOnClickListener(new search_listener(position));
			// An empty std_res hides the image area, so that row gets no video click listener.
			if(news.getStd_res().equalsIgnoreCase("")) 
			{
				iv_item_newscard_image.setVisibility(View.GONE);
			}
			else{
			// a recycled row may have been hidden before
			iv_item_newscard_image.setVisibility(View.VISIBLE);
			loader.load_in_imageview(news.getUser_profile_pic(), iv_item_newscard_image);
			iv_item_newscard_image.setOnClickListener(new OnVideoPlayed(position));
			
			
			}
			tv_item_newscard_name.setText(news.getUser_username());
			tv_item_newscard_name.setOnClickListener(new search_listener(position));
			
			tv_item_newscard_time_ago.setText(news.getCreated_at());
			// The icon is chosen from the locally stored like state, not from the server count
			// shown beside it.
			iv_item_newscard_like.setImageResource(image_like(news.getMedia_id()));
			iv_item_newscard_like.setOnClickListener(new OnLikeListener(position,iv_item_newscard_like,tv_item_newscard_number_like));
			// The image view is passed in, but the share listener only sends caption and std_res.
			iv_item_newscard_share.setOnClickListener(new onshareListener(position,iv_item_newscard_image));
			iv_item_newscard_report.setOnClickListener(new OnReportListener(position));
			tv_item_newscard_number_like.setText(news.getNol());
			tv_item_newscard_caption.setText(news.getCaption());
			// Must follow setText on the caption, because linkfy rebuilds the spans from the text
			// currently in the view.
			linkfy(tv_item_newscard_caption, position);
		
		return v;
	}
	
	/**
	 * Holds the nine child views of one inflated row so recycled rows skip findViewById. It is
	 * stored with setTag and read back with getTag.
	 */
	private static class ViewHolder {
		
		public final ImageView iv_item_newscard_logo;
		public final ImageView iv_item_newscard_image;
		public final TextView tv_item_newscard_name;
		public final TextView tv_item_newscard_time_ago;
		public final ImageView iv_item_newscard_like;
		public final ImageView iv_item_newscard_share;
		public final ImageView iv_item_newscard_report;
		public final TextView tv_item_newscard_number_like;
		public final TextView tv_item_newscard_caption;
		public ViewHolder( final ImageView iv_item_newscard_logo,final ImageView iv_item_newscard_image,final TextView tv_item_newscard_name,
				final TextView tv_item_newscard_time_ago,final ImageView iv_item_newscard_like,final ImageView iv_item_newscard_share,
				final ImageView iv_item_newscard_report,final TextView tv_item_newscard_number_like,final TextView tv_item_newscard_caption) {
			this.iv_item_newscard_logo=iv_item_newscard_logo;
			this.iv_item_newscard_image=iv_item_newscard_image;
			this.tv_item_newscard_name=tv_item_newscard_name;
			this.tv_item_newscard_time_ago=tv_item_newscard_time_ago;
			this.iv_item_newscard_like=iv_item_newscard_like;
			this.iv_item_newscard_share=iv_item_newscard_share;
			this.iv_item_newscard_report=iv_item_newscard_report;
			this.tv_item_newscard_number_like=tv_item_newscard_number_like;
			this.tv_item_newscard_caption=tv_item_newscard_caption;
			
		}	

	}
	
	/**
	 * Opens PlayVideoActivity with the item's std_res under the "url" extra. It is attached only
	 * when std_res is non-empty.
	 */
	class OnVideoPlayed implements View.OnClickListener{
		int position;
		public OnVideoPlayed(int pos) {
			this.position=pos;
		}
		
		@Override
		public void onClick(View v) {
			Intent i = new Intent(context, PlayVideoActivity.class);
			i.putExtra("url", getItem(position).getStd_res());
			context.startActivity(i);
			
		}
		
	}
	/**
	 * Returns the inactive drawable only when the database reports "0" for this media id. Any
	 * other value shows the active drawable.
	 */
	public int image_like(String media_id)
	{
		if(db.getlike(media_id).equalsIgnoreCase("0"))
		return R.drawable.like_button;
		else 
		return R.drawable.like_button_active;
	}
	/**
	 * Opens UserNameTagActivity with the whole News item passed as a Serializable under "news". It
	 * is used by both the avatar and the name.
	 */
	class search_listener implements View.OnClickListener{
		int position;
		
		public search_listener(int pos) {
			this.position=pos;
		}
		
		@Override
		public void onClick(View v) {
			Intent i = new Intent(context, UserNameTagActivity.class);
			Bundle args = new Bundle();
			args.putSerializable("news", getItem(position));
			i.putExtras(args);
			context.startActivity(i);
			
		}
		
	}
	class OnReportListener implements View.OnClickListener{
		int position;
		public OnReportListener(int pos) {
			this.position=pos;
		}
		@Override
		public void onClick(View v) {
			report_dialog(position);
		}
		
	}
	/**
	 * Toggles the like for the row's item. It updates the database, the icon, a Like sent through
	 * UrlParsing, and the count text, all in one click.
	 */
	class OnLikeListener implements View.OnClickListener{
		int position;
		ImageView iv_like;
		TextView tv_nolike;
		public OnLikeListener(int pos,ImageView iv_like,TextView tv_nolike)
		{
			this.position=pos;
			this.iv_like=iv_like;
			this.tv_nolike=tv_nolike;
		}
		@Override
		public void onClick(View v) {
			final String media_id = getItem(position).getMedia_id();
			final String table_name=getItem(position).getTable_name();
			
			// A stored "1" means already liked, so this branch unlikes and sends "0". Any other
			// value takes the like branch and sends "1".
			if(db.getlike(media_id).equalsIgnoreCase("1"))
			{
				db.dislike(media_id);
				iv_like.setImageResource(R.drawable.like_button);
				Like like = new Like(media_id,table_name,"0");
				new UrlParsing().liking(context,like,db);
				// The new count is derived from the text on screen, so that text must parse as an
				// integer or parseInt throws NumberFormatException. With "0" shown, an unlike
				// leaves it at 0 because the decrement is guarded.
				int number = Integer.parseInt(tv_nolike.getText().toString());
				if(number>0) number=number-1;
				tv_nolike.setText(number+"");
			}
			else
			{
				db.like(media_id);
				iv_like.setImageResource(R.drawable.like_button_active);
				Like like = new Like(media_id,table_name,"1");
				new UrlParsing().liking(context,like,db);
				int number = Integer.parseInt(tv_nolike.getText().toString());
				// With "4" shown, a like sets the text to "5".
				tv_nolike.setText((number+1)+"");
			}			
		}
		
	}
	/**
	 * Asks for confirmation before reporting. Yes sends the item's media id and table name through
	 * UrlParsing.reporting, and No only dismisses.
	 */
	private void report_dialog(final int position)
	{
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		        	new UrlParsing().reporting(context, getItem(position).getMedia_id(), getItem(position).getTable_name());
		            break;

		        case DialogInterface.BUTTON_NEGATIVE:
		            dialog.dismiss();
		            break;
		        }
		    }
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("report inappropriate ?").setPositiveButton("Yes", dialogClickListener)
		    .setNegativeButton("No", dialogClickListener).show();
	}
	/**
	 * Opens ShareVideoActivity with the caption under "vid_caption" and the std_res value under
	 * "vid_vid".
	 */
	class onshareListener implements View.OnClickListener{
		int position;
		ImageView imageView;
		public onshareListener(int position,ImageView iv_item_newscard_image)
		{
			this.position=position;
			this.imageView=iv_item_newscard_image;
		}
		
		@Override
		public void onClick(View v) {
			Intent i = new Intent(context, ShareVideoActivity.class);
			Bundle args = new Bundle();
			args.putString("vid_caption",news.get(position).getCaption());
			args.putString("vid_vid",news.get(position).getStd_res());
			i.putExtras(args);
			context.startActivity(i);
			
		}
		
	}
	/**
	 * Returns null when the drawable is not a BitmapDrawable or when writing fails. Otherwise it
	 * returns a file Uri for a new PNG in the public Downloads directory.
	 */
	public Uri getLocalBitmapUri(ImageView imageView) {
	    Uri bmpUri = null;
	    if (imageView.getDrawable() instanceof BitmapDrawable) {
	        BitmapDrawable bmpDrawable = (BitmapDrawable) imageView.getDrawable();
	        Bitmap bmp = bmpDrawable.getBitmap();
	        // Store image in the public Downloads directory
	        try {
	            // The current time in milliseconds is part of the file name, so each call writes a
	            // separate file.
	            File file =  new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".png");
	            file.getParentFile().mkdirs();
	            FileOutputStream out = new FileOutputStream(file);
	            // PNG is lossless, so the quality value 90 has no effect on the output.
	            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
	            out.close();
	            bmpUri = Uri.fromFile(file);
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    return bmpUri;
	}
	
	/**
	 * A word's text and start offset. The end offset is derived from them.
	 */
	class mytext
	{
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
		/**
		 * The end is the start plus the word's length, so setStr and setStart must be called
		 * first. For "#team" starting at 3, the end is 8.
		 */
		public void setEnd() {
			this.end = getStart()+getStr().length();
		}
		
	}
	public void linkfy(TextView hashView,int position) {
		String sentence = hashView.getText().toString();
		// Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
		hashView.setMovementMethod(LinkMovementMethod.getInstance());
		hashView.setText(addClickablePart(sentence,position), TextView.BufferType.SPANNABLE);
	}
	
	/**
	 * Splits the trimmed caption on single spaces and marks each word starting with # or http as a
	 * clickable span. For "Go #team", the word "#team" is found at 3 and spanned over [3,8).
	 */
	private SpannableStringBuilder addClickablePart(String str,int position) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);
		
		// Runs of spaces produce empty words. indexOf of an empty word returns the search start,
		// so the end offset does not move.
		String[] arr = str.trim().split(" ");
		int end = 0;
		for (int i = 0; i < arr.length; i++) {
			// Each token is looked up after the one before it, so a repeated tag or a tag inside
			// an earlier word still gets its own place.
			int start = str.indexOf(arr[i], end);
			end = start + arr[i].length();
			if(arr[i].startsWith("#")||arr[i].startsWith("http"))
			{
				mytext name = new mytext();
				name.setStr(arr[i]);
				name.setStart(start);
				name.setEnd();
				final String clickString = str.substring(name.getStart(),name.getEnd());
				ssb.setSpan(new ClickableSpan() {

					@Override
					public void onClick(View widget) {
						final Intent i =  new Intent();
						if(clickString.startsWith("#"))
						{
							i.setClass(context, SearchHashTags.class);
							// The leading # is dropped, so "#team" sends "team" as the hash extra,
							// together with the item's table name under "team".
							i.putExtra("hash", clickString.substring(1));
							i.putExtra("team", news.get(position).getTable_name());
							context.startActivity(i);
						}
						else if(clickString.startsWith("http"))
						{
							// The whole word is passed as the url extra to WebSearchActivity.
							i.setClass(context, WebSearchActivity.class);
							i.putExtra("url", clickString);
							context.startActivity(i);
						}
					}
				}, name.getStart(), name.getEnd(), 0);
			}
		}
		// The builder keeps the original text unchanged and only adds spans.
		return ssb;
	}
	
	
	
}
