/*
 * Holds the common state of a news item: identifier, raw JSON, validity flag, accumulated error
 * text, thumbnail, type and four string maps used to translate feed fields. The three derived maps
 * are looked up through ADConversiones from string entries of the conversions map given to the
 * JSON constructor. Downloading is a no-op here and is left to subclasses, while comments are
 * opened through a lazily built Gigya helper. Parcelling writes the identifier, thumbnail and the
 * four maps as bundles in a fixed order that the Parcel constructor reads back in the same order.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.mileniomovil.gigya.ADComentariosGigya;
import com.lanvatix.mileniomovil.interfaces.ADListenerGigyaComentarios;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ADNoticia implements Parcelable {
	protected String _idNoticia;
	/**
	 * Raw JSON and its string form are not written to the parcel, so they are null after
	 * unparcelling.
	 */
	private JSONObject _jsonRaw;
	private String _jsonString;
	private boolean _noticiaValida;
	private String _errores = "";
	private ADMediaNoticia _thumbnail;
	private ADTipoNoticia _tipo;
	private Map<String,Object> _conversiones;
	private Map<String, String> _equivalencias;
	private Map<String, String> _conv_medias;
	private Map<String, String> _equivalenciasDetalle;
	protected ADComentariosGigya _comentarios;
	
	/**
	 * setConversiones must run before the three setters that follow, since each reads the entries
	 * "conversiones", "media" and "conversionDetalle" from that map as strings.
	 */
	public ADNoticia(JSONObject json, ADTipoNoticia tipo, Map<String,Object> conversiones){
		setJsonRaw(json);
		setTipo(tipo);
        setConversiones(conversiones);
		setEquivalencias();
		setConversionesMedia();
		setEquivalenciasDetalle();
	}
	
	
	public ADNoticia(String identifier){
		setIdNoticia(identifier);	
	}
	

	public ADNoticia(ADTipoNoticia nTipo){
		setTipo(nTipo);
	}
	
	public ADNoticia() {
	}
	
	protected void setJsonString(String cad){
		_jsonString = cad;
	}
	
	public String jsonRawString(){
		return _jsonString;
	}
	
	protected void setJsonRaw(JSONObject nJson){
		_jsonRaw = nJson;
	}
	
	public JSONObject jsonRaw(){
		return _jsonRaw;
	}
	
	/**
	 * A null id is ignored silently; an empty one leaves the id unchanged and records an error
	 * instead.
	 */
	protected void setIdNoticia(String nIdNoticia){
		if(nIdNoticia != null){
			if(!nIdNoticia.equals(""))
				_idNoticia = nIdNoticia;
			else {
				setErrores("No tiene id#");
			}
		}
	}
	
	public String idNoticia(){
		return _idNoticia;
	}
	
	protected void setNoticiaValida(boolean nNoticiaValida){
		_noticiaValida = nNoticiaValida;
	}
	
	public boolean noticiaValida(){
		return _noticiaValida;
	}
	
	protected void setErrores(String nErrores){
		// Errors accumulate: two empty ids give "No tiene id#No tiene id#".
		_errores += nErrores;
	}
	
	public String errores(){
		return _errores;
	}
	
	protected void setThumbnail(ADMediaNoticia nThumbnail){
		_thumbnail = nThumbnail;
	}
	
	public ADMediaNoticia thumbnail(){
		return _thumbnail;
	}
	
	protected void setTipo(ADTipoNoticia nTipo){
		_tipo = nTipo;
	}
	
	public ADTipoNoticia tipo(){
		return _tipo;
	}
	
	protected void setConversiones(Map<String,Object> conversiones){
        _conversiones = conversiones;

	}
	
	protected Map<String,Object> conversiones(){
		return _conversiones;
	}
	
	protected void setEquivalencias(){
		_equivalencias = ADConversiones.obtenerConversionNoticia((String)_conversiones.get("conversiones"));
	}
	
	protected Map<String, String> equivalencias(){
		return _equivalencias;
	}
	
	protected void setConversionesMedia(){
		_conv_medias = ADConversiones.obtenerConversionMedia((String)_conversiones.get("media"));
	}
	
	protected Map<String, String> converMedia(){
		return _conv_medias;
	}
	
	protected void setEquivalenciasDetalle(){
        _equivalenciasDetalle = ADConversiones.obtenerConversionesDetalle((String)_conversiones.get("conversionDetalle"));
	}
	
	protected Map<String, String> equivalenciasDetalle(){
		return _equivalenciasDetalle;
	}
	
	public String descripcion(){
		return "";
	}
	
	public void descargaNoticia(){
		
	}
	
	/**
	 * The base version never calls the listener; callers get a result only from subclasses that
	 * override it.
	 */
	public void descargaNoticia(ADListenerNoticiaFinished listener){
		
	}
	
	public void mostrarComentarios(ADListenerGigyaComentarios gigyaListener,Context ctx){
		// The helper is built once from the id current at that moment and is shared by both
		// overloads.
		if(_comentarios ==null)
			_comentarios = new ADComentariosGigya(_idNoticia,null);
		_comentarios.mostrar(gigyaListener,ctx);
	}
	
	public void mostrarComentarios(ADListenerGigyaComentarios gigyaListener,Context ctx,boolean ind){
		if(_comentarios ==null)
			_comentarios = new ADComentariosGigya(_idNoticia,null);
		_comentarios.mostrar(gigyaListener,ctx,ind);
	}

	/**
	 * Reads in exactly the order writeToParcel writes: id, thumbnail, then the four bundles; tipo,
	 * validity and errors are not restored.
	 */
	protected ADNoticia(Parcel in){
		setIdNoticia(in.readString());
		ADMediaNoticia thumb = in.readParcelable(ADMediaNoticia.class.getClassLoader());
		setThumbnail(thumb);
		Bundle conversiones = in.readBundle(getClass().getClassLoader());
		Bundle equivalencias = in.readBundle(getClass().getClassLoader());
		Bundle conversionesMedia = in.readBundle(getClass().getClassLoader());
		Bundle equivalenciasDetalle = in.readBundle(getClass().getClassLoader());
		_conversiones = new HashMap<String, Object>();

		for (String key : conversiones.keySet()) {
			// Values come back as strings even if they were other objects, because writeToParcel
			// stored their toString text.
			_conversiones.put(key,conversiones.getString(key));
		}

		_equivalencias = new HashMap<String, String>();
		for (String key : equivalencias.keySet()) {
			_equivalencias.put(key,equivalencias.getString(key));
		}

		_conv_medias = new HashMap<String, String>();
		for (String key : conversionesMedia.keySet()) {
			_conv_medias.put(key, conversionesMedia.getString(key));
		}

		_equivalenciasDetalle = new HashMap<String, String>();
		for (String key : equivalenciasDetalle.keySet()) {
			_equivalenciasDetalle.put(key, equivalenciasDetalle.getString(key));
		}


	}

	/**
	 * Always rebuilds a plain ADNoticia, whatever subclass was written.
	 */
	public static final Creator<ADNoticia> CREATOR = new Creator<ADNoticia>() {
		@Override
		public ADNoticia createFromParcel(Parcel in) {
			return new ADNoticia(in);
		}

		@Override
		public ADNoticia[] newArray(int size) {
			return new ADNoticia[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(idNoticia());
		// A null thumbnail is written as null and read back as null.
		dest.writeParcelable(thumbnail(),flags);

		Bundle conversiones = new Bundle();
		// A null conversions map is written as an empty bundle.
		if(_conversiones != null){
			for (String key: _conversiones.keySet()){
				conversiones.putString(key,_conversiones.get(key).toString());
			}
		}

		dest.writeBundle(conversiones);

		Bundle equivalencias = new Bundle();
		// Writing replaces a null map with an empty one on this object, so parcelling changes its
		// state.
		if(_equivalencias == null)
			_equivalencias = new HashMap<String, String>();
		for (String key: _equivalencias.keySet()){
			equivalencias.putString(key,_equivalencias.get(key));
		}

		dest.writeBundle(equivalencias);

		Bundle conversionesMedia = new Bundle();
		if(_conv_medias == null)
			_conv_medias = new HashMap<String, String>();
		for (String key: _conv_medias.keySet()){
			conversionesMedia.putString(key,_conv_medias.get(key));
		}
		dest.writeBundle(conversionesMedia);

		Bundle equivalenciasDetalle = new Bundle();
		if(_equivalenciasDetalle == null)
			_equivalenciasDetalle = new HashMap<String, String>();
		for (String key: _equivalenciasDetalle.keySet()){
			equivalenciasDetalle.putString(key,_equivalenciasDetalle.get(key));
		}
		dest.writeBundle(equivalenciasDetalle);


	}
}
