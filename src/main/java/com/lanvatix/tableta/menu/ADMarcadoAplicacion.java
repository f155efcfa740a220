package com.lanvatix.tableta.menu;

import org.json.JSONObject;

/**
 * Modela la informacíon de cada uno de los elementos del listado de vista
 * "nueva app"
 * */
public class ADMarcadoAplicacion {
	private String _tituloMarcar; // cadena con la descripcion del elemento
	private String _detalle; // cadena con detalles acerca del elemento

	/**
	 * objetoMarca must not be null. A missing "listado" key yields a single space as the title,
	 * not an empty string.
	 */
	public ADMarcadoAplicacion(JSONObject objetoMarca) {
		set_tituloMarcar(objetoMarca.optString("listado", " "));
		set_detalle(objetoMarca.optString("", ""));
	}

	public String get_tituloMarcar() {
		return _tituloMarcar;
	}

	private void set_tituloMarcar(String _tituloMarcar) {
		this._tituloMarcar = _tituloMarcar;
	}

	public String get_detalle() {
		return _detalle;
	}

	private void set_detalle(String _detalle) {
		this._detalle = _detalle;
	}

}
