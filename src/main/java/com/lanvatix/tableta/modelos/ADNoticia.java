package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.tableta.gigya.ADComentariosGigya;
import com.lanvatix.tableta.gigya.interfaces.OnADGigyaComentariosListener;
import com.lanvatix.tableta.menu.ADMenuCompartir;

import org.json.JSONObject;

/**
 * Base news model. Parceling carries only the id and the thumbnail.
 */
public class ADNoticia implements Parcelable
{

	/** Identificador único por cada noticia*/
	protected String _idNoticia;
	/** Indica si la noticia quedó configurada correctamente */
	private boolean _noticiaValida;
	/** Identificador de la sección de la noticia. Cada tipo de noticia tiene un identificador sobre la sección.*/
	private ADTipoNoticia _tipo;
	/** JSON para construir los datos de la noticia */
	private JSONObject _jsonRaw;
	/**
	 * Kept separately from _jsonRaw; setJsonRaw does not update it.
	 */
	private String _jsonString;
	/** Variable string para detectar los errores*/
	private String _errores = "";
	
	private ADMediaNoticia _thumbnail;
	
	/** Referencia a los datos de Tageo de Comscore como de analycs */
	protected ADTageoAplicacion _tageoAplicacion;
	
	/**
	 * Instancia para los comentarios Gigya 
	 */
	protected ADComentariosGigya _comentarios;
	private String _marcarAnalatyc;
	private String _marcarComscore;
			
	public String get_marcarAnalatyc() {
		return _marcarAnalatyc;
	}
	public void set_marcarAnalatyc(String _marcarAnalatyc) {
		this._marcarAnalatyc = _marcarAnalatyc;
	}
	public String get_marcarComscore() {
		return _marcarComscore;
	}
	public void set_marcarComscore(String _marcarComscore) {
		this._marcarComscore = _marcarComscore;
	}
	/**
	 * Leaves type, id and tageo null.
	 */
	public ADNoticia(){}
	/**
	 * Constructor de una noticia con su tipo y sus datos de tageo
	 * @param nTipo Tipo de noticia
	 * @param aplicacion Datos de tageo de la aplicación
	 */
	public ADNoticia( ADTipoNoticia nTipo , ADTageoAplicacion aplicacion)
	{
		setTipo(nTipo);
		_tageoAplicacion = aplicacion;
	}
	public ADNoticia(JSONObject json  , ADTipoNoticia tipo , ADTageoAplicacion tageoAplicacion){
		setJsonRaw(json);
		setTipo(tipo);
		_tageoAplicacion = tageoAplicacion;
			
	}
	
	/** Constructor para la clase en caso de que el constructor requiera un identificador
	 * @param identifier Identificador único de la noticia*/
	public ADNoticia( String identifier )
	{
		setIdNoticia(identifier);
	}
	
		/* SET'S AND GET'S */
	/**
	 * Establece en formato texto un objeto JSON
	 * @param cad Cadena con el JSON
	 */
	protected void setJsonString(String cad)
	{
		_jsonString=cad;
	}
	/** Obtiene en formato texto un objeto JSON <code>jsonRaw()</code>*/
	public String jsonRawString()
	{
		return _jsonString;
	}
	
	protected void setJsonRaw(JSONObject nJson)
	{
		_jsonRaw = nJson;
	}
	/** Obtiene el objeto JSON <code>jsonRaw()</code>*/
	public JSONObject jsonRaw()
	{
		return _jsonRaw;
	}
	protected void setIdNoticia(String nIdNoticia)
	{
		// A null id is ignored and keeps the previous value. An empty id also keeps the previous
		// value and appends "No tiene id#" to the errors.
		if(nIdNoticia != null)
		{
			if (!nIdNoticia.equals("")) _idNoticia = nIdNoticia;
			
			else setErrores("No tiene id#");
		}
	}

	/** Obtiene el identificador de la noticia actual-*/
	public String idNoticia()
	{
		return _idNoticia;
	}

	protected void setNoticiaValida( boolean nNoticiaValida )
	{
		_noticiaValida = nNoticiaValida;
	}

	/** Valida que la noticia hubiera estado configurada correctamente*/
	public boolean noticiaValida()
	{
		return _noticiaValida;
	}

	protected void setErrores( String nErrores )
	{
		// Appends without a separator. For example, two empty ids give "No tiene id#No tiene id#".
		_errores+=nErrores;
	}

	/** Obtiene los errores acumulados en el momento de la generación de la noticia.<br>
	 *  En caso de no tener errores regresa un <code>String</code> vacío*/
	public String errores()
	{
		return _errores;
	}
	protected void setThumbnail(ADMediaNoticia nThumbnail)
	{
		_thumbnail = nThumbnail;
	}
	public ADMediaNoticia thumbnail(){
		return _thumbnail;
	}
	protected void setTipo(ADTipoNoticia nTipo){
		_tipo = nTipo;
	}
	/** Obtiene el tipo de noticia. */
	public ADTipoNoticia tipo(){
		return _tipo;
	}
	/**
	 * Obtiene la descripción de una noticia. En esta clase base regresa una cadena vacía.
	 */
	public String descripcion(){
		return "";
	}
	/**
	 * Este método puede ser sobreescrito, al momento que se necesite realizar un paso a paso
	 * de una instancia de la clase ADNoticia a una subclase propia del modelo.
	 */
	public void completaCadenasNotica(){}
	
	/**
	 * No-op in the base class; subclasses provide the download.
	 */
	public void descargaNoticia(){};
	
	/**
	 * In the base class the listener is never called.
	 */
	public void descargaNoticia( OnADNoticiaFinishedListener listener ){};
	
	
	
	/**
	 * Crea, si hace falta, la instancia de comentarios Gigya y los muestra
	 * @param gigyaListener Listener de los comentarios
	 * @param tx Referencia al menú inferior
	 */
	public void mostrarComentarios(OnADGigyaComentariosListener gigyaListener, ADMenuCompartir.ADTocoMenuInferior tx )
	{
		// The Gigya instance is built once with the id at that moment. Later id changes do not
		// reach it.
		if ( _comentarios == null )  _comentarios = new ADComentariosGigya( _idNoticia, null );
		_comentarios.mostrar(gigyaListener, tx);
	}
	public void mostrarComentarios(OnADGigyaComentariosListener gigyaListener, ADMenuCompartir.ADTocoMenuInferior tx , boolean ind )
	{
		if ( _comentarios == null )  _comentarios = new ADComentariosGigya( _idNoticia, null );
		_comentarios.mostrar(gigyaListener, tx , ind);
	}
	
	/**
	 * The finished news is passed as Object, so receivers must cast it to the subclass they
	 * expect.
	 */
	public interface OnADNoticiaFinishedListener{
		public void onADNoticiaFinishedSucces(Object noticia);
		public void onADNoticiaFinishedFailed();
	}
	
	/**
	 * Reads in the order writeToParcel writes. Type, JSON, tageo, errors and validity are not
	 * carried and come back at their defaults.
	 */
	protected ADNoticia(Parcel in)
	{
		setIdNoticia(in.readString());
		// Is null when the thumbnail was null at write time.
		ADMediaNoticia mNotica = in.readParcelable(ADMediaNoticia.class.getClassLoader());		
		setThumbnail(mNotica);
	}

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(idNoticia());
		dest.writeParcelable(thumbnail(), flags);		
	}
	
	public static final Parcelable.Creator<ADNoticia> CREATOR = new Parcelable.Creator<ADNoticia>()
	{
		public ADNoticia createFromParcel(Parcel in){ return new ADNoticia(in); }
		public ADNoticia[] newArray(int size){ return new ADNoticia[size]; }
	};
	
	
}
