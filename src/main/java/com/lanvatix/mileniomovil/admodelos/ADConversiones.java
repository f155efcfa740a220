/*
 * Looks up field-mapping dictionaries that are read lazily from four raw plist resources and then
 * kept in static maps. setContext must be called before the first lookup, because each loader
 * opens its resource through the stored Context. A map that is still empty is re-read on the next
 * call, so a failed parse is retried rather than cached. obtenerConversion alone falls back to a
 * copied template entry when an identifier is missing; the other lookups return null.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.content.Context;

import com.lanvatix.mileniomovil.utils.PListParser;
import com.calvidex.Milenio.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParserException;

public class ADConversiones {
	private static Map<String,Object> _mapaConversiones;
	private static Map<String,Object> _mapaConversionesMedia;
	private static Map<String,Object> _mapaConversionesDetalle;
	private static Map<String,Object> _mapaConversionesNoticia;

	private static Context _ctx;
	
	/**
	 * The first argument is the identifier and an optional second one is the parent used by the
	 * fallback. Calling with no arguments throws when reading index 0.
	 */
	public static Map<String,Object> obtenerConversion(String... identificadorArray){
		String mIdentificadorPadre = "";
		String mIdentificador = identificadorArray[0];
		if(identificadorArray.length > 1){
			mIdentificadorPadre = identificadorArray[1];
		}
		if(_mapaConversiones==null){
			_mapaConversiones = new HashMap<String,Object>();
		}
		if(_mapaConversiones.isEmpty()){
			try (InputStream inputStream = _ctx.getResources().openRawResource(R.raw.url_modelos)) {
				PListParser pListParser = new PListParser();
				// The field is replaced only when parsing succeeds. After an exception it stays
				// the empty map, so the next call tries again.
				_mapaConversiones = pListParser.readDictionary(inputStream);
			} catch (IOException | XmlPullParserException | ParseException e) {
				e.printStackTrace();
			}
		}
		Map<String,Object> res = (Map<String,Object>)_mapaConversiones.get(mIdentificador);
		if(res == null){
			res = obtenerDefault(mIdentificador,mIdentificadorPadre);
		}
		return res;
	}

	public static Map<String,String> obtenerConversionNoticia(String identificador){
		if(_mapaConversionesNoticia==null){
			_mapaConversionesNoticia = new HashMap<String,Object>();
		}
		if(_mapaConversionesNoticia.isEmpty()){
			try (InputStream inputStream = _ctx.getResources().openRawResource(R.raw.noticias_conversiones)) {
				PListParser pListParser = new PListParser();
				_mapaConversionesNoticia = pListParser.readDictionary(inputStream);
			} catch (IOException | XmlPullParserException | ParseException e) {
				e.printStackTrace();
			}
		}
		return (Map<String,String>)_mapaConversionesNoticia.get(identificador);
	}

	public static Map<String,String> obtenerConversionMedia(String identificador){
		if(_mapaConversionesMedia==null){
			_mapaConversionesMedia = new HashMap<String,Object>();
		}
		if(_mapaConversionesMedia.isEmpty()){
			try (InputStream inputStream = _ctx.getResources().openRawResource(R.raw.media_conversiones)) {
				PListParser pListParser = new PListParser();
				_mapaConversionesMedia = pListParser.readDictionary(inputStream);
			} catch (IOException | XmlPullParserException | ParseException e) {
				e.printStackTrace();
			}
		}
		return (Map<String,String>)_mapaConversionesMedia.get(identificador);
	}

	public static Map<String,String> obtenerConversionesDetalle(String identificador){
		if(_mapaConversionesDetalle==null){
			_mapaConversionesDetalle = new HashMap<String,Object>();
		}
		if(_mapaConversionesDetalle.isEmpty()){
			try (InputStream inputStream = _ctx.getResources().openRawResource(R.raw.noticia_detalle_conversiones)) {
				PListParser pListParser = new PListParser();
				_mapaConversionesDetalle = pListParser.readDictionary(inputStream);
			} catch ( XmlPullParserException | IOException | ParseException e) {
				e.printStackTrace();
			}
		}
		return (Map<String,String>)_mapaConversionesDetalle.get(identificador);
	}

	public static void setContext(Context ctx){ _ctx = ctx; }
	
	/**
	 * Picks the first matching substring in the order titulares, alMinuto, fotogalerias, firmas.
	 * It copies that base entry into a new map and replaces every "#" in its url with padre. For
	 * example, "titularesNacional" with no parent copies "titulares" and removes each "#" from the
	 * url. An identifier matching none of these gets an empty map.
	 */
	private static Map<String,Object> obtenerDefault(String identificador,String padre){
		Map<String,Object> res = new HashMap<String,Object>();
		String defaultIdentifier = null;
		if(identificador.contains("titulares")){
			defaultIdentifier = "titulares";
		}else if(identificador.contains("alMinuto")){
			defaultIdentifier = "alMinuto";
		}else if(identificador.contains("fotogalerias")){
			defaultIdentifier = "fotogalerias";
		}else if(identificador.contains("firmas")){
			defaultIdentifier = "firmas";
		}
		if(defaultIdentifier != null){
			Map<String,Object> ori = (Map<String,Object>)_mapaConversiones.get(defaultIdentifier);
			Set<String> keys = ori.keySet();
			for(String s : keys) {
				res.put(s, ori.get(s));
			}
			String nUrl = res.get("url").toString().replace("#", padre);
			res.put("url",nUrl );
		}
		return res;
	}
}
