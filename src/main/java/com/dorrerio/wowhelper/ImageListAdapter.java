package com.dorrerio.wowhelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrerio.raida.BossActivity;

import java.util.List;

/**
 * Liste de lignes image + texte (HTML). Avec un nom de raid, une ligne ouvre la page du boss.
 * Construit hors du thread UI par TestAsyncTask : le constructeur ne touche aucune vue.
 */
public class ImageListAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<Integer> mImages;
	private final List<String> mTexts;
	private final String mRaidName;
	private final String mXmlName;
	private final Typeface mFont;

	public ImageListAdapter(Context context, List<Integer> images, List<String> texts, String raidName, String xmlName) {
		mContext = context;
		mImages = images;
		mTexts = texts;
		mRaidName = raidName;
		mXmlName = xmlName;
		mFont = Typeface.createFromAsset(context.getAssets(), "Gotham-Book.otf");
	}

	public int getCount() {
		return mTexts.size();
	}

	public Object getItem(int position) {
		return mTexts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.row_image_list, parent, false);
		ImageView image = (ImageView) convertView.findViewById(R.id.rowImage);
		int img = mImages.get(position);
		// L'id 0 n'affiche aucune image.
		image.setVisibility(img == 0 ? View.GONE : View.VISIBLE);
		if (img != 0)
			image.setImageResource(img);
		TextView text = (TextView) convertView.findViewById(R.id.text);
		text.setText(Html.fromHtml(mTexts.get(position)));
		text.setTypeface(mFont);

		if (mRaidName != null) {
			final String bossName = mTexts.get(position);
			// Écouteur posé sur la ligne : la liste des raids a un en-tête qui décale les positions.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, BossActivity.class);
					intent.putExtra("BossName", bossName);
					intent.putExtra("xmlName", mXmlName);
					intent.putExtra("RaidName", mRaidName);
					mContext.startActivity(intent);
				}
			});
		}
		return convertView;
	}
}
