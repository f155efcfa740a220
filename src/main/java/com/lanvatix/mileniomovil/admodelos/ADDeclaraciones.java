/*
 * Parcelable value holding a label, a percentage and a count. These are read from a JSON object
 * and can be passed between Android components.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADDeclaraciones implements Parcelable{
	
	private int _cantidad;
	private int _porcentaje;
	private String _nombreDeclaracion;
	
	public static final Parcelable.Creator<ADDeclaraciones> CREATOR = new Parcelable.Creator<ADDeclaraciones>() {
		@Override
		public ADDeclaraciones createFromParcel(Parcel source) {
			return new ADDeclaraciones(source);
		}
		
		@Override
		public ADDeclaraciones[] newArray(int size) {
			return new ADDeclaraciones[size];
		}
	};
	
	/**
	 * Missing keys default to an empty label and zero for both numbers.
	 */
	public ADDeclaraciones(JSONObject object) {
		set_nombreDeclaracion(object.optString("etiqueta", ""));
		set_porcentaje(object.optInt("porcentaje", 0));
		set_cantidad(object.optInt("cantidad", 0));
	}
	
	public int get_cantidad() {
		return _cantidad;
	}
	
	public void set_cantidad(int _cantidad) {
		this._cantidad = _cantidad;
	}
	
	public int get_porcentaje() {
		return _porcentaje;
	}
	
	public void set_porcentaje(int _porcentaje) {
		this._porcentaje = _porcentaje;
	}
	
	public String get_nombreDeclaracion() {
		return _nombreDeclaracion;
	}
	
	public void set_nombreDeclaracion(String _nombreDeclaracion) {
		this._nombreDeclaracion = _nombreDeclaracion;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Reads fields in the same order writeToParcel writes them: name, cantidad, porcentaje.
	 * Changing one order without the other swaps the two ints.
	 */
	public ADDeclaraciones(Parcel in) {
		set_nombreDeclaracion(in.readString());
		set_cantidad(in.readInt());
		set_porcentaje(in.readInt());
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_nombreDeclaracion);
		dest.writeInt(_cantidad);
		dest.writeInt(_porcentaje);
	}
	
}
