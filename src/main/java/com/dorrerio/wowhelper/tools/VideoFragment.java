/*
 * Embeds a YouTube player that plays the video picked in the list. Initialisation starts in
 * onCreate, and the player arrives later through a callback. A videoId set before then is stored
 * and cued once initialisation succeeds, and later changes are cued right away. If initialisation
 * fails, player stays null and pause and cue calls do nothing.
 */
package com.dorrerio.wowhelper.tools;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

/**
 * Lecteur de la vidéo choisie dans VideoListFragment.
 */
public class VideoFragment extends YouTubePlayerSupportFragment implements YouTubePlayer.OnInitializedListener {

	private YouTubePlayer player;
	private String videoId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialisation is asynchronous; the result comes back through the two callbacks below.
		initialize(DeveloperKey.DEVELOPER_KEY, this);
	}

	/** Prépare la vidéo quand elle change. */
	public void setVideoId(String videoId) {
		// A null or unchanged id is ignored, so picking the same video again does not cue it a
		// second time.
		if (videoId != null && !videoId.equals(this.videoId)) {
			this.videoId = videoId;
			if (player != null)
				player.cueVideo(videoId);
		}
	}

	public void pause() {
		if (player != null)
			player.pause();
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean restored) {
		this.player = player;
		// L'activité (BossActivity) refait sa mise en page au passage en plein écran.
		player.setOnFullscreenListener((YouTubePlayer.OnFullscreenListener) getActivity());
		// A restored player brings back its own video and position, so it is only cued on a fresh
		// start.
		if (!restored && videoId != null)
			player.cueVideo(videoId);
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
		player = null;
	}
}
