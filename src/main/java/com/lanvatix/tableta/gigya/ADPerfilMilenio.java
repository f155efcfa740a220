/*
 * Builds a read-only user profile from JSON: strings and the subscribe flag from the "profile"
 * object, plus device and subscription lists from the top-level "devices" and "suscripciones"
 * arrays. Getters return the stored values and lists directly.
 */
package com.lanvatix.tableta.gigya;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADPerfilMilenio {

	private String _nickname;
	private String _firstname;
	private String _lastname;
	private String _email;
	private String _email_n;
	private String _telefono;
	private LinkedList<ADPremiumSubscripcion> _suscripciones;
	private LinkedList<ADPremiumDispositivo> _devices;
	private boolean _subscribe;
	private String _gender;
	private String _country;
	private String _state;
	private String _city;

	public ADPerfilMilenio(JSONObject jsonObject) {

		// Without a "profile" object every string field stays null and subscribe stays false; with
		// it, missing keys give "" and false.
		JSONObject profileObject = jsonObject.optJSONObject("profile");
		if (profileObject != null) {
			_nickname = profileObject.optString("nickname", "");
			_firstname = profileObject.optString("firstName", "");
			_lastname = profileObject.optString("lastName", "");
			_email = profileObject.optString("email", "");
			_email_n = profileObject.optString("email_n", "");
			_telefono = profileObject.optString("telefono", "");
			_gender = profileObject.optString("gender", "");
			_country = profileObject.optString("country", "");
			_state = profileObject.optString("state", "");
			_city = profileObject.optString("city", "");
			_subscribe = profileObject.optBoolean("subscribe", false);
			profileObject.optJSONObject("flags");
		}

		JSONArray devicesArray = jsonObject.optJSONArray("devices");
		// The list is always created, so dispositivos() is never null, even when the array is
		// absent.
		_devices = new LinkedList<ADPremiumDispositivo>();
		if (devicesArray != null) {

			for (int i = 0; i < devicesArray.length(); i++) {
				// optJSONObject gives null for elements that are not objects, and
				// ADPremiumDispositivo then leaves its fields null.
				_devices.add(new ADPremiumDispositivo(devicesArray
						.optJSONObject(i)));
			}
		}

		JSONArray suscripcionesArray = jsonObject.optJSONArray("suscripciones");
		// Also always created, so suscripciones() is never null.
		_suscripciones = new LinkedList<ADPremiumSubscripcion>();
		if (suscripcionesArray != null) {

			for (int i = 0; i < suscripcionesArray.length(); i++) {
				_suscripciones.add(new ADPremiumSubscripcion(suscripcionesArray
						.optJSONObject(i)));
			}
		}
	}

	public String nickname() {
		return _nickname;
	}

	public String firstname() {
		return _firstname;
	}

	public String lastname() {
		return _lastname;
	}

	public String email() {
		return _email;
	}

	/**
	 * Returns the value read from the "email_n" key.
	 */
	public String email_alterno() {
		return _email_n;
	}

	public String telefono() {
		return _telefono;
	}

	public LinkedList<ADPremiumSubscripcion> suscripciones() {
		return _suscripciones;
	}

	public LinkedList<ADPremiumDispositivo> dispositivos() {
		return _devices;
	}
	
	public boolean subscribe(){
		return _subscribe;
	}
	
	public String gender(){
		return _gender;
	}
	
	public String country(){
		return _country;
	}
	 public String state(){
		 return _state;
	 }
	 public String city(){
		 return _city;
	 }
}
