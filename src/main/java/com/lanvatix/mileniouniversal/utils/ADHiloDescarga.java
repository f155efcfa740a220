package com.lanvatix.mileniouniversal.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;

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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Hilo de la bolsa de trabajo: envía por POST (form-urlencoded) el mapa de parámetros a la URI y
 * entrega el cuerpo de la respuesta al listener en el hilo principal; null si falla la conexión
 * o el servidor no responde 200. A los parámetros se agrega la identidad del usuario de Gigya
 * (UID, signatureTimestamp, UIDSignature), que se pide en onPreExecute. Corre en el ejecutor serial
 * de AsyncTask, así una lectura lanzada después de una escritura llega después de ella.
 */
public class ADHiloDescarga extends AsyncTask<URI, Void, String> {

	private static final String TAG = "ADHiloDescarga";
	private static final long ESPERA_IDENTIDAD_SEGUNDOS = 10;

	private ListenerADConnectionFinished _listener;
	private HashMap<String, String> _parametros;

	private final CountDownLatch _identidadLista = new CountDownLatch(1);
	private volatile String _UID;
	private volatile String _signatureTimestamp;
	private volatile String _UIDSignature;

	public ADHiloDescarga(ListenerADConnectionFinished listener, HashMap<String, String> parametros) {
		_listener = listener;
		_parametros = parametros;
	}

	@Override
	protected void onPreExecute() {
		ADGigyaConexion.obtenerUID(new ADGigyaConexion.ADListenerLoginUserInfo() {
			@Override
			public void infoUser(String UID, String signatureTimestamp, String UIDSignature, String urlThumb, String birthYear) {
				_UID = UID;
				_signatureTimestamp = signatureTimestamp;
				_UIDSignature = UIDSignature;
				_identidadLista.countDown();
			}
		});
	}

	@Override
	protected String doInBackground(URI... uris) {
		if (uris == null || uris.length == 0 || uris[0] == null)
			return null;

		try {
			if (!_identidadLista.await(ESPERA_IDENTIDAD_SEGUNDOS, TimeUnit.SECONDS))
				Log.w(TAG, "Sin respuesta de Gigya, se envía sin identidad");
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}

		HashMap<String, String> parametros = new HashMap<String, String>();
		if (_parametros != null)
			parametros.putAll(_parametros);
		if (_UID != null && !_UID.equals("")) {
			parametros.put("UID", _UID);
			parametros.put("signatureTimestamp", _signatureTimestamp);
			parametros.put("UIDSignature", _UIDSignature);
		}

		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) uris[0].toURL().openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

			OutputStream os = connection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			writer.write(getPostDataString(parametros));
			writer.flush();
			writer.close();
			os.close();

			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, uris[0] + " respondió " + connection.getResponseCode());
				return null;
			}

			InputStream input = connection.getInputStream();
			ByteArrayOutputStream salida = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int leidos;
			while ((leidos = input.read(buffer)) != -1)
				salida.write(buffer, 0, leidos);
			input.close();
			return salida.toString("UTF-8");
		} catch (Exception e) {
			Log.e(TAG, "Error al conectar con " + uris[0], e);
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	@Override
	protected void onPostExecute(String resultado) {
		if (_listener != null)
			_listener.onDownlandFinished(resultado);
	}

	private static String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		boolean first = true;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (first)
				first = false;
			else
				result.append("&");
			result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(entry.getValue() != null ? entry.getValue() : "", "UTF-8"));
		}
		return result.toString();
	}
}
