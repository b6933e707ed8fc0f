/*
 * Entry screen with three text commands in the Gotham Book font. The first starts
 * ExtensionActivity, the second starts WebStatsActivity, and the third opens a help dialog showing
 * the helpRa string. Up navigation is enabled, and menu selections go through MenuManager with
 * AccueilActivity as the class passed.
 */
package com.dorrerio.raida;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.actionbarsherlock.R;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dorrerio.wowhelper.AccueilActivity;
import com.dorrerio.wowhelper.MenuManager;
import com.dorrerio.wowhelper.tools.CancelableOnClickOutSideDialog;

public class RaidAssistanceActivity extends SherlockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate to affect the window.
        this.setTheme(R.style.Theme_Sherlock);
        super.onCreate(savedInstanceState);

        setContentView(com.dorrerio.wowhelper.R.layout.layout_raid_assistance_portrait);
        // One Typeface is loaded once and shared by all three commands.
        Typeface font = Typeface.createFromAsset(getAssets(), "Gotham-Book.otf");
        TextView cmdStrats = (TextView) findViewById(com.dorrerio.wowhelper.R.id.ra_strat);
        cmdStrats.setTypeface(font);

        cmdStrats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RaidAssistanceActivity.this, ExtensionActivity.class);
                startActivity(intent);
            }
        });

        TextView cmdWebsiteStats = (TextView) findViewById(com.dorrerio.wowhelper.R.id.ra_website_stats);
        cmdWebsiteStats.setTypeface(font);
        cmdWebsiteStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RaidAssistanceActivity.this, WebStatsActivity.class);
                startActivity(intent);
            }
        });

        TextView cmdHelp = (TextView) findViewById(com.dorrerio.wowhelper.R.id.ra_help);
        cmdHelp.setTypeface(font);
        cmdHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets its help text from the helpRa string resource.
                CancelableOnClickOutSideDialog Dial = new CancelableOnClickOutSideDialog(RaidAssistanceActivity.this, RaidAssistanceActivity.this.getResources().getString(com.dorrerio.wowhelper.R.string.helpRa));
                // Title removal is requested before show() so the dialog appears without a title
                // bar.
                Dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Dial.show();
            }
        });

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // AccueilActivity.class is the class handed to MenuManager for this screen.
        return MenuManager.getInstance().onOptionsItemSelected(item, getBaseContext(), this, AccueilActivity.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //noinspection ConstantConditions
        getSupportMenuInflater().inflate(com.dorrerio.wowhelper.R.menu.main, menu);
        return true;
    }


}
