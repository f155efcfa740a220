package com.lanvatix.tableta.gigya;

import android.content.Context;

import com.gigya.socialize.GSObject;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerLoginPremiumState;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerUserMenu;
import com.lanvatix.tableta.gigya.interfaces.OnADAlertasListener;
import com.lanvatix.tableta.gigya.interfaces.OnADComentarioPublicarListener;
import com.lanvatix.tableta.gigya.interfaces.OnADCuentaMilenioListener;
import com.lanvatix.tableta.gigya.interfaces.OnADDispositivoDeleteListener;
import com.lanvatix.tableta.gigya.interfaces.OnADFavoritosListener;
import com.lanvatix.tableta.gigya.interfaces.OnADLoginPremiumState;
import com.lanvatix.tableta.gigya.interfaces.OnADPremiumPerfilMilenio;
import com.lanvatix.tableta.gigya.interfaces.OnADPremiumSuscripcionDigital;
import com.lanvatix.tableta.gigya.interfaces.OnADUserMenuListener;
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
 * The tablet's access to Gigya: the phone's ADGigyaConexion core (session, login, account data,
 * comments) answered with the tablet's listeners and models.
 */
public class ADGigyaConexion extends com.lanvatix.mileniomovil.gigya.ADGigyaConexion
{
	public interface OnADPaqueteComentariosListener
	{
		void comentariosSucces(ADComentariosPaquete paquete);

		void comentariosFailed();
	}

	public interface OnLoginUserInfo
	{
		void infoUser(String UID, String signatureTimestamp, String UIDSignature, String urlThumb, String birthYear);
	}

	public static void InfoUserMenu(Context ctx, final OnADUserMenuListener listener)
	{
		InfoUserMenu(ctx, new ADListenerUserMenu()
		{
			@Override
			public void onUserFinished(String nombre, String imagenPerfil)
			{
				listener.onUserFinished(nombre, imagenPerfil);
			}

			@Override
			public void onUserError()
			{
				listener.onUserError();
			}
		});
	}

	public static void obtenerUID(final OnLoginUserInfo listener)
	{
		obtenerUID(new ADListenerLoginUserInfo()
		{
			@Override
			public void infoUser(String UID, String signatureTimestamp, String UIDSignature, String urlThumb, String birthYear)
			{
				listener.infoUser(UID, signatureTimestamp, UIDSignature, urlThumb, birthYear);
			}
		});
	}

	public static void loginMilenio(String usuario, String pass, Context ctx, OnADLoginPremiumState listener)
	{
		loginMilenio(usuario, pass, ctx, login(listener));
	}

	public static void loginFacebook(Context ctx, OnADLoginPremiumState listener)
	{
		loginFacebook(ctx, login(listener));
	}

	public static void loginTwitter(Context ctx, OnADLoginPremiumState listener)
	{
		loginTwitter(ctx, login(listener));
	}

	public static void loginLinkedIn(Context ctx, OnADLoginPremiumState listener)
	{
		loginLinkedIn(ctx, login(listener));
	}

	public static void loginGoogle(Context ctx, OnADLoginPremiumState listener)
	{
		loginGoogle(ctx, login(listener));
	}

	public static void loginYahoo(Context ctx, OnADLoginPremiumState listener)
	{
		loginYahoo(ctx, login(listener));
	}

	public static void loginMicrosoft(Context ctx, OnADLoginPremiumState listener)
	{
		loginMicrosoft(ctx, login(listener));
	}

	public static void setInformacionAdicional(String token, Context ctx, OnADLoginPremiumState listener)
	{
		setInformacionAdicional(token, ctx, login(listener));
	}

	public static void setInformacionAdicionalTwitter(String correo, String token, Context ctx, OnADLoginPremiumState listener)
	{
		setInformacionAdicionalTwitter(correo, token, ctx, login(listener));
	}

	public static void creaUsuario(Context ctx, HashMap<String, Object> info, final OnADCuentaMilenioListener listener)
	{
		creaUsuario(ctx, info, new com.lanvatix.mileniomovil.gigya.interfaces.ADListenerCuentaMilenio()
		{
			@Override
			public void cuentaCreada(boolean versionPdf)
			{
				listener.cuentaCreada(versionPdf);
			}

			@Override
			public void cuentaError(int error)
			{
				listener.cuentaError(error);
			}
		});
	}

	public static void obtenerPerfilMilenio(Context ctx, final OnADPremiumPerfilMilenio listener)
	{
		obtenerCuenta(new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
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
			listener.alertasSucces(null);
			return;
		}
		escribirDato("alertas", array, new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				obtenerCuenta(alertas(listener));
			}

			@Override
			public void error(int codigo)
			{
				listener.alertasSucces(null);
			}
		});
	}

	public static void permisoImpresoDigital(Context ctx, String mac, String nombre, final OnADPremiumSuscripcionDigital listener)
	{
		permisoImpreso(mac, nombre, new ADRespuestaGigya()
		{
			@Override
			public void respuesta(JSONObject data)
			{
				listener.suscripcionDigitalSucces(data);
			}

			@Override
			public void error(int codigo)
			{
				listener.suscripcionDigitalError();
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
				listener.comentarioSucces(new GSObject(data.optJSONObject("comment").toString()));
			}

			@Override
			public void error(int codigo)
			{
				listener.comentarioError();
			}
		});
	}

	private static ADListenerLoginPremiumState login(final OnADLoginPremiumState listener)
	{
		return new ADListenerLoginPremiumState()
		{
			@Override
			public void onLogin(String provider)
			{
				listener.onLogin(provider);
			}

			@Override
			public void onLoginError(int error)
			{
				listener.onLoginError(error);
			}

			@Override
			public void informacionAdicional(String infoMilenio)
			{
				listener.informacionAdicional(infoMilenio);
			}

			@Override
			public void informacionAdicionalTwitter(String jsonTwitter)
			{
				listener.informacionAdicionalTwitter(jsonTwitter);
			}
		};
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
}
