/*
 * Wraps the comScore analytics library around shared static state. logStart configures and starts
 * it, and callers fill etiquetasBase and datosRegistro. logView then builds one page name from
 * these, sends it as a view, and clears the shared maps and list for the next view. etiquetasBase
 * must hold a "name" entry before logView runs, because that name is split on '*'.
 */
package com.lanvatix.tableta.marcarapp;

import android.content.Context;

import com.lanvatix.tableta.modelos.ADCatalogosMilenio;
import com.comscore.analytics.comScore;
import com.comscore.utils.TransmissionMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class ComScore {
	public static String NS_SITE = "app-milenio";
	public static HashMap<String,String> etiquetasBase = new HashMap<String, String>();
	public static HashMap<String,String> registro = new HashMap<String, String>();
	public static ArrayList<String> datosRegistro = new ArrayList<String>();
	public static ArrayList<String> seccion = new ArrayList<String>();
	
	
	/**
	 * etiquetasBase is cleared after the start, so any labels set before logStart are dropped.
	 */
	public static void logStart(Context context) {
		comScore.setAppContext(context);

		comScore.setLabel("ns_site", NS_SITE);
		comScore.setAutoStartEnabled(false);
		comScore.setCustomerC2("YOUR_CUSTOMER_C2");
		comScore.setAppName("milenio");
		comScore.setPublisherSecret("YOUR_PUBLISHER_SECRET");

		comScore.allowLiveTransmission(TransmissionMode.DEFAULT);
		comScore.allowOfflineTransmission(TransmissionMode.DEFAULT);
		comScore.setKeepAliveEnabled(true);
		
		comScore.start();

		etiquetasBase.clear();
	}

	public static void onEnterForgroud(){
		comScore.onEnterForeground();
	}

	public static void onExitForeground(){
		comScore.onExitForeground();
	}
	
	public static void logStop()
	{
	}

	public static void logView()
	{
		String cadenaFinal = "";

		if (!datosRegistro.isEmpty()) {
			ArrayList<String> elementos = new ArrayList<String>();
			String dato = "";
			for (String s : datosRegistro){
				dato = ""+s;
				dato = dato.replace(" ", "_");

				// Strip trailing underscores
				for (int i = dato.length(); i > 1; i--) {
					// The loop runs at most length - 1 times, so at least one character survives:
					// "___" becomes "_".
					Character relleno = dato.charAt(dato.length()-1);
					if (relleno == '_') {
						dato = dato.substring(0, dato.length()-1);
					}else{
						break;
					}
				}

				dato = ADCatalogosMilenio.limpiarCadena(dato);

				elementos.add(dato);
			}

		String cadenaCompleta = ComScore.etiquetasBase.get("name");
		StringTokenizer cadenaSeparada = new StringTokenizer(cadenaCompleta,"*");

		int i = 0;
		// Each '*'-separated part gets a trailing '.' if it lacks one and is followed by the
		// element at the same index, so there must be at least as many elements as parts. For
		// example, name "a*b" with elements x and y gives "a.xb.y".
		if (cadenaSeparada.countTokens() > 1) {
			while(cadenaSeparada.hasMoreTokens()){
				String pedazoCadenaBase = cadenaSeparada.nextToken();
				String elementoFormateado = elementos.get(i);

				Character relleno = pedazoCadenaBase.charAt(pedazoCadenaBase.length()-1);
				if (relleno != '.') {
					pedazoCadenaBase += ".";
				}
				cadenaFinal += pedazoCadenaBase+elementoFormateado;
				i++;
			}
		}else{
			// With a single part, the elements are appended to the whole name and joined by dots,
			// so "home" with x and y gives "homex.y".
			int cont = 0;
			for(String elemento : elementos){
				cont ++;
				if (cont < elementos.size()) {
					cadenaCompleta += elemento + ".";
				}else{
					cadenaCompleta += elemento;
				}
			}
			cadenaFinal = cadenaCompleta;
		}
		
		}else{
			// With no data entries, the base name is sent unchanged.
			cadenaFinal = ComScore.etiquetasBase.get("name");
		}

		HashMap<String, String> mapa = new HashMap<String, String>();
		mapa.put("name", cadenaFinal);
		comScore.view(mapa);
		comScore.start();

		// All shared state is cleared after sending, so the next view starts from empty labels and
		// data.
		etiquetasBase.clear();
		datosRegistro.clear();
		registro.clear();
	}
	
}
