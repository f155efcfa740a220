/*
 * Holds one index data point in one of two forms: from JSON it gets index, hour, minute and time
 * strings and _diferencial stays 0; from the second constructor it gets only an index and a float
 * difference, leaving hour, minute and time null.
 */
package com.lanvatix.tableta.nmercado;

import org.json.JSONObject;

public class ADValuesIpc{
	/*
	 * 
	 * class ADValuesIpc
	 * time
	 * hour
	 * minute
	 * indice
	 */
	
	private float _diferencial;
	private String _indice;
	private String _hour;
	private String _minutos;
	private String _time;
		
	public ADValuesIpc(JSONObject json) {
		parseaJson(json);
	}
	
	/**
	 * Called from the constructor, so a subclass override runs before the subclass's own fields
	 * are initialised; the JSON key "minute" is stored as _minutos.
	 */
	protected void parseaJson(JSONObject json)
	{
		this.set_indice(json.optString("indice",""));
		this.set_hour(json.optString("hour",""));
		this.set_minutos(json.optString("minute",""));
		this.set_time(json.optString("time",""));
	}
	
	
	public ADValuesIpc(String indice, float difencia)
	{
		set_indice(indice);
		set_diferencial(difencia);
	}
	public float get_diferencial() {
		return _diferencial;
	}
	public void set_diferencial(float _diferencial) {
		this._diferencial = _diferencial;
	}
	public String get_indice() {
		return _indice;
	}
	protected void set_indice(String _indice) {
		this._indice = _indice;
	}

	public String get_hour() {
		return _hour;
	}
	protected void set_hour(String _hour) {
		this._hour = _hour;
	}
	public String get_minutos() {
		return _minutos;
	}
	protected void set_minutos(String minutos) {
		this._minutos = minutos;
	}

	public String get_time() {
		return _time;
	}

	protected void set_time(String _time) {
		this._time = _time;
	}
	
	
}
