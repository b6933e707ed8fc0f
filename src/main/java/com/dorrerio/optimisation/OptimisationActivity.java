/*
 * Shows the optimisation hub screen, a menu leading to the Mr Robot screen, the specialisation
 * screen and a help popup. In onCreate, each entry view is looked up in the layout, given the same
 * bundled Gotham font, and wired to its own click listener. The Mr Robot and specialisation
 * entries each start a new activity with an explicit intent. The help entry opens a dialog that
 * shows the text from the helpOptimisation string resource. Action bar items, including the
 * enabled up button, are handled by the shared MenuManager.
 */
package com.dorrerio.optimisation;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.R;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dorrerio.wowhelper.AccueilActivity;
import com.dorrerio.wowhelper.MenuManager;
import com.dorrerio.wowhelper.tools.CancelableOnClickOutSideDialog;

/**
 * 
 * Cette classe gère l'interface de l'Ensemble Optimisation (Mr Robot, specialisation, aide)
 * 
 *
 */
public class OptimisationActivity extends SherlockActivity {

   @Override
	protected void onCreate(Bundle savedInstanceState) {
       setTheme(R.style.Theme_Sherlock);
	   super.onCreate(savedInstanceState);

   	    setContentView(com.dorrerio.wowhelper.R.layout.layout_optimisation_portrait);
   	    
   	
   	    // Created once and shared by the three labels below, so the asset is read only once per
   	    // onCreate.
   	    Typeface font = Typeface.createFromAsset( getAssets(), "Gotham-Book.otf");  
   	    
   	    ImageButton cmdMrRobot = (ImageButton) findViewById(com.dorrerio.wowhelper.R.id.opti_ImageButtonMrRobot);
   	    TextView textMrRobot = (TextView) findViewById(com.dorrerio.wowhelper.R.id.opti_MrRobot);
   	    textMrRobot.setTypeface(font);
   	    // The listener is on the image button, not on its label; tapping the label text does
   	    // nothing.
   	    cmdMrRobot.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(OptimisationActivity.this, MrRobotActivity.class);
				startActivity(intent);
				
			}
		});
   	    
   	    TextView cmdSpecialisation = (TextView) findViewById(com.dorrerio.wowhelper.R.id.opti_specialisation);
   	    cmdSpecialisation.setTypeface(font);
   	    // The label itself is the clickable control here, with no separate button.
   	    cmdSpecialisation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(OptimisationActivity.this, SpecialisationActivity.class);
				startActivity(intent);
				
			}
		});
   	    
   	    TextView cmdHelp = (TextView) findViewById(com.dorrerio.wowhelper.R.id.opti_help);
   	    cmdHelp.setTypeface(font);
   	    cmdHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CancelableOnClickOutSideDialog Dial = new CancelableOnClickOutSideDialog(OptimisationActivity.this,getResources().getString(com.dorrerio.wowhelper.R.string.helpOptimisation));
				// The dialog is shown without a title bar. The feature has to be requested before
				// the dialog is shown.
				Dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
				Dial.show();
			}
		});

   	   // The up button's clicks arrive in onOptionsItemSelected and are handled there by
   	   // MenuManager.
   	   getSupportActionBar().setDisplayHomeAsUpEnabled(true);

   	    
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
       super.onConfigurationChanged(newConfig);
    
   }
    @Override
   	public boolean onOptionsItemSelected(MenuItem item) {
    // Passes AccueilActivity.class as the last argument, unlike the talent screen, which passes
    // null.
    return (MenuManager.getInstance().onOptionsItemSelected(item, getBaseContext(), OptimisationActivity.this,AccueilActivity.class));
 }
   	@Override
   	public boolean onCreateOptionsMenu(Menu menu)
   	{
   		getSupportMenuInflater().inflate(com.dorrerio.wowhelper.R.menu.main, menu);
   		return true;	    
   	}

}
