/*
 * Models one node of a menu tree read from a JSON object. The JSON constructor reads the display
 * fields, the catalog-mapped types, the validity dates, the advertising strings and the optional
 * config and tag objects. It then builds child nodes from the "datos" array and passes its own
 * identifier to each child as the parent. A node becomes a list when it has children and a
 * component when it has none. vigente() decides from the start and end dates whether the node is
 * currently valid, and caducar() and hacerVigente() rewrite those dates. Parceling uses
 * writeToParcel and the private Parcel constructor, which must keep the same field order, and
 * children travel as a typed list through CREATOR.
 */
package com.lanvatix.mileniomovil.iMenu;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADTipoContenidoMenu;
import com.lanvatix.mileniomovil.admodelos.ADTipoFondoMilenioMenu;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.menu.ADMainMenuResources;
import com.lanvatix.mileniomovil.menu.ADMainMenuTipoItem;
import com.lanvatix.tableta.modelos.ADTageoAplicacion;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADMainMenuItem implements Parcelable {
    private  String _identifier;
    private  String _titulo;
    private  String _etiqueta;
    private  boolean _desplegable;
    private  String _url;
    private  ADTipoIconoMenu _tipoIcono;
    private  String _urlIcono;
    private  ADTipoFondoMilenioMenu _tipoFondo;
    private  String _urlFondo;
    private  ADTipoContenidoMenu _tipoContenido;
    private  ADTipoNoticia _tipoNoticia;
    private  int _icnResource;
    private  int _fondoResource;
    private  Date _fechaInicio;
    private  Date _fechaFinal;
    private  String _publicidadFija;
    private  String _publicidadInterior;
    private  String _publicidadPantallaCompleta;
    private  String[] _publicidadColeccion;
    private  ADConfig _config;
    private  boolean _vistaClasica;
    private  int _indicadorContextual;
    private  LinkedList<ADMainMenuItem> _listaItems;
    private  ADMainMenuTipoItem _tipoItem;
    /**
     * Set only by the JSON constructor. Items built the other two ways leave it null.
     */
    private  SimpleDateFormat _df;
    /**
     * configurarDatosPublicidad reads from this object, so it must be assigned before that call.
     */
    private  JSONObject _jsonRaw;
    private ADTageoAplicacion _tagueoAplicacion;
    private String _identificadorPadre;

    public String identificadorPadre() {return _identificadorPadre;}

    /**
     * With a null json, only the parent id is set. Every other field keeps its default, so
     * _identifier and _listaItems stay null and _tipoItem is never assigned.
     */
    public ADMainMenuItem(JSONObject json, String idenPadre) {
        _identificadorPadre = idenPadre;
        if (json != null) {
            _jsonRaw = json;
            _identifier = json.optString("identificador", ""); //identificador del canal o componente del que se trata.
            _titulo = json.optString("titulo", "");         //Nombre mostrado en el menu.
            _etiqueta = json.optString("etiqueta", "");     //Nombre mostrado en el header.
            _desplegable = json.optBoolean("desplegable", false); //Determina si es un menu plegable.
            _url = json.optString("url", "");               //Url del Web services para obtener las noticias, galerias, etc.
            // -1 is passed to the catalog lookup when the key is absent. The same fallback is used
            // for tipoFondo, tipoContenido and tipoClase.
            _tipoIcono = ADCatalogosMilenio.obtenerTipoIcono(json.optInt("tipoIcono", -1));//icono que se mostrará en el menu.
            _urlIcono = json.optString("urlIcono", "");    //dirección del icono que se mostrará en el menu.
            _tipoFondo = ADCatalogosMilenio.obtenerTipoFondo(json.optInt("tipoFondo", -1));//color de fondo del item.
            _urlFondo = json.optString("urlFondo", "");
            _tipoContenido = ADCatalogosMilenio.obtenerTipoContenido(json.optInt("tipoContenido", -1));//Determina qué contenido se mostrará o si es una lista.
            _tipoNoticia = ADCatalogosMilenio.obtenerTipoNoticia(json.optInt("tipoClase", -1));//digital, agenda, radio, etc
            _icnResource = ADMainMenuResources.getRosource(_tipoIcono);       //Recurso para mostrar la imagen del item.
            _fondoResource = ADMainMenuResources.getFondoRosource(_tipoFondo);//color de fondo del item.
            _indicadorContextual = ADMainMenuResources.getResoucerPoligrafos(json.optString("status" , ""));

            //Fechas de vigencia; si no se pueden leer quedan en nulo
            _df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                // optString without a default yields an empty string for a missing key, which
                // makes parse throw, so the date stays null. A text that does not match the
                // "yyyy-MM-dd HH:mm" pattern also leaves it null.
                _fechaInicio = _df.parse(json.optString("fechaInicio"));
            } catch (ParseException e) {}
            try {
                _fechaFinal = _df.parse(json.optString("fechaFin"));
            } catch (ParseException e) {}

            //configuración para colores-prefrencias-etc.
            JSONObject jsonConf = json.optJSONObject("config");
            if (jsonConf != null) {
                _config = new ADConfig(jsonConf);
            }
            if (json.optJSONObject("marcaApp") != null)
            {
                set_tagueoAplicacion(new ADTageoAplicacion(json.optJSONObject("marcaApp")));
            }


            _vistaClasica = json.optBoolean("vistaClasica", false);

            // The advertising fields come next, then the children. configurarMenu needs
            // _identifier already set, because it uses it as each child's parent and for the
            // milenioPremium check.
            configurarDatosPublicidad();
            configurarMenu(json.optJSONArray("datos"));

        }
    }
    /**
     * Builds a list item without JSON, whose parent id is its own identifier. For identificador
     * "abc", the url becomes the board base plus "abc.json". _listaItems, _jsonRaw and both dates
     * stay null.
     */
    public ADMainMenuItem(String identificador, String titulo, String publicidadInterior)
    {
        //se crea para poder crear submenus
        //titulo - publicidad interior - identificador - etiqueta

        _identificadorPadre = identificador;
        _identifier = identificador;
        set_titulo( titulo);
        _etiqueta = titulo;
        _publicidadInterior = publicidadInterior;
        _url = "http://www.news.example/milappservices/headlines_board/" + identificador + ".json";
        _tipoContenido = ADTipoContenidoMenu.TipoListado;
        _tipoNoticia = ADTipoNoticia.ADTipoNoticiaMilenio;
        _vistaClasica = false;

    }

    /**
     * The collection array is allocated only when "publicidadColeccion" is present; otherwise it
     * stays null. The JSON key "publicidadInterna" feeds _publicidadInterior.
     */
    private void configurarDatosPublicidad() {
        JSONArray array = _jsonRaw.optJSONArray("publicidadColeccion");
        //publicidad colección
        if (array != null) {
            _publicidadColeccion = new String[array.length()];
            for (int i = 0; i< array.length(); i++) {
                _publicidadColeccion[i] = array.optString(i);
            }
        }
        //Publicidad estática
        _publicidadFija = _jsonRaw.optString("publicidadFija", "");
        //publicidad interior
        _publicidadInterior = _jsonRaw.optString("publicidadInterna", "");
        _publicidadPantallaCompleta = _jsonRaw.optString("publicidadPantallaCompleta", "");
    }

    /**
     * Compares the current time with the two optional dates. With neither date, the item is valid.
     * With only an end, it is valid unless now is strictly after the end. With only a start, it is
     * valid only when now is strictly after the start. With both, now must lie strictly between
     * them.
     */
    public  boolean vigente()
    {
        boolean _vigente;

        Calendar actual = Calendar.getInstance();
        Date hoy = actual.getTime();
        _vigente = true;
        if (_fechaInicio == null && _fechaFinal == null) {//no tiene config de fecha
            _vigente = true;
        } else if (_fechaInicio == null) {
            Calendar calHoy = new GregorianCalendar();
            calHoy.setTime(hoy);

            Calendar calFin = new GregorianCalendar();
            calFin.setTime(_fechaFinal);
            // After caducar() the end equals the moment of that call, so any later check finds now
            // after it and returns false.
            if (calHoy.after(calFin)) {//no está vigente
                _vigente = false;
            }

        } else if (_fechaFinal == null) {
            Calendar calHoy = new GregorianCalendar();
            calHoy.setTime(hoy);

            Calendar calInicio = new GregorianCalendar();
            calInicio.setTime(_fechaInicio);
            _vigente = calHoy.after(calInicio);

        } else {
            Calendar calHoy = new GregorianCalendar();
            calHoy.setTime(hoy);

            Calendar calInicio = new GregorianCalendar();
            calInicio.setTime(_fechaInicio);

            Calendar calFin = new GregorianCalendar();
            calFin.setTime(_fechaFinal);

            if (calHoy.after(calInicio) && calHoy.before(calFin)) {//está vigente
                _vigente = true;
            }
            else
            {
                _vigente = false;
            }
        }

        return _vigente;
    }

    public JSONObject json(){return _jsonRaw;}

    /**
     * The list is always created, even when array is null, so items() is non-null for JSON-built
     * items. Devices at API level 10 or lower expire any child whose identifier contains "minitv",
     * compared in lowercase.
     */
    private void configurarMenu(JSONArray array) {
        _listaItems = new LinkedList<ADMainMenuItem>();
        boolean buscarMiniTV = false;
        if (Build.VERSION.SDK_INT <= 10) {
            buscarMiniTV = true;
        }
        if (array != null) {
            for (int i= 0; i < array.length(); i++) {

                _listaItems.add(new ADMainMenuItem(array.optJSONObject(i), _identifier));
                // get(i) matches the child just added, because the list starts empty and each
                // iteration adds exactly one element.
                if (buscarMiniTV && _listaItems.get(i).identifier().toLowerCase().contains("minitv"))
                {
                    _listaItems.get(i).caducar();
                }
            }
        }
        // A synthetic "premiumNotificaciones" child is appended after the data children. Because
        // of it, a milenioPremium item always ends up as a list.
        if (_identifier.equals("milenioPremium")){
            JSONObject inicio = new JSONObject();
            try {
                inicio.put("identificador", "premiumNotificaciones");
                inicio.put("titulo", "Notificaciones");
                inicio.put("etiqueta", "NOTIFICACIONES");
            } catch (JSONException e) {


            }
            _listaItems.add(new ADMainMenuItem(inicio, _identifier));
        }
        // The list type is decided by the final child count, which includes the synthetic premium
        // child.
        if (_listaItems.size() > 0) {
            _tipoItem = ADMainMenuTipoItem.MainMenuItemLista;
        } else {
            _tipoItem = ADMainMenuTipoItem.MainMenuItemComponente;
        }
    }

    public String identifier() {

        return _identifier;
    }

    public String titulo() {
        return _titulo;
    }

    public String etiqueta() {
        return  _etiqueta;
    }

    public boolean desplegable() {
        return _desplegable;
    }

    public String url() {
        return _url;
    }

    public ADTipoIconoMenu tipoIcono() {
        return _tipoIcono;
    }

    public String urlIcono() {
        return _urlIcono;
    }

    public ADTipoFondoMilenioMenu tipoFondo() {
        return _tipoFondo;
    }

    public String urlFondo() {
        return _urlFondo;
    }

    public ADTipoContenidoMenu tipoContenido() {
        return _tipoContenido;
    }

    public ADTipoNoticia tipoNoticia() {
        return _tipoNoticia;
    }

    public int icnResource() {
        return _icnResource;
    }

    public int fondoResource() {
        return _fondoResource;
    }

    public ADMainMenuTipoItem tipo() {
        return _tipoItem;
    }

    public void set_tipoNoticia(ADTipoNoticia tipo) {
        _tipoNoticia = tipo;
    }

    public LinkedList<ADMainMenuItem> items() {
        return _listaItems;
    }

    public String descripcion() {
        String res = "";
        res+= "identificador: " + _identifier;
        res+= "\ntitulo: " + _titulo;
        res+= "\netiqueta: " + _etiqueta;
        res+= "\nurl: " + _url;
        res+= "\ntipoFondo: " + _tipoFondo;
        res+= "\nurlFondo: " + _urlFondo;
        res+= "\ncontenido: " + _tipoContenido;
        res+= "\nnoticia: " + _tipoNoticia;
        res+= "\npublicidad fija: " + _publicidadFija;
        res+= "\npublicidad interior: " + _publicidadInterior;
        res+= "\npublicidad coleccion: " + Arrays.toString(_publicidadColeccion);
        res+= "\npublicidad pantalla: " + _publicidadPantallaCompleta;

        return res;
    }


    /**
     * Returns the item's own url when it is non-empty. Otherwise it returns the first child url
     * that is non-empty, or "" when none is. For example, an empty url with child urls "" and "x"
     * returns "x".
     */
    public String getUrlBase()
    {
        String urlBase = "";
        if (_url.equals("")){
            if (_listaItems.size() >0){
                for (int i =0; i < _listaItems.size(); i++) {
                    if (!_listaItems.get(i).url().equals("")){
                        return  _listaItems.get(i).url();
                    }
                }
            }
        }
        else{
            urlBase = _url;
        }
        return urlBase;
    }

    /**
     * Only the end date changes, so an existing start date is kept and vigente() falls into the
     * end-only or both-dates branch.
     */
    public void caducar()
    {
        _fechaFinal = new Date(Calendar.getInstance().getTimeInMillis());
    }
    /**
     * Clearing the end and setting the start to now makes vigente() use the start-only branch,
     * which is true once the clock moves past this moment.
     */
    public void hacerVigente() {
        _fechaFinal = null;
        _fechaInicio = new Date(Calendar.getInstance().getTimeInMillis());
    }

    public int get_indicadorContextual() {
        return _indicadorContextual;
    }

    public void set_indicadorContextual(int _indicadorContextual) {
        this._indicadorContextual = _indicadorContextual;
    }

    public void setTipoNoticia(ADTipoNoticia nTipo)
    {
        _tipoNoticia = nTipo;
    }

    public String[] publicidadColeccion() {return _publicidadColeccion; }
    public String publicidadFija() {return _publicidadFija; }
    public String publicidadinterior() {return _publicidadInterior;}
    public String publicidadPantallaCompleta() {return _publicidadPantallaCompleta;}

    public void set_titulo(String titulo) {
        this._titulo = titulo;
    }

    public boolean vistaClasica() {return  _vistaClasica;}

    public ADConfig configuracion() {return _config;}

    //region METODOS PARA CREAR EL ARCHIVO PARCELABLE
    public static final Creator<ADMainMenuItem> CREATOR = new Creator<ADMainMenuItem>() {
        @Override
        public ADMainMenuItem createFromParcel(Parcel source) {
            return new ADMainMenuItem(source);
        }

        @Override
        public ADMainMenuItem[] newArray(int size) {
            return new ADMainMenuItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in ADMainMenuItem(Parcel) exactly.
     * _publicidadColeccion and _df are not written, so a restored item has them null. Items built
     * without JSON write a null string in its place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_jsonRaw != null ? _jsonRaw.toString() : null);
        dest.writeString(_identificadorPadre);
        dest.writeString(_identifier);
        dest.writeString(_titulo);
        dest.writeString(_etiqueta);
        dest.writeByte((byte) (_desplegable ? 1 : 0));
        dest.writeString(_url);
        dest.writeParcelable(_tipoIcono, flags);
        dest.writeString(_urlIcono);
        dest.writeParcelable(_tipoFondo, flags);
        dest.writeString(_urlFondo);
        dest.writeParcelable(_tipoContenido, flags);
        dest.writeParcelable(_tipoNoticia, flags);
        dest.writeInt(_icnResource);
        dest.writeInt(_fondoResource);
        // 0 indica que la fecha no existe
        Long fInicio = 0L;
        if (_fechaInicio != null) {
            fInicio = _fechaInicio.getTime();
        }
        dest.writeLong(fInicio);
        Long fFinal = 0L;
        if (_fechaFinal != null) {
            fFinal = _fechaFinal.getTime();
        }
        dest.writeLong(fFinal);
        dest.writeString(_publicidadFija);
        dest.writeString(_publicidadInterior);
        dest.writeString(_publicidadPantallaCompleta);
        // _config and _tagueoAplicacion may be null here; writeParcelable and readParcelable carry
        // that null across.
        dest.writeParcelable(_config, flags);
        dest.writeByte((byte)(_vistaClasica ? 1 : 0));
        dest.writeInt(_indicadorContextual);
        dest.writeParcelable(_tagueoAplicacion, flags);

        // A null child list is written as an empty list, so a restored item always has a non-null
        // _listaItems.
        ArrayList<ADMainMenuItem> lista = new ArrayList<ADMainMenuItem>();
        if (_listaItems != null) {
            for (int indice = 0; indice < _listaItems.size(); indice++) {
                lista.add(_listaItems.get(indice));
            }
        }

        dest.writeTypedList(lista);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Any mismatch shifts every
     * later value.
     */
    private ADMainMenuItem(Parcel in) {
        String cad = in.readString();
        try {
            // A null or unparsable JSON string leaves _jsonRaw null, so json() returns null for
            // the restored item.
            if (cad != null) _jsonRaw = new JSONObject(cad);
        } catch (JSONException e) {}
        _identificadorPadre = in.readString();
        _identifier = in.readString();
        _titulo = in.readString();
        _etiqueta = in.readString();
        _desplegable = (in.readByte() != 0);
        _url = in.readString();
        _tipoIcono = in.readParcelable(ADTipoIconoMenu.class.getClassLoader());
        _urlIcono = in.readString();
        _tipoFondo = in.readParcelable(ADTipoFondoMilenioMenu.class.getClassLoader());
        _urlFondo = in.readString();
        _tipoContenido = in.readParcelable(ADTipoContenidoMenu.class.getClassLoader());
        _tipoNoticia = in.readParcelable(ADTipoNoticia.class.getClassLoader());
        _icnResource = in.readInt();
        _fondoResource = in.readInt();
        Long inicio = in.readLong();
        _fechaInicio = inicio != 0L ? new Date(inicio) : null;
        Long fFinal = in.readLong();
        _fechaFinal = fFinal != 0L ? new Date(fFinal) : null;
        _publicidadFija = in.readString();
        _publicidadInterior = in.readString();
        _publicidadPantallaCompleta = in.readString();
        _config = in.readParcelable(ADConfig.class.getClassLoader());
        _vistaClasica = (in.readByte() != 0);
        _indicadorContextual = in.readInt();
        _tagueoAplicacion = in.readParcelable(ADTageoAplicacion.class.getClassLoader());

        ArrayList<ADMainMenuItem> lista = new ArrayList<ADMainMenuItem>();
        // Each child is rebuilt through CREATOR, which calls this same constructor, so the whole
        // subtree is restored recursively.
        in.readTypedList(lista, CREATOR);
        _listaItems = new LinkedList<ADMainMenuItem>(lista);
    }
    //endregion

    public ADTageoAplicacion get_tagueoAplicacion() {
        return _tagueoAplicacion;
    }

    private void set_tagueoAplicacion(ADTageoAplicacion _tagueoAplicacion) {
        this._tagueoAplicacion = _tagueoAplicacion;
    }

    public void setIdentifier(String nId) {
        _identifier = nId;
    }

    public void setUrl(String nUrl) {
        _url = nUrl;
    }

    /**
     * Only acts when a url is set, and each call appends again. For url "u?x=1", identifier "abc"
     * and cadena "7", the url becomes "u?x=1&authorId=7" and the identifier becomes "abc7".
     */
    public void setAutor(String cadena) {
        if (!_url.equals("")) {
            _url += "&authorId=" + cadena;
            _identifier += cadena;
        }
    }



}
