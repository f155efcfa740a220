package com.lanvatix.mileniouniversal.utils;

import android.util.Log;

import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;
import com.lanvatix.mileniouniversal.interfaces.ADOnMarkConnection;
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;

import java.net.URI;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Hilo de la bolsa de trabajo: el POST de ADMarkConnectionHelper (cuerpo de la respuesta al listener,
 * null si falla) con la identidad del usuario de Gigya (UID, signatureTimestamp, UIDSignature)
 * agregada a los parámetros; la identidad se pide en onPreExecute. Corre en el ejecutor serial
 * de AsyncTask, así una lectura lanzada después de una escritura llega después de ella.
 */
public class ADHiloDescarga extends ADMarkConnectionHelper {

	private static final String TAG = "ADHiloDescarga";
	private static final long ESPERA_IDENTIDAD_SEGUNDOS = 10;

	private final CountDownLatch _identidadLista = new CountDownLatch(1);
	private volatile String _UID;
	private volatile String _signatureTimestamp;
	private volatile String _UIDSignature;

	public ADHiloDescarga(final ListenerADConnectionFinished listener, HashMap<String, String> parametros) {
		super(listener == null ? null : new ADOnMarkConnection() {
			@Override
			public void onMarkConnection(String resultado) {
				listener.onDownlandFinished(resultado);
			}
		}, parametros);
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
		_parametros = parametros;
		return super.doInBackground(uris);
	}
}
