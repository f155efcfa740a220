/*
 * Stores two small settings in private SharedPreferences files: a cover entry, kept as an id and a
 * URL, and the chosen display mode, kept as one boolean flag per mode. The cover getters return an
 * empty string when nothing was saved. tipoActual turns the flags back into an
 * ADTipoVisualizacion. setTipoVisualizacion removes all three flags before writing the one for the
 * chosen mode, so at most one flag exists at a time.
 */
package com.lanvatix.mileniomovil.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ADPreferencesMilenio {

	private static final String CONFIG_VISUAL = "prefVisual";
	private static final String KEY_CLASICA = "vClasica";
	private static final String KEY_AVANZADA = "vAvanzada";
	private static final String KEY_INTELIGENTE = "vInteligente";

	private static final String CONFIG_PORTADA = "prefPortada";
	private static final String URL_PORTADA = "urlPortada";
	private static final String ID_PORTADA = "idPortada";


	public static String getPortada(Context nContex) {
		SharedPreferences pref = nContex.getSharedPreferences(CONFIG_PORTADA, Context.MODE_PRIVATE);
		return pref.getString(ID_PORTADA, "");
	}
	
	public static String getUrlPortada(Context nContex) {
		SharedPreferences pref = nContex.getSharedPreferences(CONFIG_PORTADA, Context.MODE_PRIVATE);
		return pref.getString(URL_PORTADA, "");
	}

	/**
	 * Both values go into one editor and one synchronous commit, so the id and the URL always come
	 * from the same call.
	 */
	public static void setPortada(Context nContex, String nId,String nUrl) {
		SharedPreferences pref = nContex.getSharedPreferences(CONFIG_PORTADA, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(ID_PORTADA, nId);
		editor.putString(URL_PORTADA, nUrl);
		editor.commit();
	}
	
	/**
	 * Classic is checked before intelligent, so if both flags were true, classic wins. The
	 * advanced flag is never read; advanced is only the fallback. For example,
	 * setTipoVisualizacion(ctx, ModoClasico, false) leaves no flag true, so this returns
	 * ModoAvanzado.
	 */
	public static ADTipoVisualizacion tipoActual(Context nContex) {	
		SharedPreferences prefs = nContex.getSharedPreferences(CONFIG_VISUAL, Context.MODE_PRIVATE);      
        if(prefs.getBoolean(KEY_CLASICA, false))
        	return  ADTipoVisualizacion.ModoClasico;
        else if(prefs.getBoolean(KEY_INTELIGENTE, false))
        	return  ADTipoVisualizacion.ModoInteligente;
        return ADTipoVisualizacion.ModoAvanzado;
	}

	public static void setTipoVisualizacion(Context nContex,ADTipoVisualizacion tipo,boolean valor) {

		Log.e("LO que se debe guardar----->", "-- " + tipo);
		SharedPreferences pref = nContex.getSharedPreferences(CONFIG_VISUAL, Context.MODE_PRIVATE);
		Log.e("Lo guardado------------>", "--" + pref);
		SharedPreferences.Editor editor = pref.edit();
		editor.remove(KEY_CLASICA);
		editor.remove(KEY_AVANZADA);
		editor.remove(KEY_INTELIGENTE);
		// This commit writes the removals on their own. The same editor is then reused for the put
		// below, which the second commit stores.
		editor.commit();
		switch (tipo) {
		case ModoClasico:
			editor.putBoolean(KEY_CLASICA, valor);	
			break;
		case ModoInteligente:
			editor.putBoolean(KEY_INTELIGENTE, valor);	
			break;
		// Any mode other than classic or intelligent, including ModoAvanzado, lands in the
		// advanced flag.
		default:
			editor.putBoolean(KEY_AVANZADA, valor);
			break;
		}
		editor.commit();
	}
}
