package com.dorrerio.wowhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;
import com.dorrerio.menu.About;
import com.dorrerio.menu.Characters;
import com.dorrerio.menu.Lexique;
import com.dorrerio.menu.Parameters;
import com.dorrerio.menu.Patchnote;

/**
 * Gère le menu commun à tous les écrans : la flèche Up et les entrées de R.menu.main.
 */
public class MenuManager {

	private static MenuManager instance;

	public static MenuManager getInstance() {
		if (instance == null)
			instance = new MenuManager();
		return instance;
	}

	/**
	 * @param parent écran à rouvrir sur Up ; null ferme simplement l'écran
	 * @return true quand l'entrée est gérée
	 */
	public boolean onOptionsItemSelected(MenuItem item, Context ctx, Activity activity, Class<?> parent) {
		Class<?> screen;
		switch (item.getItemId()) {
		case android.R.id.home:
			if (parent == null) {
				activity.finish();
				return true;
			}
			// Le parent déjà dans la pile revient tel qu'il était.
			Intent up = new Intent(ctx, parent);
			up.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(up);
			return true;
		case R.id.menu_characters:
			screen = Characters.class;
			break;
		case R.id.menu_lexique:
			screen = Lexique.class;
			break;
		case R.id.menu_patchnote:
			screen = Patchnote.class;
			break;
		case R.id.menu_about:
			screen = About.class;
			break;
		case R.id.menu_parameters:
			screen = Parameters.class;
			break;
		default:
			return false;
		}
		activity.startActivity(new Intent(ctx, screen));
		return true;
	}
}
