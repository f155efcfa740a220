package com.lanvatix.mileniomovil.mercados;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Descarga en segundo plano el texto de la URL recibida en execute y lo entrega en el hilo de la
 * interfaz a ADListenerLoaderFinished. Si la descarga falla entrega "", que los parsers de
 * JSON rechazan con JSONException.
 */
public class ADDownload extends AsyncTask<String, Void, String> {

	private ADListenerLoaderFinished _listener;

	public void addOnADLoaderFinished(ADListenerLoaderFinished listener) {
		_listener = listener;
	}

	@Override
	protected String doInBackground(String... urls) {
		if (urls == null || urls.length == 0 || urls[0] == null)
			return "";
		HttpURLConnection conexion = null;
		try {
			conexion = (HttpURLConnection) new URL(urls[0]).openConnection();
			conexion.setConnectTimeout(15000);
			conexion.setReadTimeout(30000);
			if (conexion.getResponseCode() != HttpURLConnection.HTTP_OK)
				return "";
			InputStream entrada = conexion.getInputStream();
			ByteArrayOutputStream salida = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int leidos;
			while ((leidos = entrada.read(buffer)) != -1) {
				salida.write(buffer, 0, leidos);
			}
			entrada.close();
			return salida.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conexion != null)
				conexion.disconnect();
		}
	}

	@Override
	protected void onPostExecute(String res) {
		if (_listener != null)
			_listener.onADLoaderFinished(res);
	}
}
