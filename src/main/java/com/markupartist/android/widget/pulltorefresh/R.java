package com.markupartist.android.widget.pulltorefresh;

public final class R {
	
	public static final class drawable {
		public static final int ic_pulltorefresh_arrow = 0x7f0200cc;
		public static final int icon = 0x7f0200cd;
		public static final int pull_to_refresh_header_background = 0x7f0200ea;
	}
	
	public static final class id {
		public static final int pull_to_refresh_header = 0x7f0400b4;
		public static final int pull_to_refresh_image = 0x7f0400b6;
		public static final int pull_to_refresh_progress = 0x7f0400b5;
		public static final int pull_to_refresh_text = 0x7f0400b7;
		public static final int pull_to_refresh_updated_at = 0x7f0400b8;
	}
	
	public static final class layout {
		public static final int pull_to_refresh_header = 0x7f030039;
	}
	
	public static final class string {
		public static final int app_name = 0x7f09000f;
		public static final int pull_to_refresh_pull_label = 0x7f090010;
		public static final int pull_to_refresh_refreshing_label = 0x7f090012;
		public static final int pull_to_refresh_release_label = 0x7f090011;
		public static final int pull_to_refresh_tap_label = 0x7f090013;
	}
}
