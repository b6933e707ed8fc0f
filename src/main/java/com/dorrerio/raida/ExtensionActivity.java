/*
 * Lists the game expansions, with a banner as the first row, and each row shows one expansion
 * name. onCreate builds a ListItemAdapter that is given StrategieActivity.class, adds the banner
 * header, attaches the adapter and then adds one ListItem per name. Menu events go to MenuManager
 * with no target class.
 */
package com.dorrerio.raida;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dorrerio.wowhelper.MenuManager;
import com.dorrerio.wowhelper.R;

import java.util.ArrayList;

/**
 * Activity which allows the selection of the differents Expansions
 */
public class ExtensionActivity extends SherlockListActivity {

	private ListItemAdapter listItemAdapter;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that the inflated layout uses it.
		setTheme(com.actionbarsherlock.R.style.Theme_Sherlock);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ra_strategie);
		
		// The adapter is given StrategieActivity.class and a null third argument.
		listItemAdapter = new ListItemAdapter(this, StrategieActivity.class, null);
		
		ListView listView = getListView();			
		//1er item associé à l'header
		View header = getLayoutInflater().inflate(R.layout.layout_banner, null);		
		// The header is added before setListAdapter, which older ListView versions require. It
		// takes list position 0, so each adapter item sits one position lower in the list.
		listView.addHeaderView(header);
		
		setListAdapter(listItemAdapter);

		ArrayList<String> extensionList = new ArrayList<String>();
		// The insertion order here is the display order of the rows.
		extensionList.add("Mist Of Pandaria");
		extensionList.add("Warlords Of Draenor");
	
		// Both names are literals and never null, so the check always passes and both rows are
		// added.
		for(int i = 0; i < extensionList.size(); i++)
		{
			if(extensionList.get(i)!=null)
			{
				listItemAdapter.addItem(new ListItem(extensionList.get(i)));
			}
		}
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item){
		// All menu items are handled by MenuManager with a null target class.
		return MenuManager.getInstance().onOptionsItemSelected(item, getBaseContext(), this, null);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getSupportMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
}
