package org.welsaza.football.share;

/**
 * Shares the video of the "vid_vid" extra with its "vid_caption" through Facebookshare.
 */
public class FacebookVideoShareActivty extends FacebookShareActivty {

	@Override
	void share() {
		String caption = getIntent().getStringExtra("vid_caption");
		String video = getIntent().getStringExtra("vid_vid");
		new Facebookshare().facebook(this, this, uiHelper, caption, video, video, caption);
	}
}
