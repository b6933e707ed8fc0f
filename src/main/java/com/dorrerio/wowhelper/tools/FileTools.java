package com.dorrerio.wowhelper.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.dorrerio.wowhelper.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Classe perrmetant de lire ou d'écrire des fichiers sur la mémoire de la tablette
 *
 */
public class FileTools extends Activity{
		
		/**
		 * Récupère le fichier contenant les personnage de l'utilisateur sous forme de liste de JSonObject
		 * @param ctx contexte dont on va extraire la donnée
		 * @return la liste des personnages
		 * @throws Exception
		 */
		public List<JSONObject> RetreiveCharacters(Context ctx) throws Exception{
			
			// Unless the file is read, the method returns an empty list.
			JSONObject resultat = new JSONObject();
			List<JSONObject> liste = new ArrayList<JSONObject>();
			boolean mExternalStorageAvailable = false;
		     
		    String state = Environment.getExternalStorageState();

		    // Mounted and read-only states both allow reading. Any other state skips the read and
		    // returns an empty list.
		    if (Environment.MEDIA_MOUNTED.equals(state)) {
		        // We can read and write the media
		        mExternalStorageAvailable = true;
		    } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
		        // We can only read the media
		        mExternalStorageAvailable = true;
		    } else {
		        // Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
		        mExternalStorageAvailable = false;
		    }

		    if(mExternalStorageAvailable){
			
		    	// Only the external storage state gates this read; the file itself is in the app's
		    	// internal files directory.
		    	File file = new File(ctx.getFilesDir(), "characters.txt");
				try{
			         InputStream ips=new FileInputStream(file); 
			         InputStreamReader ipsr=new InputStreamReader(ips);
			         BufferedReader br=new BufferedReader(ipsr);
			         String ligne = "";
			         String result = "";
			         
			         // Lines are joined with no separator, so the whole file must parse as a
			         // single JSON object.
			         while ((ligne=br.readLine())!=null){
			        	 result+=ligne;
			         }			         
			         br.close(); 
			         resultat = new JSONObject(result);
			         // A missing "characters" key throws a JSONException, which is rethrown to the
			         // caller.
			         for(int i = 0; i<resultat.getJSONArray("characters").length(); i++){
			        	 liste.add(resultat.getJSONArray("characters").getJSONObject(i));
			         }
				}  catch (FileNotFoundException e) {
					// A missing file only shows a toast, and the caller gets an empty list.
					Toast.makeText(ctx, ctx.getResources().getString(R.string.error),
							Toast.LENGTH_SHORT).show();
				} catch (Exception e){
					throw e;
				}		    
		    }
		    return liste;
		}
		
		
		/**
		 * Enregistrement de la liste des personnages de l'utilisateur
		 * @param liste personnages à écrire 
		 * @param ctx contexte dans lequel on écrit le fichier
		 * @throws Exception
		 */
		public void SaveCharacters(List<JSONObject> liste, Context ctx) throws Exception{
			boolean mExternalStorageAvailable = false;
		    String state = Environment.getExternalStorageState();

		    if (Environment.MEDIA_MOUNTED.equals(state)) {
		        // We can read and write the media
		        mExternalStorageAvailable = true;
		    } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
		        // We can only read the media
		        mExternalStorageAvailable = true;
		    } else {
		        // Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
		        mExternalStorageAvailable = false;
		    }
		    
			if(mExternalStorageAvailable){
				FileOutputStream output;
				try{
				// MODE_PRIVATE replaces any earlier content of the file.
				output = ctx.openFileOutput("characters.txt", MODE_PRIVATE);
				// Builds the same shape that RetreiveCharacters reads back. Two characters give
				// {"characters":[{...},{...}]}, and an empty list gives {"characters":[]}.
				String write  = "{\"characters\":[";
				for(int i = 0; i<liste.size(); i++){
					if(i>0)
						write += ",";
					write+=liste.get(i).toString();
				}
				write += "]}";
				output.write(write.getBytes());
				output.close();
				} catch(FileNotFoundException e){
					// Only a missing file is caught here; other write errors propagate to the
					// caller.
					Toast.makeText(ctx, ctx.getResources().getString(R.string.error),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
}
