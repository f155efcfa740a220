package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;
import com.lanvatix.mileniomovil.utils.ADDownloadThread;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A video news item built from a feed entry, from a parcel, or from a content id that
 * descargaNoticia later resolves by downloading its own JSON.
 */
public class ADNoticiaMilenioVideo extends ADNoticia implements Parcelable{
	
	public static final Creator<ADNoticiaMilenioVideo> CREATOR = new Creator<ADNoticiaMilenioVideo>() {
		
		@Override
		public ADNoticiaMilenioVideo createFromParcel(Parcel in) {
			return new ADNoticiaMilenioVideo(in);
		}
		
		@Override
		public ADNoticiaMilenioVideo[] newArray(int size) {
			return new ADNoticiaMilenioVideo[size];
		}
	};
	
	// entradilla o resumen
	private String _resumen;
	// titulo
	private String _titulo;
	// url para compartir esta nota
	private String _urlCompartir;
	
	//solo para ir por el listener.
	ADListenerNoticiaFinished _listener;
	/**
	 * Holds this instance so the download callback can write the resolved id back onto it.
	 */
	private ADNoticiaMilenioVideo _noticiavideo;
	
	// seccion de la noticia
	private String _seccion;
	// uri de la noticia
	private URI _uriNoticia;
	
	/**
	 * Content id for the download URL in descargaNoticia; only the three-argument constructor sets
	 * it.
	 */
	private String _irUri;
	/**
	 * 
	 * @param irUri
	 */
	public ADNoticiaMilenioVideo(String irUri){
		super(irUri);
		
	}
	/**
	 * Contructor de la clase
	 * @param idNoticia identificador de la noticia
	 * @param nTipo  tipo de la noticia
	 * @param irUri  campo adicional en el super para ir por la clase.
	 */
	public ADNoticiaMilenioVideo(String idNoticia, ADTipoNoticia nTipo, String irUri){
		super(irUri);//el id no lo mando para que ponga la url
		super.setTipo(nTipo);
		// With a content id of "abc" the download goes to ".../content/abc.json".
		_irUri = idNoticia;
	}
	
	/**
	 * Contructor de la clase
	 * @param json json base de la noticia
	 * @param tipo tipo de la noticia q es
	 * @param convert las conversiones
	 */
	public ADNoticiaMilenioVideo(JSONObject json, ADTipoNoticia tipo, Map<String,Object> convert) {
		super(json, tipo, convert);
		setNoticiaConConversion(json);
	}
	
	
    // Nuevo constructor que recibe como parametro un parcel y crear el actual a partir de la los datos de este parcel
	protected ADNoticiaMilenioVideo(Parcel in) {
		// The base reads its part first; then the four strings are read in the order writeToParcel
		// writes them: resumen, titulo, urlCompartir, seccion. _uriNoticia, _irUri and the
		// listener are not carried.
		super(in);
		
		// recuperenos sus propios datos
		_resumen = in.readString();
		_titulo = in.readString();
		_urlCompartir = in.readString();
		_seccion = in.readString();
	}
	
	/**
	 * Metodo sobrecargado para descargar nuestro propio JSON
	 * 
	 */
	@Override
	public void descargaNoticia(final ADListenerNoticiaFinished listener){

		//hay q inicializar esto
		_listener = listener;		
		_noticiavideo = this;
		
		//vamos a declarar el hilo de descarga
		ADDownloadThread _hiloDescarga = new ADDownloadThread(new ADDownloadThread.ADListenerDownloadThreadFinished() {
			
			@Override
			public void onADDownloadThreadFinished(String res) {
				// A null result means the download failed; the listener is told and nothing on
				// this item changes.
				if(res == null)
					_listener.onADNoticiaFinishedFailed();
				else{
					JSONObject json = null;
					try{
						//se supone q "res" cuenta con el json
						json = new JSONObject(res);
					}
					catch(JSONException el){
						// Returns after reporting, so a malformed body never also reaches the
						// success callback.
						el.printStackTrace();
						_listener.onADNoticiaFinishedFailed();
						return;
					}
					
					
					JSONObject jsonextra = json.optJSONObject("infoExtra");
					if(jsonextra == null){
						_listener.onADNoticiaFinishedFailed();
						return;
					}
			
					// The item's id becomes the "video" value inside "infoExtra"; optString gives
					// "" when that key is absent.
					_noticiavideo._idNoticia = jsonextra.optString("video");
					
					_listener.onADNoticiaFinishedSucces(_noticiavideo);
					
				}
				
			}
		});
		// Any error building the URI or starting the download is reported as a failure to the
		// listener passed in.
		try {
			URI uri = new URI("http://www.noticias.example/milappservices/new_ws/content/"+_irUri+".json");
			_hiloDescarga.execute(uri);
		} catch (Exception e) {
			// no se encontro la url
			listener.onADNoticiaFinishedFailed();
		}
	}
	
    // Aqui, escribiremos los datos de nuestro objeto en el "parcel"
	
	public void writeToParcel(Parcel dest, int flags) {
		//Parte sobre lo mismo.
		super.writeToParcel(dest, flags);
	
		//parte especifica
		dest.writeString(_resumen);
		// Keep this order in step with the Parcel constructor.
		dest.writeString(_titulo);
		dest.writeString(_urlCompartir);
		dest.writeString(_seccion);
	}

	public int describeContents() {
		// implementar.. aun no es necesario pero devemos por lo menos retornar 0
		return 0;
	}	
	
	/**
	 * Metodo lanzador de las conversiones sobreescritas para obtener la nota
	 * Hay conversion de objetos aqui
	 */
	protected void setNoticiaConConversion(JSONObject json){
		
		// Starts as invalid; nothing in this method marks it valid.
		setNoticiaValida(false);
		//obtenemos el id de la nota
		setIdNoticia(json.optString(equivalencias().get("idNoticia"),""));
		
		//obtenemos el resumen
		setResumen(json.optString(equivalencias().get("resumen"),""));
		
		////obtenemos el titulo
		setTitulo(json.optString(equivalencias().get("titulo"),""));
		
		//obtenemos la url de noticia
		try {
			setUriNoticia(new URI(json.optString(equivalencias().get("urlNoticia"),"")));
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		//obtenemos la macro url para compartir
		if(uriNoticia() != null)
			setUrlCompartir(	uriNoticia().toString() + "/"	);
		
		//obtenemos la seccion de la que viene esta nota
		setSeccion(	json.optString(equivalencias().get("seccion"),"")	);
		
		// When the mapped id key is missing or empty, "videoId" is tried. This runs before the
		// thumbnail is built so the thumbnail gets the final id.
		if(idNoticia() == null || idNoticia().equals(""))
		  setIdNoticia	( json.optString("videoId","")	);
		
		//imagen || thumbnail
		//establecemos las imagenes
		
		setThumbnail(
			new ADMediaNoticia(idNoticia(),
				json.optString(equivalencias().get("urlThumbnail"),""),
				json.optString("image",""),
				true
				)
				);
		
	}
	
	/**
	 * Establece el thumbnail a partir del json usando las conversiones de media
	 * y el tipo de esta noticia.
	 */
	protected void setMediaConConversion(JSONObject json ){
		// Replaces any thumbnail set before, using the media conversions and this item's type.
		setThumbnail(
				new ADMediaNoticia(
					json,
					this.converMedia(),
					this.tipo()					
					)
		);
	}
	
	/**
	 * Regresa un string descriptivo de los datos de la notica.
	 */
	public String descripcion(){
		// Debug text, one field per line; a null field prints as "null".
		String info = "";
		info += " \n/ ----------------------------- Noticia ------------------------------- /";
		info += " \n/ id:" + this.idNoticia();
		info += " \n/ urlnoticia:" + this.uriNoticia();
		info += " \n/ urlcompartir:" + this.urlCompartir();
		info += " \n/ titulo:" + this.titulo();
		info += " \n/ resumen:" + this.resumen();
		info += " \n/ seccion:"+ this.seccion();
		info += (this.thumbnail() != null)?this.thumbnail().descripcion():" \n/ No tiene thumbnail";
		return info;
	}
	
	/** 
	 * Setter de la propiedad resumen
	 * @param nResumen - Nuevo resumen de la noticia
	 */
	private void setResumen (String nResumen ) {
		_resumen = nResumen;
	}
	
	/**
	 * Getter de la propiedad resumen
	 * @return Regresa la propiedad resumen
	 */
	public String resumen (){
		return _resumen;
	}
	
	/**
	 * Setter de la propiedad titulo
	 * @param nTitulo
	 */
	private void setTitulo (String nTitulo ) {
		_titulo = nTitulo;
	}
	
	/**
	 * Getter de la propiedad titulo
	 * @return Regresa la propiedad titulo
	 */
	public String titulo (){
		return _titulo;
	}
	
	/**
	 * Setter de la propiedad uri noticia
	 * @param nUriNoticia
	 */
	private void setUriNoticia (URI nUriNoticia ) {
		_uriNoticia = nUriNoticia;
	}
	
	/**
	 * Getter de la propiedad uri noticia
	 * @return Regresa la propiedad uriNoticia
	 */
	public URI uriNoticia (){
		return _uriNoticia;
	}
	
	/**
	 * Setter de la propiedad url para compartir esta noticia
	 * @param nUrlCompartir
	 */
	private void setUrlCompartir (String nUrlCompartir ) {
		_urlCompartir = nUrlCompartir;
	}
	
	/**
	 * Getter de la propiedad url para compartir esta noticia
	 * @return Regresa la propiedad urlCompartir
	 */
	public String urlCompartir (){
		return _urlCompartir;
	}
	

	/**
	 * Setter de la propiedad seccion
	 * @param nSeccion
	 */
	private void setSeccion (String nSeccion ) {
		_seccion = nSeccion;
	}
	
	/**
	 * Getter de la propiedad Seccion
	 * @return Regresa la propiedad seccion
	 */
	public String seccion (){
		return _seccion;
	}
}
