/*
 * Shows one raid boss in a two-page ViewPager: a web page with the strategy and a list of YouTube
 * videos. onCreate reads the boss name, XML file name and raid name from the intent extras. It
 * then builds XPath queries on French "nom" attributes or English "en" attributes according to the
 * locale, and reads the strategy URL, video URLs, video labels and raid image through
 * XmlTools.xmlReader. CollectionPagerAdapter copies these values into the argument Bundle of each
 * ObjectFragment. The video page stores its views in static fields and calls layout(), which
 * onFullscreen and onConfigurationChanged call again to size the list and player. Two TextViews
 * act as tabs that switch the pager and are recoloured when the page changes.
 */
package com.dorrerio.raida;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.youtube.player.YouTubePlayer;
import com.dorrerio.wowhelper.MenuManager;
import com.dorrerio.wowhelper.R;
import com.dorrerio.wowhelper.tools.VideoFragment;
import com.dorrerio.wowhelper.tools.VideoListFragment;
import com.dorrerio.wowhelper.tools.XmlTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.xpath.XPathExpressionException;

/**
 * Activity of Boss class.
 * Get the data of the boss from xml and parse the data into fragment.
 */
@TargetApi(13)
public class BossActivity extends SherlockFragmentActivity implements
        ActionBar.TabListener, YouTubePlayer.OnFullscreenListener {

    /**
     * Gap in dp, converted with dpToPx, that is taken off the video box width in landscape.
     */
    private static final int LANDSCAPE_VIDEO_PADDING_DP = 5; // 5dp

    /**
     * Rebuilt from the fragment arguments each time the video page view is created; each entry
     * pairs a resolved label with a video URL.
     */
    public static List<VideoListFragment.VideoEntry> VIDEO_LIST;

    /**
     * Static views set by the video page of ObjectFragment and read by layout() and onClickClose;
     * both methods dereference them, so they assume that page has already created its view.
     */
    private static View videoBox;

    private static View closeButton;

    /**
     * Last value passed to onFullscreen; layout() checks it before the orientation.
     */
    private boolean isFullscreen;

    /**
     * Name of the XML file to query, taken from the "xmlName" extra.
     */
    private String xmlName = "";

    /**
     * First result of the icyVeins query; it stays empty if the XML read throws before it is
     * assigned.
     */
    private String stratUrl = "";

    private CollectionPagerAdapter mCollectionPagerAdapter;

    /**
     * Banner with the boss name and raid image; tapping it hides it in favour of the small name
     * view.
     */
    private RelativeLayout headerRace;

    private static VideoListFragment listFragment;

    private static VideoFragment videoFragment;

    /**
     * Assigned only inside the extras branch of onCreate, like the adapter.
     */
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the inflated layout uses it.
        setTheme(com.actionbarsherlock.R.style.Theme_Sherlock);

        super.onCreate(savedInstanceState);

        final ActionBar actionBar = getSupportActionBar();
        setContentView(R.layout.race_viewer_portrait);

        actionBar.setDisplayHomeAsUpEnabled(true);

        // Titles of the two pages; the adapter takes its page count from the length of this array,
        // so there are two pages.
        final String[] tabs = {
                getResources().getString(R.string.Strat),
                getResources().getString(R.string.Youtube)

        };

        // Without extras, the layout is still shown but no view is wired up and the pager has no
        // adapter.
        if (getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            final String BossName = b.getString("BossName");
            xmlName = b.getString("xmlName");
            final String raidName = b.getString("RaidName");

            // The boss name is used as the screen title, the large banner text and the small
            // collapsed text.
            setTitle(BossName);

            TextView BossNametxtView, textViewRaceNameMin;

            final ImageView imgHeader;

            BossNametxtView = (TextView) findViewById(R.id.textViewRaceName);
            imgHeader = (ImageView) findViewById(R.id.imageViewRace);
            textViewRaceNameMin = (TextView) findViewById(R.id.textViewRaceNameMin);

            BossNametxtView.setText(BossName);
            textViewRaceNameMin.setText(BossName);

            // Change background of banner text

            BossNametxtView.setBackground(getResources().getDrawable(
                    R.drawable.bg_title));

            headerRace = (RelativeLayout) findViewById(R.id.headerRace);

            // This listener and the next one swap the visibility of the banner and the small name,
            // so a tap on either restores the other.
            headerRace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerRace.setVisibility(View.GONE);
                    textViewRaceNameMin.setVisibility(View.VISIBLE);
                }
            });

            textViewRaceNameMin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerRace.setVisibility(View.VISIBLE);
                    textViewRaceNameMin.setVisibility(View.GONE);
                }
            });

            /*** Xmlreader ***/

            String xpathEx = "/raids/raid[@nom=\"" + raidName
                    + "\"]/boss[@nom=\"" + BossName
                    + "\"]/url[@site=\"icyVeins\"]/@valeur";

            // For raid "R" and boss "B" this gives
            // /raids/raid[@nom="R"]/boss[@nom="B"]/url[@site="youtube"]/@valeur, which returns the
            // value of every matching youtube url element.
            String xpathExYoutube = "/raids/raid[@nom=\"" + raidName
                    + "\"]/boss[@nom=\"" + BossName
                    + "\"]/url[@site=\"youtube\"]/@valeur";

            // Same nodes as the URL query but reads the label attribute, so the label list lines
            // up by index with the URL list.
            String xpathExYoutubeDesc = "/raids/raid[@nom=\"" + raidName
                    + "\"]/boss[@nom=\"" + BossName
                    + "\"]/url[@site=\"youtube\"]/@label";

            // The header image is an attribute of the raid element, not of the boss.
            String xpathExImg = "/raids/raid[@nom=\"" + raidName + "\"]/@img";

            // Any language other than French switches all four queries from the nom attributes to
            // the en attributes, so the extras must then carry the English names.
            if (Locale.getDefault().getLanguage().compareTo("fr") != 0) {
                xpathEx = "/raids/raid[@en=\"" + raidName + "\"]/boss[@en=\""
                        + BossName + "\"]/url[@site=\"icyVeins\"]/@valeur";
                xpathExYoutube = "/raids/raid[@en=\"" + raidName
                        + "\"]/boss[@en=\"" + BossName
                        + "\"]/url[@site=\"youtube\"]/@valeur";
                xpathExYoutubeDesc = "/raids/raid[@en=\"" + raidName
                        + "\"]/boss[@en=\"" + BossName
                        + "\"]/url[@site=\"youtube\"]/@label";
                xpathExImg = "/raids/raid[@en=\"" + raidName + "\"]/@img";
            }
            // Empty unless the XML read below succeeds, so a failed read shows no videos.
            ArrayList<String> listUrlYoutube = new ArrayList<String>();
            ArrayList<String> listYoutubeDescriptions = new ArrayList<String>();

            try {
                // The reads run in this order, so an exception partway through keeps the values
                // already assigned. An empty result makes get(0) throw IndexOutOfBoundsException,
                // which neither catch clause handles.
                ArrayList<String> urlList = XmlTools.xmlReader(xmlName, this,
                        xpathEx);
                stratUrl = urlList.get(0);

                listUrlYoutube = XmlTools.xmlReader(xmlName, this,
                        xpathExYoutube);
                listYoutubeDescriptions = XmlTools.xmlReader(xmlName, this,
                        xpathExYoutubeDesc);

                final ArrayList<String> listRaidImg = XmlTools.xmlReader(
                        xmlName, this, xpathExImg);

                // The raid image is stored as a drawable name and resolved in the
                // com.dorrerio.wowhelper package. getIdentifier returns 0 when the name is not
                // found.
                imgHeader.setImageResource(getResources().getIdentifier(
                        listRaidImg.get(0), "drawable",
                        "com.dorrerio.wowhelper"));

            } catch (final XPathExpressionException e) {
                // A failed read is only logged; the pager below is still built with whatever
                // values were set before the failure.
                e.printStackTrace();
            } catch (final IOException e) {
                e.printStackTrace();
            }

            // Create an adapter that when requested, will return a fragment
            // representing an object in
            // the collection.
            mCollectionPagerAdapter = new CollectionPagerAdapter(
                    getSupportFragmentManager(), tabs, stratUrl,
                    listUrlYoutube, listYoutubeDescriptions);

            /* The {@link android.support.v4.view.ViewPager} that will display
			 * the object collection. */
            mViewPager = (ViewPager) findViewById(R.id.race_pager);
            // The pager starts on page 0, which is why the strategy tab is highlighted by default
            // just below.
            mViewPager.setAdapter(mCollectionPagerAdapter);

            final Typeface font = Typeface.createFromAsset(getAssets(),
                    "Gotham-Book.otf");

            final TextView tabStrat = (TextView) findViewById(R.id.tabDesc);
            tabStrat.setText(getString(R.string.Strat));

            tabStrat.setTypeface(font);

            // Radius 10 with offsets 1 and 10 draws the shadow that marks the active tab; the page
            // listener removes it by setting radius 0.
            tabStrat.setShadowLayer(10, 1, 10, getResources().getColor(
                    R.color.bgColor));

            tabStrat.setTextColor(getResources().getColor(R.color.darkRed));

            tabStrat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab moves the pager, and the page listener then updates the
                    // highlight.
                    mViewPager.setCurrentItem(0);
                }

            });

            final TextView tabYoutube = (TextView) findViewById(R.id.tabPassif);
            tabYoutube.setText(getString(R.string.Youtube));

            tabYoutube.setTypeface(font);

            tabYoutube.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(1);
                }

            });

            final TextView tabClasses = (TextView) findViewById(R.id.tabClasses);
            // The layout has a third tab that this screen hides because the adapter has only two
            // pages.
            tabClasses.setVisibility(View.GONE);

            // Highlight the tab matching the selected page
            mViewPager
                    .setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            // Page 0 highlights the strategy tab and page 1 the video tab; the
                            // default case repeats page 0, although with two pages only 0 and 1
                            // occur.
                            switch (position) {
                                case 0:
                                    tabStrat.setShadowLayer(10, 1, 10,
                                            getResources().getColor(
                                                    R.color.bgColor));
                                    tabStrat.setTextColor(getResources()
                                            .getColor(R.color.darkRed));

                                    tabYoutube.setShadowLayer(0, 0, 0,
                                            getResources().getColor(
                                                    R.color.bgColor));
                                    tabYoutube.setTextColor(getResources()
                                            .getColor(R.color.black));

                                    break;

                                case 1:
                                    tabStrat.setShadowLayer(0, 0, 0,
                                            getResources().getColor(
                                                    R.color.bgColor));
                                    tabStrat.setTextColor(getResources()
                                            .getColor(R.color.black));

                                    tabYoutube.setShadowLayer(10, 1, 10,
                                            getResources().getColor(
                                                    R.color.bgColor));
                                    tabYoutube.setTextColor(getResources()
                                            .getColor(R.color.darkRed));

                                    break;

                                default:
                                    tabStrat.setShadowLayer(10, 1, 10,
                                            getResources().getColor(
                                                    R.color.bgColor));
                                    tabStrat.setTextColor(getResources()
                                            .getColor(R.color.darkRed));

                                    tabYoutube.setShadowLayer(0, 0, 0,
                                            getResources().getColor(
                                                    R.color.bgColor));
                                    tabYoutube.setTextColor(getResources()
                                            .getColor(R.color.black));

                                    break;
                            }
                        }
                    });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu items go to MenuManager with a null target class, unlike the screens that pass an
        // activity class.
        return MenuManager.getInstance().onOptionsItemSelected(item,
                getBaseContext(), this, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.actionbarsherlock.app.ActionBar.TabListener#onTabSelected(com.
     * actionbarsherlock.app.ActionBar.Tab,
     * android.support.v4.app.FragmentTransaction)
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // When the given tab is selected, switch to the corresponding page in
        // the ViewPager.

        mViewPager.setCurrentItem(tab.getPosition());

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.actionbarsherlock.app.ActionBar.TabListener#onTabUnselected(com.
     * actionbarsherlock.app.ActionBar.Tab,
     * android.support.v4.app.FragmentTransaction)
     */
    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.actionbarsherlock.app.ActionBar.TabListener#onTabReselected(com.
     * actionbarsherlock.app.ActionBar.Tab,
     * android.support.v4.app.FragmentTransaction)
     */
    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    /**
     * One fragment class serves both pages and picks its layout from the "pageNumber" argument.
     * All data arrives through the argument Bundle that CollectionPagerAdapter.getItem builds.
     */
    public static class ObjectFragment extends SherlockFragment implements
            View.OnClickListener {

        private Bundle args;

        private View rootView;

        /**
         * The framework needs a public no-argument constructor to re-create the fragment, which is
         * why the data goes through setArguments instead of constructor parameters.
         */
        public ObjectFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {
            // Inflate the view matching the page number and return it.

            args = getArguments();

            // Any page number other than 0 or 1 leaves rootView unchanged, which is null on first
            // creation.
            switch (args.getInt("pageNumber")) {
                case 0:
                    rootView = inflater.inflate(
                            R.layout.fragment_ra_boss_web_strat, container,
                            false);

                    final WebView StratView = (WebView) rootView
                            .findViewById(R.id.webViewStrat);

                    // Load errors are reported as a short toast made of the error string followed
                    // by the WebView's description.
                    StratView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onReceivedError(WebView view, int errorCode,
                                                    String description, String failingUrl) {

                            Toast.makeText(
                                    getActivity(),
                                    getResources().getString(R.string.error)
                                            + " " + description,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Pinch zoom is enabled while the on-screen zoom buttons are hidden; overview
                    // mode with a wide viewport zooms the page out to fit the screen width.
                    StratView.getSettings().setBuiltInZoomControls(true);
                    StratView.getSettings().setDisplayZoomControls(false);
                    StratView.getSettings().setLoadWithOverviewMode(true);
                    StratView.getSettings().setUseWideViewPort(true);

                    // The URL is an empty string if the XML read failed before stratUrl was set.
                    StratView.loadUrl(args.getString("stratUrl"));
                    break;

                case 1:
                    final ArrayList<String> youtubeURLS = args
                            .getStringArrayList("YoutubeURLS");
                    final ArrayList<String> youtubeDescriptions = args
                            .getStringArrayList("YoutubeDescriptions");

                    // Populate VIDEO_LIST from arrays of
                    // linkUrl_values(URL/ID of youtube video) and
                    // descriptions(Name of video)
                    VIDEO_LIST = new ArrayList<VideoListFragment.VideoEntry>();
                    // i walks the label list in step with the URLs. For URLs [a, b] and labels [x,
                    // y], the entries are (text of string resource x, a) and (text of y, b). Each
                    // label is a string resource name looked up in the com.dorrerio.wowhelper
                    // package; if the name is unknown, getIdentifier returns 0 and getString
                    // throws, and fewer labels than URLs throws IndexOutOfBoundsException.
                    int i = 0;
                    for (String url : youtubeURLS) {
                        VIDEO_LIST
                                .add(new VideoListFragment.VideoEntry(
                                        getString(getResources()
                                                .getIdentifier(
                                                        youtubeDescriptions
                                                                .get(i),
                                                        "string",
                                                        "com.dorrerio.wowhelper")),
                                        url));
                        i++;
                    }

                    // The layout is inflated before the lookups below so that the video box and
                    // close button can be found in it.
                    rootView = inflater.inflate(
                            R.layout.fragment_ra_boss_youtube_list, container,
                            false);

                    // Both fragments are found through the activity's support FragmentManager by
                    // id, and the casts assume those ids hold a VideoListFragment and a
                    // VideoFragment.
                    listFragment = (VideoListFragment) getActivity()
                            .getSupportFragmentManager().findFragmentById(
                                    R.id.list_fragment);
                    videoFragment = (VideoFragment) getActivity()
                            .getSupportFragmentManager().findFragmentById(
                                    R.id.video_fragment_container);
                    videoBox = rootView.findViewById(R.id.video_box);

                    closeButton = rootView.findViewById(R.id.close_button);

                    // The player box starts hidden, and onClickClose hides it again.
                    videoBox.setVisibility(View.INVISIBLE);

                    // Apply the initial layout
                    ((BossActivity) getActivity()).layout();

                    break;
            }

            return rootView;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * A {@link android.support.v4.app.FragmentStatePagerAdapter} that returns a
     * fragment representing an object in the collection.
     */
    public static class CollectionPagerAdapter extends
            FragmentStatePagerAdapter {

        /**
         * The adapter keeps every value and copies all of them into each page's Bundle; each page
         * reads only the ones it needs.
         */
        String[] mTabs;

        String mStratUrl;

        ArrayList<String> mListUrlYoutube;

        ArrayList<String> mListYoutubeDescriptions;

        public CollectionPagerAdapter(FragmentManager fm, String[] tabs,
                                      String stratUrl, ArrayList<String> listUrlYoutube,
                                      ArrayList<String> listYoutubeDescriptions) {
            super(fm);

            mTabs = tabs;
            mStratUrl = stratUrl;
            mListUrlYoutube = listUrlYoutube;
            mListYoutubeDescriptions = listYoutubeDescriptions;
        }

        /**
         * Each call creates a new fragment. For i = 1 the Bundle holds title mTabs[1] and
         * pageNumber 1, which makes ObjectFragment inflate the video list.
         */
        @Override
        public SherlockFragment getItem(int i) {
            SherlockFragment fragment = new ObjectFragment();

            Bundle args = new Bundle();
            args.putString("title", mTabs[i]);
            args.putInt("pageNumber", i);
            args.putString("stratUrl", mStratUrl);
            args.putStringArrayList("YoutubeURLS", mListUrlYoutube);
            args.putStringArrayList("YoutubeDescriptions",
                    mListYoutubeDescriptions);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Two, from the tabs array built in onCreate.
            return mTabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs[position];
        }
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {

        // The flag is stored before layout() runs because layout() checks it first.
        this.isFullscreen = isFullscreen;
        layout();
    }

    /**
     * Sets up the layout programatically for the three different states. Fullscreen, portrait
     * layout and landscape layout.
     */
    private void layout() {
        // Fullscreen takes priority, then portrait, and any other orientation gets the landscape
        // branch.
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // The list is hidden only in fullscreen, while the list labels and the close button are
        // shown only in portrait.
        listFragment.getView().setVisibility(isFullscreen ? View.GONE : View.VISIBLE);
        listFragment.setLabelVisibility(isPortrait);
        closeButton.setVisibility(isPortrait ? View.VISIBLE : View.GONE);

        if (isFullscreen) {
            // When in fullscreen, the visibility of all other views than the player should be set to
            // GONE and the player should be stretched to fit all the available space.

            videoBox.setTranslationY(0); // Reset any translation that was applied in portrait.

            // In fullscreen both the player and its box fill the parent and are anchored top-left.
            setLayoutSize(videoFragment.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            setLayoutSizeAndGravity(videoBox, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT);
        } else if (isPortrait) {
            // In portrait the list fills the screen and the box keeps its content height, anchored
            // to the bottom.
            headerRace.setVisibility(View.VISIBLE);
            setLayoutSize(listFragment.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            setLayoutSize(videoFragment.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutSizeAndGravity(videoBox, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        } else {
            // Landscape hides the banner and places the list and the player side by side.
            videoBox.setTranslationY(0); // Reset any translation that was applied in portrait.
            headerRace.setVisibility(View.GONE);

            // With screenWidthDp 640 at density 2.0, screenWidth is 1280 px, the list gets 1280 /
            // 4 = 320 px, and the box gets 1280 - 320 - dpToPx(5) = 1280 - 320 - 10 = 950 px.
            int screenWidth = dpToPx(getResources().getConfiguration().screenWidthDp);
            setLayoutSize(listFragment.getView(), screenWidth / 4, ViewGroup.LayoutParams.MATCH_PARENT);

            int videoBoxWidth = screenWidth - screenWidth / 4 - dpToPx(LANDSCAPE_VIDEO_PADDING_DP);
            setLayoutSize(videoFragment.getView(), videoBoxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutSizeAndGravity(videoBox, videoBoxWidth, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }

    private int dpToPx(int dp) {

        // Adding 0.5 before the int cast rounds to the nearest pixel; for example 5 dp at density
        // 1.5 gives 7.5 + 0.5 = 8.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static void setLayoutSize(View view, int width, int height) {

        // The view's current params object is reused, so fields other than width and height, such
        // as margins, keep their values.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    private static void setLayoutSizeAndGravity(View view, int width, int height, int gravity) {

        // The cast requires the view's parent to be a FrameLayout, because only then does
        // getLayoutParams return FrameLayout.LayoutParams with a gravity field.
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        view.setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // layout() reads the orientation from the resources, so it runs after super has applied
        // the new configuration.
        super.onConfigurationChanged(newConfig);
        layout();
    }

    /**
     * 'X' button click event handler, used in portrait mode.
     */
    public void onClickClose(View view) {
        // Clearing the choices and requesting a layout removes the highlight from the selected
        // video row before the player is paused and its box hidden.
        listFragment.getListView().clearChoices();
        listFragment.getListView().requestLayout();
        videoFragment.pause();
        videoBox.setVisibility(View.INVISIBLE);
    }
}
