/*
 * Shows one race's details, read from a raw data file named by the "buttonTag" intent extra, as a
 * header with icon and background above a three-page pager. onCreate reads the file, turns
 * drawable names into resource ids and hands everything to CollectionPagerAdapter, which copies it
 * into the arguments of a new ObjectFragment for each page. Each ObjectFragment inflates the same
 * layout and, by its page number, shows either the description fields, a list of passives or a
 * grid of class icons. Three text views act as tabs: a tap moves the pager, and the pager's
 * page-change listener restyles them to mark the current page. Tapping a description field opens
 * its longer text through openPopUp.
 */
package com.dorrerio.optimisation;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dorrerio.wowhelper.ImageGridAdapter;
import com.dorrerio.wowhelper.ImageListAdapter;
import com.dorrerio.wowhelper.MenuManager;
import com.dorrerio.wowhelper.R;
import com.dorrerio.wowhelper.tools.CancelableOnClickOutSideDialog;
import com.dorrerio.wowhelper.tools.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The page indices 0, 1 and 2 are used by the title array, the tab click listeners, onPageSelected
 * and ObjectFragment's switch, so a change to one page's position has to be made in all four
 * places.
 */
public class RaceActivity extends SherlockFragmentActivity implements ActionBar.TabListener {

    /**
     * Built in onCreate from the parsed race data; its page count comes from the title array.
     */
    CollectionPagerAdapter mCollectionPagerAdapter;
    /**
     * Read by the tab click listeners and onTabSelected; it is assigned in onCreate before any of
     * those listeners is set.
     */
    ViewPager mViewPager;
    /**
     * Raw ';'-separated passive texts from the data file; stays null when the activity starts
     * without extras.
     */
    String passifListe;
    /**
     * Raw ';'-separated drawable names for the passive icons, split into ids in onCreate; null
     * without extras.
     */
    String passifimgListe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Sherlock theme is set before super.onCreate so that the window, and the support
        // action bar fetched next, are built with it; ActionBarSherlock needs a Sherlock theme for
        // getSupportActionBar.
        setTheme(com.actionbarsherlock.R.style.Theme_Sherlock);
        super.onCreate(savedInstanceState);
        final ActionBar actionBar = getSupportActionBar();
        setContentView(R.layout.race_viewer_portrait);

        // The full header and the one-line race name swap places: after each tap the tapped view
        // is gone and the other one is visible.
        final RelativeLayout headerRace = (RelativeLayout) findViewById(R.id.headerRace);
        final TextView textViewRaceNameMin = (TextView) findViewById(R.id.textViewRaceNameMin);

        headerRace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                headerRace.setVisibility(View.GONE);
                textViewRaceNameMin.setVisibility(View.VISIBLE);

            }
        });
        textViewRaceNameMin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                headerRace.setVisibility(View.VISIBLE);
                textViewRaceNameMin.setVisibility(View.GONE);

            }
        });

        String raceName = "";
        int imagepath = 0;
        int bgpath = 0;
        int[] classes = new int[0];
        String classeListe;
        int[] passifsimg = new int[0];
        String[] passifs = new String[0];
        // Page titles in page order: 0 description, 1 passives, 2 available classes; the array's
        // length, 3, is the pager's page count.
        String[] title = {getResources().getString(R.string.description_sans_ponctuation_min),
                getResources().getString(R.string.passifs),
                getResources().getString(R.string.classes_disponibles)};

        // Holds the nine text fields of the race by key; each entry later becomes a string
        // argument, under the same key, of every page fragment.
        final Map<String, String> raceInfos = new HashMap<String, String>();

        actionBar.setDisplayHomeAsUpEnabled(true);

        // Without extras, raceName stays empty, raceInfos stays empty, and the three arrays stay
        // empty. The adapter passes them on unchanged to every page.
        if (getIntent().getExtras() != null) {
            // The one extra value names both the raw data file and the string resource holding the
            // race's display name.
            String filename = getIntent().getExtras().getString("buttonTag");
            ArrayList<String> data = new ArrayList<String>();
            data.add("img");
            data.add("description");
            data.add("startzone");
            data.add("startzoneDesc");
            data.add("city");
            data.add("cityDesc");
            data.add("mount");
            data.add("mountDesc");
            data.add("leader");
            data.add("leaderDesc");
            data.add("classes");
            data.add("imgpassifs");
            data.add("passifs");
            data.add("bg");
            // The values are read by position: 0 and 1 are the drawable names of the icon and the
            // background, 2 to 10 the text fields, 11 the class icons, 12 the passive icons and 13
            // the passive texts, so result must hold at least 14 entries.
            ArrayList<String> result = FileUtils.getDatafromRawFile(filename, data, this);
            // Looks the display name up through a fully qualified resource name; if no string
            // resource has this name, getIdentifier returns 0 and getString throws
            // Resources.NotFoundException.
            raceName = getResources().getString(getResources().getIdentifier("com.dorrerio.wowhelper:string/" + filename, null, null));
            // getIdentifier returns 0 for an unknown drawable name, so a misspelt name does not
            // throw here.
            imagepath = getResources().getIdentifier(result.get(0), "drawable", "com.dorrerio.wowhelper");
            bgpath = getResources().getIdentifier(result.get(1), "drawable", "com.dorrerio.wowhelper");
            raceInfos.put("description", result.get(2));
            raceInfos.put("startzone", result.get(3));
            raceInfos.put("startzoneDesc", result.get(4));
            raceInfos.put("city", result.get(5));
            raceInfos.put("cityDesc", result.get(6));
            raceInfos.put("mount", result.get(7));
            raceInfos.put("mountDesc", result.get(8));
            raceInfos.put("leader", result.get(9));
            raceInfos.put("leaderDesc", result.get(10));

            // Class icons arrive as ';'-separated drawable names; for example "a;b" gives two ids,
            // and "a;b;" also gives two because split drops trailing empty strings.
            classeListe = result.get(11);
            String[] classeArray = classeListe.split(";");
            classes = new int[classeArray.length];
            for (int i = 0; i < classeArray.length; i++) {
                classes[i] = getResources().getIdentifier(classeArray[i],
                        "drawable", "com.dorrerio.wowhelper");
            }

            // Passive icon names are parsed the same way as the class list, and the raw text is
            // also kept in the field.
            passifimgListe = result.get(12);
            String[] passifimgArray = passifimgListe.split(";");
            passifsimg = new int[passifimgArray.length];
            for (int i = 0; i < passifimgArray.length; i++) {
                passifsimg[i] = getResources().getIdentifier(passifimgArray[i],
                        "drawable", "com.dorrerio.wowhelper");
            }

            // The passive texts stay plain strings rather than resource ids.
            passifListe = result.get(13);
            passifs = passifListe.split(";");
        }

        // The adapter stores references to these arrays and to the map, and copies their contents
        // into each fragment's arguments only when a page is created.
        mCollectionPagerAdapter = new CollectionPagerAdapter(
                getSupportFragmentManager(), imagepath, raceInfos, classes,
                passifsimg, passifs, title);

        mViewPager = (ViewPager) findViewById(R.id.race_pager);
        mViewPager.setAdapter(mCollectionPagerAdapter);

        // The same name goes to the action bar title, the image's content description, the full
        // header and the minimized name.
        setTitle(raceName);
        ((ImageView) findViewById(R.id.imageViewRace)).setContentDescription(raceName);
        ((ImageView) findViewById(R.id.imageViewRace)).setImageResource(bgpath);
        ((ImageView) findViewById(R.id.imageViewRaceIcons)).setImageResource(imagepath);
        ((TextView) findViewById(R.id.textViewRaceName)).setText(raceName);
        textViewRaceNameMin.setText(raceName);

        // The font is loaded from assets once here and shared by the three tab views.
        Typeface font = Typeface.createFromAsset(getAssets(), "Gotham-Book.otf");
        final TextView tabDesc = (TextView) findViewById(R.id.tabDesc);
        tabDesc.setText(getString(R.string.description_sans_ponctuation));
        tabDesc.setTypeface(font);
        // The description tab starts highlighted because the pager opens on page 0, and
        // onPageSelected is not called for that first page.
        tabDesc.setShadowLayer(10, 1, 10, getResources().getColor(R.color.bgColor));
        tabDesc.setTextColor(getResources().getColor(R.color.darkRed));
        tabDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab only moves the pager; restyling is left to onPageSelected, so swiping
                // and tapping give the same look.
                mViewPager.setCurrentItem(0);

            }
        });

        final TextView tabPassif = (TextView) findViewById(R.id.tabPassif);
        tabPassif.setText(getString(R.string.passifs));
        tabPassif.setTypeface(font);
        tabPassif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);

            }
        });

        final TextView tabClasses = (TextView) findViewById(R.id.tabClasses);
        tabClasses.setText(getString(R.string.classes_disponibles));
        tabClasses.setTypeface(font);
        tabClasses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(2);

            }
        });

        // One tab is highlighted per selected page: that page's tab gets a shadow of radius 10 at
        // offset (1, 10) and dark red text, the others get radius 0, which removes the shadow, and
        // black text.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {

                    case 0:
                        tabDesc.setShadowLayer(10, 1, 10, getResources().getColor(R.color.bgColor));
                        tabDesc.setTextColor(getResources().getColor(R.color.darkRed));
                        tabPassif.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
                        tabPassif.setTextColor(getResources().getColor(R.color.black));
                        tabClasses.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
                        tabClasses.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case 1:
                        tabDesc.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
                        tabDesc.setTextColor(getResources().getColor(R.color.black));
                        tabPassif.setShadowLayer(10, 1, 10, getResources().getColor(R.color.bgColor));
                        tabPassif.setTextColor(getResources().getColor(R.color.darkRed));
                        tabClasses.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
                        tabClasses.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case 2:
                        tabDesc.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
                        tabDesc.setTextColor(getResources().getColor(R.color.black));
                        tabPassif.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
                        tabPassif.setTextColor(getResources().getColor(R.color.black));
                        tabClasses.setShadowLayer(10, 1, 10, getResources().getColor(R.color.bgColor));
                        tabClasses.setTextColor(getResources().getColor(R.color.darkRed));
                        break;
                    // Only pages 0 to 2 exist, so this branch just repeats the page 0 styling.
                    default:
                        tabDesc.setShadowLayer(10, 1, 10, getResources().getColor(R.color.bgColor));
                        tabDesc.setTextColor(getResources().getColor(R.color.darkRed));
                        tabPassif.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
                        tabPassif.setTextColor(getResources().getColor(R.color.black));
                        tabClasses.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
                        tabClasses.setTextColor(getResources().getColor(R.color.black));
                        break;

                }
            }
        });

    }

    /**
     * Adds nothing to the default handling; Android calls it only for configuration changes the
     * activity declares it handles itself.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Builds page fragments on demand; as a FragmentStatePagerAdapter it may destroy pages away
     * from the current one and call getItem again later, so each fragment carries all its data in
     * its arguments instead of reading adapter fields.
     */
    public static class CollectionPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Drawable id of the race icon; 0 when the name was not found or no extras arrived.
         */
        int imagePath = 0;
        /**
         * The race's text fields by key, copied into every page's arguments.
         */
        Map<String, String> mDescription;
        String[] mtitle;
        int[] mClasses;
        int[] mPassifsImg;
        String[] mPassifs;

        public CollectionPagerAdapter(FragmentManager fm, int image, Map<String, String> infos,
                                      final int[] classes, final int[] passifsimg, String[] passifs, String[] title) {
            super(fm);
            imagePath = image;
            mDescription = infos;
            mtitle = title;
            mClasses = classes;
            mPassifsImg = passifsimg;
            mPassifs = passifs;
        }

        @Override
        public SherlockFragment getItem(int i) {
            SherlockFragment fragment = new ObjectFragment();
            Bundle args = new Bundle();
            args.putString("title", mtitle[i]);
            args.putInt("image", imagePath);
            args.putInt("pageNumber", i);
            args.putIntArray("classes", mClasses);
            args.putStringArray("passifs", mPassifs);
            args.putIntArray("passifsImg", mPassifsImg);
            // Each map entry becomes its own string argument; for example "cityDesc" is read back
            // by that key in ObjectFragment.onClick.
            Iterator<String> keys = mDescription.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                args.putString(key, mDescription.get(key));
            }

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Three titles give three pages; a page number with no case in ObjectFragment's switch
            // gets the inflated layout with none of its views shown or hidden by code.
            return mtitle.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mtitle[position];

        }
    }

    /**
     * One page of the pager, filled from its arguments; on page 0 it is also the click listener
     * for the intro text and the four description parts.
     */
    public static class ObjectFragment extends SherlockFragment implements View.OnClickListener {
        private View rootView;
        /**
         * Kept from getArguments so that onClick can read the long descriptions after the view has
         * been built.
         */
        private Bundle args;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // All three pages inflate the same layout and hide the parts they do not use.
            rootView = inflater.inflate(R.layout.fragment_race_description_portrait, container,
                    false);
            args = getArguments();

            // Relies on arguments having been set, as CollectionPagerAdapter.getItem does for each
            // fragment it creates; without them getArguments returns null and this line throws.
            switch (args.getInt("pageNumber")) {
                // Page 0 shows the four short values; the "" default keeps Html.fromHtml from
                // getting null when a key is missing, as it is when the activity starts without
                // extras.
                case 0:
                    ((TextView) rootView.findViewById(R.id.textViewStartZoneValue)).setText(Html.fromHtml(args
                            .getString("startzone", "")));
                    changeFont((TextView) rootView.findViewById(R.id.textViewStartZoneValue));
                    ((TextView) rootView.findViewById(R.id.textViewCityValue)).setText(Html.fromHtml(args
                            .getString("city", "")));
                    changeFont((TextView) rootView.findViewById(R.id.textViewCityValue));
                    ((TextView) rootView.findViewById(R.id.textViewMountValue)).setText(Html.fromHtml(args
                            .getString("mount", "")));
                    changeFont((TextView) rootView.findViewById(R.id.textViewMountValue));
                    ((TextView) rootView.findViewById(R.id.textViewLeaderValue)).setText(Html.fromHtml(args
                            .getString("leader", "")));
                    changeFont((TextView) rootView.findViewById(R.id.textViewLeaderValue));

                    ((ScrollView) rootView.findViewById(R.id.scrollViewRaceDescription))
                            .setVisibility(View.VISIBLE);
                    ((ListView) rootView.findViewById(R.id.listViewDescription))
                            .setVisibility(View.GONE);
                    ((GridView) rootView.findViewById(R.id.gridViewDescription)).setVisibility(View.GONE);

                    ((TextView) rootView.findViewById(R.id.textIntroDesc)).setOnClickListener(this);
                    changeFont((TextView) rootView.findViewById(R.id.textIntroDesc));

                    ((LinearLayout) rootView.findViewById(R.id.starZonePart)).setOnClickListener(this);
                    ((LinearLayout) rootView.findViewById(R.id.cityPart)).setOnClickListener(this);
                    ((LinearLayout) rootView.findViewById(R.id.mountPart)).setOnClickListener(this);
                    ((LinearLayout) rootView.findViewById(R.id.leaderPart)).setOnClickListener(this);

                    break;
                // Page 1 hides the description block and the header image and fills the list from
                // the two passive arrays.
                case 1:
                    ((ScrollView) rootView.findViewById(R.id.scrollViewRaceDescription)).setVisibility(View.GONE);
                    ((RelativeLayout) rootView.findViewById(R.id.relativeLayoutRace)).setVisibility(View.GONE);
                    ((ListView) rootView.findViewById(R.id.listViewDescription)).setVisibility(View.VISIBLE);
                    ((GridView) rootView.findViewById(R.id.gridViewDescription)).setVisibility(View.GONE);

                    // ImageListAdapter is given lists, so both arrays are copied element by
                    // element, keeping the order they had in the data file.
                    List<Integer> listeImage = new ArrayList<Integer>();
                    List<String> listeDescription = new ArrayList<String>();
                    ListView theList = (ListView) rootView.findViewById(R.id.listViewDescription);

                    for (int i = 0; i < args.getIntArray("passifsImg").length; i++) {
                        listeImage.add(args
                                .getIntArray("passifsImg")[i]);
                    }
                    for (int i = 0; i < args
                            .getStringArray("passifs").length; i++) {
                        listeDescription.add(args
                                .getStringArray("passifs")[i]);
                    }

                    theList.setAdapter(new ImageListAdapter(getActivity(), listeImage,
                            listeDescription, null, null));
                    break;

                // Page 2 hides everything except the grid of class icons.
                case 2:
                    ((ScrollView) rootView.findViewById(R.id.scrollViewRaceDescription)).setVisibility(View.GONE);
                    ((RelativeLayout) rootView.findViewById(R.id.relativeLayoutRace)).setVisibility(View.GONE);
                    ((ListView) rootView.findViewById(R.id.listViewDescription)).setVisibility(View.GONE);
                    ((GridView) rootView.findViewById(R.id.gridViewDescription)).setVisibility(View.VISIBLE);

                    List<Integer> GrilleImage = new ArrayList<Integer>();
                    GridView theGrid = (GridView) rootView.findViewById(R.id.gridViewDescription);

                    for (int i = 0; i < args
                            .getIntArray("classes").length; i++) {
                        GrilleImage.add(args
                                .getIntArray("classes")[i]);
                    }
                    theGrid.setAdapter(new ImageGridAdapter(getActivity(), GrilleImage, ClasseActivity.class, true, false, null));

                    break;

            }

            return rootView;
        }

        /**
         * Loads the font from assets on every call and applies it; it uses getActivity(), so the
         * fragment must be attached.
         */
        private void changeFont(TextView textView) {

            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.otf");
            textView.setTypeface(font);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textIntroDesc:
                    openPopUp(getActivity(),
                            args.getString("description"));
                    break;
                case R.id.starZonePart:
                    openPopUp(getActivity(),
                            args.getString("startzoneDesc"));
                    break;
                case R.id.cityPart:
                    openPopUp(getActivity(),
                            args.getString("cityDesc"));
                    break;
                case R.id.mountPart:
                    openPopUp(getActivity(),
                            args.getString("mountDesc"));
                    break;
                case R.id.leaderPart:
                    openPopUp(getActivity(),
                            args.getString("leaderDesc"));
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu handling is delegated to MenuManager's shared instance, which is given this
        // activity and SpecialisationActivity.class.
        return MenuManager.getInstance().onOptionsItemSelected(item, getBaseContext(), this, SpecialisationActivity.class);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getSupportMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Keeps the pager in step with a selected action-bar tab by position; the other two tab
        // callbacks do nothing.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    /**
     * Shows a text in a dialog with no title bar; the feature is requested before show() because
     * Android accepts window features only before the window's content is set up.
     */
    public static void openPopUp(Context mContext, String description) {
        CancelableOnClickOutSideDialog Dial = new CancelableOnClickOutSideDialog(
                mContext, description);

        Dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Dial.show();
    }

}
