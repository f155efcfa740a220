package com.lanvatix.mileniomovil.notificaciones;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calvidex.Milenio.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Push registration: the GCM registration id of this install, kept in preferences and sent to
 * the app's notification server, which confirms a registration with a push whose id and msj are
 * "-1". A registration also turns on the launcher preference that lets pushes be shown, and an
 * unregistration turns it off. Also hands a received push to the screen on top (DISPLAY_MESSAGE
 * broadcast).
 */
public class ADServerUtils
{
	public interface ADListenerRegistrationServer
	{
		void registrationSucces();

		void registrationError();
	}

	public static final String DISPLAY_MESSAGE_ACTION = "com.google.android.gcm.calvidex.Milenio.DISPLAY_MESSAGE";
	static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	static final String URL_SERVIDOR = "http://servicios2.diario.example/mobile/notificaciones/registro.php";
	private static final String PREFERENCIAS = "gcmPreferences";
	private static final String LAUNCHER_PREFERENCES = "launcherPreferences";
	private static final String RECIBIR_NOTIFICACIONES = "recibirNotificaciones";
	private static final String REGISTRATION_ID = "registrationId";
	private static final String TAG = "ADServerUtils";

	/**
	 * The stored registration id, "" when this install is not registered.
	 */
	public static String getRegistrationID(Context ctx)
	{
		return preferencias(ctx).getString(REGISTRATION_ID, "");
	}

	/**
	 * Registers with GCM and with the app's server on a worker thread; the id is stored once the
	 * server accepted it.
	 */
	public static void registerInBackground(Context ctx)
	{
		final Context contexto = ctx.getApplicationContext();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					String regId = GoogleCloudMessaging.getInstance(contexto).register(SENDER_ID);
					if (enviarAlServidor(contexto, regId, "alta"))
					{
						preferencias(contexto).edit().putString(REGISTRATION_ID, regId).apply();
						recibirNotificaciones(contexto, true);
					}
				}
				catch (IOException e)
				{
					Log.e(TAG, "Registro GCM fallido: " + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * Removes the id from the app's server and from GCM, then forgets it. The listener is called
	 * on the main thread.
	 */
	public static void unregisterAplicacion(Context ctx, final String regId, final ADListenerRegistrationServer listener)
	{
		final Context contexto = ctx.getApplicationContext();
		final Handler principal = new Handler(Looper.getMainLooper());
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				boolean exito = false;
				try
				{
					if (enviarAlServidor(contexto, regId, "baja"))
					{
						GoogleCloudMessaging.getInstance(contexto).unregister();
						preferencias(contexto).edit().remove(REGISTRATION_ID).apply();
						recibirNotificaciones(contexto, false);
						exito = true;
					}
				}
				catch (IOException e)
				{
					Log.e(TAG, "Baja GCM fallida: " + e.getMessage());
				}
				final boolean resultado = exito;
				principal.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (resultado)
							listener.registrationSucces();
						else
							listener.registrationError();
					}
				});
			}
		}).start();
	}

	/**
	 * Broadcasts the push (extras id and msj) to the receiver of the visible screen.
	 */
	public static void displayMessage(Context ctx, Bundle extras)
	{
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtras(extras);
		ctx.sendBroadcast(intent);
	}

	/**
	 * POSTs regId, accion ("alta" or "baja"), plataforma 2 (Android) and dispositivo
	 * (androidTelefono or androidTablet); true on HTTP 200.
	 */
	static boolean enviarAlServidor(Context ctx, String regId, String accion)
	{
		String dispositivo = ctx.getResources().getBoolean(R.bool.is_tablet) ? "androidTablet" : "androidTelefono";
		HttpURLConnection conexion = null;
		try
		{
			String cuerpo = "regId=" + URLEncoder.encode(regId, "UTF-8") + "&accion=" + accion
					+ "&plataforma=2&dispositivo=" + dispositivo;
			conexion = (HttpURLConnection) new URL(URL_SERVIDOR).openConnection();
			conexion.setRequestMethod("POST");
			conexion.setDoOutput(true);
			conexion.setConnectTimeout(15000);
			conexion.setReadTimeout(15000);
			conexion.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream salida = conexion.getOutputStream();
			salida.write(cuerpo.getBytes("UTF-8"));
			salida.close();
			return conexion.getResponseCode() == HttpURLConnection.HTTP_OK;
		}
		catch (IOException e)
		{
			Log.e(TAG, "Servidor de notificaciones: " + e.getMessage());
			return false;
		}
		finally
		{
			if (conexion != null)
				conexion.disconnect();
		}
	}

	/**
	 * The choice that ADGcmIntentService reads before showing a push, kept with the registration.
	 */
	private static void recibirNotificaciones(Context ctx, boolean recibir)
	{
		ctx.getSharedPreferences(LAUNCHER_PREFERENCES, Context.MODE_PRIVATE).edit()
				.putBoolean(RECIBIR_NOTIFICACIONES, recibir).apply();
	}

	private static SharedPreferences preferencias(Context ctx)
	{
		return ctx.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
	}
}
