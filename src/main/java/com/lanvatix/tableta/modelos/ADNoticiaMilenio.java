/*
 * Models one news item from a content service. It starts from a JSON summary or a bare id and
 * classifies itself into a news type. Later it downloads its detail JSON from a URI derived from
 * the id. descargaNoticia either answers at once from cached detail or starts ADDownloadThread,
 * whose callback parses the reply with setDetalleConConversion, pushes the expiry forward five
 * minutes and notifies the stored listener. The item also travels through an Android Parcel, so
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.tableta.menu.ADConfig;
import com.lanvatix.tableta.utilis.ADDownloadThread;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADNoticiaMilenio extends ADNoticia implements ADDownloadThread.OnADDownloadThreadFinished {

	/**
	 * Rebuilds instances through the protected Parcel constructor, which expects exactly the
	 * sequence that writeToParcel produces.
	 */
	public static final Parcelable.Creator<ADNoticiaMilenio> CREATOR = new Parcelable.Creator<ADNoticiaMilenio>() {
		public ADNoticiaMilenio createFromParcel(Parcel source) {
			return new ADNoticiaMilenio(source);
		}

		public ADNoticiaMilenio[] newArray(int size) {
			return new ADNoticiaMilenio[size];
		}

	};

	/**
	 * Set only by the JSON constructor; verificarTipo checks whether it contains "financial" to
	 * classify the item.
	 */
	private String _idenPadre;
	protected String _pubInterior;
	private String _titulo;
	protected URI _uriNoticia;
	protected String _urlCompartir;
	protected LinkedList<ADMediaNoticia> _listaMedia;
	protected LinkedList<ADNoticia> _relacionadas;
	private String _seccion;
	private String _seccion2;
	protected String _identificadorContextual;
	private String _resumen;
	private String _edicion;
	private String _contenido;
	private String _horaPublicacion;
	private String _credito;
	/**
	 * Passed on to every related item built in setRelacionadas, so it should be set before detail
	 * arrives.
	 */
	protected ADColeccionNoticiaSinPortada _coleccionPadre;
	private SimpleDateFormat _sdf;
	private ADTipoMediaNoticia _tipoMediaNoticia;
	private String _etiquetaContenido;
	private String _nombreEntrevistado;
	private String _profEntrevistado;
	protected OnADNoticiaFinishedListener _onADNoticiaFinishedListener;
	protected Calendar _calendar;
	/**
	 * Null until the first successful download, and vigente treats null as expired, so the first
	 * descargaNoticia call always downloads.
	 */
	protected Date _horaCaducidad;
	/**
	 * True only from the boolean constructor. It makes setDetalleConConversion also parse the
	 * detail JSON as a summary, because such an item starts with nothing but an id.
	 */
	protected boolean _setCompleta = false;
	protected LinkedList<ADNoticia> _hermanas;
	protected ADConfig _config = new ADConfig();

	protected String _fechaPublicacion;
	private String _lugarPublicacion;

	private ADDownloadThread _hiloDescarga;

	public String idenPadre() {
		return _idenPadre;
	}

	/**
	 * Reads fields after super in the same order writeToParcel wrote them. An empty URI string
	 * becomes null, and a malformed one is swallowed, which leaves _uriNoticia null.
	 */
	protected ADNoticiaMilenio(Parcel in) {
		super(in);
		final String stringUri = in.readString();
		try {
			_uriNoticia = stringUri == null || stringUri.equals("") ? null : new URI(stringUri);
		} catch (URISyntaxException e) {
		}
		// A null or empty share URL is not stored; setUrlCompartir records an error instead, so
		// after a round trip _urlCompartir stays null for items that had none.
		setUrlCompartir(in.readString());

		ADTipoNoticia miTipo = in.readParcelable(ADTipoNoticia.class
				.getClassLoader());
		setTipo(miTipo);

		setTitulo(in.readString());
		setResumen(in.readString());
		setEdicion(in.readString());
		setContenido(in.readString());
		setCredito(in.readString());
		setHoraPublicacion(in.readString());
		final ArrayList<ADMediaNoticia> lista = new ArrayList<ADMediaNoticia>();
		in.readTypedList(lista, ADMediaNoticia.CREATOR);

		_listaMedia = new LinkedList<ADMediaNoticia>(lista);
		setFechaPublicacion(in.readString());
		setLugarPublicacion(in.readString());
		setNombreEntrevistado(in.readString());
		setProfesionEntrevistado(in.readString());
		setEtiquetaContenido(in.readString());
		// Assigned directly because setSubtitulo expects a JSON object, not the already uppercased
		// string that was written.
		_subTitulo = in.readString();
		_pubInterior = in.readString();
		setSeccion2(in.readString());

	}

	/**
	 * The id doubles as the title until detail is loaded, and the download URI is derived from it.
	 */
	public ADNoticiaMilenio(String iden, ADTipoNoticia nTipo,
			ADTageoAplicacion nTageo) {
		super(nTipo, nTageo);
		setTitulo(iden);
		setIdNoticia(iden);
		setUriNoticia(iden);
	}

	/**
	 * Unlike the other id constructor, leaves the title unset and sets _setCompleta, so the
	 * downloaded detail is also read as a summary (title, sections, type).
	 */
	public ADNoticiaMilenio(String iden, ADTipoNoticia nTipo, boolean ind,
			ADTageoAplicacion nTageo) {
		super(nTipo, nTageo);
		_setCompleta = true;
		setIdNoticia(iden);
		setUriNoticia(iden);

	}

	/**
	 * _idenPadre and _config must be assigned before setNoticiaConConversion, because
	 * verificarTipo reads the parent id during conversion.
	 */
	public ADNoticiaMilenio(JSONObject json, ADTipoNoticia tipo,
			ADConfig fondo, String nPubInterior, String idenPadre,
			ADTageoAplicacion miTageo) {
		super(json, tipo, miTageo);
		_idenPadre = idenPadre;
		_config = fondo;
		setNoticiaConConversion(json);
		_pubInterior = nPubInterior;
	}

	public ADConfig get_config() {
		return _config;
	}

	public void set_config(ADConfig _config) {
		this._config = _config;
	}

	public String pubInterior() {
		return _pubInterior;
	}

	/**
	 * Builds a fixed service prefix plus the id plus ".json"; for example, id "N123" ends in
	 * "/N123.json". If the result is not a valid URI, the exception is swallowed and the previous
	 * value is kept.
	 */
	protected void setUriNoticia(String nUri) {
		try {
			_uriNoticia = new URI("http://www.diario.example/appservices/new_ws/contente/" + nUri + ".json");

		} catch (URISyntaxException e) {
		}
	}

	public URI uriNoticia() {
		return _uriNoticia;
	}

	protected void setUrlCompartir(String nUrlCompartir) {
		if (nUrlCompartir == null || nUrlCompartir.equals("")) {
			setErrores(" No tiene url compartir#");
		} else {
			_urlCompartir = nUrlCompartir;
		}
	}

	public String urlCompartir() {
		return _urlCompartir;
	}

	/**
	 * Title and summary pass through ADCatalogosMilenio.limpiarHTML; the other text setters store
	 * their input unchanged.
	 */
	protected void setTitulo(String nTitulo) {
		_titulo = ADCatalogosMilenio.limpiarHTML(nTitulo);
	}

	public String titulo() {
		return _titulo;
	}

	protected void setResumen(String nResumen) {
		_resumen = ADCatalogosMilenio.limpiarHTML(nResumen);
	}

	public String resumen() {
		return _resumen;
	}
	
	protected void setSeccion2(String nSeccion) {
		
		_seccion2 = nSeccion;
	}

	protected void setSeccion(String nSeccion) {

		_seccion = nSeccion;
	}

	public String seccion() {
		return _seccion;
	}
	
	public String seccion2() {		
		return _seccion2;
	}

	protected void setEdicion(String nEdicion) {
		_edicion = nEdicion;
	}

	public String edicion() {
		return _edicion;
	}

	protected void setContenido(String nContenido) {
		_contenido = nContenido;
	}

	public String contenido() {
		return _contenido;
	}

	public void setCredito(String nCredito) {
		_credito = nCredito;
	}

	public String credito() {
		return _credito;
	}

	/**
	 * Clears and reuses an existing list rather than replacing it. Each entry is built with the
	 * summary constructor and shares this item's config (a fresh one when null), pubInterior and
	 * tageo. Its parent id is empty, so the parent "financial" test never applies to related
	 * items. A null array leaves an empty list, not null.
	 */
	protected void setRelacionadas(JSONArray array) {

		if (_relacionadas == null) {
			_relacionadas = new LinkedList<ADNoticia>();
		} else {
			_relacionadas.clear();
		}

		if (array != null) {
			for (int s = 0; s < array.length(); s++) {

				final ADNoticiaMilenio nRel = new ADNoticiaMilenio(
						array.optJSONObject(s), ADTipoNoticia.values()[ADTipoNoticia.ADTipoNoticiaMilenio
								.ordinal()], _config == null ? new ADConfig()
								: _config, _pubInterior, "", _tageoAplicacion);

				agregaRelacionada(nRel);
			}

			// The parent collection is assigned after all entries exist; the cast relies on every
			// entry being the ADNoticiaMilenio added by the loop above.
			for (int t = 0; t < _relacionadas.size(); t++) {
				((ADNoticiaMilenio) _relacionadas.get(t))
						.setColeccionpadre(_coleccionPadre);
			}

		}

	}

	protected void agregaRelacionada(ADNoticia nRel) {
		_relacionadas.add(nRel);
	}

	public LinkedList<ADNoticia> relacionadas() {
		return _relacionadas;
	}

	protected void setHoraPublicacion(String nHoraPublicacion) {
		_horaPublicacion = nHoraPublicacion;
	}

	public String horaPublicacion() {
		return _horaPublicacion;
	}

	protected void setDateFormat(SimpleDateFormat nSDF) {
		_sdf = nSDF;
	}

	protected SimpleDateFormat dateFormat() {
		return _sdf;
	}

	public LinkedList<ADMediaNoticia> media() {
		return _listaMedia;
	}

	private void setTipoMediaNoticia(ADTipoMediaNoticia nTipo) {
		_tipoMediaNoticia = nTipo;
	}

	public ADTipoMediaNoticia tipoMediaNoticia() {
		return _tipoMediaNoticia;
	}

	/**
	 * Marks the item invalid first. The id prefers "idNoticia" and falls back to "id" when that
	 * key is empty or absent. The "tipoMedia" integer indexes the ADTipoMediaNoticia values
	 * directly, defaulting to 0, so it must be a valid ordinal.
	 */
	protected void setNoticiaConConversion(JSONObject json) {

		setNoticiaValida(false);
		setIdNoticia(json.optString("idNoticia", "").equals("") ? json
				.optString("id", "") : json.optString("idNoticia", ""));
		setTipoMediaNoticia(ADTipoMediaNoticia.values()[json.optInt(
				"tipoMedia", 0)]);

		JSONObject object = null;

		// The image object prefers "thumbnail" over "imagen"; whichever is found supplies its
		// "thumbnail" and "medium" strings.
		if (json.optJSONObject("thumbnail") != null) {
			object = json.optJSONObject("thumbnail");
		} else {
			object = json.optJSONObject("imagen");
		}

		if (object != null) {
			setThumbnail(new ADMediaNoticia("", object
					.optString("thumbnail"), object.optString("medium"), true));
		}

		setTitulo(json.optString("titulo", ""));
		setResumen(json.optString("resumen", ""));
		setSeccion(json.optString("seccion", ""));
		setSeccion2(json.optString("seccion2", ""));
		// Must follow setIdNoticia so the URI uses the resolved id. verificarTipo runs last
		// because it reads the id and both sections set just above.
		setUriNoticia(idNoticia());

		verificarTipo(json);

	}

	/**
	 * Items without an id are not classified. The checks run in order: crónica ("chr" or "CHR"),
	 * interview ("ent" or "ENT"), report ("rpg" or "RPG"), then a parent id or normalized seccion2
	 * containing "financial". Either the content code or the id substring is enough; for example,
	 * tipoContenido "nota" with id "ENT-5" becomes an interview. An empty tipoTexto is replaced by
	 * a default uppercase label.
	 */
	protected void verificarTipo(JSONObject json) {

		if (!(json == null)) {
			String tipo = json.optString("tipoContenido", " ");
			if (tipo == null) {
				setTipo(ADTipoNoticia.ADTipoNoticiaMilenio);
				setEtiquetaContenido(json.optString("tipoTexto", ""));

			}

			if (!(tipo == null || idNoticia() == null || idNoticia().equals(""))) {

				if (tipo.equals("chr") || idNoticia().contains("CHR")) {

					setTipo(ADTipoNoticia.ADTipoNoticiaCronica);
					setEtiquetaContenido(json.optString("tipoTexto", ""));

					if (etiquetaContenido().equals("")) {
						setEtiquetaContenido("CRÓNICA");
					}

				} else if (tipo.equals("ent") || idNoticia().contains("ENT")) {
					setTipo(ADTipoNoticia.ADTipoNoticiaEntrevista);
					setEtiquetaContenido(json.optString("tipoTexto", ""));
					if (etiquetaContenido().equals("")) {
						setEtiquetaContenido("ENTREVISTA");
					}

					JSONObject infoAdicional = json.optJSONObject("infoExtra");
					if (infoAdicional != null) {
						setNombreEntrevistado(infoAdicional.optString(
								"entrevistado", ""));
						setProfesionEntrevistado(infoAdicional.optString(
								"profesion", ""));
					}

				} else if (tipo.equals("rpg") || idNoticia().contains("RPG")) {

					setTipo(ADTipoNoticia.ADTipoNoticiaReportaje);
					setEtiquetaContenido(json.optString("tipoTexto", ""));

					if (etiquetaContenido().equals("")) {
						setEtiquetaContenido("REPORTAJE");
					}

				} else if (_idenPadre != null
						&& _idenPadre.toLowerCase().contains("financial")) {
					setEtiquetaContenido("FINANCIAL TIMES");
					setTipo(ADTipoNoticia.ADTipoNoticiaFinancialTimes);

				}

				else if (_seccion2 != null
						&& ADCatalogosMilenio.limpiarCadena(_seccion2.replace(" ", "")).contains(
								"financial")) {
					setEtiquetaContenido("FINANCIAL TIMES");
					setTipo(ADTipoNoticia.ADTipoNoticiaFinancialTimes);
				}

				// Runs regardless of the branches above, so a "financial" match on the normalized
				// section overrides a crónica, interview or report classification.
				if (_seccion != null
						&& tipo() != ADTipoNoticia.ADTipoNoticiaFinancialTimes
						&& ADCatalogosMilenio.limpiarCadena(_seccion.replace(" ", ""))
								.contains("financial")) {
					setEtiquetaContenido("FINANCIAL TIMES");
					setTipo(ADTipoNoticia.ADTipoNoticiaFinancialTimes);
				} 
			}

		}

	}

	private void setProfesionEntrevistado(String pro) {
		_profEntrevistado = pro;
	}

	/**
	 * These getters return "" instead of null, and writeToParcel therefore never writes null for
	 * these fields.
	 */
	public String profesionEntrevistado() {
		return _profEntrevistado != null ? _profEntrevistado : "";
	}

	private void setNombreEntrevistado(String nombre) {
		// Stored uppercased, so values read back from a Parcel stay unchanged.
		_nombreEntrevistado = nombre.toUpperCase();
	}

	public String nombreEntrevistado() {
		return _nombreEntrevistado != null ? _nombreEntrevistado : "";
	}

	private void setEtiquetaContenido(String nEtiqueta) {
		_etiquetaContenido = nEtiqueta;
	}

	public String etiquetaContenido() {
		return _etiquetaContenido != null ? _etiquetaContenido : "";
	}

	protected void setFechaPublicacion(String nFecha) {
		_fechaPublicacion = nFecha;
	}

	public String fechaPublicacion() {
		return _fechaPublicacion;
	}

	private void setLugarPublicacion(String nLugar) {
		_lugarPublicacion = nLugar;
	}

	public String lugarPublicacion() {
		return _lugarPublicacion;
	}

	private String _subTitulo;

	/**
	 * Reads "subtitulo" from the infoExtra object and uppercases it; a missing infoExtra gives "".
	 */
	private void setSubtitulo(JSONObject json) {

		if (json != null) {
			_subTitulo = json.optString("subtitulo", "").toUpperCase();
		} else {
			_subTitulo = "";
		}
	}

	public String subTitulo() {
		return _subTitulo;
	}

	/**
	 * Applies the downloaded detail. Missing string keys become "", missing arrays become empty
	 * lists, and a missing share URL records an error. completaCadenasNotica runs last because it
	 * substitutes the id, section and title set here into the tracking templates.
	 */
	protected void setDetalleConConversion(JSONObject json) {

		if (_setCompleta) {
			setNoticiaConConversion(json);
		}

		setContenido(json.optString("contenido", ""));
		setResumen(json.optString("resumen", ""));
		setHoraPublicacion(json.optString("pubTimeStr", ""));
		setCredito(json.optString("credito", ""));
		// The JSONArray overload rebuilds the media list but leaves tipoMediaNoticia as set from
		// the summary.
		setMediaConConversion(json.optJSONArray("media"));
		setUrlCompartir(json.optString("urlCompartir", ""));
		// Related items take the current _config, _pubInterior and _coleccionPadre at this moment.
		setRelacionadas(json.optJSONArray("relacionadas"));
		setFechaPublicacion(json.optString("fecha", ""));
		setLugarPublicacion(json.optString("lugar", ""));
		setSubtitulo(json.optJSONObject("infoExtra"));

		completaCadenasNotica();

	}

	public String descripcion() {
		String info = "";
		info += " \n/ ----------------------------- Noticia ------------------------------ /";
		info += " \n/ id:" + idNoticia();
		info += " \n/ urlnoticia:" + uriNoticia();
		info += " \n/ urlcompartir:" + urlCompartir();
		info += " \n/ titulo:" + titulo();
		info += " \n/ resumen:" + resumen();
		info += " \n/ horaPublicacion:" + horaPublicacion();
		info += " \n/ edicion:" + edicion();
		info += " \n/ seccion:" + seccion();
		info += " \n/ contenido:" + contenido();
		return info;
	}

	/**
	 * The listener is stored first so onError can reach it later. For Moneros, BellaAficion, Radio
	 * and Video types nothing happens and the listener is never called. Otherwise, cached detail
	 * less than five minutes old reports success synchronously; if not, the download callback
	 * answers asynchronously.
	 */
	public void descargaNoticia(OnADNoticiaFinishedListener listener) {
		_onADNoticiaFinishedListener = listener;
		if (!(tipo() == ADTipoNoticia.ADTipoNoticiaMoneros
				|| tipo() == ADTipoNoticia.ADTipoNoticiaBellaAficion
				|| tipo() == ADTipoNoticia.ADTipoNoticiaRadio || tipo() == ADTipoNoticia.ADTipoNoticiaVideo)) {
			if (vigente()) {
				_onADNoticiaFinishedListener.onADNoticiaFinishedSucces(this);
			} else {
				_hiloDescarga = new ADDownloadThread(this);
				_hiloDescarga.execute(uriNoticia());
			}
		}
	}

	protected void excepcionesNoticiaMilenio() {
		if (idNoticia() == null || idNoticia().equals("")) {
			if (uriNoticia() == null) {
				setErrores("Noticia sin id o sin link#");
				setNoticiaValida(false);
				return;
			} else {
				String[] liga = uriNoticia().toString().split("\\/");
				if (liga.length > 7) {
					setIdNoticia(liga[6]);
					setErrores("Error al obtener ID de URL#");
				}
			}
		}

		// With only an id, the URI is rebuilt and also used as the share URL before the item is
		// marked valid.
		if (uriNoticia() == null) {

			if (idNoticia() == null || idNoticia().equals("")) {
				setErrores("Noticia sin id o sin link#");
				setNoticiaValida(false);
				return;
			} else {
				setUriNoticia(idNoticia());
				setUrlCompartir(uriNoticia().toString());
				setNoticiaValida(true);
				return;
			}
		}

		setNoticiaValida(true);
	}

	protected void setMediaConConversion(JSONArray array) {
		_listaMedia = new LinkedList<ADMediaNoticia>();
		if (array != null) {
			for (int n = 0; n < array.length(); n++) {
				_listaMedia.add(new ADMediaNoticia(array.optJSONObject(n)));
			}
		}
	}

	/**
	 * Derives the media kind. Any two of image, audio and video give multimedia; exactly one gives
	 * that kind; none of them, or a missing array, gives no media. For example, one image plus one
	 * audio is multimedia.
	 */
	protected void setMediaConConversion(JSONObject json) {
		JSONArray medias = json.optJSONArray("media");

		_listaMedia = new LinkedList<ADMediaNoticia>();
		boolean img = false;
		boolean vid = false;
		boolean aud = false;

		if (medias != null) {
			for (int n = 0; n < medias.length(); n++) {
				final ADMediaNoticia media = new ADMediaNoticia(
						medias.optJSONObject(n), tipo());
				_listaMedia.add(media);
				if (media.tipoMedia() == ADTipoMedia.ADTipoMediaImagen) {
					img = true;
				} else if (media.tipoMedia() == ADTipoMedia.ADTipoMediaSonido) {
					aud = true;
				} else if (media.tipoMedia() == ADTipoMedia.ADTipoMediaVideo) {
					vid = true;
				}
			}

			if ((img && vid && aud) || (img && vid) || (img && aud)
					|| (aud && vid)) {
				setTipoMediaNoticia(ADTipoMediaNoticia.ADTipoMediaNoticiaMultimedia);
			} else if (img) {
				setTipoMediaNoticia(ADTipoMediaNoticia.ADTipoMediaNoticiaImagen);
			} else if (aud) {
				setTipoMediaNoticia(ADTipoMediaNoticia.ADTipoMediaNoticiaAudio);
			} else if (vid) {
				setTipoMediaNoticia(ADTipoMediaNoticia.ADTipoMediaNoticiaVideo);
			} else {
				setTipoMediaNoticia(ADTipoMediaNoticia.ADTipoMediaNoticiaSinMedia);
			}
		} else {
			setTipoMediaNoticia(ADTipoMediaNoticia.ADTipoMediaNoticiaSinMedia);
		}
	}

	/**
	 * A null result from the download, or text that is not a JSON object, goes to onError. On
	 * success, the detail is applied before the expiry is refreshed and the listener notified, so
	 * the listener sees the filled fields.
	 */
	@Override
	public void onADDownloadThreadFinished(String res) {

		if (res == null) {
			onError();
		} else {
			JSONObject json = null;
			try {
				json = new JSONObject(res);
			} catch (JSONException e1) {
				e1.printStackTrace();
				onError();
				return;
			}

			if (json != null) {
				setDetalleConConversion(json);
				actualizaVigencia();
				_onADNoticiaFinishedListener.onADNoticiaFinishedSucces(this);
			} else {
				onError();
			}
		}
	}

	protected void onError() {
		if (_onADNoticiaFinishedListener != null)
			_onADNoticiaFinishedListener.onADNoticiaFinishedFailed();
	}

	/**
	 * Fresh only if an expiry exists and the current time is not after it; an exactly equal time
	 * still counts as fresh.
	 */
	protected boolean vigente() {
		boolean res = true;
		_calendar = Calendar.getInstance();
		Date actual = _calendar.getTime();
		if (_horaCaducidad == null || actual.compareTo(_horaCaducidad) > 0) {
			res = false;
		}
		return res;
	}

	/**
	 * A download finishing at time t serves cached detail until t plus 5 minutes.
	 */
	protected void actualizaVigencia() {
		_calendar = Calendar.getInstance();
		_calendar.add(Calendar.MINUTE, 5);
		_horaCaducidad = _calendar.getTime();
	}

	public void setHermanas(LinkedList<ADNoticia> hermanas) {
		_hermanas = hermanas;
	}

	public LinkedList<ADNoticia> hermanas() {
		return _hermanas;
	}

	public void setColeccionpadre(ADColeccionNoticiaSinPortada coleccion) {
		_coleccionPadre = coleccion;
	}

	public ADColeccionNoticiaSinPortada padre() {
		return _coleccionPadre;
	}

	public String identificadorContextual() {
		return _identificadorContextual;
	}

	/**
	 * Must mirror the Parcel constructor field for field. Nulls are written as "", except
	 * urlCompartir, which is written as is. An absent URI is written as "" and read back as null.
	 * Media is copied into an ArrayList for writeTypedList.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		String stringUri = uriNoticia() != null ? uriNoticia().toString() : "";
		dest.writeString(stringUri);

		dest.writeString(urlCompartir());
		dest.writeParcelable(tipo(), flags);
		dest.writeString(titulo() != null ? titulo() : "");
		dest.writeString(resumen() != null ? resumen() : "");
		dest.writeString(edicion() != null ? edicion() : "");
		dest.writeString(contenido() != null ? contenido() : "");
		dest.writeString(credito() != null ? credito() : "");
		dest.writeString(horaPublicacion() != null ? horaPublicacion() : "");

		final ArrayList<ADMediaNoticia> lista = new ArrayList<ADMediaNoticia>();
		if (_listaMedia != null) {
			for (int i = 0; i < _listaMedia.size(); i++) {
				lista.add(_listaMedia.get(i));
			}
		}

		dest.writeTypedList(lista);
		dest.writeString(fechaPublicacion() != null ? fechaPublicacion() : "");
		dest.writeString(lugarPublicacion() != null ? lugarPublicacion() : "");
		dest.writeString(nombreEntrevistado() != null ? nombreEntrevistado()
				: "");
		dest.writeString(profesionEntrevistado() != null ? profesionEntrevistado()
				: "");
		dest.writeString(etiquetaContenido() != null ? etiquetaContenido() : "");
		dest.writeString(subTitulo() != null ? subTitulo() : "");
		dest.writeString(pubInterior() != null ? pubInterior() : "");
		dest.writeString(seccion2() != null ? seccion2() : "");

	}

	/**
	 * Fills placeholders in the tracking templates. The analytics template is stored only if it
	 * contains "#idNoticia". The comscore template is always stored when present: "#seccion" is
	 * replaced by a non-empty section, otherwise ".#seccion" is removed. "#titulo" is replaced by
	 * the title with spaces turned to underscores and cleaned, also only when the section is
	 * non-empty. For example, "app.#seccion.#titulo" with an empty section becomes "app".
	 */
	@Override
	public void completaCadenasNotica() {

		ADTageoAplicacion tag = _tageoAplicacion;
		String cadenaMarcar;
		if (tag != null) {
			ADTag tagAnalytics = tag.get_analytics();
			ADTag tagComscore = tag.get_comscore();
			if (tagAnalytics != null) {
				cadenaMarcar = tagAnalytics.get_detalle();
				if (cadenaMarcar != null && cadenaMarcar.contains("#idNoticia")) {
					cadenaMarcar = cadenaMarcar.replace("#idNoticia",
							idNoticia());

					set_marcarAnalatyc(cadenaMarcar);
				}
			}
			if (tagComscore != null) {
				cadenaMarcar = tagComscore.get_detalle();
				if (cadenaMarcar != null) {
					if (cadenaMarcar.contains("#seccion") && seccion() != null
							&& !seccion().equals("")) {
						cadenaMarcar = cadenaMarcar.replace("#seccion",
								seccion());
					} else {
						cadenaMarcar = cadenaMarcar.replace(".#seccion", "");
					}

					if (cadenaMarcar.contains("#titulo") && seccion() != null
							&& !seccion().equals("")) {

						cadenaMarcar = cadenaMarcar.replace(
								"#titulo",
								ADCatalogosMilenio
										.eliminarCaracteres(ADCatalogosMilenio.limpiarCadena(titulo()
												.replace(" ", "_"))));
					} else {
						cadenaMarcar = cadenaMarcar.replace(".#titulo", "");
					}

					set_marcarComscore(cadenaMarcar);

				}
			}
		}
	}

}
