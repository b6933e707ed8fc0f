/*
 * Checks the home screen's navigation by the intents it starts: its two hub entries, each
 * options-menu item and the Up button. The items and screens arrays are parallel, so index i of
 * one must open the screen at index i of the other. On a child screen Up starts the parent with
 * exactly the clear-top and single-top flags, while on the home screen Up finishes the activity.
 */
package com.dorrerio.wowhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorrerio.menu.About;
import com.dorrerio.menu.Characters;
import com.dorrerio.menu.Lexique;
import com.dorrerio.menu.Parameters;
import com.dorrerio.menu.Patchnote;
import com.dorrerio.optimisation.OptimisationActivity;
import com.dorrerio.optimisation.SpecialisationActivity;
import com.dorrerio.raida.RaidAssistanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuManagerTest {

	@Test
	public void homeEntriesOpenTheTwoHubs() {
		// Built directly rather than through Screens.start, so the main looper is not idled; only
		// started intents are checked.
		Activity home = Robolectric.buildActivity(AccueilActivity.class).setup().get();
		home.findViewById(R.id.accueil_optimisation).performClick();
		assertEquals(OptimisationActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.accueil_raid).performClick();
		assertEquals(RaidAssistanceActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachMenuItemOpensItsScreen() {
		Activity home = Robolectric.buildActivity(AccueilActivity.class).setup().get();
		int[] items = {R.id.menu_characters, R.id.menu_lexique, R.id.menu_patchnote, R.id.menu_about, R.id.menu_parameters};
		Class<?>[] screens = {Characters.class, Lexique.class, Patchnote.class, About.class, Parameters.class};
		for (int i = 0; i < items.length; i++) {
			// clickMenuItem returns true only when the activity handled the item.
			assertTrue(shadowOf(home).clickMenuItem(items[i]));
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void upReopensTheParentOrFinishes() {
		Activity races = Robolectric.buildActivity(SpecialisationActivity.class).setup().get();
		shadowOf(races).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(races).getNextStartedActivity();
		assertEquals(OptimisationActivity.class.getName(), up.getComponent().getClassName());
		// assertEquals on the full flag value fails if any other flag is set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, up.getFlags());

		Activity home = Robolectric.buildActivity(AccueilActivity.class).setup().get();
		shadowOf(home).clickMenuItem(android.R.id.home);
		// Home has no parent, so Up finishes it instead of starting anything.
		assertTrue(home.isFinishing());
	}
}
