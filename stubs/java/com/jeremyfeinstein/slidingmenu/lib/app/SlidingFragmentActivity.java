// Stand-in for the SlidingMenu library (not served by any registry): only the members this app calls.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu menu;

	public void setBehindContentView(int layoutResID) {
		SlidingMenu m = getSlidingMenu();
		m.removeAllViews();
		getLayoutInflater().inflate(layoutResID, m, true);
		if (m.getParent() == null) {
			addContentView(m, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public SlidingMenu getSlidingMenu() {
		if (menu == null) {
			menu = new SlidingMenu(this);
		}
		return menu;
	}

	public void toggle() {
		getSlidingMenu().toggle();
	}
}
