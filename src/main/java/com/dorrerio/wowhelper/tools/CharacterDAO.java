package com.dorrerio.wowhelper.tools;

import org.json.JSONObject;

/**
 * Un personnage enregistré, tel que l'API l'a décrit.
 */
public class CharacterDAO {

	private final JSONObject mCharacter;

	public CharacterDAO(JSONObject character) {
		mCharacter = character;
	}
}
