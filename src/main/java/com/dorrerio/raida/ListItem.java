package com.dorrerio.raida;

/**
 * Une ligne de texte de ListItemAdapter.
 */
public class ListItem {

	private final String text;

	public ListItem(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
