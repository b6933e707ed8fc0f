/*
 * Shows the patch notes: the raw resource named patchnotes is read line by line, rendered as HTML
 * in one text view and set in the asset font.
 */
package com.dorrerio.menu;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.R;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dorrerio.optimisation.RaceActivity;
import com.dorrerio.wowhelper.MenuManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Patchnote extends SherlockFragmentActivity {
    RaceActivity.CollectionPagerAdapter mCollectionPagerAdapter;
    ViewPager mViewPager;
    
    String passifListe;
    String passifimgListe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock);
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		setContentView(com.dorrerio.wowhelper.R.layout.layout_patchnote);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		StringBuilder result = new StringBuilder();
		
		// The resource is resolved by name in com.dorrerio.wowhelper. A missing name gives id 0,
		// and openRawResource then throws.
		InputStream ips = getResources().openRawResource(getResources().getIdentifier("patchnotes",
                "raw", "com.dorrerio.wowhelper"));
		InputStreamReader ipsr=new InputStreamReader(ips);
		BufferedReader br=new BufferedReader(ipsr);
		String ligne;

		try {
			// Lines are appended without separators, so the file's line breaks are lost and the
			// layout has to come from its HTML tags.
			while ((ligne=br.readLine())!=null){
				result.append(ligne);
			}
			br.close(); 
		} catch (IOException e) {
			// On a read error a toast shows the error message, and the text read so far is still
			// displayed.
			Toast.makeText(getBaseContext(), getResources().getString(com.dorrerio.wowhelper.R.string.error) + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
		TextView textView = (TextView) this.findViewById(com.dorrerio.wowhelper.R.id.textViewpatchnote);
		// Html.fromHtml interprets the collected text, so tags in the file format the output.
		textView.setText(Html.fromHtml(result.toString()));
    	
		Typeface font = Typeface.createFromAsset(getAssets(), "Gotham-Book.otf");
	    textView.setTypeface(font);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home-up and menu selections go to the shared MenuManager, along with this activity and a
		// null final argument.
		return MenuManager.getInstance().onOptionsItemSelected(item, getBaseContext(), this, null);
	}
	
		
}
