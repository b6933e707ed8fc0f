/*
 * Holds characters in a static list shared by every instance, so changes made through one instance
 * are seen by all; each JSON object added is wrapped in a CharacterDAO.
 */
package com.dorrerio.wowhelper.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CharactersList extends Activity{

	/**
	 * Liste des joueurs enregistr√©s dans l'applicaction
	 */
	static List<CharacterDAO> CharactersList = new ArrayList<CharacterDAO>();
	
	public void Initialize(){
		
	}
	
	public void AddCharacter(JSONObject charac){
		CharactersList.add(new CharacterDAO(charac));
	}
	
	public void DeleteCharacter(CharacterDAO charac){
		CharactersList.remove(charac);
	}
	
	public CharacterDAO GetCharacter(int location){
		// Throws IndexOutOfBoundsException when location is negative or not below the list size.
		return CharactersList.get(location);
	}
}
