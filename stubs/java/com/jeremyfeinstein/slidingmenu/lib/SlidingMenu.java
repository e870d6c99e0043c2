// Stand-in for the SlidingMenu library (not served by any registry): only the members this app calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private int touchModeAbove = TOUCHMODE_MARGIN;

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(View.GONE);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		setVisibility(View.VISIBLE);
	}

	public void showContent() {
		setVisibility(View.GONE);
	}

	public boolean isMenuShowing() {
		return getVisibility() == View.VISIBLE;
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public int getTouchModeAbove() {
		return touchModeAbove;
	}
}
