/*
 * Parses one subscription's edition key, status and expiry date from JSON and derives a display
 * product name from the edition key.
 */
package com.lanvatix.tableta.gigya;

import org.json.JSONObject;

public class ADPremiumSubscripcion {

	private String _epaper;
	private String _status;
	private String _expire_date;
	private String _producto;

	public ADPremiumSubscripcion(JSONObject jsonSuscripcion) {

		// A null object leaves every field null, including the product name.
		if (jsonSuscripcion != null) {
			_epaper = jsonSuscripcion.optString("epaper", "");
			_status = jsonSuscripcion.optString("status", "");
			_expire_date = jsonSuscripcion.optString("expire_date", "");

			// Matching is exact and case-sensitive: "all" is the free welcome offer, each regional
			// key maps to its edition name, and any other value gives "", e.g. "Nacional" yields
			// "".
			if (_epaper.equals("all")){
				_producto = "Bienvenida Milenio Digital 30 días sin costo";
			}
			else if (_epaper.equals("nacional")){
				_producto = "Milenio Digital Nacional";
			}
			else if (_epaper.equals("estadodemexico")){
				_producto = "Milenio Digital Estado de México";
			}
			else if (_epaper.equals("monterrey")){
				_producto = "Milenio Digital Monterrey";
			}
			else if (_epaper.equals("jalisco")){
				_producto = "Milenio Digital Jalisco";
			}
			else if (_epaper.equals("laguna")){
				_producto = "Milenio Digital Laguna";
			}
			else if (_epaper.equals("tamaulipas")){
				_producto = "Milenio Digital Tamaulipas";
			}
			else if (_epaper.equals("leon")){
				_producto = "Milenio Digital León";
			}
			else if (_epaper.equals("hidalgo")){
				_producto = "Milenio Digital Hidalgo";
			}
			else if (_epaper.equals("puebla")){
				_producto = "Milenio Digital Puebla";
			}
			else{
				_producto= "";
			}	
			
		}

	}
	
	
	public String producto() {
		return _producto;
	}
	

	public String estado() {
		return _status;
	}

	public String expireDate() {
		return _expire_date;
	}

	public String epaper() {
		return _epaper;
	}
}
