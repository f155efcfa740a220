/*
 * Splits a JSON object into two lists of ADAlzaBaja, one from "Alzas" and one from "Bajas"; a
 * missing or empty array leaves its list empty, never null.
 */
package com.lanvatix.tableta.nmercado;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADMayores {
	
	private LinkedList<ADAlzaBaja> _altas;
	private LinkedList<ADAlzaBaja> _bajas;
	
	public ADMayores(JSONObject json){
		
		this._altas = new LinkedList<ADAlzaBaja>();
		this._bajas = new LinkedList<ADAlzaBaja>();
		
		JSONArray alzas = json.optJSONArray("Alzas");
		JSONArray bajas = json.optJSONArray("Bajas");
		
		if(alzas != null && alzas.length() > 0){
		
			for(int i = 0; i < alzas.length(); i++){
				
				// optJSONObject yields null for an element that is not an object, and that null is
				// passed to ADAlzaBaja as is.
				_altas.add(new ADAlzaBaja(alzas.optJSONObject(i)));
			}
		}
		
		if(bajas != null && bajas.length() > 0){
			for(int i = 0; i < bajas.length(); i++){
				
				_bajas.add(new ADAlzaBaja(bajas.optJSONObject(i)));
			}
		}
	}

	public LinkedList<ADAlzaBaja> get_altas() {
		return _altas;
	}

	public LinkedList<ADAlzaBaja> get_bajas() {
		return _bajas;
	}
	
	

}
