/*
 * Stand-in for the YouTube Android Player API, which needs the YouTube app's service and which
 * no reachable registry serves: only the members the project calls. Plays nothing.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

	void cueVideo(String videoId);

	void pause();

	void setOnFullscreenListener(OnFullscreenListener listener);

	interface OnFullscreenListener {
		void onFullscreen(boolean isFullscreen);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}
}
