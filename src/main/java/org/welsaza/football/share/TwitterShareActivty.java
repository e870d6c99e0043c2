/*
 * Runs as a pass-through activity. onCreate reads a News from the "news" extra and fills an
 * ACTION_SEND intent, limited to one app package, with either the caption alone or the caption
 * plus an image URI. It then opens a chooser and finishes. The dialog overloads only fill the
 * sharingIntent field, so they must run after onCreate creates it.
 */
package org.welsaza.football.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.welsaza.football.entites.News;

public class TwitterShareActivty extends Activity {

	Intent sharingIntent;
	News news;
	String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharingIntent = new Intent(Intent.ACTION_SEND);
		// twitter
		sharingIntent.setPackage("com.twitter.android");

		// The extras must be non-null and hold a serialisable News under "news", or onCreate fails
		// before any share starts.
		news = (News) getIntent().getExtras().getSerializable("news");

		String Std_res = news.getStd_res();
		String caption = news.getCaption();

		// An empty std_res or a missing "path" extra means a text-only share. Otherwise the image
		// is shared from the "path" extra.
		if (Std_res.equalsIgnoreCase("") || !getIntent().hasExtra("path")) {
			dialog(caption);
		} else {
			path = getIntent().getExtras().getString("path");

			dialog(path, caption);

		}

		startActivity(Intent.createChooser(sharingIntent, "Share image using"));
		// finish() runs right after the chooser launches, so this activity never shows a screen of
		// its own.
		finish();

	}

	void dialog(String caption) {
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, caption);
	}

	void dialog(String path, String caption) {
		sharingIntent.setType("image/*");
		Uri screenshotUri = Uri.parse(path);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, caption);
		sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
	}

	/**
	 * Saves the ImageView's bitmap as a PNG in the public Downloads folder, named with the current
	 * millisecond time, and returns its file URI. It returns null for a non-bitmap drawable or
	 * when writing fails. PNG is lossless, so the quality value 90 has no effect.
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
		// Store image in the public downloads directory
		Uri bmpUri = null;
		try {
			File file = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DOWNLOADS), "share_image_"
					+ System.currentTimeMillis() + ".png");
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
			bmpUri = Uri.fromFile(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmpUri;
	}

}
