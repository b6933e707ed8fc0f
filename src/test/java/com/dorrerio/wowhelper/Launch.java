/*
 * Starts a local BattleNetServer and passes its address to the app through the wowhelper.api
 * system property, then stops the server in finally even if the launch fails. The screen opened is
 * whichever activity the package manager reports as the launch target. It is set up and made
 * visible, its title and visible texts are printed, and its decor view is drawn into a bitmap that
 * is written out as a PNG.
 */
package com.dorrerio.wowhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import battlenet.BattleNetServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric: the activity the manifest names MAIN/LAUNCHER, its texts
 * printed and its screen written to target/screens. Run with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		BattleNetServer api = BattleNetServer.start();
		// The property has to be set before the activity is built for the launched screen to see
		// the server.
		System.setProperty("wowhelper.api", api.url());
		try {
			Context context = RuntimeEnvironment.getApplication();
			// getLaunchIntentForPackage returns null when no launcher activity is declared, and
			// the next line would then throw.
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			@SuppressWarnings("unchecked")
			Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
			// visible() attaches the window so the decor view gets a measured size; with a zero
			// width or height, createBitmap would throw.
			Activity activity = Robolectric.buildActivity(screen, launch).setup().visible().get();

			View root = activity.getWindow().getDecorView();
			System.out.println(screen.getSimpleName() + " - " + activity.getTitle());
			printTexts(root);

			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			// NATIVE graphics mode makes this draw real pixels into the bitmap.
			root.draw(new Canvas(bitmap));
			File file = new File("target/screens/" + screen.getSimpleName() + ".png");
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("screen: " + file);
		} finally {
			api.stop();
		}
	}

	private static void printTexts(View view) {
		// A view that is not VISIBLE is skipped together with its whole subtree, whether it is
		// INVISIBLE or GONE; the texts are printed depth first.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
