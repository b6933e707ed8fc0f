/*
 * Lets the user look up characters by name and realm through the web API, and keeps the found ones
 * in a list that is saved to storage. onCreate posts requests for race, class and realm lists and
 * restores the saved characters. The static Update methods fill RaceMap, ClassMap and the realm
 * spinner from the responses they are given, and AddCharacter merges a looked-up character into
 * the shared list adapter. Because those methods are static and read static fields, they only work
 * after onCreate has assigned spinnerRealm, dataAdapter and adapterListe. The list is written back
 * on both pause and destroy.
 */
package com.dorrerio.menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.R;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dorrerio.wowhelper.CharactersListAdapter;
import com.dorrerio.wowhelper.MenuManager;
import com.dorrerio.wowhelper.tools.CallApiWoW;
import com.dorrerio.wowhelper.tools.FileTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Characters extends SherlockActivity {

  static EditText editText;
  static Spinner spinnerRealm;
  static CharactersListAdapter adapterListe = null;
  /**
   * Keyed by the race id as a string and mapped to its localized name; AddCharacter reads it to
   * set raceName.
   */
  static Map<String, String> RaceMap= new HashMap< String, String >();
  static Map<String, String> ClassMap= new HashMap< String, String >();
  static ArrayAdapter<String> dataAdapter;
  /**
   * Shown as the spinner hint and as the toast when no realm is selected.
   */
  static String ServerNameHint;
  List<JSONObject> listeCharacters = new ArrayList<JSONObject>(); 
  FileTools mFileTools = new FileTools();
  
	
  @Override public void onCreate(Bundle savedInstanceState) {
	  
	setTheme(R.style.Theme_Sherlock);
    super.onCreate(savedInstanceState);
    setContentView(com.dorrerio.wowhelper.R.layout.layout_characters);
    GetRaceList(); 
    GetClassList();
    ServerNameHint = getResources().getString(com.dorrerio.wowhelper.R.string.ServerListHint);
    editText = (EditText)findViewById(com.dorrerio.wowhelper.R.id.editTextCharName);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    spinnerRealm = (Spinner)findViewById(com.dorrerio.wowhelper.R.id.spinnerRealm);
    // on restore la liste des personnages
    try {
		listeCharacters = mFileTools.RetreiveCharacters(this);
		AddCharacterList(listeCharacters);
	} catch (Exception e1) {
		e1.printStackTrace();
	}
    
     //Creating the ArrayAdapter instance for the realm list
    dataAdapter = new ArrayAdapter<String>(this,
            android.R.layout.simple_spinner_dropdown_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    // The hint is the last entry but getCount hides it. When index getCount() (the
                    // hint) is selected, the view shows empty text with the hint instead of a
                    // realm name.
                    if (position == getCount()) {
                        ((TextView)v.findViewById(android.R.id.text1)).setText("");
                        ((TextView)v.findViewById(android.R.id.text1)).setHint(getItem(getCount())); //"Hint to be displayed"
                    }

                    return v;
                }

                @Override
                public int getCount() {
                    return super.getCount()-1; // you dont display last item. It is used as hint.
                }

           };
           getRealmList();
     dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
     
    Button cmdCreateChar = (Button)findViewById(com.dorrerio.wowhelper.R.id.buttonCreateChar);
    ListView listChar = (ListView)findViewById(com.dorrerio.wowhelper.R.id.listViewCharacters);
    adapterListe = new CharactersListAdapter(this, listeCharacters);
    listChar.setAdapter(adapterListe);    

    cmdCreateChar.setOnClickListener(new View.OnClickListener() {
	       public void onClick(View v) {
	    	   
	    		String CharName = ((EditText)findViewById(com.dorrerio.wowhelper.R.id.editTextCharName)).getText().toString();
	    		String ServerName;
	    		// An empty name only shows the NoCharName toast; nothing is sent.
	    		if (CharName != null && CharName.length() > 0){
	        	   Object realm = ((Spinner)findViewById(com.dorrerio.wowhelper.R.id.spinnerRealm)).getSelectedItem();
	        	   // Until the realm list has arrived, no realm can be chosen and no request is sent.
	        	   if (realm == null){
	        		   Toast.makeText(getBaseContext(), ServerNameHint, Toast.LENGTH_LONG).show();
	        		   return;
	        	   }
	        	   ServerName = realm.toString();
	        	   try {
	     			// Both values go into the URL path, so spaces and accented letters are
	     			// encoded, a space as %20. For example, "Mon Realm" becomes "Mon%20Realm".
	     			CharName = URLEncoder.encode(CharName, "UTF-8").replace("+", "%20");
	     			ServerName = URLEncoder.encode(ServerName, "UTF-8").replace("+", "%20");
	    		   	} catch (UnsupportedEncodingException e) {
	     			e.printStackTrace();
	    		}
	    		   
	    		// The name field is cleared as soon as the request is prepared, whatever the
	    		// result.
	    		editText.setText("", TextView. BufferType . EDITABLE );
	    		final String url =
				  "https://eu.api.battle.net/wow/character/"+ServerName+"/"+CharName+"?apikey=YOUR_API_KEY";
				// Posting to a Handler created on the UI thread starts the request after the
				// current click handling returns.
				Handler handler = new Handler();
				handler.post(new Runnable() {
				  @Override
				  public void run() {
				    // Appelle de l'API ds le thread UI
				    new CallApiWoW(getBaseContext(), "Character").execute(url);
				  }
				});
	       }else
	       { 
	    	   Toast.makeText(getBaseContext(), getResources().getString(com.dorrerio.wowhelper.R.string.NoCharName), Toast.LENGTH_LONG).show();
	       }
	       }
	       
	      });
  }
  
  
@Override
protected void onPause() {
    super.onPause();

	try {
		// Saving here as well as in onDestroy keeps the list even if the activity is paused and
		// never destroyed.
		mFileTools.SaveCharacters(listeCharacters, this);
	} catch (Exception e) {
		e.printStackTrace();
	}
}
@Override
protected void onDestroy() {
	super.onDestroy();
	try {
		mFileTools.SaveCharacters(listeCharacters, this);
	} catch (Exception e) {
		e.printStackTrace();
	}
}

private void getRealmList(){
	final String url =
	  "https://eu.api.battle.net/wow/realm/status?apikey=YOUR_API_KEY";
	Handler handler = new Handler();
	handler.post(new Runnable() {
	  @Override
	  public void run() {
	    // Appelle de l'API ds le thread UI
	    new CallApiWoW(getBaseContext(), "RealmList").execute(url);
	  }
	});
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	return MenuManager.getInstance().onOptionsItemSelected(item, getBaseContext(), this, null);
	}

/**
 * Accepts a response only when it is non-null and has no status value; otherwise it shows
 * NoCharFound. Race and class ids are turned into names through the maps, so the maps must be
 * filled first for names to appear. A character with the same name and realm replaces the earlier
 * entry and moves to the end, so looking up the same character twice leaves one entry, in the last
 * position.
 */
public static void AddCharacter(JSONObject result, Context context) throws JSONException{
	// on ajoute le personnage
	
	if (result != null && result.isNull("status")){
	  
		result.put("raceName", RaceMap.get(result.getString("race")));
		result.put("className", ClassMap.get(result.getString("class")));
	
	  JSONObject find = null;
	  for (JSONObject jObj : adapterListe.mListeCharacters) {
 	    // There is no break, so if duplicates already existed, the last match is the one removed.
 	    if (jObj.getString("name").equals(result.getString("name")) && jObj.getString("realm").equals(result.getString("realm"))){
 	    	find = jObj;
 	    }
 	    
	  }
	  if (find != null) adapterListe.mListeCharacters.remove(find);
	  
	  adapterListe.mListeCharacters.add(result);
	  adapterListe.notifyDataSetChanged();
	  }else{
	    Toast.makeText(context, context.getResources().getString(com.dorrerio.wowhelper.R.string.NoCharFound), Toast.LENGTH_LONG).show();
	  }
	
}

/**
 * Restores saved entries into the adapter using the same status test as AddCharacter. A
 * NoCharFound toast is shown for each rejected entry, and the others are kept.
 */
private void AddCharacterList(List<JSONObject> listeCharacters) {
	for (int i = 0; i < listeCharacters.size(); i++){
		  if (listeCharacters.get(i) != null && listeCharacters.get(i).isNull("status")){

			  adapterListe.mListeCharacters.add(listeCharacters.get(i));
			  }else{
			    Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(com.dorrerio.wowhelper.R.string.NoCharFound), Toast.LENGTH_LONG).show();
			  }
	}
	adapterListe.notifyDataSetChanged();
		
}

public static void UpdateRealmList(JSONObject result, Context context){
    try {
    	// The old names are cleared so a repeated response does not duplicate realms.
    	dataAdapter.clear();
    	for (int i = 0; i < result.getJSONArray("realms").length();i++){
        	dataAdapter.add(result.getJSONArray("realms").getJSONObject(i).getString("name"));
        }
    	// The hint goes last. With three realms the adapter holds four items, getCount reports
    	// three, and setSelection(3) selects the hint.
    	dataAdapter.add(ServerNameHint);
        spinnerRealm.setAdapter(dataAdapter);
        spinnerRealm.setSelection(dataAdapter.getCount()); //display hint
	} catch (JSONException e) {
		e.printStackTrace();
	}
}

public static void UpdateRacesList(JSONObject result, Context context){
    
    try {
    	// on va remplir notre Map avec les id et les noms de races
    	for (int i = 0; i < result.getJSONArray("races").length();i++){
    		// Each id is stored as a string, matching the getString("race") lookup in
    		// AddCharacter; a repeated id keeps the last name.
    		RaceMap.put(result.getJSONArray("races").getJSONObject(i).getString("id"), result.getJSONArray("races").getJSONObject(i).getString("name"));
        }
    	
	} catch (JSONException e) {
		e.printStackTrace();
	} catch (Exception e){
		Toast.makeText(context,context.getString(com.dorrerio.wowhelper.R.string.errorLoadingServer), Toast.LENGTH_SHORT).show();
	}
}

public static void UpdateClassesList(JSONObject result, Context context){
	
    try {
    	// on va remplir notre Map avec les id et les noms de classes
    	for (int i = 0; i < result.getJSONArray("classes").length();i++){
    		// Same scheme as the races: string id mapped to the localized class name.
    		ClassMap.put(result.getJSONArray("classes").getJSONObject(i).getString("id"), result.getJSONArray("classes").getJSONObject(i).getString("name"));
        }
    	
	} catch (JSONException e) {
		e.printStackTrace();
	}
}


public void GetRaceList(){

	// The device locale, for example fr_FR, is sent so the names come back in the user's language.
	final String url =
	  "https://eu.api.battle.net/wow/data/character/races?locale="+java.util.Locale.getDefault().toString()+"&apikey=YOUR_API_KEY";
	Handler handler = new Handler();
	handler.post(new Runnable() {
	  @Override
	  public void run() {
	    // Appelle de l'API ds le thread UI
	    new CallApiWoW(getBaseContext(), "Races").execute(url);
	  }
	});
	
	 
}

public void GetClassList(){

	final String url =
	  "https://eu.api.battle.net/wow/data/character/classes?locale="+java.util.Locale.getDefault().toString()+"&apikey=YOUR_API_KEY";
	Handler handler = new Handler();
	handler.post(new Runnable() {
	  @Override
	  public void run() {
	    // Appelle de l'API ds le thread UI
	    new CallApiWoW(getBaseContext(), "Classes").execute(url);
	  }
	});
	
	 
}
  
}
