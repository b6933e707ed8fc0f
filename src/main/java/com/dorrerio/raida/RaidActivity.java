/*
 * Shows the bosses of one raid, using the raid name ("buttonTag") and the XML file name
 * ("xmlName") from the launching intent. Boss names and the raid's banner image are read by XPath,
 * matching the French "nom" attribute when the device language is "fr" and the "en" attribute
 * otherwise. The names feed an ImageListAdapter, and the image becomes a header above the list.
 * Any error while loading is printed and leaves the list without content, and the title is the
 * raid name, or null when there are no extras.
 */
package com.dorrerio.raida;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.actionbarsherlock.R;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dorrerio.wowhelper.ImageListAdapter;
import com.dorrerio.wowhelper.MenuManager;
import com.dorrerio.wowhelper.tools.XmlTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RaidActivity extends SherlockFragmentActivity {

    ListView theList;
    ImageListAdapter adapterListe;
    String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the window is created.
        this.setTheme(R.style.Theme_Sherlock);
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        setContentView(com.dorrerio.wowhelper.R.layout.layout_raid_description);
        actionBar.setDisplayHomeAsUpEnabled(true);

        if (getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            String raidName = b.getString("buttonTag");
            String xmlName = b.getString("xmlName");
            title = raidName;

            // For a raid named "X" this selects every boss nom attribute under the raid whose nom
            // is "X".
            String xpathEx = "/raids/raid[@nom=\"" + raidName + "\"]/boss/@nom";


            // Any language other than "fr" switches to the en attributes, so the incoming name
            // must match the raid's en value.
            if (!Locale.getDefault().getLanguage().equals("fr")) {
                xpathEx = "/raids/raid[@en=\"" + raidName + "\"]/boss/@en";
            }


            try {


                ArrayList<String> listBoss = XmlTools.xmlReader(xmlName, this, xpathEx);

                List<Integer> listeImage = new ArrayList<Integer>();


                String xpathExImg = "/raids/raid[@nom=\"" + raidName + "\"]/@img";

                if (!Locale.getDefault().getLanguage().equals("fr")) {
                    xpathExImg = "/raids/raid[@en=\"" + raidName + "\"]/@img";
                }

                ArrayList<String> listRaidImg = XmlTools.xmlReader(xmlName, this, xpathExImg);

                theList = (ListView) findViewById(com.dorrerio.wowhelper.R.id.listViewBoss);


                // One 0 per boss keeps the image list the same length as the name list.
                for (int i = 0; i < listBoss.size(); i++) {
                    listeImage.add(0);
                }

                adapterListe = new ImageListAdapter(this, listeImage, listBoss, raidName, xmlName);

                View header = getLayoutInflater().inflate(com.dorrerio.wowhelper.R.layout.layout_banner, null);

                ImageView imgHeader = (ImageView) header.findViewById(com.dorrerio.wowhelper.R.id.imageViewRaStrategie);
                // getIdentifier looks up the first img value as a drawable name in package
                // com.dorrerio.wowhelper; an empty result list makes get(0) throw, which the catch
                // below absorbs.
                imgHeader.setImageResource(getResources().getIdentifier(listRaidImg.get(0), "drawable", "com.dorrerio.wowhelper"));
                // The header is added before setAdapter, which older ListView versions require.
                theList.addHeaderView(header);

                theList.setAdapter(adapterListe);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // title stays null when the intent had no extras.
        setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delegates menu handling to the shared MenuManager, passing StrategieActivity.class along
        // with this activity.
        return MenuManager.getInstance().onOptionsItemSelected(item, getBaseContext(), this, StrategieActivity.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //noinspection ConstantConditions
        getSupportMenuInflater().inflate(com.dorrerio.wowhelper.R.menu.main, menu);
        return true;
    }


}
