/*
 * Holds a current value and an instrument name read once from JSON, each kept as a string that is
 * empty when its key is absent.
 */
package com.lanvatix.tableta.nmercado;

import org.json.JSONObject;

public class ADIndicadores
{
	private String _valorActual;
	private String _instrumento;
	
	public ADIndicadores(JSONObject json){
		this.set_valorActual(json.optString("ValorActual", ""));
		this.set_instrumento(json.optString("Instrumento", ""));
	}
	public String get_valorActual() {
		return _valorActual;
	}
	private void set_valorActual(String _valorActual) {
		this._valorActual = _valorActual;
	}
	public String get_instrumento() {
		return _instrumento;
	}
	private void set_instrumento(String _instrumento) {
		this._instrumento = _instrumento;
	}
}
