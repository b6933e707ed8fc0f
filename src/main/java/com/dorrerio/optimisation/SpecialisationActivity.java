/*
 * Shows the playable races as three image grids grouped by faction. onCreate sets the theme,
 * inflates the portrait layout and then calls InitializeGrid once per faction. Each call picks a
 * grid by faction and fills it with a fixed list of drawable ids. It then attaches an
 * ImageGridAdapter that is given RaceActivity.class, and sets the Gotham font on the three faction
 * headings. Menu events go to the shared MenuManager singleton, with OptimisationActivity.class as
 * its target.
 */
package com.dorrerio.optimisation;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dorrerio.wowhelper.ExpandableHeightGridView;
import com.dorrerio.wowhelper.ImageGridAdapter;
import com.dorrerio.wowhelper.MenuManager;
import com.dorrerio.wowhelper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Activité correspondant au choix des races par faction.
 * Les images des différentes races sont placées dans une grille
 *
 * @see {@link com.dorrerio.wowhelper.ExpandableHeightGridView}
 */
public class SpecialisationActivity extends SherlockActivity {
    /*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate so that it applies to the views inflated
		// afterwards.
		setTheme(com.actionbarsherlock.R.style.Theme_Sherlock);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_specialisation_portrait);
        // These calls look views up by id, so they must come after setContentView; otherwise
        // findViewById returns null and the grid calls throw NullPointerException.
        InitializeGrid("alliance");
        InitializeGrid("horde");
        InitializeGrid("neutre");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}
	
	/**
	 * Construit la grid avec les differentes races de la faction.
	 *
	 * @param faction the faction (alliance horde neutre)
	 * @see {@link ExpandableHeightGridView} {@link ImageGridAdapter} {@link RaceActivity}
	 */
	private void InitializeGrid(String faction)
	{
		ExpandableHeightGridView theGrid;
		
		List<Integer> listeImage = new ArrayList<Integer>();
		
		// Any string other than "alliance" or "horde" falls into the last branch, so "neutre" or
		// an unknown value both fill the neutral grid with the single pandaren image.
		if(faction.equals("alliance"))
		{
			theGrid =(ExpandableHeightGridView) findViewById(R.id.gridViewAlliance);
			theGrid.setFocusable(false);
			// The insertion order here is the order in which the images appear in the grid.
			listeImage.add(R.drawable.humain);
			listeImage.add(R.drawable.nain);
			listeImage.add(R.drawable.gnome);
			listeImage.add(R.drawable.elfedelanuit);
			listeImage.add(R.drawable.draenei);
			listeImage.add(R.drawable.worgen);
		}
		else if(faction.equals("horde"))
		{
			theGrid =(ExpandableHeightGridView) findViewById(R.id.gridViewHorde);
			listeImage.add(R.drawable.orc);
			listeImage.add(R.drawable.troll);
			listeImage.add(R.drawable.tauren);
			listeImage.add(R.drawable.mortvivant);
			listeImage.add(R.drawable.elfedesang);
			listeImage.add(R.drawable.gobelin);
		}
		else
		{
			theGrid =(ExpandableHeightGridView) findViewById(R.id.gridViewNeutre);
			listeImage.add(R.drawable.pandaren);
		}
		
		theGrid.setExpanded(true);
		// The adapter gets the image list together with RaceActivity.class, two false flags and a
		// null argument.
		theGrid.setAdapter(new ImageGridAdapter(this,listeImage, RaceActivity.class, false,false,null));
		
		// The three headings are styled on every call, so the three calls from onCreate load the
		// font asset three times and set it three times on each TextView.
		TextView textAlly,textHorde,textneutre;
		textAlly = (TextView) findViewById(R.id.allys_txtview);
		textHorde = (TextView) findViewById(R.id.horde_txtview);
		textneutre = (TextView) findViewById(R.id.neutral_txtview);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "Gotham-Book.otf");  
		textAlly.setTypeface(font);
		textHorde.setTypeface(font);
		textneutre.setTypeface(font);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item){
		// All menu items, including home, are handled by MenuManager, which also receives this
		// activity and OptimisationActivity.class.
		return MenuManager.getInstance().onOptionsItemSelected(item, getBaseContext(), this, OptimisationActivity.class);
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the shared main menu; returning true makes it show.
		this.getSupportMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


}
