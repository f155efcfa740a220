/*
 * Downloads the goals ticker on the loader's background thread and turns each JSON object into an
 * ADResultadoPartido. The whole response body is read into memory before it is parsed. A non-200
 * status, an I/O failure or unparseable JSON all end in null; the finally block disconnects
 * whenever a connection was opened.
 */
package com.lanvatix.mileniomovil.laaficion;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

/**
 * Carga los resultados del ticker de goles: un arreglo JSON de
 * {time, home_team, away_team, home_score, away_score}. Regresa null si la descarga o el JSON
 * fallan, y quien lo usa oculta el ticker.
 */
public class ADTickerLoader extends AsyncTaskLoader<ADResultadoPartido[]> {

	private static final String URL_TICKER = "http://services.example/ADGolesTicker/ticker.php";

	public ADTickerLoader(Context context) {
		super(context);
	}

	@Override
	public ADResultadoPartido[] loadInBackground() {
		// Declared outside the try so the finally block can disconnect it on every return path.
		HttpURLConnection conexion = null;
		try {
			conexion = (HttpURLConnection) new URL(URL_TICKER).openConnection();
			// Values are in milliseconds. A timeout raises SocketTimeoutException, which is an
			// IOException, so the method returns null.
			conexion.setConnectTimeout(15000);
			conexion.setReadTimeout(30000);
			if (conexion.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream entrada = conexion.getInputStream();
			ByteArrayOutputStream salida = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int leidos;
			// Copies the body in 4096-byte chunks until read returns -1.
			while ((leidos = entrada.read(buffer)) != -1) {
				salida.write(buffer, 0, leidos);
			}
			entrada.close();

			// A body that is not a JSON array throws JSONException, which returns null. An empty
			// array "[]" gives an empty result array, not null.
			JSONArray jsonPartidos = new JSONArray(salida.toString("UTF-8"));
			LinkedList<ADResultadoPartido> partidos = new LinkedList<ADResultadoPartido>();
			for (int i = 0; i < jsonPartidos.length(); i++) {
				// optJSONObject returns null for elements that are not objects, so [obj, 5, obj]
				// yields two results.
				JSONObject jsonPartido = jsonPartidos.optJSONObject(i);
				if (jsonPartido != null)
					partidos.add(new ADResultadoPartido(jsonPartido));
			}
			return partidos.toArray(new ADResultadoPartido[partidos.size()]);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conexion != null)
				conexion.disconnect();
		}
	}
}
