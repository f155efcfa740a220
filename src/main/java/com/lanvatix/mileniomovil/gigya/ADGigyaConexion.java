/*
 * Wraps the Gigya SDK behind static calls. Public methods take the app's listeners, build a
 * GSObject request, and receive the answer through an ADRespuestaGigya, which llamar and entregar
 * split into data or an error code. Favourites, alerts and devices live as arrays inside the
 * account's data object. Their writes first read the account, rebuild the whole array, write it
 * back with accounts.setAccountInfo and usually read again to answer. Shared state is limited to
 * the user name and photo URL cached by InfoUserMenu and cleared by logout, plus one date format.
 */
package com.lanvatix.mileniomovil.gigya;

import android.content.Context;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.GSSession;
import com.gigya.socialize.android.GSAPI;
import com.lanvatix.mileniomovil.admodelos.ADConversiones;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioFirmas;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioFavorito;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioFirmasFavorito;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerAlertas;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerComentarioPublicar;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerCuentaMilenio;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerDispositivoDelete;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerFavoritos;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerLoginPremiumState;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerPremiumPerfilMilenio;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerPremiumSuscripcionDigital;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerUserMenu;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

/**
 * Static access to the Gigya account of the user (session, login, profile, favourites, alerts,
 * devices, printed-edition permission) and to the comment streams. Every answer arrives on the
 * main thread. The tablet's ADGigyaConexion extends this class and shares this core.
 */
public class ADGigyaConexion
{
	/**
	 * The page object is built from the raw comments.getComments answer.
	 */
	public interface ADListenerPaqueteComentariosListener
	{
		void comentariosSucces(ADComentariosPaquete paquete);

		void comentariosFailed();
	}

	public interface ADListenerLoginUserInfo
	{
		/**
		 * Arguments come in the order obtenerUID reads them: UID, timestamp, signature, photo URL,
		 * birth year.
		 */
		void infoUser(String UID, String signatureTimestamp, String UIDSignature, String urlThumb, String birthYear);
	}

	/**
	 * Answer of one Gigya call: the returned data, or the Gigya error code.
	 */
	protected interface ADRespuestaGigya
	{
		/**
		 * Receives the parsed response body, only when the error code is 0.
		 */
		void respuesta(JSONObject data);

		/**
		 * Receives Gigya's nonzero code, or a code this class produces itself: 500001 for an
		 * unreadable body, 400009 for a request body that could not be built.
		 */
		void error(int codigo);
	}

	/**
	 * Answer whose errors go on to the next answer.
	 */
	protected static abstract class ADRespuestaSiguiente implements ADRespuestaGigya
	{
		/**
		 * Subclasses implement only respuesta, so each step of a chain writes just its success
		 * path.
		 */
		private final ADRespuestaGigya _siguiente;

		protected ADRespuestaSiguiente(ADRespuestaGigya siguiente)
		{
			_siguiente = siguiente;
		}

		@Override
		public void error(int codigo)
		{
			// An error at any step of a chained read–modify–write goes straight to the outermost
			// answer, and the later steps never run.
			_siguiente.error(codigo);
		}
	}

	/** Gigya code for a login that still needs the terms (or an e-mail) before it is finished. */
	protected static final int CUENTA_PENDIENTE_REGISTRO = 206001;

	/** Profile fields kept in the Gigya profile; every other field goes to the account data. */
	private static final String[] CAMPOS_PERFIL = {"nickname", "firstName", "lastName", "email", "gender",
			"birthYear", "country", "state", "city", "zip", "photoURL", "thumbnailURL"};

	/**
	 * Used both to stamp favourites and to parse subscription expire_date. The pattern has no
	 * zone, so both use the device's default time zone.
	 */
	private static final SimpleDateFormat FORMATO_FECHA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

	/**
	 * Filled only by InfoUserMenu and cleared by logout; a login does not fill it.
	 */
	private static String _nombreActual;
	private static String _urlActual;

	// ---- Session and user ----

	public static boolean sessionValida(Context ctx)
	{
		GSSession sesion = GSAPI.getInstance().getSession();
		return sesion != null && sesion.isValid();
	}

	/** Name of the signed-in user, or null until InfoUserMenu has read it. */
	public static String nombreActual()
	{
		return _nombreActual;
	}

	/** Photo URL of the signed-in user, or null until InfoUserMenu has read it or when the account has none. */
	public static String urlActual()
	{
		return _urlActual;
	}

	public static void logout()
	{
		// The cache is cleared before the SDK logout, so nombreActual and urlActual return null at
		// once.
		_nombreActual = null;
		_urlActual = null;
		GSAPI.getInstance().logout();
	}

	public static void InfoUserMenu(Context ctx, final ADListenerUserMenu listener)
	{
		llamar("accounts.getAccountInfo", new GSObject(), new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				JSONObject perfil = data.optJSONObject("profile");
				// The name falls back from nickname to "firstName lastName", trimmed so a missing
				// half leaves no stray space. For example, firstName "A" with no lastName gives
				// "A".
				String nombre = perfil.optString("nickname", "");
				if (nombre.equals(""))
					nombre = (perfil.optString("firstName", "") + " " + perfil.optString("lastName", "")).trim();
				_nombreActual = nombre;
				// An empty photoURL is stored as null, so urlActual is either a non-empty URL or
				// null.
				_urlActual = perfil.optString("photoURL", "");
				if (_urlActual.equals(""))
					_urlActual = null;
				listener.onUserFinished(_nombreActual, _urlActual);
			}

			@Override
			public void error(int codigo)
			{
				listener.onUserError();
			}
		});
	}

	/**
	 * Signed identity of the user for the app's own services. Without a session every value is
	 * "".
	 */
	public static void obtenerUID(final ADListenerLoginUserInfo listener)
	{
		llamar("accounts.getAccountInfo", new GSObject(), new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				JSONObject perfil = data.optJSONObject("profile");
				// urlFoto prefers thumbnailURL over photoURL.
				listener.infoUser(data.optString("UID", ""), data.optString("signatureTimestamp", ""),
						data.optString("UIDSignature", ""), urlFoto(perfil), perfil.optString("birthYear", ""));
			}

			@Override
			public void error(int codigo)
			{
				listener.infoUser("", "", "", "", "");
			}
		});
	}

	// ---- Login and registration ----

	public static void loginMilenio(String usuario, String pass, Context ctx, final ADListenerLoginPremiumState listener)
	{
		GSObject params = new GSObject();
		params.put("loginID", usuario);
		params.put("password", pass);
		// Uses sendRequest with respuestaLogin directly rather than llamar, because a pending
		// registration needs the regToken from the data of the error response. "site" never equals
		// "twitter", so this login never takes the e-mail branch.
		GSAPI.getInstance().sendRequest("accounts.login", params, respuestaLogin(listener, "site"), null);
	}

	public static void loginFacebook(Context ctx, ADListenerLoginPremiumState listener)
	{
		loginProveedor("facebook", listener);
	}

	public static void loginTwitter(Context ctx, ADListenerLoginPremiumState listener)
	{
		loginProveedor("twitter", listener);
	}

	public static void loginLinkedIn(Context ctx, ADListenerLoginPremiumState listener)
	{
		loginProveedor("linkedin", listener);
	}

	public static void loginGoogle(Context ctx, ADListenerLoginPremiumState listener)
	{
		loginProveedor("googleplus", listener);
	}

	public static void loginYahoo(Context ctx, ADListenerLoginPremiumState listener)
	{
		loginProveedor("yahoo", listener);
	}

	public static void loginMicrosoft(Context ctx, ADListenerLoginPremiumState listener)
	{
		loginProveedor("messenger", listener);
	}

	/**
	 * Accepts the terms for a pending social login (token = regToken) and finishes it.
	 */
	public static void setInformacionAdicional(String token, Context ctx, ADListenerLoginPremiumState listener)
	{
		// A null correo leaves the profile untouched; only the terms flag is written.
		terminarRegistro(token, null, listener);
	}

	/**
	 * Same as setInformacionAdicional, for a Twitter login that also needs the e-mail.
	 */
	public static void setInformacionAdicionalTwitter(String correo, String token, Context ctx, ADListenerLoginPremiumState listener)
	{
		terminarRegistro(token, correo, listener);
	}

	/**
	 * Registers an e-mail account from the form (correo, nombre, apellido, pass, boletin,
	 * terminos, gender, birthYear) and signs it in: cuentaCreada(true).
	 */
	public static void creaUsuario(Context ctx, HashMap<String, Object> info, final ADListenerCuentaMilenio listener)
	{
		try
		{
			// Missing form values become "" through texto. The checkbox values go through
			// esVerdadero, so Boolean.TRUE, "1" and "true" all count as checked.
			JSONObject perfil = new JSONObject();
			perfil.put("firstName", texto(info.get("nombre")));
			perfil.put("lastName", texto(info.get("apellido")));
			perfil.put("gender", texto(info.get("gender")));
			perfil.put("birthYear", texto(info.get("birthYear")));
			JSONObject datos = new JSONObject();
			datos.put("subscribe", esVerdadero(info.get("boletin")));
			datos.put("terminos", esVerdadero(info.get("terminos")));
			GSObject params = new GSObject();
			params.put("email", texto(info.get("correo")));
			params.put("password", texto(info.get("pass")));
			params.put("profile", perfil.toString());
			params.put("data", datos.toString());
			params.put("finalizeRegistration", true);
			llamar("accounts.register", params, new ADRespuestaGigya()
			{
				@Override
				public void respuesta(JSONObject data)
				{
					// Success is reported as whether a valid session exists after the call, not as
					// plain true.
					listener.cuentaCreada(sessionValida(null));
				}

				@Override
				public void error(int codigo)
				{
					listener.cuentaError(codigo);
				}
			});
		}
		catch (JSONException e)
		{
			// A body that cannot be built is reported with 400009, the same code escribirCampos
			// and escribirDato use.
			listener.cuentaError(400009);
		}
	}

	// ---- Profile and devices ----

	/**
	 * Answers the profile, the photo URL and the birth year.
	 */
	public static void obtenerPerfilMilenio(Context ctx, final ADListenerPremiumPerfilMilenio listener)
	{
		obtenerCuenta(new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				JSONObject perfil = data.optJSONObject("profile");
				// The profile handed over is the merged one from jsonPerfil, not Gigya's raw
				// profile.
				listener.onPerfilMilenioSucces(new ADPerfilMilenio(jsonPerfil(data)), urlFoto(perfil), perfil.optString("birthYear", ""));
			}

			@Override
			public void error(int codigo)
			{
				listener.onPerfilMilenioError();
			}
		});
	}

	/**
	 * Saves the given fields and answers the profile read back.
	 */
	public static void actualizaPerfilMilenio(final Context ctx, final ADListenerPremiumPerfilMilenio listener, HashMap<String, String> campos)
	{
		// Two calls in sequence: the write, then a fresh read through obtenerPerfilMilenio, so the
		// listener sees what Gigya stored.
		escribirCampos(campos, new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				obtenerPerfilMilenio(ctx, listener);
			}

			@Override
			public void error(int codigo)
			{
				listener.onPerfilMilenioError();
			}
		});
	}

	/**
	 * Removes the device from the account and answers the devices left (null on error).
	 */
	public static void eliminarDispositivo(Context ctx, ADPremiumDispositivo dispositivo, final ADListenerDispositivoDelete listener)
	{
		// Devices are matched by macAddr; every stored device with that address is removed.
		quitarDispositivo(dispositivo.macAdd(), new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				// data here is the {"devices": [...]} object built by quitarDispositivo, not a
				// Gigya response.
				listener.onDeleted(data.optJSONArray("devices"));
			}

			@Override
			public void error(int codigo)
			{
				listener.onDeleted(null);
			}
		});
	}

	// ---- Favourites ----

	public static void obtenerFavoritos(Context ctx, final ADListenerFavoritos listener)
	{
		obtenerCuenta(respuestaFavoritos(listener));
	}

	public static void agregarFavorito(Context ctx, final ADListenerFavoritos listener, String id)
	{
		// Adding first downloads the story so its display fields are stored with the id; removing
		// only rewrites the list.
		cambiarFavorito(id, true, respuestaFavoritos(listener));
	}

	public static void borrarFavorito(Context ctx, final ADListenerFavoritos listener, String id)
	{
		cambiarFavorito(id, false, respuestaFavoritos(listener));
	}

	// ---- Alerts ----

	public static void obtenerAlertas(Context ctx, final ADListenerAlertas listener)
	{
		obtenerCuenta(respuestaAlertas(listener));
	}

	/**
	 * Replaces the saved alerts with the list and answers the list read back.
	 */
	public static void actualizarAlertas(Context ctx, final ADListenerAlertas listener, LinkedList<ADPremiumAlerta> alertas)
	{
		// The whole list is written, so any saved alert missing from alertas is deleted.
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
			// Every failure reaches the listener as alertasSucces(null), the same signal a failed
			// write or read gives.
			listener.alertasSucces(null);
			return;
		}
		escribirDato("alertas", array, new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				// Reads the account again so the listener gets the alerts as stored.
				obtenerCuenta(respuestaAlertas(listener));
			}

			@Override
			public void error(int codigo)
			{
				listener.alertasSucces(null);
			}
		});
	}

	// ---- Printed edition ----

	/**
	 * Permission to download the printed edition on this device: registers the device in the
	 * account and answers {status, msg, data}. status is "ok" only for an account with a
	 * subscription that has not expired; data then maps each subscribed edition to its expiry.
	 */
	public static void permisoImpresoDigital(Context ctx, String mac, String nombre, final ADListenerPremiumSuscripcionDigital listener)
	{
		permisoImpreso(mac, nombre, new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				// data is the {status, msg, data} object built by permisoImpreso.
				listener.suscripcionDigitalSucces(data);
			}

			@Override
			public void error(int codigo)
			{
				listener.suscripcionDigitalError();
			}
		});
	}

	// ---- Comments ----

	/**
	 * One page of the stream's comments; siguiente is the cursor of the page ("" or null for the
	 * first).
	 */
	public static void obtenerComentarios(String identificador, String siguiente, final ADListenerPaqueteComentariosListener listener, String categoria)
	{
		leerComentarios(identificador, siguiente, categoria, new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				// The page is built from the raw getComments answer.
				listener.comentariosSucces(new ADComentariosPaquete(data));
			}

			@Override
			public void error(int codigo)
			{
				listener.comentariosFailed();
			}
		});
	}

	/**
	 * Posts the text to the stream, as a reply when padre is not null.
	 */
	public static void enviarComentario(Context ctx, String texto, String identificador, final ADComentario padre,
										final ADListenerComentarioPublicar listener, String categoria)
	{
		// The parent's idComentario becomes parentID. The listener receives padre back, which is
		// null for a top-level comment.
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

	/**
	 * Votes for the comment and keeps the new vote count in it.
	 */
	public static void megustaComentario(Context ctx, final ADComentario comentario, final ADListenerComentarioPublicar listener, String categoria)
	{
		// The stream id comes from the comment itself, not from a caller argument.
		votarComentario(comentario.idStream(), comentario.idComentario(), categoria, new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				// newVotes replaces the count; an answer without it keeps the old count.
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

	/**
	 * Reads one comment again, with its replies.
	 */
	public static void actualizarComentario(Context ctx, final ADComentario.ADListenerComentarioListener listener,
											String idComentario, String identificador, String categoria)
	{
		leerComentario(idComentario, identificador, categoria, new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				// The comment is handed over as a GSObject rebuilt from its JSON text.
				listener.comentarioSucces(new GSObject(data.optJSONObject("comment").toString()));
			}

			@Override
			public void error(int codigo)
			{
				listener.comentarioError();
			}
		});
	}

	// ---- Core shared with the tablet ----

	protected static void llamar(String metodo, GSObject params, final ADRespuestaGigya respuesta)
	{
		GSAPI.getInstance().sendRequest(metodo, params, new GSResponseListener()
		{
			@Override
			public void onGSResponse(String method, GSResponse response, Object context)
			{
				entregar(response, respuesta);
			}
		}, null);
	}

	private static void entregar(GSResponse response, ADRespuestaGigya respuesta)
	{
		// A nonzero code wins even when a body came back.
		if (response.getErrorCode() != 0)
		{
			respuesta.error(response.getErrorCode());
			return;
		}
		try
		{
			respuesta.respuesta(new JSONObject(response.getResponseText()));
		}
		catch (JSONException e)
		{
			// A response text that is not JSON becomes error 500001, so callers have a single
			// error path.
			respuesta.error(500001);
		}
	}

	/**
	 * Login with a social provider.
	 */
	protected static void loginProveedor(final String proveedor, final ADListenerLoginPremiumState listener)
	{
		GSObject params = new GSObject();
		params.put("provider", proveedor);
		// The answer goes through respuestaLogin, the same as a site login, with the provider name
		// kept for the Twitter check.
		GSAPI.getInstance().login(params, respuestaLogin(listener, proveedor), null);
	}

	/**
	 * Answer of a login. A pending registration (206001) carries the regToken: Twitter accounts
	 * without an e-mail get informacionAdicionalTwitter, the others informacionAdicional.
	 */
	private static GSResponseListener respuestaLogin(final ADListenerLoginPremiumState listener, final String proveedor)
	{
		return new GSResponseListener()
		{
			@Override
			public void onGSResponse(String method, GSResponse response, Object context)
			{
				GSObject data = response.getData();
				// Outcomes: code 0 calls onLogin with the UID. Code 206001 with a regToken calls
				// one of the two additional-information callbacks. Any other code, or 206001
				// without a regToken, calls onLoginError.
				if (response.getErrorCode() == 0)
					listener.onLogin(data.getString("UID", ""));
				else if (response.getErrorCode() == CUENTA_PENDIENTE_REGISTRO && data.containsKey("regToken"))
				{
					GSObject perfil = data.getObject("profile");
					String regToken = data.getString("regToken", "");
					// A Twitter profile without an e-mail asks for one. After terminarRegistro the
					// provider is null, so that answer always takes informacionAdicional.
					if ("twitter".equals(proveedor) && (perfil == null || perfil.getString("email", "").equals("")))
						listener.informacionAdicionalTwitter(regToken);
					else
						listener.informacionAdicional(regToken);
				}
				else
					listener.onLoginError(response.getErrorCode());
			}
		};
	}

	protected static void terminarRegistro(final String regToken, String correo, final ADListenerLoginPremiumState listener)
	{
		try
		{
			JSONObject datos = new JSONObject();
			datos.put("terminos", true);
			GSObject params = new GSObject();
			params.put("regToken", regToken);
			params.put("data", datos.toString());
			if (correo != null)
			{
				JSONObject perfil = new JSONObject();
				perfil.put("email", correo);
				params.put("profile", perfil.toString());
			}
			// Two steps: setAccountInfo stores the terms (and e-mail) under the regToken, then
			// finalizeRegistration runs. Its answer goes through respuestaLogin, so a finished
			// registration ends in onLogin.
			llamar("accounts.setAccountInfo", params, new ADRespuestaGigya()
			{
				@Override
				public void respuesta(JSONObject data)
				{
					GSObject fin = new GSObject();
					fin.put("regToken", regToken);
					GSAPI.getInstance().sendRequest("accounts.finalizeRegistration", fin, respuestaLogin(listener, null), null);
				}

				@Override
				public void error(int codigo)
				{
					listener.onLoginError(codigo);
				}
			});
		}
		catch (JSONException e)
		{
			listener.onLoginError(400009);
		}
	}

	protected static void obtenerCuenta(ADRespuestaGigya respuesta)
	{
		llamar("accounts.getAccountInfo", new GSObject(), respuesta);
	}

	/**
	 * The account as ADPerfilMilenio reads it: the profile with the account's scalar data, and
	 * the devices and subscriptions lists.
	 */
	protected static JSONObject jsonPerfil(JSONObject cuenta)
	{
		JSONObject res = new JSONObject();
		try
		{
			// Copies the profile by re-parsing its text, so merging data below does not change the
			// account object.
			JSONObject perfil = new JSONObject(cuenta.optJSONObject("profile").toString());
			JSONObject datos = cuenta.optJSONObject("data");
			if (datos == null)
				datos = new JSONObject();
			Iterator<String> llaves = datos.keys();
			while (llaves.hasNext())
			{
				String llave = llaves.next();
				Object valor = datos.get(llave);
				// Only scalar data keys are merged, and a key the profile already has keeps the
				// profile's value. For example, data {subscribe:true, devices:[...]} adds only
				// subscribe, and devices goes to its own list.
				if (!(valor instanceof JSONArray) && !(valor instanceof JSONObject) && !perfil.has(llave))
					perfil.put(llave, valor);
			}
			res.put("profile", perfil);
			// Missing lists come back as empty arrays from arreglo.
			res.put("devices", arreglo(datos, "devices"));
			res.put("suscripciones", arreglo(datos, "suscripciones"));
		}
		catch (JSONException e)
		{
			// Sin datos de la cuenta el perfil queda vacío
		}
		return res;
	}

	protected static String urlFoto(JSONObject perfil)
	{
		String url = perfil.optString("thumbnailURL", "");
		// Falls back to photoURL; with neither set the result is "".
		return url.equals("") ? perfil.optString("photoURL", "") : url;
	}

	protected static void escribirCampos(Map<String, String> campos, ADRespuestaGigya respuesta)
	{
		try
		{
			JSONObject perfil = new JSONObject();
			JSONObject datos = new JSONObject();
			for (Map.Entry<String, String> campo : campos.entrySet())
			{
				// Keys in CAMPOS_PERFIL go to the profile, subscribe is stored as a boolean, and
				// every other key goes to data as a string. For example, {city:"X", subscribe:"1"}
				// writes profile {city:"X"} and data {subscribe:true}.
				if (esCampoPerfil(campo.getKey()))
					perfil.put(campo.getKey(), campo.getValue());
				else if (campo.getKey().equals("subscribe"))
					datos.put("subscribe", esVerdadero(campo.getValue()));
				else
					datos.put(campo.getKey(), campo.getValue());
			}
			GSObject params = new GSObject();
			// Both objects are sent even when one is empty.
			params.put("profile", perfil.toString());
			params.put("data", datos.toString());
			llamar("accounts.setAccountInfo", params, respuesta);
		}
		catch (JSONException e)
		{
			respuesta.error(400009);
		}
	}

	protected static void escribirDato(String llave, Object valor, ADRespuestaGigya respuesta)
	{
		try
		{
			JSONObject datos = new JSONObject();
			// Callers shown here always pass the complete rebuilt array, never a single item.
			datos.put(llave, valor);
			GSObject params = new GSObject();
			params.put("data", datos.toString());
			llamar("accounts.setAccountInfo", params, respuesta);
		}
		catch (JSONException e)
		{
			respuesta.error(400009);
		}
	}

	/**
	 * Answers {"devices": [...]} with the devices left.
	 */
	protected static void quitarDispositivo(final String mac, final ADRespuestaGigya respuesta)
	{
		obtenerCuenta(new ADRespuestaSiguiente(respuesta)
		{
			@Override
			public void respuesta(JSONObject data)
			{
				// Read–modify–write: read the account, drop the device, write the list, answer
				// with what was written.
				JSONArray dispositivos = arreglo(data.optJSONObject("data"), "devices");
				final JSONArray restantes = new JSONArray();
				for (int i = 0; i < dispositivos.length(); i++)
				{
					JSONObject d = dispositivos.optJSONObject(i);
					// Entries that are not objects are also left out of the rewritten list.
					if (d != null && !d.optString("macAddr", "").equals(mac))
						restantes.put(d);
				}
				escribirDato("devices", restantes, new ADRespuestaSiguiente(respuesta)
				{
					@Override
					public void respuesta(JSONObject data)
					{
						JSONObject res = new JSONObject();
						try
						{
							res.put("devices", restantes);
						}
						catch (JSONException e)
						{
							// No ocurre con un arreglo
						}
						// Answers with the list as written, without reading the account again.
						respuesta.respuesta(res);
					}
				});
			}
		});
	}

	/**
	 * Adds (or removes) the favourite record for the id and answers the account read back.
	 * Only the id is given; an added record keeps it with the date it was saved and the fields
	 * of the story (read from the story service) that the favourites list shows.
	 */
	protected static void cambiarFavorito(final String id, final boolean agregar, final ADRespuestaGigya respuesta)
	{
		if (!agregar)
		{
			guardarFavorito(id, false, null, respuesta);
			return;
		}
		// An id containing "FIR" is downloaded as a column, any other as a national story.
		ADNoticiaMilenio noticia = id.contains("FIR") ? new ADNoticiaMilenioFirmas(id, ADTipoNoticia.ADTipoNoticiaFirmas)
				: new ADNoticiaMilenio(id, ADTipoNoticia.ADTipoNoticiaMilenio, true);
		// Both outcomes save the favourite; a failed download stores only the id and date.
		noticia.descargaNoticia(new ADListenerNoticiaFinished()
		{
			@Override
			public void onADNoticiaFinishedSucces(Object leida)
			{
				guardarFavorito(id, true, (ADNoticiaMilenio) leida, respuesta);
			}

			@Override
			public void onADNoticiaFinishedFailed()
			{
				guardarFavorito(id, true, null, respuesta);
			}
		});
	}

	private static void guardarFavorito(final String id, final boolean agregar, final ADNoticiaMilenio noticia, final ADRespuestaGigya respuesta)
	{
		obtenerCuenta(new ADRespuestaSiguiente(respuesta)
		{
			@Override
			public void respuesta(JSONObject data)
			{
				// Any record with this id is dropped first, so adding it again moves it to the end
				// with a new date instead of duplicating it.
				JSONArray favoritos = arreglo(data.optJSONObject("data"), "favoritos");
				JSONArray nuevos = new JSONArray();
				for (int i = 0; i < favoritos.length(); i++)
				{
					JSONObject f = favoritos.optJSONObject(i);
					if (f != null && !f.optString("id", "").equals(id))
						nuevos.put(f);
				}
				if (agregar)
				{
					JSONObject fav = new JSONObject();
					try
					{
						fav.put("id", id);
						// Local time in the shared pattern, year first, so the strings also sort
						// by time.
						fav.put("fecha", FORMATO_FECHA.format(new Date()));
						if (noticia != null)
						{
							fav.put("titulo", noticia.titulo());
							fav.put("resumen", noticia.resumen());
							fav.put("seccion", noticia.seccion());
							fav.put("urlCompartir", noticia.urlCompartir());
							if (noticia.thumbnail() != null)
								fav.put("thumbnail", noticia.thumbnail().urlThumbnail());
							if (noticia instanceof ADNoticiaMilenioFirmas)
							{
								fav.put("autor", noticia.credito());
								fav.put("columna", ((ADNoticiaMilenioFirmas) noticia).columna());
							}
						}
					}
					catch (JSONException e)
					{
						// No ocurre con cadenas
					}
					nuevos.put(fav);
				}
				escribirDato("favoritos", nuevos, new ADRespuestaSiguiente(respuesta)
				{
					@Override
					public void respuesta(JSONObject data)
					{
						// The final read answers with the whole account, which respuestaFavoritos
						// turns into the list.
						obtenerCuenta(respuesta);
					}
				});
			}
		});
	}

	/**
	 * A favourite record is a column (firma) when its id says so.
	 */
	protected static boolean esFirma(JSONObject favorito)
	{
		// A record counts as a column by a "FIR" id or by a columna field, which guardarFavorito
		// writes only for columns.
		return favorito.optString("id", "").contains("FIR") || favorito.has("columna");
	}

	private static ADRespuestaGigya respuestaFavoritos(final ADListenerFavoritos listener)
	{
		return new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				JSONArray favoritos = arreglo(data.optJSONObject("data"), "favoritos");
				LinkedList<ADNoticia> lista = new LinkedList<ADNoticia>();
				for (int i = 0; i < favoritos.length(); i++)
				{
					JSONObject f = favoritos.optJSONObject(i);
					if (f == null)
						continue;
					// The favourite models read their fields through the conversions of the
					// columns and of the national headlines, the ones their id-only forms use.
					if (esFirma(f))
					{
						// Each record is converted with the conversion table of its model type
						// before the model is built.
						Map<String, Object> conversiones = ADConversiones.obtenerConversion("firmasNacional");
						lista.add(new ADNoticiaMilenioFirmasFavorito(registroConvertido(f, conversiones), ADTipoNoticia.ADTipoNoticiaFirmaFavorito, conversiones, ""));
					}
					else
					{
						Map<String, Object> conversiones = ADConversiones.obtenerConversion("titularesNacional");
						lista.add(new ADNoticiaMilenioFavorito(registroConvertido(f, conversiones), ADTipoNoticia.ADTipoNoticiaFavorito, conversiones, ""));
					}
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

	/**
	 * The saved favourite record under the JSON names that the conversions read.
	 */
	private static JSONObject registroConvertido(JSONObject registro, Map<String, Object> conversiones)
	{
		// Each saved field goes under the JSON key that the conversion names for the matching
		// model field; for example, the saved fecha goes under the key named for pubTime. Fields
		// the conversion does not name, or that the record lacks, are left out.
		Map<String, String> equivalencias = ADConversiones.obtenerConversionNoticia((String) conversiones.get("conversiones"));
		String[][] campos = {{"idNoticia", "id"}, {"titulo", "titulo"}, {"resumen", "resumen"}, {"seccion", "seccion"},
				{"thumbnail", "thumbnail"}, {"urlCompartir", "urlCompartir"}, {"pubTime", "fecha"}, {"credito", "autor"},
				{"columna", "columna"}};
		JSONObject json = new JSONObject();
		try
		{
			for (String[] campo : campos)
			{
				String llave = equivalencias.get(campo[0]);
				if (llave != null && registro.has(campo[1]))
					json.put(llave, registro.get(campo[1]));
			}
			// Always present, as "" when the record has none, which is the case for every record
			// guardarFavorito writes.
			json.put("seccion2", registro.optString("seccion2", ""));
		}
		catch (JSONException e)
		{
			// No ocurre con llaves y valores leídos de otro JSON
		}
		return json;
	}

	private static ADRespuestaGigya respuestaAlertas(final ADListenerAlertas listener)
	{
		return new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				JSONArray alertas = arreglo(data.optJSONObject("data"), "alertas");
				LinkedList<ADPremiumAlerta> lista = new LinkedList<ADPremiumAlerta>();
				for (int i = 0; i < alertas.length(); i++)
					lista.add(new ADPremiumAlerta(alertas.optJSONObject(i)));
				listener.alertasSucces(lista);
			}

			@Override
			public void error(int codigo)
			{
				listener.alertasSucces(null);
			}
		};
	}

	protected static void permisoImpreso(final String mac, final String nombre, final ADRespuestaGigya respuesta)
	{
		obtenerCuenta(new ADRespuestaSiguiente(respuesta)
		{
			@Override
			public void respuesta(JSONObject cuenta)
			{
				// May be null; arreglo then gives empty lists, which leads to the "no
				// subscription" answer.
				JSONObject datos = cuenta.optJSONObject("data");
				final JSONObject res = new JSONObject();
				try
				{
					JSONObject vigentes = new JSONObject();
					JSONArray suscripciones = arreglo(datos, "suscripciones");
					Date ahora = new Date();
					for (int i = 0; i < suscripciones.length(); i++)
					{
						JSONObject s = suscripciones.optJSONObject(i);
						if (s == null)
							continue;
						try
						{
							// A missing expire_date parses "" and fails, so that subscription
							// grants nothing. Only dates strictly after now count.
							Date expira = FORMATO_FECHA.parse(s.optString("expire_date", ""));
							if (expira.after(ahora))
								vigentes.put(s.optString("epaper", ""), s.optString("expire_date"));
						}
						catch (ParseException e)
						{
							// Una fecha ilegible no da permiso
						}
					}
					if (vigentes.length() > 0)
					{
						res.put("status", "ok");
						res.put("msg", "");
						res.put("data", vigentes);
					}
					else
					{
						res.put("status", "error");
						res.put("msg", "no subscription");
					}
				}
				catch (JSONException e)
				{
					// Reported as 500001, the same code entregar uses for an unreadable body.
					respuesta.error(500001);
					return;
				}
				// The device is kept in the account's devices list.
				JSONArray dispositivos = arreglo(datos, "devices");
				// A device already registered answers at once, without a write. Otherwise it is
				// appended and the answer waits for the write to succeed.
				for (int i = 0; i < dispositivos.length(); i++)
				{
					JSONObject d = dispositivos.optJSONObject(i);
					if (d != null && d.optString("macAddr", "").equals(mac))
					{
						respuesta.respuesta(res);
						return;
					}
				}
				try
				{
					JSONObject dispositivo = new JSONObject();
					dispositivo.put("macAddr", mac);
					dispositivo.put("name", nombre);
					dispositivos.put(dispositivo);
				}
				catch (JSONException e)
				{
					// No ocurre con cadenas
				}
				// The status is sent only after the device list is saved; a failed write reaches
				// the error path instead.
				escribirDato("devices", dispositivos, new ADRespuestaSiguiente(respuesta)
				{
					@Override
					public void respuesta(JSONObject data)
					{
						respuesta.respuesta(res);
					}
				});
			}
		});
	}

	protected static void leerComentarios(String identificador, String siguiente, String categoria, ADRespuestaGigya respuesta)
	{
		GSObject params = new GSObject();
		params.put("categoryID", categoria);
		params.put("streamID", identificador);
		// The first page is requested without a start cursor.
		if (siguiente != null && !siguiente.equals(""))
			params.put("start", siguiente);
		llamar("comments.getComments", params, respuesta);
	}

	protected static void leerComentario(String idComentario, String identificador, String categoria, ADRespuestaGigya respuesta)
	{
		GSObject params = new GSObject();
		params.put("categoryID", categoria);
		params.put("streamID", identificador);
		params.put("commentID", idComentario);
		llamar("comments.getComment", params, respuesta);
	}

	protected static void publicarComentario(String texto, String identificador, String idPadre, String categoria, ADRespuestaGigya respuesta)
	{
		GSObject params = new GSObject();
		params.put("categoryID", categoria);
		params.put("streamID", identificador);
		params.put("commentText", texto);
		// parentID is sent only for replies.
		if (idPadre != null)
			params.put("parentID", idPadre);
		llamar("comments.postComment", params, respuesta);
	}

	protected static void votarComentario(String identificador, String idComentario, String categoria, ADRespuestaGigya respuesta)
	{
		GSObject params = new GSObject();
		params.put("categoryID", categoria);
		params.put("streamID", identificador);
		params.put("commentID", idComentario);
		// Always a positive vote.
		params.put("vote", "pos");
		llamar("comments.vote", params, respuesta);
	}

	protected static JSONArray arreglo(JSONObject json, String llave)
	{
		// A null object, a missing key and a non-array value all give a new empty array, so
		// callers can loop without checks.
		JSONArray array = json == null ? null : json.optJSONArray(llave);
		return array == null ? new JSONArray() : array;
	}

	private static boolean esCampoPerfil(String llave)
	{
		for (String campo : CAMPOS_PERFIL)
		{
			if (campo.equals(llave))
				return true;
		}
		return false;
	}

	private static String texto(Object valor)
	{
		return valor == null ? "" : valor.toString();
	}

	private static boolean esVerdadero(Object valor)
	{
		// For example, Boolean.TRUE, "1", "TRUE" and "true" count as true, while "yes", 0 and null
		// do not.
		return valor != null && (valor.equals(Boolean.TRUE) || valor.toString().equals("1") || valor.toString().equalsIgnoreCase("true"));
	}
}
