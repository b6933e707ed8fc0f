/*
 * Lists the raids of one extension, whose name arrives as "buttonTag" and becomes both the title
 * and the XML file name. Raid names are read by XPath from the nom attribute, or from en when the
 * language is not "fr". Each non-null name becomes a ListItem in a ListItemAdapter that opens
 * RaidActivity with that name and the XML file. A read failure shows a toast with the error
 * message.
 */
package com.dorrerio.raida;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.R;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dorrerio.wowhelper.MenuManager;
import com.dorrerio.wowhelper.tools.XmlTools;

import java.util.ArrayList;
import java.util.Locale;

public class StrategieActivity extends SherlockListActivity {

    private ListItemAdapter listItemAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setTheme(R.style.Theme_Sherlock);
        super.onCreate(savedInstanceState);

        setContentView(com.dorrerio.wowhelper.R.layout.layout_ra_strategie);
        // Requires extras carrying "buttonTag"; without them b or extensionName is null and the
        // next lines throw outside any try.
        Bundle b = getIntent().getExtras();
        String extensionName = b.getString("buttonTag");
        setTitle(extensionName);

        // "Abcdef" gives "raid_abcd.xml"; names under four characters throw
        // StringIndexOutOfBoundsException here.
        String xmlName = "raid_" + extensionName.toLowerCase().substring(0, 4) + ".xml";

        listItemAdapter = new ListItemAdapter(this, RaidActivity.class, xmlName);

        ListView listView = getListView();
        View header = getLayoutInflater().inflate(com.dorrerio.wowhelper.R.layout.layout_banner, null);
        // The header is added before setListAdapter, which older ListView versions require.
        listView.addHeaderView(header);

        // Items are added later in this same onCreate, before the list is first laid out, so they
        // show on first draw.
        setListAdapter(listItemAdapter);

        String xpathEx = "/raids/raid/@nom";

        // compareTo returns 0 only for exactly "fr".
        int langCompare = Locale.getDefault().getLanguage().compareTo("fr");
        try {

            if (langCompare != 0) {
                xpathEx = "/raids/raid/@en";
            }

            ArrayList<String> listraid = XmlTools.xmlReader(xmlName, this.getBaseContext(), xpathEx);


            for (int i = 0; i < listraid.size(); i++) {
                // Null entries are skipped so every row has text.
                if (null != listraid.get(i)) {
                    listItemAdapter.addItem(new ListItem(listraid.get(i)));
                }
            }


        } catch (Exception e) {
            String erreur = null;
            if (null != e && null != e.getMessage()) {
                erreur = e.getMessage();
            }
            // A missing message makes this the string "null", so the toast reads the error text
            // followed by "null".
            erreur = erreur + "";
            Toast.makeText(this, getString(com.dorrerio.wowhelper.R.string.error) + " " + erreur, Toast.LENGTH_SHORT).show();
        }

    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Passes null as the class, unlike the other screens.
        return MenuManager.getInstance().onOptionsItemSelected(item, getBaseContext(), this, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //noinspection ConstantConditions
        getSupportMenuInflater().inflate(com.dorrerio.wowhelper.R.menu.main, menu);
        return true;
    }

}
