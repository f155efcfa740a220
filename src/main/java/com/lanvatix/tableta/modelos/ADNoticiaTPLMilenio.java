/*
 * Holds one news item of the Milenio template and fills it in two stages: the list-level JSON
 * passed to the constructor supplies image, summary, section, share URL and related items, and a
 * later detail JSON adds body, media, author, fact-check status and related lists. The detail
 * arrives either through descargaNoticia, which starts an ADDownloadThread whose result comes back
 * in onADDownloadThreadFinished, or directly through setDetalleNoticiaCompleto. Both paths end in
 * setDetalleNoticia, which fills the tracking strings and then notifies the OnADNoticiaListener,
 * or the change-fragment listener when none is set. Several setters also change the item's type,
 * and that type decides how related items are built. The item travels between components as a
 * Parcelable, and writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.tableta.interfaces.OnADChangeFragment;
import com.lanvatix.tableta.menu.ADConfig;
import com.lanvatix.tableta.utilis.ADDownloadThread;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADNoticiaTPLMilenio extends ADNoticiaTPL implements ADDownloadThread.OnADDownloadThreadFinished, Parcelable {
	/**
	 * Rebuilds items from a Parcel through the protected Parcel constructor, which reads fields in
	 * the order writeToParcel wrote them.
	 */
	public static final Parcelable.Creator<ADNoticiaTPLMilenio> CREATOR = new Parcelable.Creator<ADNoticiaTPLMilenio>() {
		@Override
		public ADNoticiaTPLMilenio createFromParcel(Parcel in) {
			return new ADNoticiaTPLMilenio(in);
		}

		@Override
		public ADNoticiaTPLMilenio[] newArray(int size) {
			return new ADNoticiaTPLMilenio[size];
		}
	};
	/**
	 * Receives the outcome of loading the detail: noticiaSucces once setDetalleNoticia has
	 * finished, noticiaError when the download returns nothing or unparsable JSON.
	 */
	public interface OnADNoticiaListener{
		/**
		 * Noticia descargado existosamente
		 * @param noticia Modelo
		 */
		void noticiaSucces(ADNoticiaTPL noticia);

		/**
		 * Called from onADDownloadThreadFinished when the response is null, empty or not a valid
		 * JSON object.
		 */
		void noticiaError();
	}
	/**
	 * Raw JSON text of the list-level related items, kept so writeToParcel can pass it on; the
	 * Parcel constructor turns it into the detail related list.
	 */
	private String _jsonRelacionadas;
	private OnADNoticiaListener _onADNoticiaListener;
	private OnADChangeFragment _listenerChangeFragment;
	private String _nEntrevistado, _profEntrevistado, _contenido, _horaPub, _credito, _seccion, _cintillo;
	private String _fechaPublicacion, _lugarPublicacion, _subTitulo, _videoId, _autor, _autorId, _columna;
	private int _pos;
	/**
	 * True when neither "url" nor "urlCompartir" gave a share URL, so setDetalleNoticia re-reads
	 * the list fields from the detail JSON.
	 */
	private boolean _ponerCompleta;
	/**
	 * Drawable ids chosen by setPoligrafo from the fact-check status: the regular icon here and
	 * the white variant in _blanco.
	 */
	private int _idImagene;
	private String _resumen, _urlCompartir;
	private String _urlImagen;
	private LinkedList<ADNoticia> _relacionadasDetalle;
	private LinkedList<ADMediaNoticia> _listaMedia;
	private ADNoticiaTPL[] _relacionadas;
	private ADConfig _config;
	private ADTipoMediaNoticia _tipoMediaNoticia;
	private String _etiqueta;
	private String _lugar;
	/**
	 * Raw status code from "tipoPoligrafo"; _statusMarcar holds the tracking label that
	 * setPoligrafo maps it to.
	 */
	private String _status;
	private String _statusMarcar;
	private int _blanco;

	/**
	 * Empty item with position 0 and no pending re-read of the list fields; every other field
	 * stays null until set.
	 */
	public ADNoticiaTPLMilenio(){
		_pos = 0;
		_ponerCompleta = false;
	}

	/**
	 * The parent constructor reads the shared fields first, so obtenerTipo() already has a value
	 * when setNoticia uses it to pick the default cintillo.
	 */
	public ADNoticiaTPLMilenio(JSONObject obj, String pubIn, String idenPadre, String idenMil, String nTituloPadre, ADConfig config, ADTageoAplicacion tageoAplicacion){
		super(obj, pubIn, idenPadre, idenMil, nTituloPadre, config, tageoAplicacion);
		_pos = 0;
		_ponerCompleta = false;
		setNoticia(obj);
	}

	protected ADNoticiaTPLMilenio(Parcel in) {
		super(in);
		// Each read below must match the order of writeToParcel; moving one field shifts every
		// value after it.
		ADTipoMediaNoticia nTipo = in.readParcelable(ADTipoMediaNoticia.class.getClassLoader());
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
		ArrayList<ADMediaNoticia> lista = new ArrayList<>();
		in.readTypedList(lista, ADMediaNoticia.CREATOR);
		_listaMedia = new LinkedList<>(lista);
		_jsonRelacionadas = in.readString();
		// A null or malformed stored string falls back to an empty array, which gives an empty,
		// non-null detail related list rather than leaving it null.
		JSONArray array;
		try {
			array = _jsonRelacionadas != null ? new JSONArray(_jsonRelacionadas) : new JSONArray();
		} catch (JSONException e) {
			array = new JSONArray();
		}
		// The list-level related JSON is rebuilt here as the detail related list, with item
		// classes chosen from the type restored by super(in).
		setRelacionadasDetalle(array);
		set_lugar(in.readString());
		_statusMarcar = in.readString();
		_blanco = in.readInt();
	}

	/**
	 * Noticia descargada
	 * @param res String de Respuesta
	 */
	@Override
	public void onADDownloadThreadFinished(String res){
		// Parses the response of the download started by descargaNoticia; success continues in
		// setDetalleNoticia, which notifies the listener itself.
		if (res != null && !res.isEmpty()){
			try {
				JSONObject json = new JSONObject(res);
				setDetalleNoticia(json);
			} catch (JSONException e) {
				e.printStackTrace();
				_onADNoticiaListener.noticiaError();
			}
		} else {
			_onADNoticiaListener.noticiaError();
		}
	}

	@Override
	public void completaCadenasNotica(){
		// Builds the analytics and comScore strings from templates held by the application's tag
		// settings; without those settings both strings stay unchanged.
		ADTageoAplicacion tag = get_aplicacion();
		if (tag != null){
			ADTag tagAnalytics = tag.get_analytics();
			ADTag tagComscore = tag.get_comscore();
			if (tagAnalytics != null){
				String cadenaMarcar = tagAnalytics.get_detalle();
				// The analytics string is only stored when its template has the "#idNoticia"
				// placeholder, which is replaced by the item id.
				if (cadenaMarcar != null && cadenaMarcar.contains("#idNoticia")){
					cadenaMarcar = cadenaMarcar.replace("#idNoticia", id());
					set_marcarAnalatyc(cadenaMarcar);
				}
			}
			if (tagComscore != null){
				String cadenaMarcar = tagComscore.get_detalle();
				if (cadenaMarcar != null){
					// A missing or empty section removes the placeholder together with its leading
					// dot: template "app.#seccion.#titulo" with no section and no title becomes
					// "app".
					if (cadenaMarcar.contains("#seccion") && seccion() != null && !seccion().equals("")){
						cadenaMarcar = cadenaMarcar.replace("#seccion", seccion());
					}else{
						cadenaMarcar = cadenaMarcar.replace(".#seccion", "");
					}
					if (cadenaMarcar.contains("#titulo") && titulo() != null && !titulo().equals("")){
						// Spaces in the title become underscores before both ADCatalogosMilenio
						// cleanups run.
						cadenaMarcar = cadenaMarcar.replace("#titulo", ADCatalogosMilenio.eliminarCaracteres(ADCatalogosMilenio.limpiarCadena(titulo().replace(" ","_"))));
					}else{
						cadenaMarcar = cadenaMarcar.replace(".#titulo", "");
					}
					set_marcarComscore(cadenaMarcar);
				}
			}
		}
	}


	/**
	 * Noticia tipo tapast
	 * @param json Noticia
	 **/
	private void setNoticia(JSONObject json){
		// A missing "tipoMedia" is passed on as -1.
		setTipoMediaNoticia(json.optInt("tipoMedia", -1));
		setUrlImagen(json.optString("imagen", ""));
		setResumen(json.optString("resumen", ""));
		// Cintillo is set before the section because setSeccion checks _cintillo as a second
		// source for the Financial Times type.
		setCintillo(json.optString("cintillo", ""));
		setSeccion(json.optString("seccion", ""));
		setUrlCompartir(json.optString("url", ""));
		setRelacionadas(json.optJSONArray("relacionadas"));
		setNEntrevistado(json.optString("entrevistado", ""));
		// The share URL falls back from "url" to "urlCompartir"; when both are empty,
		// _ponerCompleta asks for these fields to be read again from the detail JSON.
		if (urlCompartir() == null || urlCompartir().isEmpty() ){
			setUrlCompartir(json.optString("urlCompartir", ""));
			_ponerCompleta =  urlCompartir() == null || urlCompartir().isEmpty() ;
		}
	}

	/**
	 * Se completa el detalle de la noticia
	 * @param json Objeto de la noticia
	 */
	private void setDetalleNoticia(JSONObject json) {
		setContenido(json.optString("contenido", ""));
		setHoraPublicacion(json.optString("hora", ""));
		setCredito(json.optString("credito", ""));
		setMedia(json.optJSONArray("media"));
		// Related items from "relacionadas" are built first; a present "anteriores" array further
		// down replaces this list, while an absent one leaves it as it is.
		setRelacionadasDetalle(json.optJSONArray("relacionadas"));
		// Re-reads image, summary, section, share URL and list-level related items from the detail
		// JSON when the list JSON had no share URL.
		if (_ponerCompleta){
			setNoticia(json);
		}
		setFechaPublicacion(json.optString("fecha", ""));
		setLugarPublicacion(json.optString("lugar", ""));
		JSONObject info = json.optJSONObject("infoExtra");
		if (info != null){
			setInfoExtra(info);
		}
		// "lugar" fills both the publication place above and _lugar, which get_lugar() returns.
		set_lugar(json.optString("lugar",""));
		set_status(json.optString("tipoPoligrafo",""));
		// Must run after set_status; an unknown or empty code leaves the icons and tracking label
		// as they were.
		setPoligrafo();
		if (obtenerTipo() == ADTipoNoticia.ADTipoNoticiaElPoligrafo){
			setConfig(new ADConfig());
		}
		setAutor(json.optString("autor", ""));
		setAutorId(json.optString("autorId", ""));
		setColumna(json.optString("columna", ""));
		setRelacionadasDetalle(json.optJSONArray("anteriores"));
		// Tracking strings are built only after the detail fields are filled, and the listener is
		// called last so it sees a complete item.
		actualizaVigencia();
		completaCadenasNotica();
		if (_onADNoticiaListener != null) {
			_onADNoticiaListener.noticiaSucces(this);
		} else {
			_listenerChangeFragment.onChangeFragmentDetalleListener(this);
		}
	}

	/**
	 * Applies detail JSON that was already fetched; the type is worked out from the item's own id,
	 * or from the given identifier when it has none, before the detail is parsed.
	 */
	public void setDetalleNoticiaCompleto(JSONObject jsonObject, String identificadorNoticia, OnADNoticiaListener listener, String idDebate){
		_onADNoticiaListener = listener;
		set_idDebate(idDebate);
		//Comprobar que tipo de noticia es
		if (_id != null && !_id.equals("")) {
			setTipoNoticiaFromWidget(_id);
		}else{
			setId(identificadorNoticia);
			setTipoNoticiaFromWidget(identificadorNoticia);
		}
		setDetalleNoticia(jsonObject);
	}

	/**
	 * Turns each element into a concrete subclass chosen by this item's type; a null array keeps
	 * the current list, and types not listed below give an empty list.
	 */
	private void setRelacionadasDetalle(JSONArray array){
		if (array != null){
			_relacionadasDetalle = new LinkedList<>();
			for (int i = 0; i < array.length(); i++){
				switch (super.obtenerTipo()){
					case ADTipoNoticiaMilenio:
					case ADTipoNoticiaAficion:
					case ADTipoNoticiaEntrevista:
					case ADTipoNoticiaReportaje:
					case ADTipoNoticiaCronica:
					case ADTipoNoticiaFinancialTimes:
					case ADTipoNoticiaBlog:
						_relacionadasDetalle.add(new ADNoticiaMilenio(array.optJSONObject(i), ADTipoNoticia.ADTipoNoticiaMilenio,
								_config == null ? new ADConfig() :_config,  publicidadInterna(), "", get_aplicacion()));
						break;
					case ADTipoNoticiaTribuna:
						_relacionadasDetalle.add(new ADNoticiaMilenioTribuna(array.optJSONObject(i), ADTipoNoticia.ADTipoNoticiaMilenio,
								_config == null ? new ADConfig() :_config,  publicidadInterna(), "", get_aplicacion()));
						break;
					case ADTipoNoticiaFirmas:
						// Firmas items keep the parent's type and take the parent's column, with
						// the parent's author stored as their credit.
						ADNoticiaMilenioFirmas nRel = new ADNoticiaMilenioFirmas(array.optJSONObject(i), super.obtenerTipo(),
								_config == null ? new ADConfig() :_config, publicidadInterna(), get_aplicacion());
						nRel.setColumna(columna());
						nRel.setCredito(autor());
						_relacionadasDetalle.add(nRel);
						break;
					case ADTipoNoticiaElPoligrafo:
						ADNoticiaMilenioElPoligrafo nRela = new ADNoticiaMilenioElPoligrafo(array.optJSONObject(i), ADTipoNoticia.ADTipoNoticiaElPoligrafo,
								_config == null ? new ADConfig() :_config, publicidadInterna(), "", _etiqueta, get_aplicacion());
						_relacionadasDetalle.add(nRela);
						break;

				}
			}
		}
	}

	/**
	 * Maps the status code to two drawables and a tracking label; for example "9" gives the cierto
	 * icons and the label "cierto". Codes not listed change nothing.
	 */
	private void setPoligrafo(){
		switch (_status){
			case "9":
				_idImagene = R.drawable.poligrafo_cierto_tableta;
				_blanco = R.drawable.poligrafo_cierto_blanco_tableta;
				_statusMarcar = "cierto";
				break;
			case "4":
				_idImagene = R.drawable.poligrafo_cuentochino_tableta;
				_blanco = R.drawable.poligrafo_cuentochino_blanco_tableta;
				_statusMarcar = "cuento_chino";
				break;
			case "5":
				_idImagene = R.drawable.poligrafo_falso_tableta;
				_blanco = R.drawable.poligrafo_falso_blanco_tableta;
				_statusMarcar = "falso";
				break;
			case "8":
				_idImagene = R.drawable.poligrafo_mayormentecierto_tableta;
				_blanco = R.drawable.poligrafo_mayormentecierto_blanco_tableta;
				_statusMarcar ="mayor_mente_cierto";
				break;
			case "7":
				_idImagene = R.drawable.poligrafo_verdadamedias_tableta;
				_blanco = R.drawable.poligrafo_verdadamedias_blanco_tableta;
				_statusMarcar = "verdad_a_medias";
				break;
			case "6":
				_idImagene = R.drawable.poligrafo_mayormentefalso_tableta;
				_blanco = R.drawable.poligrafo_mayormentefalso_blanco_tableta;
				_statusMarcar = "mayor_mente_falso";
				break;
			case "12": //Bandazo
				_idImagene = R.drawable.postura_bandazo_tableta;
				_blanco = R.drawable.postura_bandazo_blanco_tableta;
				_statusMarcar = "bandazo";
				break;
			case "10": //Firme
				_idImagene = R.drawable.postura_firme_tableta;
				_blanco = R.drawable.postura_firme_blanco_tableta;
				_statusMarcar = "firme";
				break;
			case "11": //Flexible
				_idImagene = R.drawable.postura_flexible_tableta;
				_blanco = R.drawable.postura_flexible_blanco_tableta;
				_statusMarcar = "flexible";
				break;
			case "13_1": //Rota 0
				_idImagene = R.drawable.promesa_rota_cero_azul_tableta;
				_blanco = R.drawable.promesa_rota_cero_blanco_tableta;
				_statusMarcar = "rota_0";
				break;
			case "13_2": //Rota 50
				_idImagene = R.drawable.promesa_rota_cincuenta_azul_tableta;
				_blanco = R.drawable.promesa_rota_cincuenta_blanco_tableta;
				_statusMarcar = "rota_50";
				break;
			case "13_3": //Rota 75
				_idImagene = R.drawable.promesa_rota_setentaycinco_azul_tableta;
				_blanco = R.drawable.promesa_rota_setentaycinco_blanco_tableta;
				_statusMarcar = "rota_75";
				break;
			case "14_1": //Proceso 0
				_idImagene = R.drawable.promesa_en_proceso_cero_azul_tableta;
				_blanco = R.drawable.promesa_en_proceso_cero_blanco_tableta;
				_statusMarcar = "en_proceso_0";
				break;
			case "14_2": //Proceso 50
				_idImagene = R.drawable.promesa_en_proceso_cincuenta_azul_tableta;
				_blanco = R.drawable.promesa_en_proceso_cincuenta_blanco_tableta;
				_statusMarcar = "en_proceso_50";
				break;
			case "14_3": //Proceso 75
				_idImagene = R.drawable.promesa_en_proceso_setentaycinco_azul_tableta;
				_blanco = R.drawable.promesa_en_proceso_setentaycinco_blanco_tableta;
				_statusMarcar = "en_proceso_75";
				break;
			case "15_1": //Estancada 0
				_idImagene = R.drawable.promesa_estancada_cero_azul_tableta;
				_blanco = R.drawable.promesa_estancada_cero_blanco_tableta;
				_statusMarcar = "estancada_cero";
				break;
			case "15_2": //Estancada 50
				_idImagene = R.drawable.promesa_estancada_cincuenta_azul_tableta;
				_blanco = R.drawable.promesa_estancada_cincuenta_blanco_tableta;
				_statusMarcar = "estancada_50";
				break;
			case "15_3": //Estancada 75
				_idImagene = R.drawable.promesa_estancada_setentaycinco_azul_tableta;
				_blanco = R.drawable.promesa_estancada_setentaycinco_blanco_tableta;
				_statusMarcar = "estancada_75";
				break;
			case "16": //Promesa cumplida
				_idImagene = R.drawable.promesa_cumplida_tableta;
				_blanco = R.drawable.promesa_cumplida_blanco_tableta;
				_statusMarcar = "cumplida";
				break;
		}
	}

	/**
	 * A still-valid item is reported to the listener at once, in the caller's thread, without
	 * downloading; otherwise the download of uri() is started and its response comes back in
	 * onADDownloadThreadFinished.
	 */
	public void descargaNoticia(final OnADNoticiaListener nListener){
		_onADNoticiaListener = nListener;
		if (!vigente()){
			ADDownloadThread descarga = new ADDownloadThread(this);
			descarga.execute(super.uri());
		}else{
			nListener.noticiaSucces(this);
		}
	}

	/**
	 * Fields from "infoExtra" overwrite those read earlier; "entrevistado" here replaces the list
	 * value and the subtitle is stored in upper case.
	 */
	private void setInfoExtra(JSONObject nJson){
		setProfEntrevistado(nJson.optString("profesion", ""));
		setNEntrevistado(nJson.optString("entrevistado", ""));
		setSubtitulo(nJson.optString("subtitulo", "").toUpperCase());
		setVideId(nJson.optString("video", ""));
	}

	public void setImagenMoneroWidget(String urlImagen){
		setUrlImagen(urlImagen);
	}

	/**
	 * A null array keeps the previous media list instead of clearing it.
	 */
	private void setMedia(JSONArray array){
		if (array != null){
			_listaMedia = new LinkedList<>();
			for (int i = 0; i < array.length(); i++){
				_listaMedia.add(new ADMediaNoticia(array.optJSONObject(i)));
			}
		}
	}

	private void setSeccion(String nSeccion){
		_seccion = nSeccion;
		// The section is lower-cased with spaces turned into underscores before matching, so "FT
		// Mercados" becomes "ft_mercados" and switches the type to Financial Times; otherwise the
		// cintillo is checked the same way.
		if (_seccion.toLowerCase().replace(" ","_").contains("financial") || _seccion.toLowerCase().replace(" ","_").contains("ft_mercados")) {
			super.modificaTipo(ADTipoNoticia.ADTipoNoticiaFinancialTimes);
		} else if (_cintillo != null && (_cintillo.toLowerCase().replace(" ","_").contains("financial") || _cintillo.toLowerCase().replace(" ","_").contains("ft_mercados")) ){
			super.modificaTipo(ADTipoNoticia.ADTipoNoticiaFinancialTimes);
		}
	}

	/**
	 * An empty value takes a default label from the current type, for example "ENTREVISTA" for
	 * interviews and "" for others; with no type set, _cintillo keeps its old value.
	 */
	private void setCintillo(String nCintillo){
		if (nCintillo.isEmpty()){
			if (super.obtenerTipo() != null) {
				switch (super.obtenerTipo()) {
					case ADTipoNoticiaEntrevista:
						_cintillo = "ENTREVISTA";
						break;
					case ADTipoNoticiaReportaje:
						_cintillo = "REPORTAJE";
						break;
					case ADTipoNoticiaCronica:
						_cintillo = "CRÓNICA";
						break;
					default:
						_cintillo = "";
						break;
				}
			}
		}else{
			// Non-empty labels are stored in upper case.
			_cintillo = nCintillo.toUpperCase();
		}
	}

	/**
	 * Each related element becomes a full ADNoticiaTPLMilenio with this item's context, so it runs
	 * setNoticia and can build its own related items in turn.
	 */
	private void setRelacionadas(JSONArray array){
		if (array != null){
			_jsonRelacionadas = array.toString();
			_relacionadas = new ADNoticiaTPLMilenio[array.length()];
			for (int i = 0; i < array.length(); i++){
				_relacionadas[i] = new ADNoticiaTPLMilenio(array.optJSONObject(i), publicidadInterna(), identificadorPadre(),
						identificadorMilenio(), tituloPadre(), configuracion(), get_aplicacion());
				// The Financial plantilla takes precedence; only otherwise do children inherit the
				// Aficion type.
				if (plantilla() == ADNoticiaPlantilla.PlantillaFinancial){
					_relacionadas[i].modificaTipo(ADTipoNoticia.ADTipoNoticiaFinancialTimes);
				}else if (obtenerTipo() == ADTipoNoticia.ADTipoNoticiaAficion){
					_relacionadas[i].modificaTipo(ADTipoNoticia.ADTipoNoticiaAficion);
				}
			}
		}
	}

	private void setVideId(String nId){
		_videoId = nId;
		// Any value containing "youtube" sets the YouTube video type, even when neither pattern
		// below matches and the value stays whole.
		if (_videoId.contains("youtube")){
			if (_videoId.contains("embed/")){
				// The id runs from after "embed/" to the first "&" or the end:
				// ".../embed/abc123&x=1" gives "abc123".
				_videoId = _videoId.substring(_videoId.indexOf("embed/")+6, _videoId.contains("&")? _videoId.indexOf("&"):_videoId.length());
			}else if (_videoId.contains("watch?v=")){
				// Everything after "watch?v=" is kept, including any later query parameters:
				// ".../watch?v=abc&t=5" gives "abc&t=5".
				_videoId = _videoId.substring(_videoId.indexOf("watch?v=")+8);
			}
			modificaTipo(ADTipoNoticia.ADTipoNoticiaVideoYoutube);
		}
	}

	public int get_blanco() {
		return _blanco;
	}

	private void set_status(String satus) {
		_status = satus;
	}

	public String get_lugar() {
		return _lugar;
	}

	private void set_lugar(String _lugar) {
		this._lugar = _lugar;
	}

	public LinkedList<ADMediaNoticia> media() {
		return _listaMedia;
	}

	public LinkedList<ADNoticia>relacionadasDetalle(){
		return _relacionadasDetalle;
	}

	private void setTipoMediaNoticia(int nTipo){
		_tipoMediaNoticia= ADCatalogosMilenio.obtenerTipoMediaNoticia(nTipo);
	}

	private void setTipoMediaNoticia(ADTipoMediaNoticia nTipo){
		_tipoMediaNoticia = nTipo;
	}

	public ADTipoMediaNoticia tipoMediaNoticia(){
		return _tipoMediaNoticia;
	}

	private void setUrlImagen(String nImagen){
		_urlImagen = nImagen;
	}

	public String urlImagen(){
		return _urlImagen;
	}

	private void setResumen(String nResumen){
		_resumen = nResumen;
	}

	public String resumen(){
		return _resumen;
	}

	public String get_statusMarcar() {
		return _statusMarcar;
	}

	public String seccion(){
		return _seccion;
	}


	private void setContenido(String nContenido){
		// The body is trimmed and both "&nbsp;" and "&amp;" become a space, so "a&amp;b" becomes
		// "a b".
		_contenido = nContenido.trim().replace("&nbsp;"," ").replace("&amp;"," ");
	}

	public String contenido(){
		return _contenido;
	}

	private void setHoraPublicacion(String nHora){
		_horaPub = nHora;
	}

	public String hora(){
		return _horaPub;
	}

	private void setCredito(String nCredito){
		_credito = nCredito;
	}

	public String credito(){
		return _credito;
	}

	private void setUrlCompartir(String nUrl){
		_urlCompartir = nUrl;
	}

	public String urlCompartir(){
		return _urlCompartir;
	}

	public String cintillo(){
		return _cintillo;
	}

	private void setNEntrevistado(String nEntrevistado){
		_nEntrevistado = nEntrevistado;
	}

	public String entrevistado(){
		return _nEntrevistado;
	}

	private void setProfEntrevistado(String nProfEnt){
		_profEntrevistado = nProfEnt;
	}

	public String profesionEntrevistado(){
		return _profEntrevistado;
	}

	private void setFechaPublicacion(String nFecha){
		_fechaPublicacion = nFecha;
	}

	public String fechaPublicacion(){
		return _fechaPublicacion;
	}

	private void setLugarPublicacion(String nLugar){
		_lugarPublicacion = nLugar;
	}

	public String lugarPublicacion(){
		return _lugarPublicacion;
	}

	private void setSubtitulo(String nSub){
		_subTitulo = nSub;
	}

	public String subTitulo(){
		return _subTitulo;
	}

	public ADNoticiaTPL[] relacionadas(){
		return _relacionadas;
	}

	private void setAutor(String nAutor){
		_autor = nAutor;
	}

	public String autor(){
		return _autor;
	}

	private void setAutorId(String nId){
		_autorId = nId;
	}

	public String autorId(){
		return _autorId;
	}

	private void setColumna(String nColumna){
		_columna = nColumna;
	}

	public String columna(){
		return _columna;
	}

	public String videoId(){
		return _videoId;
	}

	/**
	 * Position of the item in its list, stored with the item and carried through writeToParcel.
	 */
	public void setPos(int nPos){
		_pos = nPos;
	}

	public int posActual(){
		return _pos;
	}

	/**
	 * Used by setDetalleNoticia only when no OnADNoticiaListener has been set.
	 */
	public void set_listenerChangeFragment(OnADChangeFragment listener) {
		_listenerChangeFragment = listener;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Null strings are written as "", so after a Parcel round trip these getters return ""
		// instead of null.
		dest.writeParcelable(tipoMediaNoticia(), flags);
		dest.writeString(urlImagen()!= null ? urlImagen() : "");
		dest.writeString(resumen() != null ? resumen() : "");
		dest.writeString(urlCompartir() != null ? urlCompartir() : "");
		dest.writeString(entrevistado() != null ? entrevistado() : "");
		dest.writeString(profesionEntrevistado() != null ? profesionEntrevistado() : "");
		dest.writeString(contenido() != null ? contenido() : "");
		dest.writeString(hora() != null ? hora() : "");
		dest.writeString(credito() != null ? credito() : "");
		dest.writeString(cintillo() != null ? cintillo() : "");
		dest.writeString(fechaPublicacion() != null ? fechaPublicacion() : "");
		dest.writeString(lugarPublicacion() != null ? lugarPublicacion() : "");
		dest.writeString(subTitulo() != null ? subTitulo() : "");
		dest.writeString(videoId() != null ? videoId() : "");
		dest.writeString(autor() != null ? autor() : "");
		dest.writeString(autorId() != null ?  autorId() : "");
		dest.writeString(columna() != null ? columna() : "");
		dest.writeInt(posActual());
		// Media items are copied into an ArrayList for writeTypedList; a null media list is
		// written as an empty list.
		ArrayList<ADMediaNoticia> lista = new ArrayList<>();
		if (media() != null){
			for (int i = 0; i < media().size(); i++){
				lista.add(media().get(i));
			}
		}
		dest.writeTypedList(lista);
		// Written as is, possibly null; the Parcel constructor treats null as an empty array.
		dest.writeString(_jsonRelacionadas);
		dest.writeString(get_lugar()!= null ? get_lugar() : "");
		dest.writeString(get_statusMarcar()!= null ? get_statusMarcar() : "");
		dest.writeInt(get_blanco());
	}

}
