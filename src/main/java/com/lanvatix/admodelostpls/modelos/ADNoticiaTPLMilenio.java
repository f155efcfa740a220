/*
 * Models one news item read from JSON in two stages. The constructor takes the list-level fields
 * and builds one nested item for each entry of "relacionadas". A detail stage then adds body,
 * media, author and status fields and reports through an OnADNoticiaListener; it is fed either a
 * JSON object by setDetalleNoticiaCompleto or one downloaded from uri() by descargaNoticia.
 * Several steps change the inherited news type (Financial Times from section or cintillo text,
 * YouTube video from the video URL), and later steps such as the cintillo default and the
 * related-detail list branch on that type, so the order of the setter calls matters. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order.
 */
package com.lanvatix.admodelostpls.modelos;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.admodelostpls.utils.ADModelosTPLSCatalog;
import com.lanvatix.mileniomovil.admodelos.ADConversiones;
import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioElPoligrafo;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioFirmas;
import com.lanvatix.mileniomovil.admodelos.ADTipoMediaNoticia;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.iMenu.ADConfig;
import com.lanvatix.mileniomovil.utils.ADDownloadThread;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADNoticiaTPLMilenio extends ADNoticiaTPL implements Parcelable{
	//Interfaz para descargar noticia
	public interface OnADNoticiaListener{
		public void noticiaSucces(ADNoticiaTPL nuevaNoticia);
		public void noticiaError();
	}
	
	private String _urlImagen;
	private ADTipoMediaNoticia _tipoMediaNoticia;
	private String _resumen;
	private String _urlCompartir;
	private String _contenido;
	private String _nEntrevistado,_profEntrevistado;
	private String _horaPub;
	private String _credito;
	private String _fechaPublicacion, _lugarPublicacion;
	private String _subTitulo;
	private String _videoId;
	private String _autor,_autorId;
	private String _columna;
	private String _seccion;
	private String _cintillo;
	private String _lugar;
	/**
	 * Raw "tipoPoligrafo" code from the detail JSON, which setPoligrafo maps to _idImagene,
	 * _blanco and _statusMarcar; it is not parcelled.
	 */
	private String _status;
	private String _statusMarcar;
	private OnADNoticiaListener _onADNoticiaListener;
	/**
	 * Set when neither "url" nor "urlCompartir" gave a share URL in the list JSON; it makes
	 * setDetalleNoticia run setNoticia again on the detail JSON.
	 */
	private boolean _ponerCompleta=false;
	/**
	 * Position set by callers through setPos and carried through parcelling; the shown code does
	 * not otherwise read it.
	 */
	private int _pos=0;
	/**
	 * Drawable id picked by setPoligrafo together with _idImagene; both stay 0 until a known
	 * status code is seen, and only this one is parcelled.
	 */
	private int _blanco;
	/**
	 * Raw text of the list-level "relacionadas" array, kept so the Parcel constructor can rebuild
	 * the related-detail list; null when the JSON had no such array.
	 */
	private String _jsonRelacionadas;
	/**
	 * Nested items from the list JSON, while _relacionadasDetalle holds ADNoticia objects built
	 * from the detail JSON's "relacionadas" or "anteriores".
	 */
	private ADNoticiaTPL[] _relacionadas;
	private LinkedList<ADMediaNoticia> _listaMedia;
	private LinkedList<ADNoticia> _relacionadasDetalle;
	private int _idImagene;
	private ADConfig _config;

	public ADNoticiaTPLMilenio(){
	}
	
	/**
	 * The superclass parse runs first, so setNoticia can already read the inherited type and the
	 * values it hands on to nested items.
	 */
	public ADNoticiaTPLMilenio(JSONObject json, String pubIn, String idenPadre, String idenMil, String nTituloPadre,
	ADConfig config){
		super(json,pubIn,idenPadre,idenMil,nTituloPadre, config);

		setNoticia(json);
	}
	
	/**
	 * Reads the list-level fields. It runs again from setDetalleNoticia when _ponerCompleta is
	 * set, and each run overwrites these fields and rebuilds _relacionadas.
	 */
	private void setNoticia(JSONObject json){
		setTipoMediaNoticia(json.optInt("tipoMedia", -1));
		setUrlImagen(json.optString("imagen",""));
		setResumen(json.optString("resumen",""));
		// Must precede setSeccion, which checks _cintillo for Financial Times text, and follow the
		// superclass constructor, whose type picks the default cintillo.
		setCintillo(json.optString("cintillo",""));

		setSeccion(json.optString("seccion", ""));
		setUrlCompartir(json.optString("url",""));
		setRelacionadas(json.optJSONArray("relacionadas"));

		setNEntrevistado(json.optString("entrevistado", ""));

		// Falls back to "urlCompartir" when "url" is empty. For example
		// {"url":"","urlCompartir":""} leaves the share URL empty and sets _ponerCompleta, while a
		// non-empty "url" skips this block and leaves the flag as it was.
		if(urlCompartir()==null || urlCompartir().isEmpty()){
			setUrlCompartir(json.optString("urlCompartir",""));
			_ponerCompleta=urlCompartir()==null || urlCompartir().isEmpty();
		}
	}

	/**
	 * Maps the status code to a colored and a white drawable id plus a marker string; for example
	 * "13_2" gives the promesa_rota_cincuenta pair and "rota_50". A code not listed, including the
	 * empty string used when the key is absent, leaves all three values unchanged, so a new
	 * instance keeps ids 0 and a null marker.
	 */
	private void setPoligrafo(){
		switch (_status) {
            case "9":
                _idImagene = R.drawable.poligrafo_cierto;
                _blanco = R.drawable.poligrafo_cierto_blanco;
                _statusMarcar = "cierto";
                break;

            case "4":
                _idImagene = R.drawable.poligrafo_cuentochino;
                _blanco = R.drawable.poligrafo_cuentochino_blanco;
                _statusMarcar = "cuento_chino";
                break;

            case "5":
                _idImagene = R.drawable.poligrafo_falso;
                _blanco = R.drawable.poligrafo_falso_blanco;
                _statusMarcar = "falso";
                break;
            case "8":
                _idImagene = R.drawable.poligrafo_mayormentecierto;
                _blanco = R.drawable.poligrafo_mayormentecierto_blanco;
                _statusMarcar = "mayor_mente_cierto";
                break;

            case "7":
                _idImagene = R.drawable.poligrafo_verdadamedias;
                _blanco = R.drawable.poligrafo_verdadamedias_blanco;
                _statusMarcar = "verdad_a_medias";
                break;

            case "6":
                _idImagene = R.drawable.poligrafo_mayormentefalso;
                _blanco = R.drawable.poligrafo_mayormentefalso_blanco;
                _statusMarcar = "mayor_mente_falso";
                break;

            case "12":
                _idImagene = R.drawable.postura_bandazo;
                _blanco = R.drawable.postura_bandazo_blanco;
                _statusMarcar = "bandazo";
                break;

            case "10":
                _idImagene = R.drawable.postura_firme;
                _blanco = R.drawable.postura_firme_blanco;
                _statusMarcar = "firme";
                break;

            case "11":
                _idImagene = R.drawable.postura_flexible;
                _blanco = R.drawable.postura_flexible_blanco;
                _statusMarcar = "flexible";
                break;
            case "13_1":
                _idImagene = R.drawable.promesa_rota_cero_azul;
                _blanco = R.drawable.promesa_rota_cero_blanco;
                _statusMarcar = "rota_0";
                break;
            case "13_2":
                _idImagene = R.drawable.promesa_rota_cincuenta_azul;
                _blanco = R.drawable.promesa_rota_cincuenta_blanco;
                _statusMarcar = "rota_50";
                break;
            case "13_3":
                _idImagene = R.drawable.promesa_rota_setentaycinco_azul;
                _blanco = R.drawable.promesa_rota_setentaycinco_blanco;
                _statusMarcar = "rota_75";
                break;
            case "14_1":
                _idImagene = R.drawable.promesa_en_proceso_cero_azul;
                _blanco = R.drawable.promesa_en_proceso_cero_blanco;
                _statusMarcar = "en_proceso_0";
                break;

            case "14_2":
                _idImagene = R.drawable.promesa_en_proceso_cincuenta_azul;
                _blanco = R.drawable.promesa_en_proceso_cincuenta_blanco;
                _statusMarcar = "en_proceso_50";
                break;

            case "14_3":
                _idImagene = R.drawable.promesa_en_proceso_setentaycinco_azul;
                _blanco = R.drawable.promesa_en_proceso_setentaycinco_blanco;
                _statusMarcar = "en_proceso_75";
                break;

            case "15_1":
                _idImagene = R.drawable.promesa_estancada_cero_azul;
                _blanco = R.drawable.promesa_estancada_cero_blanco;
                _statusMarcar = "estancada_cero";
                break;

            case "15_2":
                _idImagene = R.drawable.promesa_estancada_cincuenta_azul;
                _blanco = R.drawable.promesa_estancada_cincuenta_blanco;
                _statusMarcar = "estancada_50";
                break;

            case "15_3":
                _idImagene = R.drawable.promesa_estancada_setentaycinco_azul;
                _blanco = R.drawable.promesa_estancada_setentaycinco_blanco;
                _statusMarcar = "estancada_75";
                break;

            case "16":
                _idImagene = R.drawable.promesa_cumplida;
                _blanco = R.drawable.promesa_cumplida_blanco;
                _statusMarcar = "cumplida";
                break;
        }
	}

	/**
	 * Runs the detail stage on a JSON object the caller already has. With no id yet, the given
	 * identifier becomes the id; either way the type is derived from the id in use. The listener
	 * must be non-null, because setDetalleNoticia calls it before this method returns.
	 */
	public void setDetalleNoticiaCompleto(JSONObject jsonObject, String identificadorNoticia, OnADNoticiaListener listener, String idDebate){
		_onADNoticiaListener=listener;
		set_idDebate(idDebate);
		if (_id==null || _id.equals("")){
			setId(identificadorNoticia);
			setTipoNoticiaFromWidget(identificadorNoticia);
		}else{
			setTipoNoticiaFromWidget(_id);
		}
		setDetalleNoticia(jsonObject);
	}
	
	/**
	 * Fills the detail fields and finishes by calling noticiaSucces on the stored listener, so
	 * _onADNoticiaListener must be set before this runs. It reads only through opt* getters, so
	 * missing keys give empty strings or skipped steps rather than exceptions.
	 */
	private void setDetalleNoticia(JSONObject json){
		setContenido(json.optString("contenido",""));
		setHoraPublicacion(json.optString("hora",""));
		setCredito(json.optString("credito",""));
		setMedia(json.optJSONArray("media"));
		// Firmas items built here copy columna and autor before those are set below, so they get
		// the previous values, while items built from "anteriores" get the new ones.
		setRelacionadasDetalle(json.optJSONArray("relacionadas"));
		// Re-parses list-level fields from the detail JSON when the list JSON had no share URL,
		// overwriting resumen, cintillo, seccion and the nested items.
		if(_ponerCompleta){
			setNoticia(json);
		}
		setFechaPublicacion(json.optString("fecha",""));
		setLugarPublicacion(json.optString("lugar",""));

		JSONObject info=json.optJSONObject("infoExtra");
		if(info!=null){
			// infoExtra can switch the type to YouTube video and overwrites the interviewee set by
			// setNoticia, with "" when it has no "entrevistado".
			setInfoExtra(info);
		}

		set_lugar(json.optString("lugar",""));
		// _status is set just before setPoligrafo switches on it; the empty default keeps that
		// switch from receiving null.
		set_status(json.optString("tipoPoligrafo",""));
			setPoligrafo();
		if (obtenerTipo()==ADTipoNoticia.ADTipoNoticiaElPoligrafo)
			setConfig(new ADConfig(3));

		setAutor(json.optString("autor",""));
		setAutorId(json.optString("autorId",""));
		setColumna(json.optString("columna",""));

		// Replaces the "relacionadas" list only when "anteriores" is present, since
		// setRelacionadasDetalle does nothing for a null array.
		setRelacionadasDetalle(json.optJSONArray("anteriores"));

		// Runs after every field is set and before the listener hears of success.
		actualizaVigencia();

		_onADNoticiaListener.noticiaSucces(this);
	}

	private void set_status(String satus) {
		this._status = satus;
	}

	public String get_lugar() {
		return _lugar;
	}

	private void set_lugar(String _lugar) {
		this._lugar = _lugar;
	}

	public int get_blanco(){
		return _blanco;
	}
	
	/**
	 * Null until a detail JSON with a "media" array is parsed; after unparceling it is never null,
	 * at worst empty.
	 */
	public LinkedList<ADMediaNoticia> media(){
		return _listaMedia;
	}
	
	public LinkedList<ADNoticia> relacionadasDetalle(){
		return _relacionadasDetalle;
	}
	
	/**
	 * A missing "tipoMedia" passes -1 to the catalog lookup.
	 */
	private void setTipoMediaNoticia(int nTipo){
		_tipoMediaNoticia=ADModelosTPLSCatalog.obtenerTipoMediaNoticia(nTipo);
	}
	private void setTipoMediaNoticia(ADTipoMediaNoticia nTipo){
		_tipoMediaNoticia=nTipo;
	}
	public ADTipoMediaNoticia tipoMediaNoticia(){
		return _tipoMediaNoticia;
	}
	
	private void setUrlImagen(String nImagen){
		_urlImagen=nImagen;
	}
	public String urlImagen(){
		return _urlImagen;
	}
	
	private void setResumen(String nResumen){
		_resumen=nResumen;
	}
	public String resumen(){
		return _resumen;
	}

	public String get_statusMarcar() {
		return _statusMarcar;
	}

	/**
	 * The subtitle is upper-cased, and the video value goes through setVideId, which may change
	 * the type.
	 */
	private void setInfoExtra(JSONObject nJson){
		setProfEntrevistado(nJson.optString("profesion",""));
		setSubtitulo(nJson.optString("subtitulo", "").toUpperCase());
		setNEntrevistado(nJson.optString("entrevistado", ""));
		setVideId(nJson.optString("video", ""));
	}
	
	/**
	 * A null array keeps the previous list, so a detail JSON without "media" does not clear it.
	 * Each element is wrapped in an ADMediaNoticia, including a non-object entry, which
	 * optJSONObject turns into null.
	 */
	private void setMedia(JSONArray array){
		if(array!=null){
			_listaMedia=new LinkedList<ADMediaNoticia>();
			for(int i=0; i<array.length(); i++){
				_listaMedia.add(new ADMediaNoticia(array.optJSONObject(i)));
			}
		}
	}
	
	/**
	 * Builds one related item per entry, choosing the class by this item's current type: Milenio
	 * items for the six listed types, El Poligrafo items, or firmas items that copy this item's
	 * columna and its autor as credito. Any other type adds nothing, so the list can be empty for
	 * a non-empty array.
	 */
	private void setRelacionadasDetalle(JSONArray array){
		if(array!=null){
			_relacionadasDetalle=new LinkedList<ADNoticia>();
			for(int i=0; i<array.length(); i++){
				switch(obtenerTipo()){
				case ADTipoNoticiaMilenio:
				case ADTipoNoticiaAficion:
				case ADTipoNoticiaEntrevista:
				case ADTipoNoticiaReportaje:
				case ADTipoNoticiaCronica:
				case ADTipoNoticiaFinancialTimes:
					_relacionadasDetalle.add(new ADNoticiaMilenio(array.optJSONObject(i), 
					ADTipoNoticia.ADTipoNoticiaMilenio, ADConversiones.obtenerConversion("titulares"), publicidadInterna(), ""));
					break;
				case ADTipoNoticiaElPoligrafo:
					ADNoticiaMilenioElPoligrafo nRela = new ADNoticiaMilenioElPoligrafo(array.optJSONObject(i),
						ADTipoNoticia.ADTipoNoticiaElPoligrafo,ADConversiones.obtenerConversion("titulares"),publicidadInterna(), "",
						new ADConfig(3), "");
					_relacionadasDetalle.add(nRela);
					break;
				case ADTipoNoticiaFirmas:
					ADNoticiaMilenioFirmas nRel=new ADNoticiaMilenioFirmas(array.optJSONObject(i), super.obtenerTipo(),
							ADConversiones.obtenerConversion("firmasNacional"), publicidadInterna());
					nRel.setColumna(columna());
					nRel.setCredito(autor());
					_relacionadasDetalle.add(nRel);
					break;
				}
			}
		}
	}
	
	private void setSeccion(String nSeccion){
		_seccion=nSeccion;
		// Lower-cases and turns spaces into underscores before matching, so "FT Mercados" becomes
		// "ft_mercados" and sets the Financial Times type, as does anything containing
		// "financial".
		if (_seccion.toLowerCase().replace(" ","_").contains("financial") ||
                _seccion.toLowerCase().replace(" ","_").contains("ft_mercados")){
			super.modificaTipo(ADTipoNoticia.ADTipoNoticiaFinancialTimes);
		}else{
			// Only when the section does not match is the cintillo checked the same way; it was
			// stored upper-case, so it is lower-cased again here.
			if (_cintillo!=null && (_cintillo.toLowerCase().
					replace(" ","_").contains("financial") ||
					_cintillo.toLowerCase().
							replace(" ","_").contains("ft_mercados")))
				super.modificaTipo(ADTipoNoticia.ADTipoNoticiaFinancialTimes);
		}
	}

	/**
	 * A non-empty value is upper-cased. An empty one takes "ENTREVISTA", "REPORTAJE" or "CRÓNICA"
	 * from the type, "" for other types, and no change when the type is null, which leaves
	 * _cintillo null on a new instance.
	 */
	private void setCintillo(String nCintillo){
		if(nCintillo.isEmpty()){
			if(super.obtenerTipo() != null){
				switch(super.obtenerTipo()){
				case ADTipoNoticiaEntrevista:
					_cintillo="ENTREVISTA";
					break;
				case ADTipoNoticiaReportaje:
					_cintillo="REPORTAJE";
					break;
				case ADTipoNoticiaCronica:
					_cintillo="CRÓNICA";
					break;
				default:
					_cintillo="";
				}
			}
		}else{
			_cintillo=nCintillo.toUpperCase();
		}
	}
	
	/**
	 * Each entry becomes a full ADNoticiaTPLMilenio that receives this item's identifiers,
	 * tituloPadre and configuration. Its constructor parses its own "relacionadas" in turn, so
	 * nesting is followed as deep as the JSON goes.
	 */
	private void setRelacionadas(JSONArray array){
		if(array!=null){
			_jsonRelacionadas=array.toString();
			_relacionadas=new ADNoticiaTPLMilenio[array.length()];
			for(int i=0; i<array.length(); i++){
				_relacionadas[i]=new ADNoticiaTPLMilenio(array.optJSONObject(i), publicidadInterna(),
						identificadorPadre(), identificadorMilenio(), tituloPadre(), configuracion());

				// A Financial template forces Financial Times on every child; otherwise an Aficion
				// parent makes its children Aficion, and in any other case a child keeps the type
				// its own parse gave it.
				if(this.plantilla() == ADNoticiaPlantilla.PlantillaFinancial){
					_relacionadas[i].modificaTipo(ADTipoNoticia.ADTipoNoticiaFinancialTimes);
				} else if (obtenerTipo() == ADTipoNoticia.ADTipoNoticiaAficion)
					_relacionadas[i].modificaTipo(ADTipoNoticia.ADTipoNoticiaAficion);
			}
		}
	}
	
	/**
	 * For a value containing "youtube", this keeps only the video id and sets the YouTube type;
	 * other values are stored as given. The type changes even when neither pattern is found, and
	 * then the full URL stays.
	 */
	private void setVideId(String nId){
		_videoId=nId;
		//if youtube
		if(_videoId.contains("youtube")){
			if(_videoId.contains("embed/")){
				// Takes the text after "embed/" up to the first '&', or to the end, so
				// ".../embed/abc123&rel=0" gives "abc123".
				_videoId=_videoId.substring(_videoId.indexOf("embed/")+6,
					(_videoId.contains("&")?_videoId.indexOf("&"):_videoId.length()));
			}else if(_videoId.contains("watch?v=")){
				// Keeps everything after "watch?v=", so ".../watch?v=abc123&t=5" gives
				// "abc123&t=5".
				_videoId=_videoId.substring(_videoId.indexOf("watch?v=")+8);
			}
			modificaTipo(ADTipoNoticia.ADTipoNoticiaVideoYoutube);
		}
	}
	/**
	 * If the item is still vigente, success is reported at once without downloading. Otherwise the
	 * listener gets success from setDetalleNoticia or an error on bad JSON. A null or empty
	 * response gets an error too.
	 */
	public void descargaNoticia(OnADNoticiaListener nListener){
		// Stored in the field because setDetalleNoticia reports through the field, not through
		// this parameter.
		_onADNoticiaListener=nListener;
		if(!vigente()){
			ADDownloadThread hiloDescarga=new ADDownloadThread(
			new ADDownloadThread.ADListenerDownloadThreadFinished(){
				@Override
				public void onADDownloadThreadFinished(String res){
					// Only building the JSONObject can throw JSONException here, since
					// setDetalleNoticia reads with opt* getters.
					if(res!=null && !res.isEmpty()){
						try{
							JSONObject json=new JSONObject(res);

							setDetalleNoticia(json);
						}catch(JSONException e){
							e.printStackTrace();
							_onADNoticiaListener.noticiaError();
						}
					}else{
						_onADNoticiaListener.noticiaError();
					}
				}
			});

			// Downloads from uri(); the outcome arrives in the callback above.
			hiloDescarga.execute(uri());
		}else{
			nListener.noticiaSucces(this);
		}
	}
	public void setImagenMoneroWidget(String urlImagen){
		setUrlImagen(urlImagen);
	}
	public String seccion(){
		return _seccion;
	}
	
	private void setContenido(String nContenido){
		// Trims before replacing entities, so a trailing "&nbsp;" becomes a kept space. For
		// example, " a&amp;b&nbsp;" becomes "a&b ". Null input throws.
		_contenido=nContenido.trim().replace("&nbsp;"," ").replace("&amp;","&");
	}
	public String contenido(){
		return _contenido;
	}
	
	private void setHoraPublicacion(String nHora){
		_horaPub=nHora;
	}
	public String hora(){
		return _horaPub;
	}
	
	private void setCredito(String nCredito){
		_credito=nCredito;
	}
	public String credito(){
		return _credito;
	}
	
	private void setUrlCompartir(String nUrl){
		_urlCompartir=nUrl;
	}
	public String urlCompartir(){
		return _urlCompartir;
	}
	
	public String cintillo(){
		return _cintillo;
	}
	
	private void setNEntrevistado(String nEntrevistado){
		_nEntrevistado=nEntrevistado;
	}
	public String entrevistado(){
		return _nEntrevistado;
	}
	
	private void setProfEntrevistado(String nProfEnt) {
		_profEntrevistado=nProfEnt;
	}

	public String profesionEntrevistado() {
		return _profEntrevistado;
	}
	
	private void setFechaPublicacion(String nFecha) {
		_fechaPublicacion=nFecha;
	}

	public String fechaPublicacion() {
		return _fechaPublicacion;
	}
	
	private void setLugarPublicacion(String nLugar) {
		_lugarPublicacion=nLugar;
	}
	public String lugarPublicacion() {
		return _lugarPublicacion;
	}
	
	private void setSubtitulo(String nSub) {
		_subTitulo=nSub;
	}
	public String subTitulo() {
		return _subTitulo;
	}
	
	public ADNoticiaTPL[] relacionadas(){
		return _relacionadas;
	}
	
	private void setAutor(String nAutor) {
		_autor=nAutor;
	}
	public String autor() {
		return _autor;
	}
	private void setAutorId(String nId) {
		_autorId=nId;
	}
	public String autorId() {
		return _autorId;
	}
	private void setColumna(String nColumna) {
		_columna=nColumna;
	}
	public String columna() {
		return _columna;
	}
	
	public String videoId(){
		return _videoId;
	}
	
	public void setPos(int nPos){
		_pos=nPos;
	}
	public int posActual(){
		return _pos;
	}

	/**
	 * Creador <i>Parcelable</i> que automáticamente crea objetos desde un
	 * <i>Parcel</i>
	 */
	public static final Creator<ADNoticiaTPLMilenio> CREATOR=new Creator<ADNoticiaTPLMilenio>(){
		@Override
		public ADNoticiaTPLMilenio createFromParcel(Parcel source){
			return new ADNoticiaTPLMilenio(source);
		}
		@Override
		public ADNoticiaTPLMilenio[] newArray(int size){
			return new ADNoticiaTPLMilenio[size];
		}
	};
	/**
	 * Constructor protegido utilizado para crear la instancia a partir de un
	 * <i>Parcel</i>
	 * @param in el <i>Parcel</i> que contiene el objeto
	 */
	protected ADNoticiaTPLMilenio(Parcel in){
		// Reads the fields in exactly the order writeToParcel writes them, so a change to one must
		// be mirrored in the other. The setters run again on the read values, so the cintillo is
		// upper-cased or defaulted, the content is trimmed and the video id is checked again.
		super(in);
		ADTipoMediaNoticia nTipo=in.readParcelable(ADTipoMediaNoticia.class.getClassLoader());
		setTipoMediaNoticia(nTipo);
		setUrlImagen(in.readString());
		setResumen(in.readString());
		setUrlCompartir(in.readString());
		setNEntrevistado(in.readString());
		setProfEntrevistado(in.readString());
		setContenido(in.readString());
		setHoraPublicacion(in.readString());
		setCredito(in.readString());
		setCintillo(in.readString());
		setFechaPublicacion(in.readString());
		setLugarPublicacion(in.readString());
		setSubtitulo(in.readString());
		setVideId(in.readString());
		
		setAutor(in.readString());
		setAutorId(in.readString());
		setColumna(in.readString());

		setPos(in.readInt());
		// readTypedList fills a fresh ArrayList, which is copied into a LinkedList, so media() is
		// non-null even if it was null when written.
		ArrayList<ADMediaNoticia> lista=new ArrayList<ADMediaNoticia>();
		in.readTypedList(lista, ADMediaNoticia.CREATOR);
		_listaMedia=new LinkedList<ADMediaNoticia>(lista);
		
		// May be null, because writeToParcel writes this field without a default; null or
		// malformed text yields an empty array and so an empty related-detail list.
		_jsonRelacionadas=in.readString();
		JSONArray array;
		try{
			array=_jsonRelacionadas!=null? new JSONArray(_jsonRelacionadas):new JSONArray();
		}catch(JSONException e){
			array=new JSONArray();
		}

		// Rebuilds the detail list from the list-level "relacionadas" text; _relacionadas is not
		// rebuilt, so relacionadas() returns null here. An exception is swallowed so the reads
		// below still run in order.
		try{
			setRelacionadasDetalle(array);
		}catch (Exception e){
		}
		set_lugar(in.readString());
		// setPoligrafo is not run, so _idImagene stays 0 and only the marker and the white
		// drawable id are restored.
		_statusMarcar=in.readString();
		_blanco = in.readInt();
		_seccion=in.readString();
	}
	

	
	/**
	 * Writes the superclass fields first, then this class's in the Parcel constructor's order.
	 * Null strings are written as "" and come back as "", except _jsonRelacionadas, which is
	 * written as is.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags){
		super.writeToParcel(dest, flags);
		dest.writeParcelable(tipoMediaNoticia(), flags);
		dest.writeString(urlImagen()!=null? urlImagen():"");
		dest.writeString(resumen()!=null?resumen():"");
		dest.writeString(urlCompartir()!=null?urlCompartir():"");
		dest.writeString(entrevistado()!=null?entrevistado():"");
		dest.writeString(profesionEntrevistado()!=null? profesionEntrevistado():"");
		dest.writeString(contenido()!=null?contenido():"");
		dest.writeString(hora()!=null?hora():"");
		dest.writeString(credito()!=null?credito():"");
		dest.writeString(cintillo()!=null?cintillo():"");
		dest.writeString(fechaPublicacion()!=null?fechaPublicacion():"");
		dest.writeString(lugarPublicacion()!=null?lugarPublicacion():"");
		dest.writeString(subTitulo()!=null?subTitulo():"");
		dest.writeString(videoId()!=null?videoId():"");
		
		dest.writeString(autor()!=null?autor():"");
		dest.writeString(autorId()!=null?autorId():"");
		dest.writeString(columna()!=null?columna():"");
		
		dest.writeInt(posActual());
		ArrayList<ADMediaNoticia> lista=new ArrayList<ADMediaNoticia>();
		if(media()!=null){
			for(int i=0; i<media().size(); i++)
			lista.add(media().get(i));
		}
		// A null media list is written as an empty one.
		dest.writeTypedList(lista);
		
		dest.writeString(_jsonRelacionadas);
		dest.writeString(get_lugar()!=null?get_lugar():"");
		dest.writeString(get_statusMarcar()!=null?get_statusMarcar():"");
		dest.writeInt(get_blanco());
		dest.writeString(seccion()!=null?seccion():"");
	}
}
