/*
 * Shows one game class, chosen by the "buttonTag" extra, as a swipeable set of pages: a
 * description page followed by one page per specialisation, with four of them when the tag is
 * "druide" and three otherwise. onCreate reads the class's fields from a raw file through
 * FileUtils, splits the ";" separated values into arrays and lists, and builds one ObjectFragment
 * per page. The fragments live in the static listeFragments list, which the pager adapter, the
 * fragments themselves and retreiveAdapter all share, indexed by page number. The spell lists are
 * handed to TestAsyncTask, which later calls retreiveAdapter so each specialisation page gets its
 * list adapter. Header texts and custom tab labels follow the selected page.
 */
package com.dorrerio.optimisation;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.dorrerio.wowhelper.ImageListAdapter;
import com.dorrerio.wowhelper.MenuManager;
import com.dorrerio.wowhelper.R;
import com.dorrerio.wowhelper.tools.CancelableOnClickOutSideDialog;
import com.dorrerio.wowhelper.tools.FileUtils;
import com.dorrerio.wowhelper.tools.TestAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Activity holding the parsed class data and wiring the pager, the action bar tabs and the
 * hand-made tab labels to one another.
 */
public class ClasseActivity extends SherlockFragmentActivity implements ActionBar.TabListener{

	CollectionPagerAdapter mCollectionPagerAdapter=null;
	ViewPager mViewPager=null;
	/**
	 * Each specialisation has two parallel lists, one of texts here and one of drawable ids below;
	 * both start with the specialisation description paired with image id 0, then one entry per
	 * spell.
	 */
	ArrayList<String> listespellsspe1=new ArrayList<String>();
	ArrayList<String> listespellsspe2=new ArrayList<String>();
	ArrayList<String> listespellsspe3=new ArrayList<String>();
	ArrayList<String> listespellsspe4=new ArrayList<String>();
	
	ArrayList<Integer> listespellsspe1img=new ArrayList<Integer>();
	ArrayList<Integer> listespellsspe2img=new ArrayList<Integer>();
	ArrayList<Integer> listespellsspe3img=new ArrayList<Integer>();
	ArrayList<Integer> listespellsspe4img=new ArrayList<Integer>();
	
	/**
	 * classeName is the display name, while fileName is the raw tag used both as the data file
	 * name and for the "druide" tests.
	 */
	String classeName="";
	String fileName="";
	String forceListe="";
	String faiblesseListe="";
	String urlListe="";
	String specialisationListe="";
	String descspe1 ="";
	String descspe2 ="";
	String descspe3 ="";
	/**
	 * Starts as null rather than "", and is only set for the druide class.
	 */
	String descspe4 =null;
	
	/**
	 * Drawable id of the class icon, copied into every fragment's arguments under "image".
	 */
	int imagepath = 0;
		
	String[] forceListeArray=null;
	String[] faiblesseListeArray=null;
	String[] specialisations=null;
	String[] urls=null;
	/**
	 * Page titles: index 0 is the description label, then one entry per specialisation; its length
	 * sets the pager page count and decides whether the fourth specialisation tab is shown.
	 */
	String[] title=null;
	String[] spellsspe1Array=null;
	String[] spellsspe2Array=null;
	String[] spellsspe3Array=null;
	String[] spellsspe4Array=null;
	
	/**
	 * Holds "description", "arme" and "armure"; createFragment copies every entry into the
	 * description page's arguments under the same keys.
	 */
	Map<String,String> classeInfos=new HashMap<String,String>();
	
	/**
	 * Static so the static ObjectFragment can reach the current page list; slot n is the fragment
	 * for page n, and it is recreated on every CreationFragments call.
	 */
	static ArrayList<ObjectFragment> listeFragments;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the Sherlock action bar styling applies when
		// the window is built.
		this.setTheme(com.actionbarsherlock.R.style.Theme_Sherlock);
		super.onCreate(savedInstanceState);
		final ActionBar actionBar = getSupportActionBar();
		setContentView(R.layout.classe_viewer);
		final TextView textViewClasseName=(TextView)findViewById(R.id.textViewClasseName);
		final TextView textViewClasseNameMin=(TextView)findViewById(R.id.textViewClasseNameMin);
		final RelativeLayout headerClasse=(RelativeLayout)findViewById(R.id.headerClasse);
		// Tapping the large header hides it and shows the compact name instead; tapping the
		// compact name reverses this, so exactly one of the two is visible after any click.
		headerClasse.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				headerClasse.setVisibility(View.GONE);
				textViewClasseNameMin.setVisibility(View.VISIBLE);
			}
			
		});
		textViewClasseNameMin.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				headerClasse.setVisibility(View.VISIBLE);
				textViewClasseNameMin.setVisibility(View.GONE);
			}
			
		});
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// Without extras nothing below is parsed, and every field keeps its initial value.
		if(getIntent().getExtras()!=null){
			fileName=getIntent().getExtras().getString("buttonTag");	
			
			// Keys requested from the raw file, 17 of them by default and 20 for the druid, which
			// has a fourth specialisation.
			ArrayList<String> data = new ArrayList<String>();
			data.add("img");
			data.add("description");
			data.add("arme");
			data.add("armure");
			
			data.add("force");
			data.add("faiblesse");
			data.add("urls");
			
			data.add("specialisation");
			data.add("spe1Desc");
			data.add("spe1img");
			data.add("spellspe1");
			
			data.add("spe2Desc");
			data.add("spe2img");
			data.add("spellspe2");
			
			data.add("spe3Desc");
			data.add("spe3img");
			data.add("spellspe3");
			if(fileName.compareTo("druide")==0){
			data.add("spe4Desc");
			data.add("spe4img");
			data.add("spellspe4");
			}
			// The values below are read from result by position, so the index used for each field
			// must match the order in which FileUtils returns them.
			ArrayList<String> result=FileUtils.getDatafromRawFile(fileName,data,this);
			
			// The display name is the string resource whose name equals the tag, looked up at run
			// time in the app package.
			classeName=getResources().getString(getResources().getIdentifier("com.dorrerio.wowhelper:string/"+fileName, null, null));
			// getIdentifier returns 0 when no drawable has that name; the background uses the same
			// name with a "bg_" prefix, so an entry "x" needs the drawables "x" and "bg_x".
			imagepath=getResources().getIdentifier(result.get(0), "drawable", "com.dorrerio.wowhelper");
			int bgpath=getResources().getIdentifier("bg_"+result.get(0), "drawable", "com.dorrerio.wowhelper");
			((ImageView) findViewById(R.id.imageViewClasseIcons)).setImageResource(imagepath);
			((ImageView) findViewById(R.id.imageViewClasse)).setContentDescription(classeName);
			((ImageView) findViewById(R.id.imageViewClasse)).setImageResource(bgpath);
			
			classeInfos.put("description", result.get(1));
			classeInfos.put("arme", result.get(2));
			classeInfos.put("armure", result.get(3));
			forceListe=result.get(5);
			// split(";") drops trailing empty entries, but an empty field still gives a
			// one-element array holding "", so page 0 would show a blank line.
			forceListeArray = forceListe.split(";");
			faiblesseListe=result.get(6);
			faiblesseListeArray=faiblesseListe.split(";");
			specialisationListe=result.get(4);
			specialisations = specialisationListe.split(";");

			// One slot more than the specialisations, for the description page at index 0; with
			// three specialisations the title array has length 4.
			title=new String[specialisations.length+1];
			title[0] = getResources().getString(R.string.description_sans_ponctuation_min);
			int i=0;
			for (String spe:specialisations) {
				// Underscores in the stored names become spaces for display, so an entry "x_y" is
				// shown as "x y".
				title[i+1] = spe.replace("_", " ");
				i++;
			}
			
			
			textViewClasseName.setText(classeName);
			textViewClasseNameMin.setText(classeName);
			
			descspe1 =result.get(8);
			// The 0 placed first pairs with the description added at the head of the text list,
			// keeping both lists the same length when every spell has an image: "a;b" in both
			// fields gives three entries in each list.
			listespellsspe1img.add(0);
			String spellsspe1img=result.get(9);
			String[] spellsspe1imgArray=spellsspe1img.split(";");
			for(int imgIndex=0; imgIndex<spellsspe1imgArray.length;imgIndex++){
				// A spell image name that matches no drawable adds id 0 here, which keeps the two
				// lists aligned.
				listespellsspe1img.add(getResources().getIdentifier(spellsspe1imgArray[imgIndex], "drawable", "com.dorrerio.wowhelper"));
			}
			
			listespellsspe1.add(descspe1 );
			String spellsspe1 = result.get(7);
			spellsspe1Array = spellsspe1.split(";");
			for (int ispell=0; ispell< spellsspe1Array.length;ispell++){
				listespellsspe1.add(spellsspe1Array[ispell]);
			}
			
			descspe2=result.get(11);
			listespellsspe2img.add(0);
			
			String spellsspe2img=result.get(12);
			String[] spellsspe2imgArray=spellsspe2img.split(";");
			for(int imgIndex=0; imgIndex<spellsspe2imgArray.length;imgIndex++){
				listespellsspe2img.add(getResources().getIdentifier(spellsspe2imgArray[imgIndex], "drawable","com.dorrerio.wowhelper"));
			}
			
			listespellsspe2.add(descspe2);
			String spellsspe2 = result.get(10);
			spellsspe2Array = spellsspe2.split(";");
			for (int ispell=0; ispell< spellsspe2Array.length;ispell++){
				listespellsspe2.add(spellsspe2Array[ispell]);
			}
			
			descspe3 =result.get(14);
			
			listespellsspe3img.add(0);
			String spellsspe3img=result.get(15);
			String[] spellsspe3imgArray=spellsspe3img.split(";");
			for(int imgIndex=0; imgIndex<spellsspe3imgArray.length;imgIndex++){
				listespellsspe3img.add(getResources().getIdentifier(spellsspe3imgArray[imgIndex], "drawable","com.dorrerio.wowhelper"));
			}
			listespellsspe3.add(descspe3);
			String spellsspe3 = result.get(13);
			spellsspe3Array = spellsspe3.split(";");
			for (int ispell=0; ispell< spellsspe3Array.length;ispell++){
				listespellsspe3.add(spellsspe3Array[ispell]);
			}
			// The druid has three extra fields between the third specialisation and the URLs,
			// which moves the URL field from index 16 to index 19.
			if(fileName.compareTo("druide")==0){
				descspe4 =result.get(17);
				listespellsspe4img.add(0);
				String spellsspe4img=result.get(18);
				String[] spellsspe4imgArray=spellsspe4img.split(";");
				for(int imgIndex=0; imgIndex<spellsspe4imgArray.length;imgIndex++){
					listespellsspe4img.add(getResources().getIdentifier(spellsspe4imgArray[imgIndex], "drawable","com.dorrerio.wowhelper"));
				}
				listespellsspe4.add(descspe4);
				String spellsspe4 = result.get(16);
				spellsspe4Array = spellsspe4.split(";");
				for (int ispell=0; ispell< spellsspe4Array.length;ispell++){
					listespellsspe4.add(spellsspe4Array[ispell]);
				}
				urlListe=result.get(19);
				urls = urlListe.split(";");
			}else{
				urlListe=result.get(16);
				urls = urlListe.split(";");
			}
		}
	
		
		// The adapter gets its page count from title, so title must be filled before this point.
		mCollectionPagerAdapter =
				new CollectionPagerAdapter(
						getSupportFragmentManager(),title);
		mViewPager = (ViewPager) findViewById(R.id.classe_pager);
		mViewPager.setAdapter(mCollectionPagerAdapter);
		// With at most five pages, a limit of 4 on each side keeps every page's fragment alive, so
		// adapters set later through retreiveAdapter stay attached while the user swipes.
		mViewPager.setOffscreenPageLimit(4);
		// Must run after parsing, because createFragment copies the current field values into each
		// page's arguments.
		CreationFragments();
		setTitle(classeName);
		
		// Create a tab listener that is called when the user changes tabs.
		ActionBar.TabListener tabListener = new ActionBar.TabListener() {
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				mViewPager.setCurrentItem(tab.getPosition());
			}

			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		};	
		
		// One action bar tab per page, labelled with title[i], so tab positions match page
		// numbers.
		for (int i = 0; i < mCollectionPagerAdapter.getCount(); i++) {
		    // Create a tab with text corresponding to the page title defined by
		    // the adapter.
		    actionBar.addTab(
		            actionBar.newTab()
		                    .setText(title[i])
		                    .setTabListener(tabListener));
		}	
		// The font is loaded from assets once here and shared by all the custom tab labels.
		final Typeface font = Typeface.createFromAsset(getAssets(), "Gotham-Book.otf");
		final TextView tabDesc=(TextView) findViewById(R.id.tabDesc);
		// The description label starts highlighted with shadow and dark red, because the pager
		// opens on page 0.
		tabDesc.setText(getString(R.string.description_sans_ponctuation));
		tabDesc.setTypeface(font);
		tabDesc.setShadowLayer(10, 1, 10, this.getResources().getColor(R.color.bgColor));
		tabDesc.setTextColor(this.getResources().getColor(R.color.darkRed));
		tabDesc.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(0);
			}
			
		});
		
		final TextView tabSpe1=(TextView) findViewById(R.id.tabSpe1);
		tabSpe1.setText("spe 1");
		tabSpe1.setTypeface(font);
		tabSpe1.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(1);
			}
			
		});
		
		final TextView tabSpe2=(TextView) findViewById(R.id.tabSpe2);
		tabSpe2.setText("spe 2");
		tabSpe2.setTypeface(font);
		tabSpe2.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(2);
			}
			
		});
		
		final TextView tabSpe3=(TextView) findViewById(R.id.tabSpe3);
		tabSpe3.setText("spe 3");
		tabSpe3.setTypeface(font);
		tabSpe3.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(3);
			}
			
		});
		
		final TextView tabSpe4=(TextView) findViewById(R.id.tabSpe4);
		// A title array longer than 4 means a fourth specialisation, and only then is the fifth
		// label given a click target; otherwise it is removed from the layout.
		if(title.length>4){
			tabSpe4.setText("spe 4");
			tabSpe4.setTypeface(font);
			tabSpe4.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(4);
				}
				
			});
		}else{
			tabSpe4.setVisibility(View.GONE);
		}
		// On each page change both header texts are updated, and the label of the selected page
		// gets the shadow and dark red while every other label is reset to black with a
		// zero-radius shadow.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				switch(position){
				case 0:
					textViewClasseName.setText(classeName);
					textViewClasseNameMin.setText(classeName);
					tabDesc.setShadowLayer(10, 1, 10, getResources().getColor(R.color.bgColor));
					tabDesc.setTextColor(getResources().getColor(R.color.darkRed));
					tabSpe1.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabSpe1.setTextColor(getResources().getColor(R.color.black));
					tabSpe2.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabSpe2.setTextColor(getResources().getColor(R.color.black));
					tabSpe3.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabSpe3.setTextColor(getResources().getColor(R.color.black));
					if(title.length>4){
						tabSpe4.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
						tabSpe4.setTextColor(getResources().getColor(R.color.black));
					}
					break;
				case 1:
					// Specialisation pages show "name : specialisation", so selecting page 1 of
					// class "X" with title[1] "Y" gives "X : Y".
					textViewClasseName.setText(classeName+" : "+title[1]);
					textViewClasseNameMin.setText(classeName+" : "+title[1]);
					tabDesc.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabDesc.setTextColor(getResources().getColor(R.color.black));
					tabSpe1.setShadowLayer(10, 1, 10, getResources().getColor(R.color.bgColor));
					tabSpe1.setTextColor(getResources().getColor(R.color.darkRed));
					tabSpe2.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabSpe2.setTextColor(getResources().getColor(R.color.black));
					tabSpe3.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabSpe3.setTextColor(getResources().getColor(R.color.black));
					if(title.length>4){
						tabSpe4.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
						tabSpe4.setTextColor(getResources().getColor(R.color.black));
					}
					break;
				case 2:
					textViewClasseName.setText(classeName+" : "+title[2]);
					textViewClasseNameMin.setText(classeName+" : "+title[2]);
					tabDesc.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabDesc.setTextColor(getResources().getColor(R.color.black));
					tabSpe1.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabSpe1.setTextColor(getResources().getColor(R.color.black));
					tabSpe2.setShadowLayer(10, 1, 10, getResources().getColor(R.color.bgColor));
					tabSpe2.setTextColor(getResources().getColor(R.color.darkRed));
					tabSpe3.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabSpe3.setTextColor(getResources().getColor(R.color.black));
					if(title.length>4){
						tabSpe4.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
						tabSpe4.setTextColor(getResources().getColor(R.color.black));
					}	
					break;
				case 3:
					textViewClasseName.setText(classeName+" : "+title[3]);
					textViewClasseNameMin.setText(classeName+" : "+title[3]);
					tabDesc.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabDesc.setTextColor(getResources().getColor(R.color.black));
					tabSpe1.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabSpe1.setTextColor(getResources().getColor(R.color.black));
					tabSpe2.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabSpe2.setTextColor(getResources().getColor(R.color.black));
					tabSpe3.setShadowLayer(10, 1, 10, getResources().getColor(R.color.bgColor));
					tabSpe3.setTextColor(getResources().getColor(R.color.darkRed));
					if(title.length>4){
						tabSpe4.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
						tabSpe4.setTextColor(getResources().getColor(R.color.black));
					}	
					break;
				case 4:
					textViewClasseName.setText(classeName+" : "+title[4]);
					textViewClasseNameMin.setText(classeName+" : "+title[4]);
					tabDesc.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabDesc.setTextColor(getResources().getColor(R.color.black));
					tabSpe1.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabSpe1.setTextColor(getResources().getColor(R.color.black));
					tabSpe2.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabSpe2.setTextColor(getResources().getColor(R.color.black));
					tabSpe3.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabSpe3.setTextColor(getResources().getColor(R.color.black));
					// Case 4 only arises with five pages, so tabSpe4 is styled here without the
					// length test the other cases use.
					tabSpe4.setShadowLayer(10, 1, 10, getResources().getColor(R.color.bgColor));
					tabSpe4.setTextColor(getResources().getColor(R.color.darkRed));

					break;
				// Any other position restores the description highlight but leaves the header text
				// as it was.
				default:
					tabDesc.setShadowLayer(10, 1, 10, getResources().getColor(R.color.bgColor));
					tabDesc.setTextColor(getResources().getColor(R.color.darkRed));
					tabSpe1.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabSpe1.setTextColor(getResources().getColor(R.color.black));
					tabSpe2.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabSpe2.setTextColor(getResources().getColor(R.color.black));
					tabSpe3.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
					tabSpe3.setTextColor(getResources().getColor(R.color.black));
					if(title.length>4){
						tabSpe4.setShadowLayer(0, 0, 0, getResources().getColor(R.color.bgColor));
						tabSpe4.setTextColor(getResources().getColor(R.color.black));
					}
					break;
				}
			}
		});
					
	}

	/**
	 * Only passes the change to the parent; no layout or state is rebuilt here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	    
	}
	/**
	 * Pager adapter that hands out the prebuilt fragments from listeFragments and takes its page
	 * count and titles from the array given at construction.
	 */
	public class CollectionPagerAdapter extends FragmentStatePagerAdapter {

		String[] mTitle = null;

		public CollectionPagerAdapter(FragmentManager fm, String[] title) {
			super(fm);
			mTitle=title;
		}

		@Override
		public SherlockFragment getItem(int i) {
			// Returns the fragment already built for page i rather than creating one, so
			// listeFragments needs an entry for every index below getCount().
			return listeFragments.get(i);
		}

		@Override
		public int getCount() {
			return mTitle.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitle[position];
		}
	}
	/**
	 * Fragment for one page: page 0 shows the class description, strengths, weaknesses, weapons
	 * and armour, while the other pages show a specialisation's spell list with guide buttons. It
	 * is static, so it reaches shared state only through its arguments and the static
	 * listeFragments.
	 */
	public static class ObjectFragment extends SherlockFragment {
		public View rootView;
		ListView theListSpellsSpe;
		/**
		 * Spell list adapter for this page, assigned by retreiveAdapter once the background task
		 * ends; it stays null for page 0.
		 */
		ImageListAdapter adapter;
		ArrayList<Integer> img1;
		ArrayList<Integer> img2;
		ArrayList<Integer> img3;
		ArrayList<Integer> img4;
		ArrayList<String> spell1;
		ArrayList<String> spell2;
		ArrayList<String> spell3;
		ArrayList<String> spell4;
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			rootView = inflater.inflate(
					R.layout.fragment_classe_description, container, false);
			final Bundle args = getArguments();
			theListSpellsSpe=(ListView) rootView.findViewById(R.id.listViewDesc1);
			// A page restored from saved state replaces the one built by CreationFragments, so
			// that retreiveAdapter fills the page the pager shows.
			int page=args.getInt("pageNumber");
			if(listeFragments.get(page)!=this){
				adapter=listeFragments.get(page).adapter;
				listeFragments.set(page, this);
			}
			// The adapter is null while the background task is still running, which leaves the
			// list empty until setAdapter supplies one.
			theListSpellsSpe.setAdapter(adapter);
			final String fileName=args.getString("classe");
			// Filled only on page 0, by joining each strength and ending every one with a newline.
			String lesForces="";
			Button cmdCalculateur=(Button) rootView.findViewById(R.id.cmdCalculateur);
			// The calculator button passes the class tag on under the same "buttonTag" key this
			// activity reads.
			cmdCalculateur.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), CalculateurTalentActivity.class);
					intent.putExtra("buttonTag", fileName);
					startActivity(intent);
				}
				
			});
			// Every page reads the first six URLs, so the URL field must hold at least six
			// entries, in pairs of PvE then PvP per specialisation; the druid needs eight.
			String[] urls = args.getStringArray("urls");
			final String urlpve1=urls[0];
			final String urlpvp1=urls[1];			
			final String urlpve2=urls[2];
			final String urlpvp2=urls[3];
			final String urlpve3=urls[4];
			final String urlpvp3=urls[5];
			Button cmdGuidepvp=(Button) rootView.findViewById(R.id.buttonGuidepvp);
			Button cmdGuidepve=(Button) rootView.findViewById(R.id.buttonGuidepve);
			switch(args.getInt("pageNumber")){
			case 0:
				String[] forces= args.getStringArray("forces");
				// For forces {"a","b"} the text becomes "a\nb\n".
				for (String force:forces) {
					lesForces=lesForces + force +"\n";				
				}
				String lesFaiblesses="";
				String[] faiblesses= args.getStringArray("faiblesses");
				for (String faiblesse:faiblesses) {
					lesFaiblesses=lesFaiblesses + faiblesse +"\n";				
				}
				((RelativeLayout) rootView.findViewById(R.id.relativeLayoutClasseDesc)).setVisibility(View.VISIBLE);
				((RelativeLayout) rootView.findViewById(R.id.relativeLayoutClasseSpe)).setVisibility(View.GONE);
				((TextView) rootView.findViewById(R.id.textDescClasse)).setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						// The whole description text opens in a popup dialog.
						ClasseActivity.openPopUp(getActivity(),args.getString("description"));
					}
					
				});
				changeFont((TextView) rootView.findViewById(R.id.textDescClasse));
				((TextView) rootView.findViewById(R.id.textViewArmeClasse)).setText(TextUtils.concat(getActivity().getResources().getString(R.string.armes_disponibles)+" \n", Html.fromHtml(args.getString("arme"))));	
				changeFont((TextView) rootView.findViewById(R.id.textViewArmeClasse));
				((TextView) rootView.findViewById(R.id.textViewArmureClasse)).setText(getActivity().getResources().getString(R.string.armures_disponibles)+"\n"+"\n"+args.getString("armure"));
				changeFont((TextView) rootView.findViewById(R.id.textViewArmureClasse));
				((TextView) rootView.findViewById(R.id.textViewForceClasse)).setText(getActivity().getResources().getString(R.string.forces)+" :"+"\n"+lesForces);
				changeFont((TextView) rootView.findViewById(R.id.textViewForceClasse));
				((TextView) rootView.findViewById(R.id.textViewFaiblesseClasse)).setText(getActivity().getResources().getString(R.string.faiblesse)+" "+"\n"+"\n"+lesFaiblesses);
				changeFont((TextView) rootView.findViewById(R.id.textViewFaiblesseClasse));
				break;
			case 1:
				// Each specialisation page wires both guide buttons to its own PvE and PvP URL
				// pair, opening GuideActivity with it.
				cmdGuidepve.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), GuideActivity.class);
						intent.putExtra("url", urlpve1);
						startActivity(intent);
					}
					
				});
				
				cmdGuidepvp.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), GuideActivity.class);
						intent.putExtra("url", urlpvp1);
						startActivity(intent);
					}
					
				});
				((RelativeLayout) rootView.findViewById(R.id.relativeLayoutClasseDesc)).setVisibility(View.GONE);
				((RelativeLayout) rootView.findViewById(R.id.relativeLayoutClasseSpe)).setVisibility(View.VISIBLE);
					
				break;
			case 2:				
				cmdGuidepve.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), GuideActivity.class);
						intent.putExtra("url", urlpve2);
						startActivity(intent);
					}
					
				});
				
				cmdGuidepvp.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), GuideActivity.class);
						intent.putExtra("url", urlpvp2);
						startActivity(intent);
					}
					
				});
				
				((RelativeLayout) rootView.findViewById(R.id.relativeLayoutClasseDesc)).setVisibility(View.GONE);
				((RelativeLayout) rootView.findViewById(R.id.relativeLayoutClasseSpe)).setVisibility(View.VISIBLE);
				break;
			case 3:				
				cmdGuidepve.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), GuideActivity.class);
						intent.putExtra("url", urlpve3);
						startActivity(intent);
					}
					
				});
				
				cmdGuidepvp.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), GuideActivity.class);
						intent.putExtra("url", urlpvp3);
						startActivity(intent);
					}
					
				});
				
				((RelativeLayout) rootView.findViewById(R.id.relativeLayoutClasseDesc)).setVisibility(View.GONE);
				((RelativeLayout) rootView.findViewById(R.id.relativeLayoutClasseSpe)).setVisibility(View.VISIBLE);
				break;
			case 4:
				// Page 4 is set up only for the druid; for any other class its layout is left as
				// inflated.
				if(args.getString("classe").compareTo("druide")==0){
					final String urlpve4=urls[6];
					final String urlpvp4=urls[7];
					
					cmdGuidepve.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), GuideActivity.class);
							intent.putExtra("url", urlpve4);
							startActivity(intent);
						}
						
					});
					
					cmdGuidepvp.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), GuideActivity.class);
							intent.putExtra("url", urlpvp4);
							startActivity(intent);
						}
						
					});
					
					((RelativeLayout) rootView.findViewById(R.id.relativeLayoutClasseDesc)).setVisibility(View.GONE);
					((RelativeLayout) rootView.findViewById(R.id.relativeLayoutClasseSpe)).setVisibility(View.VISIBLE);
				}
				break;
			}
			return rootView;
		}
		/**
		 * Loads the Gotham typeface from assets on every call and applies it to the given view.
		 */
		private void changeFont(TextView textView) {
			final Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.otf");
			textView.setTypeface(font);
		}
		/**
		 * Called by retreiveAdapter, which may run before this page's view exists; the null check
		 * skips the list in that case, and the adapter saved in the field is applied later in
		 * onCreateView.
		 */
		public void setAdapter(ImageListAdapter adapter)
		{
			if(theListSpellsSpe!=null)
				theListSpellsSpe.setAdapter(adapter);
		}
	}
	/**
	 * Builds a new fragment list, four pages or five for the druid, then packs this activity first
	 * followed by each specialisation's image list and text list in order, and starts
	 * TestAsyncTask with that package; retreiveAdapter is expected to receive its adapters in the
	 * same order.
	 */
	public void CreationFragments(){
		ArrayList<Object> arr=new ArrayList<Object>();
		listeFragments=new ArrayList<ObjectFragment>();
		listeFragments.add(createFragment(0));
		listeFragments.add(createFragment(1));
		listeFragments.add(createFragment(2));
		listeFragments.add(createFragment(3));
		if(fileName.compareTo("druide")==0)
			listeFragments.add(createFragment(4));
		arr.add(this);
		arr.add(listespellsspe1img);
		arr.add(listespellsspe1);
		arr.add(listespellsspe2img);
		arr.add(listespellsspe2);
		arr.add(listespellsspe3img);
		arr.add(listespellsspe3);
		if(fileName.compareTo("druide")==0){
			arr.add(listespellsspe4img);
			arr.add(listespellsspe4);
		}
		TestAsyncTask asyncTask=new TestAsyncTask(this);
		asyncTask.execute(arr);
	}
	/**
	 * Builds one page's fragment with its argument bundle; the class tag, page number, icon id and
	 * URLs go to every page, while strengths, weaknesses, specialisations and the classeInfos
	 * entries go only to page 0.
	 */
	public ObjectFragment createFragment(int pageNumber){
		ObjectFragment fragment=new ObjectFragment();
		Bundle args = new Bundle();
		args.putInt("image", imagepath);
		args.putInt("pageNumber", pageNumber);
		args.putString("classe", fileName);
		if(pageNumber==0){
			args.putStringArray("forces", forceListeArray);
			args.putStringArray("faiblesses", faiblesseListeArray);
			args.putStringArray("specialisation", specialisations);
		Iterator<String> keys=classeInfos.keySet().iterator();
		while(keys.hasNext()){
			String key=keys.next();
			args.putString(key, classeInfos.get(key));
		}
		}
		args.putStringArray("urls", urls);
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * Receives one adapter per specialisation, in the order CreationFragments packed them: adapter
	 * 0 goes to page 1, adapter 1 to page 2 and so on, and page 0 gets none.
	 */
	public void retreiveAdapter(ArrayList<ImageListAdapter> listeAdapter) {
		// Proceeds only when the page list holds between one and five fragments; any other size
		// shows an error toast instead.
		if(!listeFragments.isEmpty() && listeFragments.size()<=5){
			listeFragments.get(1).adapter=listeAdapter.get(0);
			listeFragments.get(1).setAdapter(listeFragments.get(1).adapter);
			listeFragments.get(2).adapter=listeAdapter.get(1);
			listeFragments.get(2).setAdapter(listeFragments.get(2).adapter);
			listeFragments.get(3).adapter=listeAdapter.get(2);
			listeFragments.get(3).setAdapter(listeFragments.get(3).adapter);
			// A fourth adapter exists only for the druid, whose list also has a fifth page.
			if(listeAdapter.size()>3){
				listeFragments.get(4).adapter=listeAdapter.get(3);
				listeFragments.get(4).setAdapter(listeFragments.get(4).adapter);
			}
		}else{
			Toast.makeText(getBaseContext(), getString(R.string.errorClasseList), Toast.LENGTH_LONG).show();
		}
		// Runs in both branches, telling the pager to refresh its pages after the adapters change.
		mCollectionPagerAdapter.notifyDataSetChanged();
	}//fonction quand l'asynctask est fini
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle navigation using action bar icons
		return MenuManager.getInstance().onOptionsItemSelected(
				item, getBaseContext(),this,null);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		// Inflates the shared main menu, and returning true lets it be shown.
		inflater.inflate(R.menu.main, menu);
		return true;
	}
	/**
	 * Same behaviour as the tab listener built in onCreate: the selected tab's position becomes
	 * the pager's current page.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, android.support.v4.app.FragmentTransaction ft) {
		mViewPager.setCurrentItem(tab.getPosition());
	}
	
	@Override
	public void onTabUnselected(ActionBar.Tab tab,
			android.support.v4.app.FragmentTransaction ft) {
	}
	
	@Override
	public void onTabReselected(ActionBar.Tab tab,
			android.support.v4.app.FragmentTransaction ft) {
	}
	/**
	 * Static so fragments can call it with their activity; it shows the text in a dialog without a
	 * title bar, with the title feature requested before show as Android requires.
	 */
	public static void openPopUp(final Context mContext,String description) {
		final CancelableOnClickOutSideDialog Dial = new CancelableOnClickOutSideDialog(mContext,description);
		Dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Dial.show();
	}
	
}
