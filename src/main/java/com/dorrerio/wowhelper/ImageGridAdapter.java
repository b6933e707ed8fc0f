/*
 * Fills a grid with drawable ids, building each cell as an ImageView in code. A tap either starts
 * mToLaunch with the image's resource entry name, or, in talent mode, records the tapped talent as
 * its row's choice. In talent mode the tap also redraws the grid and opens a dialog with that
 * talent's description. mChosen is the state shared between the two: the click listener writes it,
 * and getView reads it to dim or highlight cells.
 */
package com.dorrerio.wowhelper;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrerio.wowhelper.tools.CancelableOnClickOutSideDialog;
import com.dorrerio.wowhelper.tools.FileUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Grille d'images. Une image touchée ouvre toLaunch avec "buttonTag" = nom de la ressource.
 * En mode talents, chaque ligne de trois talents a au plus un talent choisi, dont la description
 * (entrée N de "talentDesc" du fichier fileName) s'affiche.
 */
public class ImageGridAdapter extends BaseAdapter {

	/**
	 * Rows are groups of three consecutive positions, so position p belongs to row p / 3.
	 */
	private static final int TALENTS_PER_ROW = 3;

	private final Context mContext;
	private final List<Integer> mImages;
	private final Class<?> mToLaunch;
	private final boolean mSmall;
	private final boolean mTalents;
	private final String mFileName;
	/** Position du talent choisi dans chaque ligne, -1 tant qu'aucun ne l'est. */
	private final int[] mChosen;

	public ImageGridAdapter(Context context, List<Integer> images, Class<?> toLaunch, boolean small,
			boolean talents, String fileName) {
		mContext = context;
		mImages = images;
		mToLaunch = toLaunch;
		mSmall = small;
		mTalents = talents;
		mFileName = fileName;
		// This is a ceiling division, so a partial last row still gets a slot: 7 images give (7 +
		// 2) / 3 = 3 rows.
		mChosen = new int[(images.size() + TALENTS_PER_ROW - 1) / TALENTS_PER_ROW];
		Arrays.fill(mChosen, -1);
	}

	public int getCount() {
		return mImages.size();
	}

	public Object getItem(int position) {
		return mImages.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// The adapter only ever creates ImageViews, so a recycled view can be cast back.
		ImageView image = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
		// Density converts dp to pixels: 64 dp at density 2.0 is 128 px.
		float density = mContext.getResources().getDisplayMetrics().density;
		// Icônes carrées (classes, talents), images de race plus hautes.
		image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				(int) ((mSmall ? 64 : 150) * density)));
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setImageResource(mImages.get(position));

		if (mTalents) {
			// Position 4 falls in row 4 / 3 = 1.
			int chosen = mChosen[position / TALENTS_PER_ROW];
			// While no talent in the row is chosen, every cell is opaque. If position 4 is chosen,
			// positions 3 and 5 drop to 0.3 alpha and 4 stays at 1.
			image.setAlpha(chosen == -1 || chosen == position ? 1f : 0.3f);
			// Resource 0 clears the background, which matters because a recycled view may still
			// carry the red background from another position.
			image.setBackgroundResource(chosen == position ? R.color.darkRed : 0);
		}

		// The listener is replaced on every bind, so a recycled view acts on its current position.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTalents) {
					// This overwrites any earlier choice in the row, which keeps at most one
					// talent chosen per row.
					mChosen[position / TALENTS_PER_ROW] = position;
					// All cells are redrawn, so the other talents in the row are dimmed as well.
					notifyDataSetChanged();
					// The raw file is read again on each tap. Its ";"-separated list is indexed by
					// the grid position, so it needs at least one entry per image.
					String description = FileUtils.getDatafromRawFile(mFileName, "talentDesc", mContext).split(";")[position];
					CancelableOnClickOutSideDialog dial = new CancelableOnClickOutSideDialog(mContext, description);
					// The dialog builds its content in onCreate, so the no-title feature must be
					// requested before show().
					dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dial.show();
				} else if (mToLaunch != null) {
					Intent intent = new Intent(mContext, mToLaunch);
					intent.putExtra("buttonTag", mContext.getResources().getResourceEntryName(mImages.get(position)));
					mContext.startActivity(intent);
				}
			}
		});
		return image;
	}
}
