package com.dorrerio.wowhelper.tools;

/**
 * Comparaison des entrées du lexique avec une lettre d'index.
 */
public class StringMatcher {

	/** Vrai quand value commence par keyword, sans tenir compte de la casse. */
	public static boolean match(String value, String keyword) {
		return value.regionMatches(true, 0, keyword, 0, keyword.length());
	}
}
