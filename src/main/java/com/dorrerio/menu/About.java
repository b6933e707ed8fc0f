/*
 * Shows the about screen: two HTML string resources, each rendered in its own text view, and a
 * suggestion button that opens a mail chooser addressed to the feedback address. One asset font is
 * loaded once and applied to both texts and to the button. Home-up and menu selections are handed
 * to the shared MenuManager.
 */
package com.dorrerio.menu;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.R;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dorrerio.wowhelper.MenuManager;

public class About extends SherlockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The theme is set before super.onCreate so it is in place when the layout is inflated.
    	setTheme(R.style.Theme_Sherlock);
        super.onCreate(savedInstanceState);
        setContentView(com.dorrerio.wowhelper.R.layout.layout_about);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
       
    	  Button cmdSuggest = (Button)findViewById(com.dorrerio.wowhelper.R.id.buttonSuggest);
    	  cmdSuggest.setOnClickListener(new View.OnClickListener() {
    	       public void onClick(View v) {
    	    	   Intent i = new Intent(android.content.Intent.ACTION_SEND);
    	    	   // The message/rfc822 type narrows the chooser to apps that handle email; the
    	    	   // chooser title comes from a string resource.
    	    	   i.setType("message/rfc822");
    	    	   i.putExtra(android.content.Intent.EXTRA_EMAIL  , new String[] {"feedback@support.example"});
    	    	   
    	    	  startActivity(Intent.createChooser(i, About.this.getResources().getString(com.dorrerio.wowhelper.R.string.mailerTitle)));
    	       }
    	      });


        
 		TextView textView = (TextView) this.findViewById(com.dorrerio.wowhelper.R.id.textViewAbout);
 		textView.setText(Html.fromHtml(getResources().getString(com.dorrerio.wowhelper.R.string.aboutString)));
    	
 		// The font is created once here and reused for the legal text and the button.
 		Typeface font = Typeface.createFromAsset(getAssets(), "Gotham-Book.otf");
 	    textView.setTypeface(font);
 	    
 	    textView = (TextView) this.findViewById(com.dorrerio.wowhelper.R.id.textViewLegal);
 	    textView.setText(Html.fromHtml(getResources().getString(com.dorrerio.wowhelper.R.string.aboutLegal)));
 	    textView.setTypeface(font);

 	    cmdSuggest.setTextColor(getResources().getColor(com.dorrerio.wowhelper.R.color.textColor));
 	    cmdSuggest.setTypeface(font);
 	    cmdSuggest.setCompoundDrawablesWithIntrinsicBounds(com.dorrerio.wowhelper.R.drawable.email, 0, 0, 0);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      return MenuManager.getInstance().onOptionsItemSelected(item, getBaseContext(), this, null);
    }
}
