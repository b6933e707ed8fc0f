package com.dorrerio.wowhelper.tools;

/**
* Classe avec la clef Api Google pour la lecture des vidéo
*/
public class DeveloperKey {

	/**
     * Clef API Google
     */
    public static final String DEVELOPER_KEY = "YOUR_GOOGLE_API_KEY"; 
}
