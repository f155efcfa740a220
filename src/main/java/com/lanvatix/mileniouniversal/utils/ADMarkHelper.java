package com.lanvatix.mileniouniversal.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvatix.mileniouniversal.interfaces.ADOnMarkConnection;

import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class ADMarkHelper {
	/**
	 * Método que permite guardar el UID.
	 * @param context, Context es el contexto de la aplicación que invoca al método.
	 * @param UID, String es un identificador único y persistente.
	 */
	public static void setMarkUID(Context context, String UID){
		// Validación. "context", "UID"
		if(context == null || UID == null || UID.equals("")) return;

		SharedPreferences pref = context.getSharedPreferences("MARK_PREFERENCES", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putString("MARK_UID", UID);
		// apply() updates the in-memory preferences at once and writes to disk in the background.
		editor.apply();
	}

	/**
	 * Método que permite guardar el APPID.
	 * @param context, Context es el contexto de la aplicación que invoca al método.
	 * @param APPID, String es un identificador único para la aplicación móvil.
	 */
	public static void setMarkAPPID(Context context, String APPID){
		// Validación. "context", "APPID".
		if(context == null || APPID == null || APPID.equals("")) return;

		SharedPreferences pref = context.getSharedPreferences("MARK_PREFERENCES", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putString("MARK_APPID", APPID);
		editor.apply();
	}

	/**
	 * Método para obtener el UID.
	 * @param context, Context es el contexto de la aplicación que invoca al método.
	 * @return UID, String es un identificador único y persistente.
	 */
	public static String getMarkUID(Context context){
		// "NULL" predeterminado.
		String UID = null;

		if(context != null){
			SharedPreferences pref = context.getSharedPreferences("MARK_PREFERENCES", Context.MODE_PRIVATE);
			UID = pref.getString("MARK_UID", null);
		}
		return UID;
	}

	/**
	 * Método para obtener el APPID.
	 * @param context, Context es el contexto de la aplicación que invoca al método.
	 * @return APPID, String es un identificador único de la aplicación móvil.
	 */
	private static String getMarkAPPID(Context context){
		// "NULL" predeterminado.
		String APPID = null;

		if(context != null){
			SharedPreferences pref = context.getSharedPreferences("MARK_PREFERENCES", Context.MODE_PRIVATE);
			APPID = pref.getString("MARK_APPID", null);
		}
		return APPID;
	}

	/**
	 * Método para generar un UID predeterminado.
	 * @param context, Context es el contexto de la aplicación que invoca al método.
	 */
	public static void setDefaultUIDMark(Context context) {
		// Creación de nuevo identificador, "RANDOM".
		int length = 10;
		String characters = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		Random rnd = new Random();
		StringBuilder sb = new StringBuilder(length);

		// Makes 10 characters from a 62-symbol alphabet with java.util.Random. encodeMD5 then adds
		// the date, so the hash also changes over time.
		for(int i=0; i<length; i++){
			sb.append(characters.charAt(rnd.nextInt(characters.length())));
		}
		// Codificación.
		String codificadoRND = encodeMD5(sb.toString());

		// Se asigna un prefijo para identificar que se generó automáticamente.
		ADMarkHelper.setMarkUID(context, "c-"+codificadoRND);
	}

	/**
	 * Método para codificar.
	 * @param input Texto a codificar, String.
	 * @return texto codificado en "HEX", String.
	 */
	private static String encodeMD5(String input){
		String md5 = null;

		if(input != null && !input.equals("")){
			// Appends the current Date text, so the same input hashes differently at different
			// times. Null or empty input hashes the date alone.
			input = input + "-" + new Date().toString();
		}else{
			input = new Date().toString();
		}

		if(!input.equals("")){
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				//Generamos el hash en forma de arreglo de bytes
				byte[] messageDigest = digest.digest(input.getBytes());

				StringBuilder hexString = new StringBuilder();
				for (byte aMessageDigest : messageDigest) {
					//Generamos el mensaje en hexadecimal
					hexString.append(Integer.toHexString(0xFF & aMessageDigest|0x100).substring(1,3));
				}
				// Resultado.
				md5 = hexString.toString();
			} catch (NoSuchAlgorithmException e) {e.printStackTrace();}
		}
		// Null only when MD5 is unavailable.
		return md5;
	}

	/**
	 * Método para saber si existe el UID.
	 * @param context, Context es el contexto de la aplicación que invoca al método.
	 */
	public static boolean doesMarkUIDExist(Context context){
		boolean existe = false;

		if(context != null){
			SharedPreferences pref = context.getSharedPreferences("MARK_PREFERENCES", Context.MODE_PRIVATE);
			String UIDTemp = pref.getString("MARK_UID", null);

			if(UIDTemp != null && !UIDTemp.equals("")) existe = true;
		}
		return existe;
	}

	/**
	 * Sends the content id with the stored UID and APPID in the background. It returns silently
	 * unless the UID starts with a known two-character prefix and has text after it.
	 */
	public static void sendMark(final Context context, String CONTENT_ID){
		// Obtención de información.
		String UID = getMarkUID(context);
		String FLAG_UID = null;

		if(UID != null && !UID.equals("")){
			// Definición de prefijo.
			String FLAG = UID.substring(0,UID.length()<=2?UID.length():2);
			UID = UID.substring(UID.length()<2?0:2, UID.length());

			// Definición de "FLAG", temporal.
			switch(FLAG){
				// "c-" is the prefix setDefaultUIDMark writes. Any prefix other than "c-" or "g-"
				// leaves FLAG_UID null.
				case "c-": FLAG_UID = "0"; break;
				case "g-": FLAG_UID = "1"; break;
			}
		}

		// Validación de datos.
		if(UID == null || UID.equals("") || FLAG_UID == null) return;

		// Preparación de conexión REST.
		HashMap<String, String> params = new HashMap<>();

		// The keys are sent exactly as written; changing one changes the request.
		params.put("GEME4u1gb7oB6xT", UID);
		params.put("zpgf8Zf1UUiL0Wd", getMarkAPPID(context));
		params.put("D2uAPPvE5Soocdh", CONTENT_ID);
		params.put("ekLDa2k08jDpNWlj", FLAG_UID);

		// The response is ignored, so a failed request goes unnoticed.
		ADMarkConnectionHelper restTemp = new ADMarkConnectionHelper(new ADOnMarkConnection() {
			@Override
			public void onMarkConnection(String respuesta) {
				// No se ejecuta algo específico, ni se ocupa respuesta.
			}
		}, params);
		restTemp.execute(URI.create("https://ping.analytics.example/"));
	}

	/**
	 * Método para actualizar las equivalencias.
	 * @param oldUID, String el valor anterior del UID.
	 * @param newUID, String el nuevo valor del UID.
     */
	public static void reportUIDChange(String oldUID, String newUID){
		// Preparación de conexión REST.
		HashMap<String, String> params = new HashMap<>();

		params.put("UcWTU4aHy1Qwr7d", oldUID);
		params.put("HMnjIRJ2oVZYivY", newUID);

		ADMarkConnectionHelper restTemp = new ADMarkConnectionHelper(new ADOnMarkConnection() {
			@Override
			public void onMarkConnection(String respuesta) {
				// No se ejecuta algo específico, ni se ocupa respuesta.
			}
		}, params);
		restTemp.execute(URI.create("https://ping.analytics.example/equiv/"));
	}

}
