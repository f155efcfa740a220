/*
 * Adapts the phone's Gigya account and comment calls to the tablet's listeners and models. Each
 * public method gives an inherited call an ADRespuestaGigya. Its respuesta turns the JSON reply
 * into tablet objects such as profiles, favorites, alerts and comment packages, and its error
 * calls the listener's failure method. After a profile or alert write succeeds, the account is
 * read again, so listeners get what the server stored. Reads and changes of favorites share one
 * reply builder.
 */
package com.lanvatix.tableta.gigya;

import android.content.Context;

import com.gigya.socialize.GSObject;
import com.lanvatix.tableta.gigya.interfaces.OnADAlertasListener;
import com.lanvatix.tableta.gigya.interfaces.OnADComentarioPublicarListener;
import com.lanvatix.tableta.gigya.interfaces.OnADDispositivoDeleteListener;
import com.lanvatix.tableta.gigya.interfaces.OnADFavoritosListener;
import com.lanvatix.tableta.gigya.interfaces.OnADPremiumPerfilMilenio;
import com.lanvatix.tableta.modelos.ADNoticia;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioFavorito;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioFirmasFavorito;
import com.lanvatix.tableta.modelos.ADTageoAplicacion;
import com.lanvatix.tableta.modelos.ADTipoNoticia;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * The tablet's access to Gigya: the phone's ADGigyaConexion (session, login, account data,
 * comments), whose listeners the tablet's extend; here only what answers with the tablet's models.
 */
public class ADGigyaConexion extends com.lanvatix.mileniomovil.gigya.ADGigyaConexion
{
	/**
	 * Gets one page of comments wrapped as an ADComentariosPaquete, or a failure with no details.
	 */
	public interface OnADPaqueteComentariosListener
	{
		void comentariosSucces(ADComentariosPaquete paquete);

		void comentariosFailed();
	}

	/**
	 * Adds nothing to the phone's callback; it only gives it a tablet name.
	 */
	public interface OnLoginUserInfo extends ADListenerLoginUserInfo
	{
	}

	public static void obtenerPerfilMilenio(Context ctx, final OnADPremiumPerfilMilenio listener)
	{
		obtenerCuenta(new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				// birthYear falls back to "" when the profile has no such key.
				JSONObject perfil = data.optJSONObject("profile");
				listener.onPerfilMilenioSucces(new ADPerfilMilenio(jsonPerfil(data)), urlFoto(perfil), perfil.optString("birthYear", ""));
			}

			@Override
			public void error(int codigo)
			{
				listener.onPerfilMilenioError();
			}
		});
	}

	public static void actualizaPerfilMilenio(final Context ctx, final OnADPremiumPerfilMilenio listener, HashMap<String, String> campos)
	{
		escribirCampos(campos, new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				// The listener gets the profile as re-read after the write, not the fields that
				// were submitted, and it is called once, from that read or from the write's error.
				obtenerPerfilMilenio(ctx, listener);
			}

			@Override
			public void error(int codigo)
			{
				listener.onPerfilMilenioError();
			}
		});
	}

	public static void eliminarDispositivo(Context ctx, ADPremiumDispositivo dispositivo, final OnADDispositivoDeleteListener listener)
	{
		// The device is identified by its macAdd(). A success passes the "devices" array to the
		// listener, or null if the reply lacks it, and an error also passes null.
		quitarDispositivo(dispositivo.macAdd(), new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				listener.onDeleted(data.optJSONArray("devices"));
			}

			@Override
			public void error(int codigo)
			{
				listener.onDeleted(null);
			}
		});
	}

	public static void obtenerFavoritos(Context ctx, OnADFavoritosListener listener)
	{
		obtenerCuenta(favoritos(listener));
	}

	public static void agregarFavorito(Context ctx, OnADFavoritosListener listener, String id)
	{
		// Adding, removing and reading favorites all use the favoritos builder, so the listener
		// always gets the whole list, not just the one that changed.
		cambiarFavorito(id, true, favoritos(listener));
	}

	public static void borrarFavorito(Context ctx, OnADFavoritosListener listener, String id)
	{
		cambiarFavorito(id, false, favoritos(listener));
	}

	public static void obtenerAlertas(Context ctx, OnADAlertasListener listener)
	{
		obtenerCuenta(alertas(listener));
	}

	public static void actualizarAlertas(Context ctx, final OnADAlertasListener listener, LinkedList<ADPremiumAlerta> alertas)
	{
		// Each alert becomes {"term": temino(), "freq": frecuencia()}, and the whole array is
		// written under "alertas".
		JSONArray array = new JSONArray();
		try
		{
			for (ADPremiumAlerta alerta : alertas)
			{
				JSONObject json = new JSONObject();
				json.put("term", alerta.temino());
				json.put("freq", alerta.frecuencia());
				array.put(json);
			}
		}
		catch (JSONException e)
		{
			// Failures go through alertasSucces(null) with no separate error callback, so null
			// means the call failed.
			listener.alertasSucces(null);
			return;
		}
		escribirDato("alertas", array, new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				// The alerts are read back after the write, so the listener gets the stored list.
				obtenerCuenta(alertas(listener));
			}

			@Override
			public void error(int codigo)
			{
				listener.alertasSucces(null);
			}
		});
	}

	public static void obtenerComentarios(String identificador, String siguiente, final OnADPaqueteComentariosListener listener, String categoria)
	{
		leerComentarios(identificador, siguiente, categoria, new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				listener.comentariosSucces(new ADComentariosPaquete(data));
			}

			@Override
			public void error(int codigo)
			{
				listener.comentariosFailed();
			}
		});
	}

	public static void enviarComentario(Context ctx, String texto, String identificador, final ADComentario padre,
										final OnADComentarioPublicarListener listener, String categoria)
	{
		// A null padre publishes a top-level comment; otherwise the comment is a reply under
		// padre's idComentario. The listener gets padre back, which is null for a top-level
		// comment.
		publicarComentario(texto, identificador, padre == null ? null : padre.idComentario(), categoria, new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				listener.onComentarioPublicado(padre);
			}

			@Override
			public void error(int codigo)
			{
				listener.onComentarioError();
			}
		});
	}

	public static void megustaComentario(Context ctx, final ADComentario comentario, final OnADComentarioPublicarListener listener, String categoria)
	{
		votarComentario(comentario.idStream(), comentario.idComentario(), categoria, new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				// The vote count is updated in place before the listener runs, so a redraw shows
				// the new count. If the reply has no "newVotes", the old count is kept.
				comentario.setTotalVotos(data.optInt("newVotes", comentario.totalVotos()));
				listener.onComentarioHijoSucces();
			}

			@Override
			public void error(int codigo)
			{
				listener.onComentarioError();
			}
		});
	}

	public static void actualizarComentario(Context ctx, final ADComentario.OnADComentarioListener listener,
											String idComentario, String identificador, String categoria)
	{
		leerComentario(idComentario, identificador, categoria, new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				// The reply's "comment" object is turned back into text so it can be wrapped in a
				// GSObject.
				listener.comentarioSucces(new GSObject(data.optJSONObject("comment").toString()));
			}

			@Override
			public void error(int codigo)
			{
				listener.comentarioError();
			}
		});
	}

	private static ADRespuestaGigya favoritos(final OnADFavoritosListener listener)
	{
		return new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				JSONArray favoritos = arreglo(data.optJSONObject("data"), "favoritos");
				LinkedList<ADNoticia> lista = new LinkedList<ADNoticia>();
				// Entries that are not JSON objects are skipped. esFirma chooses between the
				// opinion-piece model and the news model, and each entry is built with an empty
				// string and a new ADTageoAplicacion.
				for (int i = 0; i < favoritos.length(); i++)
				{
					JSONObject f = favoritos.optJSONObject(i);
					if (f == null)
						continue;
					if (esFirma(f))
						lista.add(new ADNoticiaMilenioFirmasFavorito(f, ADTipoNoticia.ADTipoNoticiaFirmaFavorito, "", new ADTageoAplicacion()));
					else
						lista.add(new ADNoticiaMilenioFavorito(f, ADTipoNoticia.ADTipoNoticiaFavorito, "", new ADTageoAplicacion()));
				}
				listener.onFavoritosSucces(lista);
			}

			@Override
			public void error(int codigo)
			{
				listener.onFavoritosError();
			}
		};
	}

	private static ADRespuestaGigya alertas(final OnADAlertasListener listener)
	{
		return new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				JSONArray alertas = arreglo(data.optJSONObject("data"), "alertas");
				LinkedList<ADPremiumAlerta> lista = new LinkedList<ADPremiumAlerta>();
				// Each entry becomes one ADPremiumAlerta, in the order of the array.
				for (int i = 0; i < alertas.length(); i++)
					lista.add(new ADPremiumAlerta(alertas.optJSONObject(i)));
				listener.alertasSucces(lista);
			}

			@Override
			public void error(int codigo)
			{
				// An error is reported as a null list, following the same convention as
				// actualizarAlertas.
				listener.alertasSucces(null);
			}
		};
	}
}
