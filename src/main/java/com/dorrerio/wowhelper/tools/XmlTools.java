package com.dorrerio.wowhelper.tools;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
*Outils pour lire les fichiers xml
*/
public class XmlTools extends Activity{

	/**
	 * 
	 * @param xmlfile Nom du fichier XML dans lequel on va lire
	 * @param context
	 * @param expression La requête pour extraire le nom de la zone
	 * @return
	 * @throws IOException
	 * @throws XPathExpressionException
	 */
	public static ArrayList<String> xmlReader(String xmlfile, Context context, String expression) throws IOException, XPathExpressionException{
		XPath xpath = XPathFactory.newInstance().newXPath();
        
        // The file is opened from assets and always decoded as UTF-8.
        InputStream stream = context.getAssets().open(xmlfile);
        InputSource is = new InputSource(stream);
        is.setEncoding("UTF-8");
        
        //on initialise le parser xpath
        
        Object result;
        try {
            result = xpath.evaluate(expression, is, XPathConstants.NODESET);
        } finally {
            stream.close();
        }
        
        // on charge notre NodeList avec le résultat de la query XPath
        NodeList nodes = (NodeList) result;
        ArrayList<String> retour = new ArrayList<String>();
        // on récupère la valeur de chaque noeud
        
        for (int i = 0; i < nodes.getLength(); i++) {
        	// getNodeValue gives null for element nodes, so the expression should select text or
        	// attribute nodes. No match gives an empty list.
        	retour.add(nodes.item(i).getNodeValue());
        }
        
        return retour;
	}

}
