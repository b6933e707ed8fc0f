/*
 * Reads the raw resource "humain" through FileUtils.getDatafromRawFile, once with a list of keys
 * and once with a single key. The list form returns values in the order their keys appear in the
 * file rather than the order asked for, and removes each key it finds from the caller's list. A
 * key missing from the file gives "" in the single form and is simply left out of the list form.
 */
package com.dorrerio.wowhelper.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void valuesComeInFileOrderAndJoinTheirLines() {
		// Requested as passifs, description, img, yet the values come back as img, description,
		// passifs, which is the order of the file.
		ArrayList<String> keys = new ArrayList<String>(Arrays.asList("passifs", "description", "img"));
		ArrayList<String> values = FileUtils.getDatafromRawFile("humain", keys, context);
		assertEquals(3, values.size());
		assertEquals("icon_alliance", values.get(0));
		assertEquals("Humans are a young, versatile and stubborn race. Since the fall of Lordaeron, the kingdom of "
				+ "Stormwind is the heart of human power and a pillar of the Alliance.", values.get(1));
		// A value can contain markup such as bold tags, and it is returned as it stands.
		assertTrue(values.get(2).startsWith("<b>Every Man for Himself</b>"));
		// The caller's list has been emptied, so code that needs its keys afterwards must pass in
		// a copy.
		assertTrue(keys.isEmpty());

		assertEquals(values.get(1), FileUtils.getDatafromRawFile("humain", "description", context));
	}

	@Test
	public void absentKeyStopsAtTheEndOfTheFile() {
		assertEquals("", FileUtils.getDatafromRawFile("humain", "absent", context));
		ArrayList<String> keys = new ArrayList<String>(Arrays.asList("img", "absent"));
		// Only the img value comes back; the absent key adds no entry and does not stop the value
		// that was found from being returned.
		assertEquals(Arrays.asList("icon_alliance"), FileUtils.getDatafromRawFile("humain", keys, context));
	}
}
