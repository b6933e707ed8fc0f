package com.dorrerio.wowhelper.tools;

import android.content.Context;
import android.widget.Toast;

import com.dorrerio.wowhelper.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FileUtils {
	/**
	 * 
	 * @param Filename nom du fichier dans lequel on va lire
	 * @param fields Zone sur laquelle on va get
	 * @param mContext
	 * @return une chaine contenant les valeurs de la zone
	 */
	public static String getDatafromRawFile(String Filename, String fields, Context mContext){
		String name = "";
		// The raw resource is looked up by name in the com.dorrerio.wowhelper package.
		InputStream ips=mContext.getResources().openRawResource(mContext.getResources().getIdentifier(Filename, "raw", "com.dorrerio.wowhelper"));  
        InputStreamReader ipsr=new InputStreamReader(ips);  
        BufferedReader br=new BufferedReader(ipsr);  
        String ligne;
        boolean finish = false; 
        try{
	        // Each line is "key==value". A value may span several lines with the same key and ends
	        // at a trailing '#'. For example, "boss==Ra" then "boss==gnaros#" gives "Ragnaros".
	        while ((ligne=br.readLine())!=null && !finish){  
	        	if(!finish){
		        	String []valeurs = ligne.split("==");
		        	if(fields.equals(valeurs[0]))
		        		name+=valeurs[1];
		        		// This check runs on every line, not only on lines whose key matches.
		        		if(name.endsWith("#")){
		        			name = name.substring(0, name.length()-1);
		        			finish = true;
		        		}
	        	}  
	        }  
	        br.close();  
        }catch (IOException e) {    
        	Toast.makeText(mContext, mContext.getResources().getString(R.string.error)+e.getMessage(), Toast.LENGTH_SHORT).show();
			// A read error shows a toast and returns null instead of a string.
			name = null;
		}  
		return name;
	}
	
	/**
	 * 
	 * @param Filename nom du fichier dans lequel on va lire
	 * @param fields Zone sur laquelle on va get
	 * @param mContext
	 * @return une liste contenant les valeurs de la zone
	 */
	public static ArrayList<String> getDatafromRawFile(String Filename, ArrayList<String> fields, Context mContext){
		String name = "";
		ArrayList<String> retour = new ArrayList<String>();
		InputStream ips=mContext.getResources().openRawResource(mContext.getResources().getIdentifier(Filename, "raw", "com.dorrerio.wowhelper"));  
        InputStreamReader ipsr=new InputStreamReader(ips);  
        BufferedReader br=new BufferedReader(ipsr);  
        String ligne;
        boolean finish = false; 
        try{
        	while ((ligne=br.readLine())!=null && !finish){  
	        	if(!finish){
		        	String []valeurs = ligne.split("==");
		        	// The caller's list is changed: each completed key is removed from it.
		        	if(fields.contains(valeurs[0]))
		        		name+=valeurs[1];
	        		if(name.endsWith("#")){
	        			name = name.substring(0, name.length()-1);
	        			fields.remove(valeurs[0]);
	        			// Values are added in the order their '#' is reached, not in the order of
	        			// the keys.
	        			retour.add(name);
	        			name = "";
	        			if(fields.size() == 0)
	        				finish = true;
	        		}
	        	}  
	        }  
	        br.close(); 
        } catch (IOException e) {    
        	Toast.makeText(mContext, mContext.getResources().getString(R.string.error)+e.getMessage(), Toast.LENGTH_SHORT).show();
			// A read error shows a toast and returns null instead of a list.
			retour = null;
		}  
		return retour;
	}
}
