/*
 * Shows four web pages in a swipeable ViewPager, one WebView fragment per address in the url
 * array, with four text labels acting as tabs. onCreate clears the static listeFragments list and
 * refills it through CreationFragments and createFragment. CollectionPagerAdapter serves pages
 * straight from that list, so list index, url index and pager position all agree. Each
 * ObjectFragment reads its address from its arguments, puts itself back into the list at that
 * index and loads the page. Swiping recolours the labels, tapping a label moves the pager, and
 * Back walks the current WebView's history before closing the activity.
 */
package com.dorrerio.raida;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrerio.wowhelper.R;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dorrerio.wowhelper.MenuManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements ActionBar.TabListener, but only onTabReselected does anything.
 */
public class WebStatsActivity extends SherlockFragmentActivity implements ActionBar.TabListener{
	CollectionPagerAdapter mCollectionPagerAdapter;
	ViewPager mViewPager;
	/**
	 * Page addresses by position, read by createFragment, the adapter's titles and each fragment's
	 * index lookup.
	 */
	String[] url;
	/**
	 * Static so the static nested classes can reach it; entry i is the fragment for pager position
	 * i. It outlives any one activity instance.
	 */
	static ArrayList<ObjectFragment> listeFragments = new ArrayList<ObjectFragment>();
	String passifListe, passifimgListe;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the activity and the Sherlock action bar fetched below are
		// built with this theme.
		setTheme(com.actionbarsherlock.R.style.Theme_Sherlock);

		super.onCreate(savedInstanceState);
		
		// Without this, a recreated activity would append four more fragments after the old ones,
		// so getCount would return 8 and positions 0 to 3 would still point at the previous
		// instance's fragments.
		listeFragments.clear();
		
		final ActionBar actionBar = getSupportActionBar();
		

		setContentView(R.layout.page_viewer);
		// The order fixes each page's position: index 0 to 3 here matches the label whose click
		// handler selects that item below.
		url = new String[] {"http://www.wowprogress.com/", "http://www.raidbots.com/dpsbot/", "http://www.worldoflogs.com/", "http://simulationcraft.org/"};
		
		actionBar.setDisplayHomeAsUpEnabled(true);

		// Create an adapter that when requested, will return a fragment representing an object in
		// the collection.
		//
		// ViewPager and its adapters use support library fragments, so we must use
		// getSupportFragmentManager.
		mCollectionPagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager(), url);

		// Set up the ViewPager, attaching the adapter.
		mViewPager = (ViewPager) findViewById(R.id.race_pager);
		mViewPager.setAdapter(mCollectionPagerAdapter);
		// Keeps up to four pages on each side alive; with four pages every page is at most three
		// away, so swiping never tears down a WebView and each keeps its loaded page and history.
		mViewPager.setOffscreenPageLimit(4);

		// The adapter reads listeFragments on every getItem and getCount call, so the pager is told
		// once the list holds all four fragments.
		CreationFragments();
		mCollectionPagerAdapter.notifyDataSetChanged();
		
		// One typeface instance is shared by all four labels.
		Typeface font = Typeface.createFromAsset( getAssets(), "Gotham-Book.otf"); 
		TextView tabWoWProgress = (TextView) findViewById(R.id.tabWoWProgress);
		tabWoWProgress.setTypeface(font);
		// The pager opens on page 0, so the first label starts in the highlighted style that
		// onPageSelected later moves between labels.
		tabWoWProgress.setShadowLayer(10, 1, 10, getResources().getColor(R.color.bgColor));
		tabWoWProgress.setTextColor(getResources().getColor(R.color.darkRed));
		// Each label jumps to a fixed page index; when that differs from the current page,
		// onPageSelected fires and moves the highlight.
		tabWoWProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });
		TextView tabRaidBots = (TextView) findViewById(R.id.tabRaidBots);
		tabRaidBots.setTypeface(font);
		tabRaidBots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });
		TextView tabWorldOfLogs = (TextView) findViewById(R.id.tabWorldOfLogs);
		tabWorldOfLogs.setTypeface(font);
		tabWorldOfLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(2);
            }
        });
		TextView tabSimulationCraft = (TextView) findViewById(R.id.tabSimulationCraft);
		tabSimulationCraft.setTypeface(font);
		tabSimulationCraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(3);
            }
        });

		// The selected label gets a shadow of radius 10 at offset (1, 10) and darkRed text; the
		// other three get radius 0, which removes the shadow, and black text. Example: swiping to
		// position 2 highlights tabWorldOfLogs and resets the rest.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// When swiping between pages, highlight the corresponding tab.
				switch (position) {
				case 0:
					tabWoWProgress.setShadowLayer(10, 1, 10, getResources().getColor(R.color.bgColor));
					tabWoWProgress.setTextColor(getResources().getColor(R.color.darkRed));
					tabRaidBots.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabRaidBots.setTextColor(getResources().getColor(R.color.black));
					tabWorldOfLogs.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabWorldOfLogs.setTextColor(getResources().getColor(R.color.black));
					tabSimulationCraft.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabSimulationCraft.setTextColor(getResources().getColor(R.color.black));
					break;
				case 1:
					tabWoWProgress.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabWoWProgress.setTextColor(getResources().getColor(R.color.black));
					tabRaidBots.setShadowLayer(10, 1, 10, getResources().getColor(R.color.bgColor));
					tabRaidBots.setTextColor(getResources().getColor(R.color.darkRed));
					tabWorldOfLogs.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabWorldOfLogs.setTextColor(getResources().getColor(R.color.black));
					tabSimulationCraft.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabSimulationCraft.setTextColor(getResources().getColor(R.color.black));
					break;
				case 2:
					tabWoWProgress.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabWoWProgress.setTextColor(getResources().getColor(R.color.black));
					tabRaidBots.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabRaidBots.setTextColor(getResources().getColor(R.color.black));
					tabWorldOfLogs.setShadowLayer(10, 1, 10, getResources().getColor(R.color.bgColor));
					tabWorldOfLogs.setTextColor(getResources().getColor(R.color.darkRed));
					tabSimulationCraft.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabSimulationCraft.setTextColor(getResources().getColor(R.color.black));
					break;
				case 3:
					tabWoWProgress.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabWoWProgress.setTextColor(getResources().getColor(R.color.black));
					tabRaidBots.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabRaidBots.setTextColor(getResources().getColor(R.color.black));
					tabWorldOfLogs.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabWorldOfLogs.setTextColor(getResources().getColor(R.color.black));
					tabSimulationCraft.setShadowLayer(10, 1, 10, getResources().getColor(R.color.bgColor));
					tabSimulationCraft.setTextColor(getResources().getColor(R.color.darkRed));
					break;
				// With four fragments only positions 0 to 3 occur; any other value gets the page 0
				// styling.
				default:
					tabWoWProgress.setShadowLayer(10, 1, 10, getResources().getColor(R.color.bgColor));
					tabWoWProgress.setTextColor(getResources().getColor(R.color.darkRed));
					tabRaidBots.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabRaidBots.setTextColor(getResources().getColor(R.color.black));
					tabWorldOfLogs.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabWorldOfLogs.setTextColor(getResources().getColor(R.color.black));
					tabSimulationCraft.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabSimulationCraft.setTextColor(getResources().getColor(R.color.black));
					break;
				}
			}
		});
	}
	
	/**
	 * Must run after url is assigned and listeFragments is cleared; adds positions 0 to 3 in order
	 * so list index equals url index.
	 */
	public void CreationFragments()
	{
	    listeFragments.add(createFragment(0));
	    
	    listeFragments.add(createFragment(1));
	    
	    listeFragments.add(createFragment(2));
	    
	    listeFragments.add(createFragment(3));
	}
	
	/**
	 * Binds the fragment to url[position] through its arguments bundle, which the framework keeps
	 * when it recreates a fragment; a position outside 0 to 3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public ObjectFragment createFragment(int position)
	{
	    // Instanciation du fragment
	    ObjectFragment fragment = new ObjectFragment();
	    
	    // Création du Bundle
	    Bundle arguments = new Bundle();
	    // The key must match the one read in ObjectFragment.onCreateView.
	    arguments.putString("url", url[position]);
	    fragment.setArguments(arguments);
	    
	    return fragment;
	}
	
	/**
	 * Every menu choice goes to the shared MenuManager with the base context and this activity;
	 * its result says whether the item was consumed.
	 */
	public boolean onOptionsItemSelected(MenuItem item) 
    {
		return MenuManager.getInstance().onOptionsItemSelected(item, getBaseContext(), this, null);
    }
	
	public boolean onCreateOptionsMenu(Menu menu)
	{
	    getSupportMenuInflater().inflate(R.menu.main, menu);
	    
	    return true;
	}
	
	  
	  /**
	   * Back steps back in the WebView at the current pager position and closes the activity when
	   * that WebView has no history. If that fragment has no WebView yet, the key is still
	   * consumed and nothing happens.
	   */
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	
	    	WebView myWebView;
	        switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	            {
	            	// Only the down action is handled; other actions, like every other key, reach
	            	// super.onKeyDown.
	            	if(event.getAction()==KeyEvent.ACTION_DOWN) {
	            		// Relies on onCreateView having stored the fragment actually on screen at
	            		// this position.
	            		if(listeFragments.get(mViewPager.getCurrentItem()).myWebView != null)
	            		{
	            			myWebView = listeFragments.get(mViewPager.getCurrentItem()).myWebView;

	            			if(myWebView.canGoBack()) {
	            				myWebView.goBack();
	            			}    
	            			else {
	            				WebStatsActivity.this.finish();
	            			} 
	            		}
	            		return true;
	            	}             
	            }
	        	break;
	        
	        }
	        return super.onKeyDown(keyCode, event);
	    }

	  /**
	   * Moves the pager to the reselected tab's index; selecting and unselecting do nothing.
	   */
	  public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			mViewPager.setCurrentItem(tab.getPosition());
			
		}
	  
	  public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	  public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		}

	// Since this is an object collection, use a FragmentStatePagerAdapter,
	// and NOT a FragmentPagerAdapter.
	public static class CollectionPagerAdapter extends FragmentStatePagerAdapter {
		
		/**
		 * Same array object the activity passes in; used only for titles, while pages come from
		 * listeFragments.
		 */
		String[] mUrl;

		public CollectionPagerAdapter(FragmentManager fm, String[] url) {
			super(fm);
			mUrl = url;
		}

		/**
		 * Returns the prebuilt fragment instead of creating one, so i must be below getCount.
		 */
		@Override
		public SherlockFragment getItem(int i) {
			return listeFragments.get(i);
		}

		@Override
		public int getCount() {
			return listeFragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mUrl[position];
		}
	}

	// Instances of this class are fragments representing a single
	// object in our collection.

	public static class ObjectFragment extends SherlockFragment {
		private View rootView;
		private String url;
		/**
		 * Set in onCreateView and read by the activity's onKeyDown; null until the view exists.
		 */
		private WebView myWebView;

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Not attached here, since the pager adds the returned view to container itself.
			rootView = inflater.inflate(
					R.layout.layout_mr_robot, container, false);

			url = getArguments().getString("url");
			// A page restored from saved state replaces the one built by CreationFragments, so
			// that Back reaches the WebView the pager shows.
			int page = Arrays.asList(((WebStatsActivity) getActivity()).url).indexOf(url);
			// Example: a fragment restored with url[2] finds index 2 and takes slot 2 from the one
			// CreationFragments put there.
			if (listeFragments.get(page) != this)
				listeFragments.set(page, this);
			
			/* Je load la webView */
			myWebView = (WebView) rootView.findViewById(R.id.webView);
			// JavaScript is on for every page these fragments load.
			myWebView.getSettings().setJavaScriptEnabled(true);

			// Setting a WebViewClient keeps followed links inside this WebView; only load errors
			// get extra handling.
			myWebView.setWebViewClient(new WebViewClient() {
				/* Si erreur de webview */
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					// Toasts the error string plus the description, or a fixed message when the
					// description is null.
					if (description != null) {
						Toast.makeText(getActivity(),
								getActivity().getResources().getString(R.string.error)  + " "
										+ description, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity(),
								getActivity().getResources().getString(R.string.errorNoDescription),
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			// Pinch zoom works while the on-screen zoom buttons stay hidden.
			myWebView.getSettings().setBuiltInZoomControls(true);
			myWebView.getSettings().setDisplayZoomControls(false);
			// With the wide viewport, pages lay out at their own width and open zoomed out to fit
			// the screen.
			myWebView.getSettings().setLoadWithOverviewMode(true);
			myWebView.getSettings().setUseWideViewPort(true);
			
			// Runs on each view creation, so a recreated view reloads from the address with empty
			// history.
			myWebView.loadUrl(url);
			return rootView;
		}
		
	}
}
