/*
 * Stand-in for the YouTube Android Player API (see YouTubePlayer): shows a plain placeholder in
 * its thumbnail view for the video set, and keeps that video's id as the view's description.
 */
package com.google.android.youtube.player;

import android.graphics.Color;

public class YouTubeThumbnailLoader {

	private YouTubeThumbnailView view;

	public YouTubeThumbnailLoader(YouTubeThumbnailView view) {
		this.view = view;
	}

	public void setVideo(String videoId) {
		if (view != null) {
			view.setBackgroundColor(Color.DKGRAY);
			view.setContentDescription(videoId);
		}
	}

	public void release() {
		view = null;
	}
}
