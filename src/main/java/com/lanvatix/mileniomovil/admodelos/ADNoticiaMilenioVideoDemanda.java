package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;
import com.lanvatix.mileniomovil.utils.ADDownloadThread;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * On-demand video item whose related videos are downloaded as a JSON array and reused for five
 * minutes; it is its own download listener.
 */
public class ADNoticiaMilenioVideoDemanda extends ADNoticia implements ADDownloadThread.ADListenerDownloadThreadFinished{

	public static final Parcelable.Creator<ADNoticiaMilenioVideoDemanda> CREATOR 
	= new Parcelable.Creator<ADNoticiaMilenioVideoDemanda>(){
		@Override
		public ADNoticiaMilenioVideoDemanda createFromParcel(Parcel source) {
			return new ADNoticiaMilenioVideoDemanda(source);		
		}
		
		@Override
		public ADNoticiaMilenioVideoDemanda[] newArray(int size) {
			return new ADNoticiaMilenioVideoDemanda[size];
		}
	};

	
	// Declaraciones
	// Creacion de la URI de la noticia
	private URI _uriNoticia;
	// Descarga del json
	private ADDownloadThread _hiloDescarga;
	// Listener para la descarga de la noticia desde el UserInterface
	private ADListenerNoticiaFinished _onADNoticiaFinishedListener;
	// Declaramos la fecha de caducidad del la noticia
	private Date _horaCaducidad;
	// Clase para obtener la hora actual del telefono
	private Calendar _calendar;
		
	// Propiedades.
	// ---------------------------
	// Titulo de la nota.	
	private String _titulo;	
	// Autor o sub titulo de la nota.
	private String _autor;
	// Entradilla si es que existe sino retorna un string vacio.
	private String _resumen;
	// Edicion si es que existe de la nota
	private String _edicion;
	// Url de la nota para compartirla
	private String _urlCompartir;
	
	// Relacionadas de esta noticia.
	private  LinkedList<ADNoticia> _relacionadas;
	
	// Metodos.
	// ---------------------------
	
	/**
	 * Contructor de la clase
	 * @param json json base de la noticia
	 * @param tipo tipo de la notica q es
	 * @param convert las conversiones
	 */
	public ADNoticiaMilenioVideoDemanda(JSONObject json, ADTipoNoticia tipo, Map<String,Object> convert){
			super(json, tipo, convert);
			setNoticiaConConversion(json);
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
	 * Setter de la propiedad autor
	 * @param nAutor
	 */
	private void setAutor (String nAutor ) {
		_autor = nAutor;
	}
	
	/**
	 * Getter de la propiedad autor
	 * @return Regresa la propiedad autor
	 */
	public String autor (){
		return _autor;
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
	 * Setter de la propiedad edicion
	 * @param nEdicion
	 */
	private void setEdicion (String nEdicion ) {
		_edicion = nEdicion;
	}
	
	/**
	 * Getter de la propiedad edicion
	 * @return Regresa la propiedad edicion
	 */
	public String edicion (){
		return _edicion;
	}
	
	/** 
	 * Setter de la propiedad urlcompartir
	 * @param nUrlCompartir
	 */
	private void setUrlCompartir (String nUrlCompartir ) {
		_urlCompartir = nUrlCompartir;
	}
	
	/**
	 * Getter de la propiedad _urlCompartir
	 * @return Regresa la propiedad urlCompartir
	 */
	public String urlCompartir (){
		return _urlCompartir;
	}
	
	/**
	 * Getter de la propiedad uri de la noticia
	 * @return Regresa la propiedad uriNoticia
	 */
	public URI uriNoticia (){
		return _uriNoticia;
	}
		
	
	/** 
	 * Agrega una nueva noticia relacionada
	 * @param nRel Noticia relacionada de esta nota
	 */
	protected void agregaRelacionada (ADNoticia nRel ) {
		// The list is created on the first add, so relacionadas() returns null until then.
		if(_relacionadas == null)
			_relacionadas = new LinkedList<ADNoticia>();
		_relacionadas.add(nRel);
	}
	
	/**
	 * Getter de la propiedad _relacionadas
	 * @return Regresa la propiedad Relacionadas
	 */
	public List<ADNoticia> relacionadas (){
		// Returns the internal list itself, so changes to it show up here.
		return _relacionadas;
	}
	
	/**
	 * Metodo esencial para llenar nuestra clase
	 * de forma personalizada.
	 */
	protected void setNoticiaConConversion(JSONObject json){
		//por el momento el defaul 
		setNoticiaValida(false);
		
		//obtenemos el id
		setIdNoticia	( json.optString(equivalencias().get("idNoticia").toString() ,"") );
		
		//obtenemos el titulo
		setTitulo	( json.optString(equivalencias().get("titulo").toString() ,"") );
		
		//obtenemos el autor
		setAutor	( json.optString(equivalencias().get("autor").toString() ,"") );
		
		//obtenemos el resumen
		setResumen	( json.optString(equivalencias().get("resumen").toString() ,"") );
		
		//obtenemos la edicion
		setEdicion	( json.optString(equivalencias().get("edicion").toString() ,"") );
		
		//obtenemos la uri de la noticia
		setUriNoticia	( idNoticia() );
		
		// Obtenemos los medios, solo el thumbnail
		setThumbnail( new ADMediaNoticia(
							idNoticia(),
							json.optString(equivalencias().get("urlThumbnail").toString() ,""),
							"",
							true
						)
		);
		
		// Obtenemos la url para compartir
		setUrlCompartir	( "http://api.brightcove.com/services/library?command=find_playlist_by_id&token=YOUR_BRIGHTCOVE_TOKEN&media_delivery=http&playlist_fields=videos&video_fields=id,name,THUMBNAILURL,SHORTDESCRIPTION,FLVURL,videoStillURL,tags&playlist_id="+idNoticia() );
		
	}
	
	/**
	 * Creamos nuestra uri por el id de la notica que vamos a leer.
	 * Pero no puede lanzar una excepcion por eso le cree este metodo
	 * para poderla llamar en el contructor de la clase
	 */
	protected void setUriNoticia(String nUri ){
		// An id of "55" gives ".../television/endemanda/55.json". A malformed URI is ignored
		// silently and _uriNoticia keeps its previous value.
		try {
			_uriNoticia = new URI("http://www.noticias.example/milappservices/television/endemanda/"+nUri+".json");
		} catch (URISyntaxException e) {
		}
	}
	
	/**
	 * Regresa un string descriptivo de los datos de la noticia
	 */
	public String descripcion(){
		String info = "";
		info += " \n/ ----------------------------- Noticia ------------------------------- /";
		info += " \n/ id:" + this.idNoticia();
		info += " \n/ urlnoticia:" + this.uriNoticia();
		info += " \n/ urlcompartir:" + this.urlCompartir();
		info += " \n/ titulo:" + this.titulo();
		info += " \n/ resumen:" + this.resumen();
		info += " \n/ edicion:"+ this.edicion();
		info += " \n/ autor:"+ this.autor();
		info += (this.thumbnail() != null)?this.thumbnail().descripcion():" \n/ No tiene thumbnail";
		return info;
	}
	
	protected void setDetalleConConversion(JSONObject json) {
		// The null check only logs. Relations are read only when detail conversions exist.
		if (json == null) 
			Log.e("El json es null---->", "es null");
		else
			Log.e("El json NO es null---->", "NO es null");
		//las relacionadas
		if ( equivalenciasDetalle() != null)
			setRelacionadas   (json.optJSONArray(equivalenciasDetalle().get("relacionadas").toString() ) );
		
	}
	
	/**
	 * Obtenemos las noticias relacionadas
	 * @param array
	 */
	protected void setRelacionadas(JSONArray array ){
		ADNoticiaMilenioVideo nRel;
		if (array != null) {
			if(_relacionadas != null)
				_relacionadas.clear();
			// At most 10 entries are taken; an array of 15 adds indexes 0 to 9 and ignores the
			// rest.
			for (int s = 0; s < array.length(); s++) {
				if(s==10)
					break;
				nRel =	new ADNoticiaMilenioVideo(array.optJSONObject(s) , ADTipoNoticia.ADTipoNoticiaVideo,ADConversiones.obtenerConversion("videosDestacados")	);
				// The previous relations were cleared above, so each call keeps at most 10.
				agregaRelacionada(nRel);
			}
		}
		else{
			// A missing array only logs; the current relations stay as they are.
			Log.e("No hay relacionadas-->", " no hay relacionadas");			
		}
			
	}
	
	@Override
	public void descargaNoticia(ADListenerNoticiaFinished listener) {
		// Stored so onADDownloadThreadFinished and onError can report back.
		_onADNoticiaFinishedListener = listener;
		
		// validamos en cache si nos podemos brincar
		// Obtenemos la hora actual.
		_calendar = Calendar.getInstance();
		// While now is at or before _horaCaducidad, the data already loaded is returned with no
		// download. A null expiry means nothing has been loaded yet.
		Date actual = _calendar.getTime();
		
		// validamos la hora
		if(_horaCaducidad != null && actual.compareTo(_horaCaducidad) <= 0){
			_onADNoticiaFinishedListener.onADNoticiaFinishedSucces(this);
		}
		else{
			// A new download thread for each request; the result comes back to this object.
			_hiloDescarga = new ADDownloadThread(this);
			_hiloDescarga.execute(uriNoticia());
		}
		
	}

	@Override
	public void onADDownloadThreadFinished(String res) {
		if(res != null){
			try {
				setRelacionadas(new JSONArray(res));
				// Expiry is set only after a successful parse, five minutes from now; a load at
				// 10:00 is reused until 10:05. A failure leaves the previous expiry as it was.
				_calendar = Calendar.getInstance();
				_calendar.add(Calendar.MINUTE, 5);
				_horaCaducidad = _calendar.getTime();
				_onADNoticiaFinishedListener.onADNoticiaFinishedSucces(this);
			}
			catch(JSONException el){
				el.printStackTrace();
				onError();
			}
		}
		else{
			onError();
		}
	}

	/**
	 * Metodo auxiliar para el envio de un error
	 * se usa para conservar la base
	 */
	private void onError(){
		// Relies on the listener stored by descargaNoticia.
		_onADNoticiaFinishedListener.onADNoticiaFinishedFailed();
	}
	/**
	 * Contructor privado para crear el Parcel
	 * @param in Parcel q sera nuestra clase
	 */
	private ADNoticiaMilenioVideoDemanda(Parcel in){
		// Read order must mirror writeToParcel: titulo, autor, resumen, edicion, urlCompartir, URI
		// string, tipo. Relations and the cache expiry are not carried.
		super(in);
		setTitulo(in.readString());
		setAutor(in.readString());
		setResumen(in.readString());
		setEdicion(in.readString());
		setUrlCompartir(in.readString());
		// The URI string must still be consumed to keep later reads aligned. The next line
		// overwrites the result with the URI rebuilt from the id.
		setUriNoticia(in.readString());
		setUriNoticia(idNoticia());
		ADTipoNoticia tipo = in.readParcelable(ADTipoNoticia.class.getClassLoader());
		setTipo(tipo);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base data goes first; the fields that follow must stay in the order the Parcel
		// constructor reads them.
		super.writeToParcel(dest, flags);
		
		dest.writeString(titulo());
		dest.writeString(autor());
		dest.writeString(resumen());
		dest.writeString(edicion());
		dest.writeString(urlCompartir());
		dest.writeString(uriNoticia().toString());
		dest.writeParcelable(tipo() , flags);
	}
	
}
