/*
 * Turns a list of character JSON objects into rows with two lines of text. The title is "name
 * (level)", and the detail is "raceName className - realm", for example "Human Mage - Kirin Tor".
 * The list is read on every call, so changes to it appear the next time rows are drawn.
 */
package com.dorrerio.wowhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

/**
 * Liste des personnages. mListeCharacters est la liste donnée elle-même, pas une copie.
 */
public class CharactersListAdapter extends BaseAdapter {

	/**
	 * This is public and not copied, so outside code can change or replace the data behind the
	 * adapter.
	 */
	public List<JSONObject> mListeCharacters;
	private final Context mContext;

	public CharactersListAdapter(Context context, List<JSONObject> listeCharacters) {
		mContext = context;
		mListeCharacters = listeCharacters;
	}

	public int getCount() {
		return mListeCharacters.size();
	}

	public Object getItem(int position) {
		return mListeCharacters.get(position);
	}

	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable across insertions or removals.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already has the layout, so only a new one is inflated.
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.row_character, parent, false);
		// optString returns "" for a missing key, so a character without "level" shows as "Name
		// ()".
		JSONObject character = mListeCharacters.get(position);
		((TextView) convertView.findViewById(R.id.text)).setText(character.optString("name") + " ("
				+ character.optString("level") + ")");
		((TextView) convertView.findViewById(R.id.rowDetail)).setText(character.optString("raceName") + " "
				+ character.optString("className") + " - " + character.optString("realm"));
		return convertView;
	}
}
