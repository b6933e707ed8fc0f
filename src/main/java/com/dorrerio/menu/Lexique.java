/*
 * Builds an alphabetical glossary from the lexique.xml asset and shows it in a fast-scroll
 * indexable list. onCreate queries the names from the French or English attribute, depending on
 * the device language, then queries each name's definition in that language. Every entry is stored
 * as an HTML string. ContentAdapter renders those strings and maps index letters to list positions
 * by checking the first character after the leading bold tag.
 */
package com.dorrerio.menu;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.actionbarsherlock.R;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dorrerio.wowhelper.MenuManager;
import com.dorrerio.wowhelper.tools.IndexableListView;
import com.dorrerio.wowhelper.tools.StringMatcher;
import com.dorrerio.wowhelper.tools.XmlTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Lexique extends SherlockActivity {
	  private ArrayList<String> mItems;
	  private IndexableListView mListView;

	  @Override
	  public void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock);
		  
	    super.onCreate(savedInstanceState);
	    setContentView(com.dorrerio.wowhelper.R.layout.layout_lexique);
	    ArrayList<String> Nom;
	    ArrayList<String> Definition;
	    String exNom;
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);


	    mItems = new ArrayList<String>();
	    
	    // Zero only when the device language code is exactly fr; every other language uses the
	    // English attributes.
	    int langCompare = Locale.getDefault().getLanguage().compareTo("fr");
	    try{
	    	if (langCompare == 0){
	    		exNom = "/lexique/word/@nom";
	    	}else{
	    		exNom = "/lexique/word/@en";
	    	}
	    	
		    Nom = XmlTools.xmlReader("lexique.xml",this, exNom);
		    for(int i = 0; i < Nom.size(); i++){
		    	String exDef;
		    	if (Locale.getDefault().getLanguage().compareTo("fr")!=0){
			    	exDef = "/lexique/word[@en=\""+Nom.get(i)+ "\"]/definition[@langue=\"en\"]/@value";
			    }else{
	    		exDef = "/lexique/word[@nom=\""+Nom.get(i)+ "\"]/definition[@langue=\"fr\"]/@value";
		    	}
		    	Definition = XmlTools.xmlReader("lexique.xml",this, exDef);
		    	// Only the first definition is used, with escaped angle brackets turned back into
		    	// tags so Html.fromHtml renders them. An empty result throws, and the catch below
		    	// ends the loop while keeping the entries already built.
		    	String value = Definition.get(0).replace("&lt;","<").replace("&gt;",">");
		    		mItems.add("<b>"+Nom.get(i)+"</b> : "+"<i>"+value +"</i>");
		    	}
		    } catch (Exception e) {
			e.printStackTrace();
		}
	    // Every entry starts with <b>, so the sort orders entries by the name that follows it.
	    Collections.sort(mItems);
	    
	    ContentAdapter adapter = new ContentAdapter(this, com.dorrerio.wowhelper.R.layout.detail_liste,
	    		mItems);
	    
	    mListView = (IndexableListView) findViewById(com.dorrerio.wowhelper.R.id.listview);
	    mListView.setAdapter(adapter);

	    mListView.setFastScrollEnabled(true);
	  }
	  
	 

	private class ContentAdapter extends ArrayAdapter<String> implements SectionIndexer {
		  
		private List<String> mObjects;
		private Context mContext;
		private Typeface font;
		/**
		 * The first entry, #, stands for names starting with a digit; the letters give sections 1
		 * to 26.
		 */
		private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	    public ContentAdapter(Context context, int textViewResourceId,
	        List<String> objects) {
	      super(context, textViewResourceId, objects);
	      mContext = context;
	      mObjects = objects;
	      font = Typeface.createFromAsset(getAssets(), "Gotham-Book.otf");
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	      LayoutInflater inflater = (LayoutInflater) mContext
	          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      // A new row is inflated on every call; convertView is not reused.
	      View rowView = inflater.inflate(com.dorrerio.wowhelper.R.layout.detail_liste, parent, false);
	      TextView textView = (TextView) rowView.findViewById(com.dorrerio.wowhelper.R.id.text);
	      textView.setText(Html.fromHtml(mObjects.get(position)));
	      textView.setTypeface(font);

	      return rowView;
	      
	    }

		@Override
		public int getSectionForPosition(int position) {
			return 0;
		}

		@Override
		public Object[] getSections() {
		    String[] sections = new String[mSections.length()];
		    for (int i = 0; i < mSections.length(); i++)
		            sections[i] = String.valueOf(mSections.charAt(i));
		    return sections;		
		}

		/**
		 * Returns the first item whose name begins with the section's letter, or with a digit for
		 * section 0. If the section has none, it falls back to earlier sections and finally
		 * returns 0. For example, with no words starting with B, section 2 tries B and then A,
		 * landing on the first A word.
		 */
		@Override
		public int getPositionForSection(int section) {
	        // Iterate over the items and find the first belonging to the given section
	        // (index 3 is the first character after the leading "<b>")
	        for (int i = section; i >= 0; i--) {
	            for (int j = 0; j < getCount(); j++) {
	                if (i == 0) {
	                    // For numeric section
	                    for (int k = 0; k <= 9; k++) {
	                        if (StringMatcher.match(String.valueOf(getItem(j).charAt(3)), String.valueOf(k)))
	                            return j;
	                    }
	                } else {
	                    if (StringMatcher.match(String.valueOf(getItem(j).charAt(3)), String.valueOf(mSections.charAt(i))))
	                        return j;
	                }
	            }
	        }
	        return 0;
		}
	    
	  }

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
		  return MenuManager.getInstance().onOptionsItemSelected(item, getBaseContext(), this, null);
		}
}
