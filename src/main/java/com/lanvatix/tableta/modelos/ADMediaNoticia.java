/*
 * Holds one media item of a news story (id, caption, credit, title, thumbnail, media and share
 * URLs, media type and news type) and lets it travel between Android components as a Parcelable.
 * Values come in through the constructors: two read a JSONObject using different key names, two
 * take plain strings, and the private Parcel constructor rebuilds what writeToParcel wrote.
 * Setters are private, so after construction the object is read only through its getters.
 */
package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Clase para la creación de un objeto tipo media para 
 * llenarse por la noticia y usarse dentro de todo el contexto
 */
public class ADMediaNoticia implements Parcelable{

	/** Tipo de Noticia*/
	private ADTipoNoticia _tipo;
	private String _idMedia;
	private String _pieFoto;
	private String _credito;
	private String _titulo;
	private String _urlThumbnail ;
	private String _urlMedia;
	private String _urlCompartir;
	private ADTipoMedia _tipoMedia;
	private JSONObject _jsonRaw;
	public static final Parcelable.Creator<ADMediaNoticia> CREATOR = new Parcelable.Creator<ADMediaNoticia>() {
		public ADMediaNoticia createFromParcel(Parcel in) {
			return new ADMediaNoticia(in);
		}
		public ADMediaNoticia[] newArray(int size) {
			return new ADMediaNoticia[size];
		}
	};
	
	/**
	 * Reads the keys id, tipo, thumbnail, url, titulo, credito and descripcion, and leaves the
	 * news type null. A missing tipo gives 0 and so the first ADTipoMedia constant, while a number
	 * outside values() throws ArrayIndexOutOfBoundsException.
	 */
	public ADMediaNoticia(JSONObject json){
		_jsonRaw = json;
		setIdmedia(_jsonRaw.optString("id"));		
		setADTipoMedia(ADTipoMedia.values()[_jsonRaw.optInt("tipo")]);
		setUrlThumbnail(_jsonRaw.optString("thumbnail", ""));
		setUrlMedia(_jsonRaw.optString("url",""));
		setTitulo(	_jsonRaw.optString("titulo","")	);
		setCredito(_jsonRaw.optString("credito",""));
		setPieFoto(	_jsonRaw.optString("descripcion","")	);
	}
	/**
	 * Fills the same fields as the public JSON constructor, but from the keys idMedia, tipoMedia,
	 * urlThumbnail, urlMedia and pieFoto, and it also records the news type.
	 */
	ADMediaNoticia(JSONObject json, ADTipoNoticia tipo){
		 
		_jsonRaw = json;
		setTipo(tipo);		
		setMediaConConversion();
	}
	
	/**
	 * With bandera false, the URL fills the share, media and thumbnail fields. With bandera true,
	 * the three strings become the id, the thumbnail and the media URL.
	 */
	ADMediaNoticia(String nTitulo, String nPieFoto, String nUrl, boolean bandera){
		
		if(!bandera){
			setTitulo(nTitulo);
			setPieFoto(nPieFoto);
			setUrlCompartir(nUrl);
			setUrlMedia(nUrl);
			// Copies urlMedia(), so it must run after setUrlMedia or the thumbnail would be null.
			setUrlThumbnail(urlMedia());
		}else{
			setIdmedia(nTitulo);
			setUrlThumbnail(nPieFoto);
			setUrlMedia(nUrl);
		}
	}
	
	public ADMediaNoticia(String id, String thumbnail, int tipo, String url, String titulo, String credito, String descripcion){
		setIdmedia(id);
		setUrlThumbnail(thumbnail);
		// tipo indexes ADTipoMedia.values(), so it must lie between 0 and the constant count minus
		// one.
		setADTipoMedia(ADTipoMedia.values()[tipo]);		
		setUrlMedia(url);
		setTitulo(titulo);
		setCredito(credito);
		setPieFoto(descripcion);
	}
	
	
	
	private void setMediaConConversion(){
		setIdmedia(_jsonRaw.optString("idMedia",""));
		setADTipoMedia(ADTipoMedia.values()[(_jsonRaw.optInt("tipoMedia"))]);
		setUrlThumbnail(_jsonRaw.optString("urlThumbnail",""));		
		setUrlMedia(_jsonRaw.optString("urlMedia",""));
		setTitulo(	_jsonRaw.optString("titulo","")	);
		setCredito(	_jsonRaw.optString("credito","")	);
		setPieFoto(	_jsonRaw.optString("pieFoto","")	);
	}
	
	private void setTipo(ADTipoNoticia tipo){
		_tipo = tipo;
	}
	public ADTipoNoticia tipo(){
		return _tipo;
	}
	private void setIdmedia(String nIdMedia){
		_idMedia = nIdMedia;
	}
	public String idMedia(){
		return _idMedia;
	}
	private void setPieFoto(String nPieFoto){
		_pieFoto = nPieFoto;
	}
	public String pieFoto(){
		return _pieFoto;
	}
	private void setCredito(String nCredito){
		_credito = nCredito;
	}
	public String credito(){
		return _credito;
	}
	private void setTitulo(String nTitulo){
		_titulo = nTitulo;
	}
	public String titulo(){
		return _titulo;
	}
	private void setADTipoMedia(ADTipoMedia nTipoMedia){
		_tipoMedia = nTipoMedia;
	}
	public ADTipoMedia tipoMedia(){
		return _tipoMedia;
	}
	private void setUrlThumbnail(String nUrlThumbnail){
		_urlThumbnail = nUrlThumbnail; 
	}
	public String urlThumbnail(){
		return _urlThumbnail;
	}
	private void setUrlMedia(String nUrlMedia){
		_urlMedia=nUrlMedia;
	}
	public String urlMedia(){
		return _urlMedia;
	}
	private void setUrlCompartir(String nUrlCompartir){
		_urlCompartir = nUrlCompartir;
	}
	public String urlCompartir(){
		return _urlCompartir;
	}
	
	/**
	 * Builds a multi-line text, one labelled line per field, leaving out the news type and the raw
	 * JSON.
	 */
	public String descripcion(){
		String info = "\n / -------------------------------- Media -------------------------------/ ";
				info+="\n / idMedia:"+idMedia();
				info+="\n / pieFoto:"+pieFoto();
				info+="\n / credito:"+credito();
				info+="\n / titulo:"+titulo();
				info+="\n / uriThumbnail:"+urlThumbnail();
				info+="\n / uriMedia:"+urlMedia();
				info+="\n / urlCompartir:"+urlCompartir();
		return info+="\n / tipoMedia:"+tipoMedia();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the reads in the Parcel constructor. urlCompartir and
		// the raw JSON are not written, so an instance rebuilt from a parcel has them null.
		dest.writeString(idMedia());
		dest.writeString(pieFoto());
		dest.writeString(credito());
		dest.writeString(titulo());
		dest.writeString(urlThumbnail());
		dest.writeString(urlMedia());
		dest.writeParcelable(tipo(), flags);
		dest.writeParcelable(tipoMedia(), flags);
	}
	
private ADMediaNoticia(Parcel in){
		setIdmedia(in.readString());
		setPieFoto(in.readString());
		setCredito(in.readString());
		setTitulo(in.readString());
		setUrlThumbnail(in.readString());
		setUrlMedia(in.readString());
		ADTipoNoticia tipo = in.readParcelable(ADTipoNoticia.class.getClassLoader());
		setTipo(tipo);
		ADTipoMedia tipoMedia = in.readParcelable(ADTipoMedia.class.getClassLoader());
		setADTipoMedia(tipoMedia);
	}
}
