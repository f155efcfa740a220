/*
 * Sends form-encoded POSTs for the helpers built on it and hands the body back on the main thread.
 * The constructor stores the listener and the parameter map. doInBackground turns the map into a
 * body with getPostDataString, writes it and reads the reply. onPostExecute then passes that text,
 * or null, to the listener. ADHiloDescarga replaces _parametros inside its own doInBackground
 * before calling this one, so the map is only read on the worker thread.
 */
package com.lanvatix.mileniouniversal.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.lanvatix.mileniouniversal.interfaces.ADOnMarkConnection;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Conexión REST de ADMarkHelper (y base de ADHiloDescarga): envía por POST (form-urlencoded) el mapa de parámetros a la URI y
 * entrega la respuesta a ADOnMarkConnection en el hilo principal; null si la conexión falla o el
 * servidor no responde 200.
 */
public class ADMarkConnectionHelper extends AsyncTask<URI, Void, String> {

	private static final String TAG = "ADMarkConnectionHelper";

	private ADOnMarkConnection _listener;
	/**
	 * Protected so ADHiloDescarga can swap in a copy that includes the Gigya identity before the
	 * body is built.
	 */
	protected HashMap<String, String> _parametros;

	public ADMarkConnectionHelper(ADOnMarkConnection listener, HashMap<String, String> parametros) {
		_listener = listener;
		_parametros = parametros;
	}

	@Override
	protected String doInBackground(URI... uris) {
		// Calling execute() with no URI, or with a null one, skips the network and still reports
		// null to the listener.
		if (uris == null || uris.length == 0 || uris[0] == null)
			return null;

		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) uris[0].toURL().openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

			OutputStream os = connection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			// The body is built here, at send time, so any change made to _parametros before
			// super.doInBackground is what gets sent.
			writer.write(getPostDataString(_parametros));
			writer.flush();
			writer.close();
			os.close();

			// On a non-200 status the body is never read, so the listener cannot tell a server
			// error from a network failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, uris[0] + " respondió " + connection.getResponseCode());
				return null;
			}

			InputStream input = connection.getInputStream();
			ByteArrayOutputStream salida = new ByteArrayOutputStream();
			// The reply is collected as raw bytes and decoded as UTF-8 only at the end, so a
			// multibyte character split across two 4096-byte reads still decodes correctly.
			byte[] buffer = new byte[4096];
			int leidos;
			while ((leidos = input.read(buffer)) != -1)
				salida.write(buffer, 0, leidos);
			input.close();
			return salida.toString("UTF-8");
		} catch (Exception e) {
			// This catch also covers the IllegalArgumentException that URI.toURL throws for a
			// relative URI.
			Log.e(TAG, "Error al conectar con " + uris[0], e);
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	@Override
	protected void onPostExecute(String respuesta) {
		// With a null listener the request still runs, but its result is discarded.
		if (_listener != null)
			_listener.onMarkConnection(respuesta);
	}

	private static String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		// A null map sends an empty body.
		if (params == null)
			return "";
		boolean first = true;
		// HashMap order is unspecified, so pairs may come out in any order: {a=1, b=x y} can give
		// "a=1&b=x+y" or "b=x+y&a=1".
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (first)
				first = false;
			else
				result.append("&");
			result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			result.append("=");
			// A null value is sent as "key=", not as the text "null".
			result.append(URLEncoder.encode(entry.getValue() != null ? entry.getValue() : "", "UTF-8"));
		}
		return result.toString();
	}
}
