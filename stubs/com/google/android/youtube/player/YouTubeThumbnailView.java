/*
 * Stand-in for the YouTube Android Player API (see YouTubePlayer): the view a video's thumbnail
 * shows in, filled by YouTubeThumbnailLoader.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {

	public YouTubeThumbnailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
