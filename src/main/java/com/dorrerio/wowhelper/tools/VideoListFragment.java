/*
 * Lists BossActivity's static video entries in a single-choice list. Tapping an entry sends its
 * video id to the VideoFragment in the video container and shows the video box if it is hidden.
 * The adapter is created in onCreate and attached in onActivityCreated, once the list view exists.
 * Its loaders are released in onDestroyView.
 */
package com.dorrerio.wowhelper.tools;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.dorrerio.raida.BossActivity;
import com.dorrerio.wowhelper.R;

import java.util.List;

public final class VideoListFragment extends SherlockListFragment {
	
	private static final int ANIMATION_DURATION_MILLIS = 300;
	
	/**
	 * Pairs a text with the video id that onListItemClick reads by position.
	 */
	public static final class VideoEntry {
		
		final String text;
		final String videoId;

		public VideoEntry(String text, String videoId) {
			this.text = text;
			this.videoId = videoId;
		}
	}

	private PageAdapter adapter;
	private View videoBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentActivity activity = getActivity();
		// BossActivity's static VIDEO_LIST feeds the adapter, and click positions index the same
		// list.
		List<VideoEntry> list = BossActivity.VIDEO_LIST;
		adapter = new PageAdapter(activity, list);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Single choice mode keeps only the tapped row checked.
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		setListAdapter(adapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		String videoId = BossActivity.VIDEO_LIST.get(position).videoId;

		// The video box is looked up on the first click and cached for later clicks.
		if (videoBox == null) {
			videoBox = getActivity().findViewById(R.id.video_box);
		}

		VideoFragment videoFragment = (VideoFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.video_fragment_container);
		videoFragment.setVideoId(videoId);
		if (videoBox.getVisibility() != View.VISIBLE) {

			// In portrait, the box's vertical offset is reset to zero before it is made visible.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				videoBox.setTranslationY(0);
			}
			videoBox.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		adapter.releaseLoaders();
	}

	/**
	 * Sets the visibility of the video title.
	 *
	 * @param visible {@code true} for visible, {@code false} for hidden.
	 */
	public void setLabelVisibility(boolean visible) {
		adapter.setLabelVisibility(visible);
	}
}
