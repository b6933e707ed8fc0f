/*
 * Home screen with two text entries, one for optimisation and one for raid assistance. Each entry
 * is set in the Gotham font loaded from assets and opens its screen when tapped. The options menu
 * is the shared one from MenuManager, with no parent screen, so Up closes this screen.
 */
package com.dorrerio.wowhelper;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dorrerio.optimisation.OptimisationActivity;
import com.dorrerio.raida.RaidAssistanceActivity;

/**
 * Écran d'accueil : l'ensemble Optimisation et l'assistance de raid.
 */
public class AccueilActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The Sherlock theme has to be set before super.onCreate, or the Sherlock action bar
		// cannot be built.
		setTheme(com.actionbarsherlock.R.style.Theme_Sherlock);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_accueil);

		// The font is read from assets once and shared by both entries.
		Typeface font = Typeface.createFromAsset(getAssets(), "Gotham-Book.otf");
		openOnClick((TextView) findViewById(R.id.accueil_optimisation), OptimisationActivity.class, font);
		openOnClick((TextView) findViewById(R.id.accueil_raid), RaidAssistanceActivity.class, font);
	}

	/**
	 * screen is final so that the anonymous listener can capture it.
	 */
	private void openOnClick(TextView entry, final Class<?> screen, Typeface font) {
		entry.setTypeface(font);
		entry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AccueilActivity.this, screen));
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A null parent makes Up finish the home screen, because nothing sits above it.
		return MenuManager.getInstance().onOptionsItemSelected(item, getBaseContext(), this, null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
