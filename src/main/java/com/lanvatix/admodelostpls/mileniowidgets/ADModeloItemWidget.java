/*
 * Builds a news item from a JSON node, picks its widget type and detail URL, and passes it between
 * Android components as a Parcelable. The constructor picks the identifier and the type first,
 * because setUriDefinitivo reads the type to choose between the debate-detail and the content
 * endpoint. Entries in the node's relacionadas array are built recursively as further items of
 * this class. descargarNoticiaWidget later fetches the detail URL and sends the parsed response,
 * or a failure, to a listener. writeToParcel and the Parcel constructor must keep one field order,
 * and subclasses add their own fields after this class's.
 */
package com.lanvatix.admodelostpls.mileniowidgets;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticiaWidget;
import com.lanvatix.mileniomovil.utils.ADDownloadThread;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADModeloItemWidget implements Parcelable {
    private String _plantilla;
    private String _tipoMedia;
    private String _urlImagen;
    private String _tipoContenido;
    private String _cintillo;
    private String _entrevistado;
    private String _titulo;
    private String _resumen;
    private String _seccion;
    private String _urlNoticia;
    /**
     * Items built from the relacionadas array; null when the node has none, but always non-null,
     * possibly empty, after unparceling.
     */
    private LinkedList<ADModeloItemWidget> _listaRelacionadas;
    /**
     * Key used to build the detail URL: idDebatePapa for debate children, otherwise idDebate,
     * otherwise id.
     */
    private String _identificador;
    /**
     * Set only when idDebatePapa is present, taken from the node's own id; it is not written to
     * the Parcel, so it is null after unparceling.
     */
    private String _idDebateActual;
    private String _urlThumbnail;
    private LinkedList<ADWNoticiaTribuna> _listaTribunas;
    /**
     * Detail URL built by setUriDefinitivo and fetched by descargarNoticiaWidget.
     */
    private String _uriNoticiaDetalle;
    /**
     * Holds the constructor's node until a successful download replaces it with the parsed detail
     * response; it is not parceled.
     */
    private JSONObject _jsonObject;
    private ADTipoNoticiaWidget _tipoNoticiaWidget;
    /**
     * Listener of the latest descargarNoticiaWidget call; the callback reads this field when it
     * finishes, so a later call redirects an earlier download's result to the newer listener.
     */
    private ADListenerNoticiaWidget _listenerDescargarNoticia;

    public ADModeloItemWidget(JSONObject nodo, String urlNoticia, String urlBase, String urlTribunas) {
        //Debate
        if (!nodo.optString("idDebatePapa", "").equals("")) {
            // Debate child: the parent id becomes the identifier, the node's own id is kept apart,
            // and the type is fixed to debate without a catalog lookup.
            set_identificador(nodo.optString("idDebatePapa", ""));
            set_idDebateActual(nodo.optString("id", ""));
            _tipoNoticiaWidget = ADTipoNoticiaWidget.WTipoDebate;

        } else if (nodo.optString("idDebate") != null && !nodo.optString("idDebate").equals("")) {
            set_identificador(nodo.optString("idDebate", ""));
            // In this branch and the next, the type comes from the catalog lookup on the chosen
            // identifier.
            set_tipoNoticia(ADCatalogosMilenio.obtenerTipoNoticiaWidget(get_identificador()));

        } else {
            set_identificador(nodo.optString("id"));
            set_tipoNoticia(ADCatalogosMilenio.obtenerTipoNoticiaWidget(get_identificador()));
        }

        set_jsonObject(nodo);

        // Must run after the type is set above, since the type decides which endpoint prefix is
        // used.
        setUriDefinitivo(get_identificador());

        set_plantilla(nodo.optString("plantilla", ""));
        set_tipoMedia(nodo.optString("tipoMedia", ""));
        set_urlImagen(nodo.optString("imagen", ""));
        set_urlThumbnail(nodo.optString("thumbnail"));
        set_tipoContenido(nodo.optString("tipoContenido", ""));
        set_cintillo(nodo.optString("cintillo", ""));
        set_entrevistado(nodo.optString("entrevistado", ""));
        set_titulo(nodo.optString("titulo", ""));
        set_resumen(nodo.optString("resumen", ""));
        set_seccion(nodo.optString("seccion", ""));
        set_urlNoticia(nodo.optString("url", ""));

        //Con esto ingreso las relacionadas
        JSONArray arreglo = nodo.optJSONArray("relacionadas");
        // A missing or empty array leaves _listaRelacionadas null rather than an empty list.
        if (arreglo != null && arreglo.length() > 0) {
            _listaRelacionadas = new LinkedList<>();
            for (int i = 0; i < arreglo.length(); i++) {
                JSONObject jsonObject = arreglo.optJSONObject(i);
                // Each entry becomes a base-class item with the same URL arguments, and its own
                // relacionadas are expanded the same way.
                _listaRelacionadas.add(new ADModeloItemWidget(jsonObject, urlNoticia, urlBase, urlTribunas));
            }
        }
    }

    /**
     * Downloads the detail JSON and reports through the listener: descargaSuccess with the parsed
     * object, type, identifier and idDebateActual, or descargaFailed for a null, empty or
     * unparseable response.
     */
    public void descargarNoticiaWidget(final ADListenerNoticiaWidget listenerNoticiaWidget) {
        this._listenerDescargarNoticia = listenerNoticiaWidget;
        ADDownloadThread hiloDescarga = new ADDownloadThread(new ADDownloadThread.ADListenerDownloadThreadFinished() {
            @Override
            public void onADDownloadThreadFinished(String res)
            {
                if (res != null && !res.isEmpty()) {
                    try {
                        // The parsed response replaces the stored node, so get_jsonObject returns
                        // the detail document after a success.
                        _jsonObject = new JSONObject(res);
                        _listenerDescargarNoticia.descargaSuccess(_jsonObject, _tipoNoticiaWidget, _identificador, _idDebateActual);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        _listenerDescargarNoticia.descargaFailed();
                    }
                } else {
                    _listenerDescargarNoticia.descargaFailed();
                }
            }
        });

        // Needs _uriNoticiaDetalle to be set by the constructor, the Parcel constructor or
        // set_uriNoticiaDetalle; URI.create throws IllegalArgumentException for a malformed
        // string.
        hiloDescarga.execute(URI.create(_uriNoticiaDetalle));
    }

    /**
     * Builds the detail URL from the identifier and the type already set: debate and tribuna items
     * use the debate-detail prefix, all others use the content prefix, each followed by the
     * identifier and .json.
     */
    private void setUriDefinitivo(String identificador) {
        if (_tipoNoticiaWidget == ADTipoNoticiaWidget.WTipoDebate || _tipoNoticiaWidget == ADTipoNoticiaWidget.WTipoTribuna) {
            String inicioUrl = "http://www.noticias.example/appservices/tribunanoticias/debatedetail/";
            URI urlCapsulada;
            // If the URI is rejected in either branch, nothing is set and _uriNoticiaDetalle keeps
            // its prior value, which is null for a new item.
            try {
                if (identificador.contains("DEBID")) {
                    // Every DEBID occurrence is removed, so the identifier DEBID123 gives the
                    // debate prefix followed by 123.json.
                    String idNuevo = identificador.replace("DEBID", "");
                    urlCapsulada = new URI(inicioUrl + idNuevo + ".json");
                    set_uriNoticiaDetalle(String.valueOf(urlCapsulada));
                } else {
                    urlCapsulada = new URI(inicioUrl + identificador + ".json");
                    set_uriNoticiaDetalle(String.valueOf(urlCapsulada));
                }
            } catch (URISyntaxException e) {
            }
        } else {
            String inicioUrl = "http://www.noticias.example/appservices/new_ws/content/";
            URI urlCapsulada;
            try {
                // For example, the identifier 456 gives the content prefix followed by 456.json.
                urlCapsulada = new URI(inicioUrl + identificador + ".json");
                set_uriNoticiaDetalle(String.valueOf(urlCapsulada));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; any change here must be matched
     * there and must leave subclasses reading their own fields after this call.
     */
    protected ADModeloItemWidget(Parcel in) {
        _identificador = in.readString();
        _plantilla = in.readString();
        _tipoMedia = in.readString();
        _urlImagen = in.readString();
        _urlThumbnail = in.readString();
        _tipoContenido = in.readString();
        _cintillo = in.readString();
        _entrevistado = in.readString();
        _titulo = in.readString();
        _resumen = in.readString();
        _seccion = in.readString();
        _urlNoticia = in.readString();
        _uriNoticiaDetalle = in.readString();
        // Read with the type's own class loader, mirroring writeParcelable in writeToParcel.
        _tipoNoticiaWidget = in.readParcelable(ADTipoNoticiaWidget.class.getClassLoader());

        ArrayList<ADModeloItemWidget> listaNoticia = new ArrayList<>();
        // Related items are rebuilt with this class's CREATOR, so they come back as base-class
        // items.
        in.readTypedList(listaNoticia, CREATOR);

        // Always non-null here, unlike a JSON-built item with no related entries.
        _listaRelacionadas = new LinkedList<ADModeloItemWidget>(listaNoticia);
    }

    /**
     * Used by Android to rebuild items from a Parcel, and by the Parcel constructor above for the
     * related list.
     */
    public static final Creator<ADModeloItemWidget> CREATOR = new Creator<ADModeloItemWidget>() {
        @Override
        public ADModeloItemWidget createFromParcel(Parcel in) {
            return new ADModeloItemWidget(in);
        }

        @Override
        public ADModeloItemWidget[] newArray(int size) {
            return new ADModeloItemWidget[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor; _idDebateActual, _jsonObject, _listaTribunas
        // and the listener are not written.
        dest.writeString(_identificador);
        dest.writeString(_plantilla);
        dest.writeString(_tipoMedia);
        dest.writeString(_urlImagen);
        dest.writeString(_urlThumbnail);
        dest.writeString(_tipoContenido);
        dest.writeString(_cintillo);
        dest.writeString(_entrevistado);
        dest.writeString(_titulo);
        dest.writeString(_resumen);
        dest.writeString(_seccion);
        dest.writeString(_urlNoticia);
        dest.writeString(_uriNoticiaDetalle);
        dest.writeParcelable(_tipoNoticiaWidget,flags);

        // The list is always written because the Parcel constructor always reads it
        ArrayList<ADModeloItemWidget> listaNoticias = new ArrayList<>();
        // Null entries are dropped, so a list containing nulls comes back shorter after
        // unparceling.
        if (_listaRelacionadas != null && _listaRelacionadas.size() > 0) {
            for (int i = 0; i < _listaRelacionadas.size(); i++) {
                if (_listaRelacionadas.get(i) != null) {
                    listaNoticias.add( _listaRelacionadas.get(i) );
                }
            }
        }
        dest.writeTypedList(listaNoticias);
    }

    /**
     * Getter & Setter Methods
     */

    public String get_plantilla() {
        return _plantilla;
    }

    protected void set_plantilla(String _plantilla) {
        this._plantilla = _plantilla;
    }

    public String get_tipoMedia() {
        return _tipoMedia;
    }

    protected void set_tipoMedia(String _tipoMedia) {
        this._tipoMedia = _tipoMedia;
    }

    public String get_urlImagen() {
        return _urlImagen;
    }

    protected void set_urlImagen(String _urlImagen) {
        this._urlImagen = _urlImagen;
    }

    public String get_tipoContenido() {
        return _tipoContenido;
    }

    protected void set_tipoContenido(String _tipoContenido) {
        this._tipoContenido = _tipoContenido;
    }

    public String get_cintillo() {
        return _cintillo;
    }

    protected void set_cintillo(String _cintillo) {
        this._cintillo = _cintillo;
    }

    public String get_entrevistado() {
        return _entrevistado;
    }

    protected void set_entrevistado(String _entrevistado) {
        this._entrevistado = _entrevistado;
    }

    public String get_titulo() {
        return _titulo;
    }

    protected void set_titulo(String _titulo) {
        this._titulo = _titulo;
    }

    public String get_resumen() {
        return _resumen;
    }

    protected void set_resumen(String _resumen) {
        this._resumen = _resumen;
    }

    public String get_seccion() {
        return _seccion;
    }

    protected void set_seccion(String _seccion) {
        this._seccion = _seccion;
    }

    public String get_urlNoticia() {
        return _urlNoticia;
    }

    protected void set_urlNoticia(String _urlNoticia) {
        this._urlNoticia = _urlNoticia;
    }

    /**
     * Null for a JSON-built item without related entries; non-null after unparceling.
     */
    public LinkedList<ADModeloItemWidget> get_listaRelacionadas() {
        return _listaRelacionadas;
    }

    protected void set_listaRelacionadas(LinkedList<ADModeloItemWidget> _listaRelacionadas) {
        this._listaRelacionadas = _listaRelacionadas;
    }

    public String get_identificador() { return _identificador; }

    protected void set_identificador(String _identificador) { this._identificador = _identificador; }

    protected void set_idDebateActual (String nId) {_idDebateActual = nId;}
    public String get_idDebateActual () {return _idDebateActual;}

    public String get_urlThumbnail() { return _urlThumbnail; }

    protected void set_urlThumbnail(String _urlThumbnail) {
        this._urlThumbnail = _urlThumbnail;
    }

    /**
     * Debate for idDebatePapa nodes, otherwise the catalog result for the identifier; after
     * unparceling it is the value read from the Parcel.
     */
    public ADTipoNoticiaWidget get_tipoNoticia() {
        return _tipoNoticiaWidget;
    }

    private void set_tipoNoticia(ADTipoNoticiaWidget _tipoNoticia) { _tipoNoticiaWidget = _tipoNoticia; }

    public LinkedList<ADWNoticiaTribuna> get_listaTribunas() { return _listaTribunas; }

    private void set_listaTribunas(LinkedList<ADWNoticiaTribuna> _listaTribunas) {
        this._listaTribunas = _listaTribunas;
    }

    public String get_uriNoticiaDetalle() { return _uriNoticiaDetalle; }

    /**
     * Replaces the URL derived in the constructor; descargarNoticiaWidget fetches whatever is set
     * here.
     */
    public void set_uriNoticiaDetalle(String _uriNoticiaDetalle) {
        this._uriNoticiaDetalle = _uriNoticiaDetalle;
    }

    public JSONObject get_jsonObject() {
        return _jsonObject;
    }

    public void set_jsonObject(JSONObject _jsonObject) {
        this._jsonObject = _jsonObject;
    }

}
