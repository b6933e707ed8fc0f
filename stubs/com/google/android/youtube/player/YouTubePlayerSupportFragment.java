/*
 * Stand-in for the YouTube Android Player API (see YouTubePlayer): a support Fragment whose view is
 * a plain placeholder surface. initialize() hands the listener a stand-in player that keeps the
 * cued video and whether it plays; tapping the surface plays the cued video.
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

	private final StandInPlayer player = new StandInPlayer();

	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, player, false);
	}

	public StandInPlayer getStandInPlayer() {
		return player;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View surface = new View(getActivity());
		surface.setBackgroundColor(Color.DKGRAY);
		surface.setMinimumHeight((int) (180 * getResources().getDisplayMetrics().density));
		surface.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				player.playing = player.cuedVideoId != null;
			}
		});
		return surface;
	}

	public static class StandInPlayer implements YouTubePlayer {

		private String cuedVideoId;
		private boolean playing;

		public void cueVideo(String videoId) {
			cuedVideoId = videoId;
			playing = false;
		}

		public void pause() {
			playing = false;
		}

		public void setOnFullscreenListener(OnFullscreenListener listener) {
		}

		public String getCuedVideoId() {
			return cuedVideoId;
		}

		public boolean isPlaying() {
			return playing;
		}
	}
}
