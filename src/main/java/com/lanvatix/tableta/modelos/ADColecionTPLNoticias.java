/*
 * Holds one news collection described by a menu item. It downloads a JSON array from the item's
 * URL and turns each element into an ADNoticiaTPLMilenio. It then asks ADModeloTPLNoticias for
 * widgets to splice into the list before reporting to the caller's ADColeccionInterface.
 * actualizarColeccion is the entry point, and it skips the download while the five-minute expiry
 * set by actualizaVigencia has not passed. The raw JSON is kept in _jsonNoticias so the Parcelable
 * form can carry it and rebuild the list on restore without a download; in that case no callback
 * is stored and none fires.
 */
package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.tableta.menu.ADConfig;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.lanvatix.tableta.mileniowidgets.ADColeccionWidgets;
import com.lanvatix.tableta.mileniowidgets.ADWidgetNoticias;
import com.lanvatix.tableta.mileniowidgets.OnADColeccionWidgets;
import com.lanvatix.tableta.utilis.ADDownloadThread;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

public class ADColecionTPLNoticias implements Parcelable {

    // Interfaz para notificar el resultado de la carga
    public interface ADColeccionInterface {
        void coleccionSuccess(ADColecionTPLNoticias coleccion);
        void coleccionError();
    }

    // Atributos de la coleccion
    private String _id;
    private String _titulo;
    private URI _uriColeccion;
    /**
     * Holds ADNoticiaTPLMilenio items with ADWidgetNoticias entries inserted between them, hence
     * the Object element type. It stays null until a non-empty JSON array has been parsed.
     */
    private LinkedList<Object> _listaNoticias;
    private String _identificadorMilenio;
    private String _identificadorPadre;
    private String _publicidadFija;
    private String _publicidadInterior;
    private String _publicidadPantallaCompleta;
    private String[] _publicidadColeccion;
    private ADConfig _config;

    private ADMainMenuParentItem _item;
    /**
     * Last non-empty download response. It is written to and read from the Parcel so a restored
     * collection can rebuild its list.
     */
    private String _jsonNoticias;

    // Atributos al interior del objeto
    protected ADColeccionInterface _coleccionInterfase;
    /**
     * Expiry instant, which is not carried in the Parcel. It is null until the first parse of a
     * non-empty array, which makes vigente() return false so the first actualizarColeccion always
     * downloads.
     */
    private Date _horaCaducidad;
    private Calendar _calendar;

    private String _marcarAnalatyc;
    private String _marcarComscore;

    private ADTageoAplicacion _tageoAplicacion;

    // Constructor
    public ADColecionTPLNoticias(ADMainMenuParentItem item) {
        // The item's URL feeds both the download URI and the Milenio identifier.
        setId(item.identifier());
        setTitulo(item.titulo());

        setUri(item.url());
        setIdentificadorMilenio(item.url());

        setPublicidadFija(item.get_publicidadFija());
        setPublicidadInterior(item.get_publicidadInterna());
        setPublicidadColeccion(item.get_coleccionPublicidad());
        setPublicidadPantallaCompleta(item.get_publicidadPantallaCompleta());

        setIdentificadorPadre(item.get_identificador());
        set_item(item);
        setConfig(item.get_configuracion());

        set_tageoAplicacion(item.getTageoAplicacion());

    }

    // Zona de acualizacion
    public void actualizarColeccion(boolean forzar, ADColeccionInterface coleccionInterfase) {
        // Downloads when forced or when the five-minute window has lapsed. Otherwise it answers at
        // once with the current list and leaves the stored callback unchanged.
        if (forzar || !vigente()) {
            _coleccionInterfase = coleccionInterfase;
            obtenerColeccion();
        } else {
            coleccionInterfase.coleccionSuccess(this);
        }
    }


    // Metodos de actualizacion individual
    protected void obtenerColeccion() {
        ADDownloadThread descarga = new ADDownloadThread(new ADDownloadThread.OnADDownloadThreadFinished() {
            @Override
            public void onADDownloadThreadFinished(String res) {
                // A null or empty body counts as failure. Anything else is cached before parsing
                // so writeToParcel can carry it.
                if (res != null && !res.isEmpty()) {
                    _jsonNoticias = res;
                    obtenerNoticias(_jsonNoticias);
                } else {
                    _coleccionInterfase.coleccionError();
                }
            }
        });
        URI[] uri = new URI[] {_uriColeccion};
        descarga.execute(uri);
    }

    /**
     * Builds a fresh list only when nJson parses as a non-empty JSON array; otherwise the previous
     * list stays and the stored callback, if any, gets coleccionError. Success is reported only
     * from the widget callbacks, so with no stored callback the list is built silently and never
     * receives widgets.
     */
    protected void obtenerNoticias(String nJson) {
        // Captured so the anonymous widget callback can hand this collection back.
        ADColecionTPLNoticias noticias = this;
        boolean cambiarAficion = false;
        // The check ignores case: an id such as TitularesAficion turns the switch on, while
        // TitularesGeneral does not.
        if (id().toLowerCase().contains("titulares") && id().toLowerCase().contains("aficion")) {
            cambiarAficion = true;
        }
        JSONArray array = null;
        try {
            // Unparseable text leaves array null, which takes the error branch below.
            array = new JSONArray(nJson);
        } catch (JSONException e) {
            // JSON invalido o vacio
        }

        if (array != null && array.length() > 0) {
            _listaNoticias = new LinkedList<Object>();
            for (int i = 0; i < array.length(); i++) {
                // get(i) matches the item just added because the list is new and each pass appends
                // exactly one element. The Parcel restores _item before this runs.
                if (get_item() != null && get_item().get_tipoClase() == ADTipoNoticia.ADTipoNoticiasForos) {
                    _listaNoticias.add(new ADNoticiaTPLMilenio(
                            array.optJSONObject(i), publicidadInterior(),
                            id(), identificadorMilenio(), titulo(), configuracion(),get_tageoAplicacion()));
                    ((ADNoticiaTPLMilenio) _listaNoticias.get(i)).setTipoNoticiaForo();
                } else {
                    _listaNoticias.add(new ADNoticiaTPLMilenio(
                            array.optJSONObject(i),
                            publicidadInterior(),
                            id(),identificadorMilenio(),
                            titulo(), configuracion(), get_tageoAplicacion()));
                }
                // Noticias "NWS" de titulares de aficion pasan a tipo aficion
                if (cambiarAficion &&
                        ((ADNoticiaTPL) _listaNoticias.get(_listaNoticias.size() - 1)).id().contains("NWS")) {
                    ((ADNoticiaTPL) _listaNoticias.get(_listaNoticias.size() - 1)).modificaTipo(ADTipoNoticia.ADTipoNoticiaAficion);
                }
            }

            // This branch dereferences _item, so a collection with a stored callback needs a menu
            // item. The lookup uses the item's identifier and title.
            if (_coleccionInterfase != null) {
                ADModeloTPLNoticias.obtenerColeccionWidgets(_item.identifier(), _item.titulo(), "",new OnADColeccionWidgets() {
                    @Override
                    public void onColeccionWidgetsSuccess(ADColeccionWidgets coleccionWidget) {
                        if (coleccionWidget != null &&
                                coleccionWidget.get_listaWidgets() != null && coleccionWidget.get_listaWidgets().size() > 0) {
                            insertarWidgets(coleccionWidget.get_listaWidgets());
                            _coleccionInterfase.coleccionSuccess(noticias);
                        } else
                            _coleccionInterfase.coleccionSuccess(noticias);
                    }
                    @Override
                    public void onColeccionWidgetsFailed() {
                        _coleccionInterfase.coleccionSuccess(noticias);
                    }
                });
            }

            // Expiry is set as soon as the news list is parsed, before the widget lookup answers,
            // so a collection restored from a Parcel with non-empty JSON also counts as fresh for
            // five minutes.
            actualizaVigencia();
        } else if (_coleccionInterfase != null) {
            _coleccionInterfase.coleccionError();
        }

        // Runs whatever the parse outcome, so the tag strings are filled even on error.
        completaCadenasNotica();
    }

    /**
     * Each widget is inserted at its own get_posicion index in list order, so later positions
     * count earlier insertions. With 10 news and widgets at 2 and 5, the first lands at index 2
     * and pushes the old item 2 to index 3, and the second lands at index 5 of the 11-element
     * list. A position above the current size makes LinkedList.add throw
     * IndexOutOfBoundsException, and _listaNoticias must be non-null.
     */
    public void insertarWidgets(LinkedList<Object> lista) {
        if (lista != null && lista.size() > 0) {
            for (int i = 0; i < lista.size(); i++) {
                _listaNoticias.add(((ADWidgetNoticias)lista.get(i)).get_posicion(), lista.get(i));
            }
        }
    }

    /**
     * Sets the expiry to five minutes after now; for example, a parse at 10:00 keeps the
     * collection fresh until 10:05.
     */
    protected void actualizaVigencia() {
        _calendar = Calendar.getInstance();
        _calendar.add(Calendar.MINUTE, 5);
        _horaCaducidad = _calendar.getTime();
    }

    public boolean vigente() {
        boolean valor = true;
        _calendar = Calendar.getInstance();
        Date actual = _calendar.getTime();
        // Fresh while the current time is not after the expiry, so an equal instant still counts
        // as fresh and a missing expiry counts as stale. This also overwrites _calendar.
        if (_horaCaducidad == null || actual.compareTo(_horaCaducidad) > 0) {
            valor = false;
        }
        return valor;
    }

    /**
     * Copies the analytics and comScore listing strings from the tagging settings. A missing tag
     * or listing keeps the earlier value.
     */
    public void completaCadenasNotica() {
        ADTageoAplicacion tag = _tageoAplicacion;
        if (tag != null) {
            ADTag tagAnalytics;
            tagAnalytics = tag.get_analytics();
            ADTag tagComscore = tag.get_comscore();
            if (tagAnalytics != null) {
                String cadenaMarcar = tagAnalytics.get_listado();
                if (cadenaMarcar != null) {
                    set_marcarAnalatyc(cadenaMarcar);
                }
            }
            if (tagComscore != null) {
                String cadenaMarcar = tagComscore.get_listado();
                if (cadenaMarcar != null) {
                    set_marcarComscore(cadenaMarcar);
                }
            }
        }
    }

    // Setters y Getters extra a parcelable
    public ADMainMenuParentItem get_item() {
        return _item;
    }

    public void set_item(ADMainMenuParentItem _item) {
        this._item = _item;
    }

    public ADTageoAplicacion get_tageoAplicacion() {
        return _tageoAplicacion;
    }

    public void set_tageoAplicacion(ADTageoAplicacion _tageoAplicacion) {
        this._tageoAplicacion = _tageoAplicacion;
    }

    public URI get_uriColeccion() {
        return _uriColeccion;
    }

    protected void set_uriColeccion(URI _uriColeccion) {
        this._uriColeccion = _uriColeccion;
    }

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

    public String get_jsonNoticias() {
        return _jsonNoticias;
    }

    public void set_jsonNoticias(String _jsonNoticias) {
        this._jsonNoticias = _jsonNoticias;
    }

    /**
     * A null config is replaced by a default ADConfig. Both constructors go through here, so
     * configuracion() does not return null.
     */
    private void setConfig(ADConfig nConfig) {
        if (nConfig != null) {
            _config = nConfig;
        } else {
            _config = new ADConfig();
        }
    }

    public ADConfig configuracion() {
        return _config;
    }

// Metodos de acceso a datos Inner
    public String identificadorMilenio() {
        // Returns an empty string rather than null.
        return _identificadorMilenio != null ? _identificadorMilenio : "";
    }

    protected void set_listaNoticias(LinkedList<Object> _listaNoticias) {
        this._listaNoticias = _listaNoticias;
    }

    private void setId(String nId) {
        _id = nId;
    }

    private void setTitulo(String nTitulo) {
        _titulo = nTitulo;
    }

    /**
     * A malformed string leaves the previous URI in place, which is null on a new object, and only
     * prints the stack trace.
     */
    protected void setUri(String nUri) {
        try {
            _uriColeccion = new URI(nUri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private void setPublicidadFija(String nPub) {
        _publicidadFija = nPub;
    }

    private void setPublicidadInterior(String nPub) {
        _publicidadInterior = nPub;
    }

    private void setPublicidadColeccion(String[] nPub) {
        _publicidadColeccion = nPub;
    }

    private void setPublicidadPantallaCompleta(String nPub) {
        _publicidadPantallaCompleta = nPub;
    }

    /**
     * Keeps the text after the last slash, cut at its first dot: a URL ending in
     * /seccion/titulares.json gives titulares. The result has no slash or dot, so the Parcel
     * constructor, which passes the stored identifier, gets it back unchanged. url must not be
     * null.
     */
    private void setIdentificadorMilenio(String url) {
        _identificadorMilenio = url.substring(url.lastIndexOf("/") + 1);
        if (_identificadorMilenio.contains(".")) {
            _identificadorMilenio = _identificadorMilenio.substring(0, _identificadorMilenio.indexOf("."));
        }
    }

    private void setIdentificadorPadre(String nIden) {
        _identificadorPadre = nIden;
    }

    public String identificadorPadre() {
        return _identificadorPadre;
    }

    public String id() {
        return _id;
    }

    public String titulo() {
        return _titulo;
    }

    public LinkedList<Object> listaNoticias() {
        return _listaNoticias;
    }

    public String publicidadInterior() {
        return _publicidadInterior;
    }

    public String[] publicidadColeccion() {
        return _publicidadColeccion;
    }

    public String publicidadPantallaCompleta() {
        return _publicidadPantallaCompleta;
    }

    public String publicidadFija() {
        return _publicidadFija;
    }

    // Parcelable
    private ADColecionTPLNoticias(Parcel in) {
        // Datos Generales
        setId(in.readString());
        setTitulo(in.readString());
        setUri(in.readString());
        setIdentificadorMilenio(in.readString());
        setIdentificadorPadre(in.readString());
        setPublicidadFija(in.readString());
        setPublicidadInterior(in.readString());
        setPublicidadPantallaCompleta(in.readString());
        setPublicidadColeccion(in.createStringArray());
        set_item((ADMainMenuParentItem) in.readParcelable(ADMainMenuParentItem.class.getClassLoader()));

        // Datos propios de coleccion
        _jsonNoticias = in.readString();

        // Config
        ADConfig config = in.readParcelable(ADConfig.class.getClassLoader());
        setConfig(config);
        set_tageoAplicacion((ADTageoAplicacion) in.readParcelable(ADTageoAplicacion.class.getClassLoader()));

        // Rebuilds the list from the carried JSON with no callback stored, so no widgets are
        // fetched and nothing is reported. An empty JSON string leaves the list null.
        obtenerNoticias(_jsonNoticias);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in exactly this order: id, title, URI, Milenio
        // identifier, parent, the three ad strings, the ad array, the menu item, the JSON, the
        // config and the tagging. Any mismatch shifts every later field. Null strings other than
        // id and title are written as empty strings, so they come back empty rather than null.
        dest.writeString(id());
        dest.writeString(titulo());
        dest.writeString(_uriColeccion != null ? _uriColeccion.toString() : "");
        dest.writeString(identificadorMilenio() != null ? identificadorMilenio() : "");
        dest.writeString(identificadorPadre() != null ? identificadorPadre() : "");

        dest.writeString(publicidadFija() != null ? publicidadFija() : "");
        dest.writeString(publicidadInterior() != null ? publicidadInterior() : "");
        dest.writeString(publicidadPantallaCompleta() != null ? publicidadPantallaCompleta() : "");
        dest.writeStringArray(_publicidadColeccion);
        dest.writeParcelable(_item, flags);

        dest.writeString(_jsonNoticias != null ? _jsonNoticias : "");

        // Config
        dest.writeParcelable(_config, flags);
        dest.writeParcelable(_tageoAplicacion, flags);

    }

    /**
     * Required by Parcelable. It rebuilds through the private Parcel constructor, which also
     * re-parses the news.
     */
    public static final Creator<ADColecionTPLNoticias> CREATOR = new Creator<ADColecionTPLNoticias>() {
        @Override
        public ADColecionTPLNoticias createFromParcel(Parcel source) {
            return new ADColecionTPLNoticias(source);
        }

        @Override
        public ADColecionTPLNoticias[] newArray(int size) {
            return new ADColecionTPLNoticias[size];
        }
    };
}
