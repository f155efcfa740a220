package com.lanvatix.tableta.gigya;

import android.util.Log;

import org.json.JSONObject;

/**
 * Classe de modelo, representa un usuario de Gigya de cada comentario.
 *
 */
public class ADUsuarioGigya {

	private String _urlFoto;
	private String _urlPerfil;
	private String _nombre;
	private String _loginProveedor;
	private boolean _isSelf;

	/**
	 * A null user is logged and leaves the strings null and isSelf false. Missing keys give empty
	 * strings instead.
	 */
	public ADUsuarioGigya(JSONObject user) {

		if (user != null) {
			_urlFoto = user.optString("photoURL", "");
			_urlPerfil = user.optString("profileURL", "");
			_nombre = user.optString("name", "");
			_loginProveedor = user.optString("loginProvider", "");
			_isSelf = user.optBoolean("isSelf", false);
		} else {
			Log.e("Error usuario Gigya--", " error objeto usuario");
		}

	}

	/**
	 * Urlde la foto de perfil del Usuario.
	 * 
	 * @return String
	 */
	public String urlFoto() {
		return _urlFoto;
	}

	/**
	 * Url del perfil del usuario.
	 * 
	 * @return String
	 */
	public String urlPerfil() {
		return _urlPerfil;
	}

	/**
	 * Nombre del usuario.
	 * 
	 * @return String
	 */
	public String nombre() {
		return _nombre;
	}

	public String loginProveedor() {
		return _loginProveedor;
	}

	public boolean isSelf() {
		return _isSelf;
	}

}
