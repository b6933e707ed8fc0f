/*
 * Builds the video list rows, each with a thumbnail and a title. Each newly inflated row gets its
 * own thumbnail loader, stored in the row's tag and in loaders. A recycled row keeps its loader
 * and is only pointed at the new video. Every created row is also kept in entryViews, so
 * setLabelVisibility can show or hide titles on rows that already exist, while labelsVisible
 * covers rows bound later. releaseLoaders frees all the loaders when the list is done.
 */
package com.dorrerio.wowhelper.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrerio.wowhelper.R;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lignes de la liste des vidéos : miniature et titre.
 */
public class PageAdapter extends BaseAdapter {

	private final List<VideoListFragment.VideoEntry> entries;
	/**
	 * Entries are added once per inflated row and never removed, so this grows with the number of
	 * row views, not with the number of entries.
	 */
	private final List<View> entryViews = new ArrayList<View>();
	private final List<YouTubeThumbnailLoader> loaders = new ArrayList<YouTubeThumbnailLoader>();
	private final LayoutInflater inflater;
	private boolean labelsVisible = true;

	public PageAdapter(Context context, List<VideoListFragment.VideoEntry> entries) {
		this.entries = entries;
		inflater = LayoutInflater.from(context);
	}

	public void releaseLoaders() {
		for (YouTubeThumbnailLoader loader : loaders)
			loader.release();
	}

	public void setLabelVisibility(boolean visible) {
		// The flag is stored so that rows bound after this call follow it too.
		labelsVisible = visible;
		for (View view : entryViews)
			view.findViewById(R.id.text).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public int getCount() {
		return entries.size();
	}

	public VideoListFragment.VideoEntry getItem(int position) {
		return entries.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		VideoListFragment.VideoEntry entry = entries.get(position);
		// Only a new row gets a loader, so there is one loader per row view rather than per video.
		if (view == null) {
			view = inflater.inflate(R.layout.row_video, parent, false);
			YouTubeThumbnailLoader loader = new YouTubeThumbnailLoader(
					(YouTubeThumbnailView) view.findViewById(R.id.thumbnail));
			view.setTag(loader);
			loaders.add(loader);
			entryViews.add(view);
		}
		((YouTubeThumbnailLoader) view.getTag()).setVideo(entry.videoId);
		TextView label = (TextView) view.findViewById(R.id.text);
		label.setText(entry.text);
		// This is applied on every bind because a recycled row may have been drawn under the other
		// setting.
		label.setVisibility(labelsVisible ? View.VISIBLE : View.GONE);
		return view;
	}
}
