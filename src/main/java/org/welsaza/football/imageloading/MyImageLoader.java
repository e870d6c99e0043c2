package org.welsaza.football.imageloading;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Hands image URLs to Universal Image Loader, which UILApplication sets up.
 */
public class MyImageLoader {

	public void load_in_imageview(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
