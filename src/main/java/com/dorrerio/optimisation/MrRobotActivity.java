/*
 * Shows a web page inside a WebView with JavaScript, pinch zoom and a zoomed-out page layout, and
 * gives it the shared options menu. onCreate loads whatever url() returns, and the Up action goes
 * to parentScreen(). Both are overridable, so a subclass can swap the page and the Up target
 * without touching the setup: GuideActivity reads the page from the "url" extra and returns null
 * so that Up just closes it. Menu items are passed on to MenuManager.
 */
package com.dorrerio.optimisation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dorrerio.wowhelper.MenuManager;
import com.dorrerio.wowhelper.R;

/**
 * Affiche le site Mr Robot (optimisation de l'équipement) dans une WebView.
 */
public class MrRobotActivity extends SherlockActivity {

	/**
	 * Lint flags setJavaScriptEnabled; the annotation silences that warning for the call below.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ActionBarSherlock needs one of its themes in place before super.onCreate builds the
		// window and action bar.
		setTheme(com.actionbarsherlock.R.style.Theme_Sherlock);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mr_robot);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Any WebViewClient keeps followed links inside this WebView rather than handing them to a
		// browser; this one also reports load errors as a short toast.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(MrRobotActivity.this, getString(R.string.error) + " " + description,
						Toast.LENGTH_SHORT).show();
			}
		});
		webView.getSettings().setBuiltInZoomControls(true);
		// Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
		webView.getSettings().setDisplayZoomControls(false);
		// Together with the wide viewport below, the page is laid out at its full width and then
		// zoomed out to fit the screen.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		// url() is dispatched to the subclass, so the override decides which page loads.
		webView.loadUrl(url());
	}

	/** Page affichée. */
	protected String url() {
		return "http://www.askmrrobot.com/";
	}

	/** Écran rouvert par Up, null pour simplement fermer. */
	protected Class<?> parentScreen() {
		return OptimisationActivity.class;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// MenuManager reopens parentScreen() on Up with CLEAR_TOP and SINGLE_TOP, or simply
		// finishes this screen when it is null.
		return MenuManager.getInstance().onOptionsItemSelected(item, getBaseContext(), this, parentScreen());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
