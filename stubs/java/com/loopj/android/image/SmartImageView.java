// Stand-in for the android-smart-image-view library (not served by any registry): only the members this app calls.
package com.loopj.android.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class SmartImageView extends ImageView {

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(String url) {
		ImageLoader.getInstance().displayImage(url, this);
	}
}
