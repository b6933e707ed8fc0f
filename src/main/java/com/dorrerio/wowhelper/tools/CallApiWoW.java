/*
 * Fetches JSON from an API URL on a background thread, then on the UI thread passes the parsed
 * object to the Characters update method that matches mType. Any failure, whether network, HTTP
 * reading or JSON parsing, gives null, and null is passed on as it is. A system property can
 * redirect the base address, which the tests use to send calls to a local server.
 */
package com.dorrerio.wowhelper.tools;

import android.content.Context;
import android.os.AsyncTask;

import com.dorrerio.menu.Characters;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appelle l'API Battle.net hors du thread UI et remet la réponse à Characters selon son type :
 * "Character", "RealmList", "Races" ou "Classes".
 */
public class CallApiWoW extends AsyncTask<String, Void, JSONObject> {

	private static final String API = "https://eu.api.battle.net";

	private final Context mContext;
	private final String mType;

	public CallApiWoW(Context context, String type) {
		mContext = context;
		mType = type;
	}

	@Override
	protected JSONObject doInBackground(String... urls) {
		// Only the first URL is used; any others are ignored.
		String url = urls[0];
		// Le réglage wowhelper.api remplace l'adresse de l'API (tests et essais).
		String api = System.getProperty("wowhelper.api");
		// Only the base prefix is swapped, and the path and query are kept. URLs that do not start
		// with API are left unchanged.
		if (api != null && url.startsWith(API))
			url = api + url.substring(API.length());
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Une erreur HTTP a aussi un corps JSON : {"status":"nok",...}
			InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream()
					: connection.getInputStream();
			// readLine drops the line breaks, which JSON does not need.
			BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			StringBuilder body = new StringBuilder();
			String ligne;
			while ((ligne = br.readLine()) != null)
				body.append(ligne);
			br.close();
			connection.disconnect();
			// A body that is not a JSON object throws a JSONException, which is caught below and
			// turned into null.
			return new JSONObject(body.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		// A type that matches no branch, such as "Test" in the tests, does nothing here, but
		// execute().get() still returns the result.
		if ("Character".equals(mType)) {
			try {
				// AddCharacter may throw JSONException; it is only logged, so the screen is left
				// as it was.
				Characters.AddCharacter(result, mContext);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ("RealmList".equals(mType)) {
			Characters.UpdateRealmList(result, mContext);
		} else if ("Races".equals(mType)) {
			Characters.UpdateRacesList(result, mContext);
		} else if ("Classes".equals(mType)) {
			Characters.UpdateClassesList(result, mContext);
		}
	}
}
