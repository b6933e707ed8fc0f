/*
 * Builds image list adapters on a background thread from one packed list, then hands them to the
 * ClasseActivity given at construction on the UI thread.
 */
package com.dorrerio.wowhelper.tools;

import android.content.Context;
import android.os.AsyncTask;

import com.dorrerio.optimisation.ClasseActivity;
import com.dorrerio.wowhelper.ImageListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TestAsyncTask extends AsyncTask<ArrayList<Object>, Void, ArrayList<ImageListAdapter>>{

	private ClasseActivity mClasse = null;
	
	public TestAsyncTask(ClasseActivity classe){
		mClasse = classe;
	}
	
	@Override
	protected ArrayList<ImageListAdapter> doInBackground(ArrayList<Object>... params){ 
		ArrayList<ImageListAdapter> retour =  new ArrayList<ImageListAdapter>();
		// Index 0 must hold the Context, and each later pair of indexes gives the two lists for
		// one adapter, so three adapters need at least seven elements.
		retour.add(new ImageListAdapter((Context)params[0].get(0),(List)params[0].get(1), (List)params[0].get(2), null, null));
		retour.add(new ImageListAdapter((Context)params[0].get(0),(List)params[0].get(3), (List)params[0].get(4), null, null));
		retour.add(new ImageListAdapter((Context)params[0].get(0),(List)params[0].get(5), (List)params[0].get(6), null, null));
		// The fourth adapter reads indexes 7 and 8, so it is built only when size exceeds 8; a
		// seven-element list yields three adapters.
		if(params[0].size() > 8)
			retour.add(new ImageListAdapter((Context)params[0].get(0),(List)params[0].get(7), (List)params[0].get(8), null, null));			
        return retour;
	}
	
	@Override
	protected void onPostExecute(ArrayList<ImageListAdapter> result) {
		mClasse.retreiveAdapter(result);
    }
}
