/*
 * Robolectric tests that open each menu screen from the home screen's options menu, which also
 * checks MenuManager's routing. They then check what each screen shows: the About texts, custom
 * font and suggestion mail chooser; the sorted glossary with its letter index and French version;
 * and the patch notes and the parameters screen.
 */
package com.dorrerio.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dorrerio.wowhelper.AccueilActivity;
import com.dorrerio.wowhelper.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	/** Opens a screen from the home screen's options menu. */
	static <T extends Activity> T fromMenu(int item, Class<T> screen) {
		// The menu click only records the intent. After checking its target class, the test builds
		// that screen with the same intent.
		Activity home = Robolectric.buildActivity(AccueilActivity.class).setup().get();
		shadowOf(home).clickMenuItem(item);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aboutShowsItsTextsAndSuggestsByMail() {
		About about = fromMenu(R.id.menu_about, About.class);
		assertTrue(text(about, R.id.textViewAbout).startsWith("WoW Helper\nClass and race guides"));
		assertTrue(text(about, R.id.textViewLegal).contains("not made or endorsed"));
		// A typeface other than the default shows that the custom font was applied.
		assertNotEquals(Typeface.DEFAULT, ((TextView) about.findViewById(R.id.textViewAbout)).getTypeface());

		about.findViewById(R.id.buttonSuggest).performClick();
		Intent chooser = shadowOf(about).getNextStartedActivity();
		// The button wraps a message/rfc822 send intent in a chooser.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Send a suggestion", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals("feedback@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	static ListView glossary() {
		return (ListView) fromMenu(R.id.menu_lexique, Lexique.class).findViewById(R.id.listview);
	}

	static String term(ListView list, int position) {
		// Glossary items are HTML strings, turned into plain text here for comparison.
		return Html.fromHtml((String) list.getAdapter().getItem(position)).toString();
	}

	@Test
	public void glossaryListsSortedTermsWithALetterIndex() {
		ListView list = glossary();
		// Sixteen terms, with the first starting with A and the last with W, as expected from
		// alphabetical order.
		assertEquals(16, list.getAdapter().getCount());
		assertEquals("Add : A monster that joins a fight already under way, often called in by the boss.", term(list, 0));
		assertEquals("Wipe : The death of the whole group: the fight has to start again.", term(list, 15));

		SectionIndexer index = (SectionIndexer) list.getAdapter();
		// Section 20 is T, so the letters start at index 1 and section 5 is E.
		assertEquals("T", index.getSections()[20]);
		assertTrue(term(list, index.getPositionForSection(20)).startsWith("Tank"));
		// no term starts with E: the index goes to the first D
		assertTrue(term(list, index.getPositionForSection(5)).startsWith("DPS"));

		Locale locale = Locale.getDefault();
		// The default locale is switched to France so that the glossary loads its French terms.
		// The finally block restores it so other tests keep their locale.
		Locale.setDefault(Locale.FRANCE);
		try {
			ListView french = glossary();
			// The French terms sort into a different order, which puts this entry at position 4.
			assertEquals("Butin : Objets laissés par un boss ou un monstre, partagés entre les membres du groupe.", term(french, 4));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void patchNotesAndParametersOpen() {
		Patchnote notes = fromMenu(R.id.menu_patchnote, Patchnote.class);
		assertTrue(text(notes, R.id.textViewpatchnote).startsWith("Version 1.0\n\nOptimisation\n- Races by faction"));
		// The parameters screen opens and does not finish itself.
		assertFalse(fromMenu(R.id.menu_parameters, Parameters.class).isFinishing());
	}
}
