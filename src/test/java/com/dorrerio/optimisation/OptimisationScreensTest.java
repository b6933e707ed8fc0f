/*
 * Drives the optimisation screens under Robolectric the way a user would: from the home screen
 * into the hub, then through the race grids, a race page, class pages and the talent calculator.
 * The helpers build on one another: optimisationHub and trollPage click their way in and open
 * whatever screen was started, classPage continues from trollPage, and waitForSpells and spells
 * read the static ClasseActivity.listeFragments list of the class page just opened. Each test
 * checks what a screen shows and which intent a tap starts. Dialog text is read from the latest
 * dialog shown, so each check has to follow straight after the tap that opened it.
 */
package com.dorrerio.optimisation;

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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dorrerio.wowhelper.AccueilActivity;
import com.dorrerio.wowhelper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OptimisationScreensTest {

	/**
	 * Screens.next asserts the class of the started screen, so a tap that opens the wrong screen
	 * fails here rather than in a later assertion.
	 */
	static Activity optimisationHub() {
		Activity home = start(AccueilActivity.class, new Intent()).get();
		home.findViewById(R.id.accueil_optimisation).performClick();
		return next(home, OptimisationActivity.class);
	}

	/**
	 * Only the most recently shown dialog is read, and it must have a view with id R.id.text; if
	 * no dialog has been shown yet, getLatestDialog gives nothing to read and the call fails.
	 */
	static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString();
	}

	/**
	 * Builds a fresh item view with no recycled view and clicks that view itself, so the
	 * AdapterView's item-click listener is never called; the tap only does something if the
	 * adapter gives its views their own click listener.
	 */
	static void tapItem(AdapterView<?> list, int position) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		// Passing the list as the parent lets the adapter inflate the row with layout params for
		// that list.
		adapter.getView(position, null, (ViewGroup) list).performClick();
	}

	@Test
	public void hubOpensMrRobotSpecialisationAndHelp() {
		Activity hub = optimisationHub();
		hub.findViewById(R.id.opti_ImageButtonMrRobot).performClick();
		Activity mrRobot = next(hub, MrRobotActivity.class);
		assertEquals("http://www.askmrrobot.com/", shadowOf((WebView) mrRobot.findViewById(R.id.webView)).getLastLoadedUrl());

		hub.findViewById(R.id.opti_specialisation).performClick();
		// getNextStartedActivity removes each intent it returns; next already took the Mr Robot
		// intent, so this one comes from the specialisation tap.
		assertEquals(SpecialisationActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

		hub.findViewById(R.id.opti_help).performClick();
		assertTrue(dialogText().contains("Mr Robot opens the gear optimisation site"));
	}

	@Test
	public void racesByFactionOpenTheirRacePage() {
		Activity hub = optimisationHub();
		hub.findViewById(R.id.opti_specialisation).performClick();
		Activity races = next(hub, SpecialisationActivity.class);
		AdapterView<?> alliance = (AdapterView<?>) races.findViewById(R.id.gridViewAlliance);
		AdapterView<?> horde = (AdapterView<?>) races.findViewById(R.id.gridViewHorde);
		AdapterView<?> neutral = (AdapterView<?>) races.findViewById(R.id.gridViewNeutre);
		// The faction grids hold 6, 6 and 1 races, and the races screen keeps all three on one
		// screen.
		assertEquals(6, alliance.getCount());
		assertEquals(6, horde.getCount());
		assertEquals(1, neutral.getCount());
		// the expanded grids show every picture at once
		assertEquals(6, alliance.getChildCount());

		// Position 1 of the horde grid is the troll, and its key travels to the race page as the
		// buttonTag extra.
		tapItem(horde, 1);
		Intent intent = shadowOf(races).getNextStartedActivity();
		assertEquals(RaceActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("troll", intent.getStringExtra("buttonTag"));
	}

	/** The page of the pager on which the view with this id is shown. */
	static View page(Activity activity, int pagerId, int shownId) {
		ViewGroup pager = (ViewGroup) activity.findViewById(pagerId);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View shown = pager.getChildAt(i).findViewById(shownId);
			// A match that is not VISIBLE is skipped, so a page that holds the id but hides it is
			// passed over; only pages the pager has already added as children are searched.
			if (shown != null && shown.getVisibility() == View.VISIBLE)
				return pager.getChildAt(i);
		}
		// The message holds the raw resource id number, not its name.
		throw new AssertionError("no page shows " + shownId);
	}

	static Activity trollPage() {
		// Starts the race grid directly instead of going through the home screen and the hub,
		// which keeps the class-page helpers short.
		Activity races = start(SpecialisationActivity.class, new Intent()).get();
		AdapterView<?> horde = (AdapterView<?>) races.findViewById(R.id.gridViewHorde);
		tapItem(horde, 1);
		return next(races, RaceActivity.class);
	}

	@Test
	public void racePageShowsDescriptionPassivesAndClasses() {
		Activity troll = trollPage();
		assertEquals("Troll", text(troll.getWindow().getDecorView(), R.id.textViewRaceName));
		assertEquals(R.drawable.bg_horde, imageOf((ImageView) troll.findViewById(R.id.imageViewRace)));
		assertEquals(R.drawable.icon_horde, imageOf((ImageView) troll.findViewById(R.id.imageViewRaceIcons)));

		View description = page(troll, R.id.race_pager, R.id.scrollViewRaceDescription);
		assertEquals("Echo Isles, Durotar", text(description, R.id.textViewStartZoneValue));
		assertEquals("Orgrimmar (the Drag)", text(description, R.id.textViewCityValue));
		assertEquals("Raptor", text(description, R.id.textViewMountValue));
		assertEquals("Vol'jin", text(description, R.id.textViewLeaderValue));
		// The two arrays are parallel: tapping the part at index i must open a dialog whose text
		// contains texts[i].
		int[] parts = {R.id.textIntroDesc, R.id.starZonePart, R.id.cityPart, R.id.mountPart, R.id.leaderPart};
		String[] texts = {"The Darkspear trolls were saved", "The Echo Isles, off the coast", "The Darkspear have their own quarter",
				"Trolls ride raptors", "chieftain of the Darkspear"};
		for (int i = 0; i < parts.length; i++) {
			description.findViewById(parts[i]).performClick();
			// The dialog text is also passed as the assertion message, so a failure shows what was
			// actually displayed.
			assertTrue(dialogText(), dialogText().contains(texts[i]));
		}

		AdapterView<?> passives = (AdapterView<?>) page(troll, R.id.race_pager, R.id.listViewDescription).findViewById(R.id.listViewDescription);
		// The troll page lists four passives, one row each.
		assertEquals(4, passives.getCount());
		View first = ((ListAdapter) passives.getAdapter()).getView(0, null, (ViewGroup) passives);
		assertTrue(text(first, R.id.text).startsWith("Berserking: increases attack"));
		assertEquals(R.drawable.passif, imageOf((ImageView) first.findViewById(R.id.rowImage)));

		// A tab click switches the pager through posted work, so the main looper is idled before
		// the class grid is looked up.
		troll.findViewById(R.id.tabClasses).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AdapterView<?> classes = (AdapterView<?>) page(troll, R.id.race_pager, R.id.gridViewDescription).findViewById(R.id.gridViewDescription);
		assertEquals(10, classes.getCount());
		// Index 9 of the ten-class grid is the druid, sent to ClasseActivity with the tag
		// "druide".
		tapItem(classes, 9);
		Intent intent = shadowOf(troll).getNextStartedActivity();
		assertEquals(ClasseActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("druide", intent.getStringExtra("buttonTag"));

		// opened without a race, the pages show nothing
		Activity none = start(RaceActivity.class, new Intent()).get();
		// An empty city text and an empty passive list show that a race page started without a
		// buttonTag extra fills nothing.
		assertEquals("", text(page(none, R.id.race_pager, R.id.scrollViewRaceDescription), R.id.textViewCityValue));
		assertEquals(0, ((AdapterView<?>) page(none, R.id.race_pager, R.id.listViewDescription).findViewById(R.id.listViewDescription)).getCount());
	}

	/** A class page opened from the troll race page; waits for its spell lists. */
	static ClasseActivity classPage(int position) {
		Activity troll = trollPage();
		troll.findViewById(R.id.tabClasses).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The grid position picks the class: 0 for the warrior, 9 for the druid, as the tests
		// below use them.
		tapItem((AdapterView<?>) page(troll, R.id.race_pager, R.id.gridViewDescription).findViewById(R.id.gridViewDescription), position);
		ClasseActivity classe = next(troll, ClasseActivity.class);
		// Returns only once the spell lists exist, so callers can read listeFragments adapters
		// straight away.
		waitForSpells();
		return classe;
	}

	static void waitForSpells() {
		// The wait is capped at ten seconds; on timeout the method returns quietly and the
		// caller's next assertion fails instead.
		long end = System.currentTimeMillis() + 10000;
		// Index 0 of listeFragments is the description page and indexes 1 onwards are the
		// specialisations, so this waits for the first specialisation list; the call throws if
		// fewer than two fragments exist.
		while (ClasseActivity.listeFragments.get(1).adapter == null && System.currentTimeMillis() < end) {
			// Yielding lets other threads progress, and idling the main looper applies whatever
			// they post, until the adapter appears.
			Thread.yield();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static ListAdapter spells(int page) {
		// Each specialisation fragment shows its spells in listViewDesc1, looked up inside the
		// fragment's own root view.
		return (ListAdapter) ((AdapterView<?>) ClasseActivity.listeFragments.get(page).rootView.findViewById(R.id.listViewDesc1)).getAdapter();
	}

	@Test
	public void classPageShowsDescriptionSpecialisationsAndGuides() {
		ClasseActivity warrior = classPage(0);
		assertEquals("Warrior", text(warrior.getWindow().getDecorView(), R.id.textViewClasseName));
		View description = ClasseActivity.listeFragments.get(0).rootView;
		assertEquals("Weapons: \nAxes, maces, swords, daggers, fist weapons, polearms, staves, bows, crossbows and guns",
				text(description, R.id.textViewArmeClasse));
		assertEquals("Armour:\n\nPlate", text(description, R.id.textViewArmureClasse));
		assertEquals("Strengths :\nHigh damage\nStrong in melee\nVery mobile with Charge and Heroic Leap\n",
				text(description, R.id.textViewForceClasse));
		assertEquals("Weaknesses: \n\nNo healing of their own\nWeak at range\n", text(description, R.id.textViewFaiblesseClasse));
		description.findViewById(R.id.textDescClasse).performClick();
		assertTrue(dialogText().startsWith("Warriors are masters of arms"));

		// Page 2 is the warrior's second specialisation; its four rows are an intro line followed
		// by spells.
		ListAdapter fury = spells(2);
		assertEquals(4, fury.getCount());
		View intro = fury.getView(0, null, null);
		assertEquals("A berserker who wields a weapon in each hand and grows stronger as he is enraged.", text(intro, R.id.text));
		// The intro row is text only, so its image is GONE.
		assertEquals(View.GONE, intro.findViewById(R.id.rowImage).getVisibility());
		View bloodthirst = fury.getView(1, null, null);
		assertTrue(text(bloodthirst, R.id.text).startsWith("Bloodthirst: "));
		assertEquals(R.drawable.spell_2, imageOf((ImageView) bloodthirst.findViewById(R.id.rowImage)));
		// The warrior has three specialisations, so the fourth tab stays hidden.
		assertEquals(View.GONE, warrior.findViewById(R.id.tabSpe4).getVisibility());

		// Page 1's PvE guide is checked only through its intent extra, while page 3's PvP guide is
		// opened so that the URL its WebView loads can be checked.
		ClasseActivity.listeFragments.get(1).rootView.findViewById(R.id.buttonGuidepve).performClick();
		Intent guide = shadowOf(warrior).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals("http://www.icy-veins.com/wow/arms-warrior-pve-dps-guide", guide.getStringExtra("url"));
		ClasseActivity.listeFragments.get(3).rootView.findViewById(R.id.buttonGuidepvp).performClick();
		Activity pvp = next(warrior, GuideActivity.class);
		assertEquals("http://www.icy-veins.com/wow/protection-warrior-pvp-guide",
				shadowOf((WebView) pvp.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void recreatedClassPageStillListsItsSpells() {
		// Opens the warrior page directly by its tag, without going through the race page.
		ActivityController<ClasseActivity> warrior = start(ClasseActivity.class, new Intent().putExtra("buttonTag", "guerrier"));
		waitForSpells();
		// recreate rebuilds the activity, so the test waits again for the rebuilt screen's lists
		// before counting.
		warrior.recreate();
		waitForSpells();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup pager = (ViewGroup) warrior.get().findViewById(R.id.classe_pager);
		int lists = 0;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// Only pages whose specialisation layout is visible are counted; the test requires
			// exactly three of them, each listing four rows.
			if (page.findViewById(R.id.relativeLayoutClasseSpe).getVisibility() == View.VISIBLE) {
				assertEquals(4, ((AdapterView<?>) page.findViewById(R.id.listViewDesc1)).getCount());
				lists++;
			}
		}
		assertEquals(3, lists);
	}

	@Test
	public void druidHasAFourthSpecialisation() {
		ClasseActivity druid = classPage(9);
		// Five fragments: the description page plus four druid specialisations, matched by five
		// action-bar tabs.
		assertEquals(5, ClasseActivity.listeFragments.size());
		assertEquals(5, druid.getSupportActionBar().getTabCount());
		assertEquals(View.VISIBLE, druid.findViewById(R.id.tabSpe4).getVisibility());
		ListAdapter restoration = spells(4);
		assertEquals("A healer who heals over time with the power of nature.", text(restoration.getView(0, null, null), R.id.text));
		// Row 3 is the last of the restoration list and uses the spell_4 picture.
		assertEquals(R.drawable.spell_4, imageOf((ImageView) restoration.getView(3, null, null).findViewById(R.id.rowImage)));
		ClasseActivity.listeFragments.get(4).rootView.findViewById(R.id.buttonGuidepvp).performClick();
		assertEquals("http://www.icy-veins.com/wow/restoration-druid-pvp-guide",
				shadowOf(druid).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void talentCalculatorChoosesOneTalentPerRow() {
		ClasseActivity warrior = classPage(0);
		ClasseActivity.listeFragments.get(0).rootView.findViewById(R.id.cmdCalculateur).performClick();
		Activity calculator = next(warrior, CalculateurTalentActivity.class);
		assertEquals("Warrior", text(calculator.getWindow().getDecorView(), R.id.textClasseName));
		AdapterView<?> grid = (AdapterView<?>) calculator.findViewById(R.id.talentGrid);
		ListAdapter talents = (ListAdapter) grid.getAdapter();
		// Eighteen talents laid out three to a row give six rows; positions 3 to 5 form the second
		// row.
		assertEquals(18, talents.getCount());
		assertEquals(R.drawable.talent_2, imageOf((ImageView) talents.getView(4, null, (ViewGroup) grid)));

		// Tapping 4 and then 3 in the same row leaves 3 as the choice, and each tap opens that
		// talent's description dialog.
		tapItem(grid, 4);
		assertTrue(dialogText().startsWith("Second Wind"));
		tapItem(grid, 3);
		assertTrue(dialogText().startsWith("Enraged Regeneration"));
		float[] row = new float[3];
		for (int i = 0; i < 3; i++)
			row[i] = talents.getView(3 + i, null, (ViewGroup) grid).getAlpha();
		assertEquals(1f, row[0], 0);
		// In the chosen row only the picked talent stays at full alpha; the other two are dimmed
		// below 1.
		assertTrue(row[1] < 1f && row[2] < 1f);
		// the other rows have no choice yet
		assertEquals(1f, talents.getView(0, null, (ViewGroup) grid).getAlpha(), 0);
	}
}
