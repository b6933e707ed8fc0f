/*
 * Shows the talent grid for one chosen character class, picked by the "buttonTag" string passed in
 * the launching intent. That string is used three times: it names the raw data file listing the
 * talent images, it names the title string resource, and it is handed to the grid adapter. Each
 * image name from the file becomes a drawable ID, and the adapter shows them in a TwoWayGridView.
 * Menu selections go to the shared MenuManager.
 */
package com.dorrerio.optimisation;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.R;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jess.ui.TwoWayGridView;
import com.dorrerio.wowhelper.ImageGridAdapter;
import com.dorrerio.wowhelper.MenuManager;
import com.dorrerio.wowhelper.tools.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Cette classe gère l'interface du calculateur de talent (grille des talents de la classe choisie)
 * 
 *
 */
public class CalculateurTalentActivity extends SherlockActivity {

   @Override
	protected void onCreate(Bundle savedInstanceState) {
       // The theme is set before super.onCreate and setContentView so that the inflated views and
       // action bar pick it up.
       setTheme(R.style.Theme_Sherlock);
	   super.onCreate(savedInstanceState);
	   List<Integer> imgArray;
	   // Stays empty when the intent has no extras, and the grid then gets an empty image list.
	   String filename="";
	   	    imgArray = new ArrayList<Integer>();
	   	    setContentView(com.dorrerio.wowhelper.R.layout.layout_calculateur_talent_portrait);
	   	   getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	   	if (getIntent().getExtras()!=null){
			filename=(getIntent().getExtras().getString("buttonTag"));
			//Il faudrait checker le nom du fichier avant de le transformer en id. en cas d'erreur l'application planterait...
			
			//On scanne le fichier .txt listant les images des talents
		    String [] imgListeSplit;
		    // The data read here is treated as image resource names separated by ';'.
		    String imgListe = FileUtils.getDatafromRawFile(filename, "talentImg",this);
		    imgListeSplit = imgListe.split(";");
	    	 for (int i=0;i< imgListeSplit.length;i++)
	    	 { 
	    		// getIdentifier returns 0 for a name with no matching drawable, and that 0 is
	    		// still added. So "a;b" always yields two entries, even if one of them is 0.
	    		imgArray.add(getResources().getIdentifier(imgListeSplit[i],"drawable","com.dorrerio.wowhelper")); 
	    	 }
		   	}

	   	TwoWayGridView theGrid = (TwoWayGridView)findViewById(com.dorrerio.wowhelper.R.id.talentGrid);
	   	theGrid.setAdapter(new ImageGridAdapter(this,imgArray,null,true,true,filename));
	   	TextView titre = (TextView) findViewById(com.dorrerio.wowhelper.R.id.textClasseName);
	   	// The title comes from the string resource whose name equals filename.
	   	titre.setText(getResources().getString(getResources().getIdentifier("com.dorrerio.wowhelper:string/"+filename,null,null)));
	   	changeFont(titre);

   }
 	
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
       super.onConfigurationChanged(newConfig);

   }
 
  
   /**
    * Creates a new Typeface from the bundled asset on every call.
    */
   private void changeFont(TextView tv)
   {
   Typeface font = Typeface.createFromAsset( getAssets(), "Gotham-Book.otf");  
   tv.setTypeface(font); 	
   }
    
    @Override
   	public boolean onOptionsItemSelected(MenuItem item)
   	{
    	// Passes null as the last argument, where the optimisation screen passes its home activity
    	// class.
    	return (MenuManager.getInstance().onOptionsItemSelected(item, getBaseContext(), CalculateurTalentActivity.this,null));
   	}
   	@Override
   	public boolean onCreateOptionsMenu(Menu menu)
   	{
   		getSupportMenuInflater().inflate(com.dorrerio.wowhelper.R.menu.main, menu);
   		return true;	    
   	}

}
