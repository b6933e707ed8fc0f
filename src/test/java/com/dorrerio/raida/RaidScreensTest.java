/*
 * Tests the raid-assistance screens under Robolectric: the hub, the expansion and raid lists, a
 * raid's boss list, the boss page with its strategy web view and video list, and the website-stats
 * pager. The helpers chain together: hub() clicks through the home screen, mistRaids goes on
 * through expansion row 1 to the raid list, and raidThatOpenedTheFirstBoss clicks a raid and then
 * its first boss, leaving the boss intent queued for the caller to open. In these lists row 0 is a
 * picture or banner, so entries start at row 1. Tests that change the default locale restore it in
 * a finally block.
 */
package com.dorrerio.raida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dorrerio.wowhelper.Screens.imageOf;
import static com.dorrerio.wowhelper.Screens.next;
import static com.dorrerio.wowhelper.Screens.start;
import static com.dorrerio.wowhelper.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrerio.wowhelper.AccueilActivity;
import com.dorrerio.wowhelper.R;
import com.dorrerio.wowhelper.tools.VideoListFragment;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RaidScreensTest {

	static Activity hub() {
		Activity home = start(AccueilActivity.class, new Intent()).get();
		home.findViewById(R.id.accueil_raid).performClick();
		return next(home, RaidAssistanceActivity.class);
	}

	static View row(ListView list, int position) {
		// Builds a fresh row with the list as its parent; clicking it only works if the adapter's
		// views carry their own click listeners, because the list's item-click listener is not
		// called.
		return ((ListAdapter) list.getAdapter()).getView(position, null, list);
	}

	/** The raids of the first expansion. */
	static Activity mistRaids() {
		Activity hub = hub();
		hub.findViewById(R.id.ra_strat).performClick();
		ExtensionActivity expansions = next(hub, ExtensionActivity.class);
		// Row 1 is the first expansion, since row 0 is the banner.
		row(expansions.getListView(), 1).performClick();
		return next(expansions, StrategieActivity.class);
	}

	/** The first raid's page, which has just started its first boss's page. */
	static Activity raidThatOpenedTheFirstBoss() {
		Activity raids = mistRaids();
		row(((StrategieActivity) raids).getListView(), 1).performClick();
		Activity raid = next(raids, RaidActivity.class);
		// Row 1 of the boss list is the first boss, as row 0 shows the raid picture; the boss
		// screen is not opened here, and its intent stays queued on the raid activity.
		row((ListView) raid.findViewById(R.id.listViewBoss), 1).performClick();
		return raid;
	}

	@Test
	public void hubOpensStrategiesStatsAndHelp() {
		Activity hub = hub();
		hub.findViewById(R.id.ra_website_stats).performClick();
		assertEquals(WebStatsActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		hub.findViewById(R.id.ra_help).performClick();
		// The help dialog's text is read through its window's decor view.
		assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text).startsWith("Raid assistance"));
		hub.findViewById(R.id.ra_strat).performClick();
		ExtensionActivity expansions = next(hub, ExtensionActivity.class);
		ListView list = expansions.getListView();
		// the banner, then the two expansions
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Warlords Of Draenor", ((TextView) row(list, 2)).getText().toString());
		row(list, 2).performClick();
		// The expansion is passed on by its displayed name in the buttonTag extra.
		assertEquals("Warlords Of Draenor", shadowOf(expansions).getNextStartedActivity().getStringExtra("buttonTag"));
	}

	@Test
	public void expansionListsItsRaidsInTheLanguageOfTheDevice() {
		ListView english = ((StrategieActivity) mistRaids()).getListView();
		// Six rows: the picture plus five raids, with the last raid at row 5.
		assertEquals(6, english.getAdapter().getCount());
		assertEquals("Mogu'shan Vaults", ((TextView) row(english, 1)).getText().toString());
		assertEquals("Siege of Orgrimmar", ((TextView) row(english, 5)).getText().toString());

		Locale locale = Locale.getDefault();
		// The raid list picks its names from the default Locale when it starts, so the locale is
		// switched before the screen is built and put back in finally, so that later tests still
		// run in English.
		Locale.setDefault(Locale.FRANCE);
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrategieActivity.class).putExtra("buttonTag", "Warlords Of Draenor");
			ListView french = start(StrategieActivity.class, intent).get().getListView();
			assertEquals("Fonderie des Rochenoires", ((TextView) row(french, 2)).getText().toString());
		} finally {
			Locale.setDefault(locale);
		}

		// An expansion with no raid data leaves only row 0 and shows a toast beginning with
		// "Error".
		Intent unknown = new Intent(RuntimeEnvironment.getApplication(), StrategieActivity.class).putExtra("buttonTag", "Cataclysm");
		assertEquals(1, start(StrategieActivity.class, unknown).get().getListView().getAdapter().getCount());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
	}

	@Test
	public void raidShowsItsImageAndOpensItsBosses() {
		Activity raids = mistRaids();
		row(((StrategieActivity) raids).getListView(), 4).performClick();
		Activity raid = next(raids, RaidActivity.class);
		assertEquals("Throne of Thunder", raid.getTitle().toString());
		ListView bosses = (ListView) raid.findViewById(R.id.listViewBoss);
		// Fourteen rows: the raid picture at row 0 and thirteen bosses, the last at row 13.
		assertEquals(14, bosses.getAdapter().getCount());
		assertEquals(R.drawable.raid_trone, imageOf((ImageView) row(bosses, 0)));
		row(bosses, 13).performClick();
		Intent boss = shadowOf(raid).getNextStartedActivity();
		assertEquals("Ra-den", boss.getStringExtra("BossName"));
		assertEquals("Throne of Thunder", boss.getStringExtra("RaidName"));
		// Besides the boss and raid names, the intent names the asset file that describes the
		// raid.
		assertEquals("raid_mist.xml", boss.getStringExtra("xmlName"));
	}

	@Test
	public void bossPageShowsStrategyAndVideos() {
		BossActivity boss = next(raidThatOpenedTheFirstBoss(), BossActivity.class);
		assertEquals("The Stone Guard", boss.getTitle().toString());
		assertEquals("The Stone Guard", text(boss.getWindow().getDecorView(), R.id.textViewRaceName));
		assertEquals(R.drawable.raid_mogushan, imageOf((ImageView) boss.findViewById(R.id.imageViewRace)));
		// Clicking the header hides it, and clicking the minimised name brings it back.
		boss.findViewById(R.id.headerRace).performClick();
		assertEquals(View.GONE, boss.findViewById(R.id.headerRace).getVisibility());
		boss.findViewById(R.id.textViewRaceNameMin).performClick();
		assertEquals(View.VISIBLE, boss.findViewById(R.id.headerRace).getVisibility());

		WebView strat = (WebView) boss.findViewById(R.id.webViewStrat);
		assertEquals("http://www.icy-veins.com/wow/the-stone-guard-strategy-guide", shadowOf(strat).getLastLoadedUrl());

		VideoListFragment videos = (VideoListFragment) boss.getSupportFragmentManager().findFragmentById(R.id.list_fragment);
		ListView list = videos.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Strategy guide", text(row(list, 0), R.id.text));
		assertEquals("Kill video", text(row(list, 1), R.id.text));

		View box = boss.findViewById(R.id.video_box);
		assertEquals(View.INVISIBLE, box.getVisibility());
		// performItemClick goes through the list's item-click listener, with position 1 and id 1
		// for the kill video.
		list.performItemClick(row(list, 1), 1, 1);
		assertEquals(View.VISIBLE, box.getVisibility());
		YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment) boss.getSupportFragmentManager()
				.findFragmentById(R.id.video_fragment_container);
		assertEquals("MSV01kill", player.getStandInPlayer().getCuedVideoId());
		// the support library wraps the fragment's view: its child is the player's surface
		((ViewGroup) player.getView()).getChildAt(0).performClick();
		assertTrue(player.getStandInPlayer().isPlaying());

		// Closing hides the box, stops the player and clears the list's checked row, so the same
		// video can be chosen again.
		boss.findViewById(R.id.close_button).performClick();
		assertEquals(View.INVISIBLE, box.getVisibility());
		assertEquals(false, player.getStandInPlayer().isPlaying());
		assertEquals(ListView.INVALID_POSITION, list.getCheckedItemPosition());

		// a raid file that cannot be read leaves the page without videos
		Intent unread = new Intent().putExtra("BossName", "The Stone Guard").putExtra("RaidName", "Mogu'shan Vaults")
				.putExtra("xmlName", "raid_none.xml");
		// A raid file that cannot be read must still start the page, only with an empty video
		// list.
		BossActivity empty = start(BossActivity.class, unread).get();
		videos = (VideoListFragment) empty.getSupportFragmentManager().findFragmentById(R.id.list_fragment);
		assertEquals(0, videos.getListView().getAdapter().getCount());
	}

	@Test
	public void fullscreenAndRotationLayTheVideoPageOutAgain() {
		ActivityController<BossActivity> controller = start(BossActivity.class,
				shadowOf(raidThatOpenedTheFirstBoss()).getNextStartedActivity());
		BossActivity boss = controller.get();
		View list = boss.getSupportFragmentManager().findFragmentById(R.id.list_fragment).getView();
		View box = boss.findViewById(R.id.video_box);

		// onFullscreen is called directly: in fullscreen the list is GONE and the video box fills
		// its parent, and leaving fullscreen restores both.
		boss.onFullscreen(true);
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, box.getLayoutParams().height);
		boss.onFullscreen(false);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, box.getLayoutParams().height);

		// The test goes on using the same boss and list references after the change, so it relies
		// on the page laying itself out again in place.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		assertEquals(View.GONE, boss.findViewById(R.id.headerRace).getVisibility());
		assertEquals(View.GONE, boss.findViewById(R.id.close_button).getVisibility());
		// In landscape the list sits beside the video and is narrower than it.
		assertTrue(list.getLayoutParams().width < box.getLayoutParams().width);

		RuntimeEnvironment.setQualifiers("+port");
		controller.configurationChange();
		assertEquals(View.VISIBLE, boss.findViewById(R.id.headerRace).getVisibility());
	}

	@Test
	public void websiteStatsPagesTabsAndBack() {
		Activity hub = hub();
		hub.findViewById(R.id.ra_website_stats).performClick();
		ActivityController<WebStatsActivity> controller = start(WebStatsActivity.class,
				shadowOf(hub).getNextStartedActivity());
		WebStatsActivity stats = controller.get();
		String[] sites = {"http://www.wowprogress.com/", "http://www.raidbots.com/dpsbot/", "http://www.worldoflogs.com/",
				"http://simulationcraft.org/"};
		// The four fragments load the sites in tab order; getUrl reads the WebView's current URL.
		for (int i = 0; i < sites.length; i++)
			assertEquals(sites[i], ((WebView) WebStatsActivity.listeFragments.get(i).getView().findViewById(R.id.webView)).getUrl());

		TextView raidBots = (TextView) stats.findViewById(R.id.tabRaidBots);
		raidBots.performClick();
		// The tab click moves the pager through posted work, so the looper is idled before the
		// current item is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, stats.mViewPager.getCurrentItem());
		// The selected tab turns dark red and the others stay black.
		assertEquals(stats.getResources().getColor(R.color.darkRed), raidBots.getCurrentTextColor());
		assertEquals(stats.getResources().getColor(R.color.black),
				((TextView) stats.findViewById(R.id.tabWoWProgress)).getCurrentTextColor());

		WebView page = (WebView) WebStatsActivity.listeFragments.get(1).getView().findViewById(R.id.webView);
		// the user followed a link on that page
		shadowOf(page).pushEntryToHistory("http://www.raidbots.com/dpsbot/");
		// Two history entries give the page one step back, so the first Back goes back within the
		// page and the second finishes the screen.
		shadowOf(page).pushEntryToHistory("http://www.raidbots.com/simbot/");
		// the phone is turned: the screen keeps its pages
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		// stats is fetched again after the change, while page still refers to the earlier WebView,
		// so the Back counts below show the same page was kept.
		stats = controller.get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		stats.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		assertEquals(false, stats.isFinishing());
		stats.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(stats.isFinishing());

		// rebuilt from its saved state, the screen's Back still reaches the page it shows
		ActivityController<WebStatsActivity> rebuilt = start(WebStatsActivity.class, new Intent()).recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// A rebuilt page has no history, so a single Back finishes the screen, and the call must
		// not fail on the restored fragments.
		rebuilt.get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(rebuilt.get().isFinishing());
	}
}
