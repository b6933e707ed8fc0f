/*
 * Robolectric tests for the Characters screen, run against a local fake API server. Each test
 * starts the server and sets the property that makes CallApiWoW send requests there. Because the
 * answers arrive through background tasks, waitFor keeps running the main looper until a condition
 * holds. The tests cover loading realms, races and classes, adding and replacing characters, input
 * errors, saving and restoring the list, HTTP error bodies, a missing save file, and the store
 * that CharactersList instances share.
 */
package com.dorrerio.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrerio.wowhelper.R;
import com.dorrerio.wowhelper.tools.CallApiWoW;
import com.dorrerio.wowhelper.tools.CharacterDAO;
import com.dorrerio.wowhelper.tools.CharactersList;
import com.dorrerio.wowhelper.tools.FileTools;

import battlenet.BattleNetServer;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CharactersTest {

	private BattleNetServer api;

	@Before
	public void startApi() throws Exception {
		api = BattleNetServer.start();
		// The property is set after the server starts, so every request in the test goes to the
		// server's own address.
		System.setProperty("wowhelper.api", api.url());
	}

	@After
	public void stopApi() {
		api.stop();
		// The property is cleared so that no later test is redirected to a server that has
		// stopped.
		System.clearProperty("wowhelper.api");
	}

	/** Runs the main looper until the API's answers have arrived. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 1000 rounds of 10 ms, about 10 seconds. idle() runs the work posted to the main
		// thread, such as onPostExecute, and the sleep lets the background HTTP call progress.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// The test fails if the condition still does not hold after the time runs out.
		assertTrue(done.getAsBoolean());
	}

	static ActivityController<Characters> open() throws InterruptedException {
		ActivityController<Characters> controller = Robolectric.buildActivity(Characters.class).setup();
		Spinner realms = (Spinner) controller.get().findViewById(R.id.spinnerRealm);
		// Adding a character needs both the realm list and the class names, so the test waits for
		// both.
		waitFor(() -> realms.getAdapter() != null && Characters.ClassMap.size() > 0);
		return controller;
	}

	static void add(Characters screen, String name, int realm) {
		((EditText) screen.findViewById(R.id.editTextCharName)).setText(name);
		((Spinner) screen.findViewById(R.id.spinnerRealm)).setSelection(realm);
		screen.findViewById(R.id.buttonCreateChar).performClick();
	}

	static ListView list(Characters screen) {
		return (ListView) screen.findViewById(R.id.listViewCharacters);
	}

	static String row(Characters screen, int position, int id) {
		// A fresh row is built with a null convertView, so the text shows the current data
		// whatever the ListView has drawn.
		View row = list(screen).getAdapter().getView(position, null, list(screen));
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void realmsComeFromTheApiWithTheHintSelected() throws Exception {
		Spinner realms = (Spinner) open().get().findViewById(R.id.spinnerRealm);
		assertEquals(4, realms.getAdapter().getCount());
		assertEquals("Kirin Tor", realms.getAdapter().getItem(2));
		// The hint is what is selected at first, even though it is not among the first three realm
		// items.
		assertEquals("Choose a realm", realms.getSelectedItem());
		assertEquals("Orc", Characters.RaceMap.get("2"));
	}

	@Test
	public void addedCharacterIsListedAndReplacedByItsUpdate() throws Exception {
		Characters screen = open().get();
		add(screen, "Jaina", 2);
		waitFor(() -> list(screen).getAdapter().getCount() == 1);
		assertEquals("Jaina (100)", row(screen, 0, R.id.text));
		assertEquals("Human Mage - Kirin Tor", row(screen, 0, R.id.rowDetail));
		// The name field is cleared after a successful add.
		assertEquals("", ((EditText) screen.findViewById(R.id.editTextCharName)).getText().toString());

		add(screen, "Thrall", 1);
		waitFor(() -> list(screen).getAdapter().getCount() == 2);
		// The same name in different case and on the same realm replaces the earlier entry instead
		// of adding one. The count stays at 2 and the updated character moves to position 1.
		add(screen, "jaina", 2);
		waitFor(() -> "Jaina (100)".equals(row(screen, 1, R.id.text)));
		assertEquals(2, list(screen).getAdapter().getCount());
		assertEquals("Orc Shaman - Hyjal", row(screen, 0, R.id.rowDetail));
	}

	@Test
	public void unknownOrEmptyNameAddsNothing() throws Exception {
		Characters screen = open().get();
		add(screen, "Nobody", 1);
		// The server answers an unknown name with an error body, and the screen shows a toast for
		// it.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Character not found.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list(screen).getAdapter().getCount());

		ShadowToast.reset();
		// An empty name is rejected right away, without an API call.
		add(screen, "", 1);
		assertEquals("Enter a character name.", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		// Running the looper and finding only one toast confirms that no later answer adds
		// another.
		assertEquals(1, ShadowToast.shownToastCount());

		// a name given before the API has answered with the realms
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		// Tasks go to an executor that drops them, so the realm request never completes before the
		// click.
		Characters early = Robolectric.buildActivity(Characters.class).setup().get();
		((EditText) early.findViewById(R.id.editTextCharName)).setText("Jaina");
		early.findViewById(R.id.buttonCreateChar).performClick();
		assertEquals("Choose a realm", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listIsSavedOnPauseAndRestored() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<Characters> first = open();
		add(first.get(), "Chen", 0);
		waitFor(() -> list(first.get()).getAdapter().getCount() == 1);
		// Pausing writes the list to characters.txt in the app's files directory.
		first.pause();
		File saved = new File(first.get().getFilesDir(), "characters.txt");
		assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("\"name\":\"Chen\""));
		first.stop().destroy();

		// A new screen reads the saved file back and shows the same character.
		Characters second = open().get();
		assertEquals(1, list(second).getAdapter().getCount());
		assertEquals("Pandaren Monk - Archimonde", row(second, 0, R.id.rowDetail));
	}

	@Test
	public void httpErrorBodyIsTheAnswer() throws Exception {
		// The type "Test" matches no branch in onPostExecute, so only the body returned by get()
		// is checked. The URL starts with the API base, so it is redirected to the fake server.
		JSONObject answer = new CallApiWoW(RuntimeEnvironment.getApplication(), "Test")
				.execute("https://eu.api.battle.net/wow/character/Hyjal/Nobody?apikey=YOUR_API_KEY").get();
		assertEquals("nok", answer.getString("status"));
	}

	@Test
	public void missingFileGivesAnEmptyListAndAToast() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();
		// No save file exists yet, so reading gives an empty list and an "Error" toast.
		assertTrue(new FileTools().RetreiveCharacters(context).isEmpty());
		assertEquals("Error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void charactersListIsSharedByEveryInstance() throws Exception {
		// Two separate instances share one store. Thrall is fetched through other, Jaina is added
		// through one, and deleting Thrall through other leaves only Jaina in one.
		CharactersList one = new CharactersList();
		CharactersList other = new CharactersList();
		one.AddCharacter(new JSONObject("{\"name\":\"Thrall\"}"));
		CharacterDAO thrall = other.GetCharacter(0);
		one.AddCharacter(new JSONObject("{\"name\":\"Jaina\"}"));
		other.DeleteCharacter(thrall);
		assertTrue(one.GetCharacter(0) != thrall);
		try {
			one.GetCharacter(1);
			throw new AssertionError("one character should be left");
		} catch (IndexOutOfBoundsException expected) {
		}
	}
}
