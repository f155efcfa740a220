package com.lanvatix.tableta.menu;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.tableta.modelos.ADCatalogosMilenio;
import com.lanvatix.tableta.modelos.ADTageoAplicacion;
import com.lanvatix.tableta.modelos.ADTipoContenidoMenu;
import com.lanvatix.tableta.modelos.ADTipoNoticia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Esta clase representa un padre elemento del menú principal de la aplicación y está
 * compuesto por elementos
 *
 */
public class ADMainMenuParentItem implements Parcelable{
    /**
     Identificador del elento padre
     */
    private String _identificador;
    /**
     Título del elemento
     */
    private String _titulo;
    /**
     Etiqueta corta del elemento
     */
    private String _etiqueta;
    /**
     Elemento que indica si el elemento base es desplegable
     */
    private boolean _desplegable;
    /**
     Dirección de la consulta para poblar los elementos del menú
     */
    private String _url;
    /**
     Dirección de donde se consulta el ícono para mostrar
     */
    private String _urlIcono;
    /**
     * Dirección de donde se consulta la imagen de fondo de la reutalización del menú
     */
    private String _urlFondo;
    /**
     * Arreglo de Strings que indica la colección de las URL´s de las imágenes de publicidad a
     * mostrar sobre la imagen de fondo
     */
    private String[] _coleccionPublicidad;
    /**
     * Recurso que identifica la imagen de fondo de la reutalización del menú
     */
    private int _fondoResource;
    /**
     * Objeto que identifica el tipo de listado de carga en el módulo
     */
    private ADTipoContenidoMenu _tipoContenido;
    /**
     * Objeto que identifica el tipo de lectura a la cuál pertenece la noticia en su tipo
     */
    private ADTipoNoticia _tipoClase;
    /**
     * Colección JSON donde se almacenan los datos para formar el menú
     */
    private JSONArray _datos;
    /**
     * Lista de objetos del tipo ADMainMenuParentItem, que representan un evento padre en el menú
     * con sus "hijos"
     */
    private LinkedList<ADMainMenuParentItem>_listaItems = new LinkedList<ADMainMenuParentItem>();

    /**
     * Valor entero que identifica la imagen que se mostrará en el menú
     */
    private int _icnResource;

    /**
     * Valor entero que identifica el tipo del menú contextual
     */
    private int _tipoMenuContextual;

    /**
     * Color de fondo del menú; si llega como "r,g,b" se convierte a "#FFrrggbb"
     */

    private String _colorRGB;
    /**
     * Objeto JSON con la configuración del item (si la tiene).
     */
    private JSONObject _jsonConfig;

    public String get_colorRGB() {
        return _colorRGB;
    }

    public void set_colorRGB(String _colorRGB) {

        // Only values containing a comma are converted. Anything else, such as the default
        // "#CA0D0D", is stored as given. A null argument throws here.
        if(_colorRGB.contains(",")){
            String[] arra = _colorRGB.split(",");
            String cadenaFinal = "";
            if (arra!=null){
                String numero;
                for(int i = 0; i<arra.length; i++){
                    // Each part is parsed as a decimal integer, so a non-numeric or space-padded
                    // part throws NumberFormatException, which this method does not catch.
                    numero = Integer.toHexString(Integer.parseInt(arra[i]));
                    if (numero!=null){

                        // Pads to two hex digits so every component keeps its width. For example,
                        // "202,13,13" gives "#FFca0d0d" in lower case. Components outside 0–255
                        // produce more or fewer digits, and the result is then not eight hex
                        // digits.
                        if(numero.length() == 1){
                            numero =  "0"+numero;

                        }
                    }
                        cadenaFinal += numero;

                }
            }
            // FF is the alpha byte, which makes the color fully opaque. The components are joined
            // with no separator.
            _colorRGB="#FF"+cadenaFinal;
        }


        this._colorRGB = _colorRGB;
    }

    /**
     * Identifica el objeto de configuración del módulo
     */
    private ADConfig _configuracion;

    /**
     * Identifica el objeto del tipo ADTipoIconoMenu que muestra el ícono que identifica al menú
     * del evento
     */
    private ADTipoIconoMenu _tipoIcono;

    public ADTicker get_ticker() {
        return _ticker;
    }

    private ADTicker _ticker;

    public ADTipoIconoMenu tipoIcono(){
        return _tipoIcono;
    }

    public LinkedList<ADMainMenuParentItem> get_listaItems() {
        return _listaItems;
    }

    /**
     * Identifica el objeto del tipo ADTipoFondo que muestra la imagen bajo el encabezado de
     * la reutilización
     */
    private ADTipoFondo _tipoAdFondo;

    /**
     * fecha de inicio en que es vigente un ítem
     */
    private Date _fechaInicio;

    /**
     * fecha en que la vigencia del ítem se termina
     */
    private Date _fechaFinal;

    /**
     * identifica el fondo de publicidad fijo
     */
    private String _publicidadFija;

    /**
     * identifica el fondo de publicidad para las pantallas internas
     */
    private String _publicidadInterna;

    /**
     * identifica el fondo de publicidad para las pantallas completas
     */
    private String _publicidadPantallaCompleta;

    /**
     * identifica el tipo de fondo que tendrá la imagen de fondo actual de la vista
     */
    private int _tipoFondo;

    /**
     * identifica los datos del menú contextual
     */
    private ADMenuContextual _contextual;

    /**
     * identifica los datos del json obtenido
     */
    private JSONObject _jsonRaw;

    /**
     * colección de publicidad que se transporta en el Parcel
     */
    private String[] _coleccionPublicity;

    /**
     * Objeto JSON con los datos del menú contextual (si los tiene).
     */
    private JSONObject _menuContextualJson;

    /**
     * Holds the tagging block as parsed. Only the one-argument constructor builds tageoAplicacion
     * from it.
     */
    private JSONObject _tagConfigJson;

    /**
     * Identifica que si es vista clásica o no para poder mostrar la vista con fondo o no
     */
    private boolean _vistaClasica;
    
    /**
     * SimpleDateFormat is not thread-safe. Each item owns its instance, and only the constructors
     * use it.
     */
    private SimpleDateFormat _df;

    /**
     * identifica el elemento interno que contiene la configuración de tageo.
     */
    private ADTageoAplicacion tageoAplicacion;

    /**
     * Método que recibe un objeto JSON del item
     */
    public ADMainMenuParentItem(JSONObject json) {

        // A null json leaves every field at its default. For _listaItems that default is an empty
        // list.
        if (json!=null) {

            this._jsonRaw = json;

            set_identificador(json.optString("identificador", ""));
            set_titulo(json.optString("titulo", ""));
            set_etiqueta(json.optString("etiqueta", ""));
            set_desplegable(json.optBoolean("desplegable", false));
            set_url(json.optString("url", ""));
            set_urlIcono(json.optString("urlIcono",""));
            set_urlFondo(json.optString("urlFondo",""));
            // tipoContenido and tipoMenuContextual fall back to 0 when missing, while the class,
            // icon and background types fall back to -1. The catalog decides what each code maps
            // to.
            set_tipoContenido(ADCatalogosMilenio.obtenerTipoContenido(json.optInt("tipoContenido")));
            set_tipoClase(ADCatalogosMilenio.obtenerTipoNoticia(json.optInt("tipoClase", -1)));
            set_vistaClasica(json.optBoolean("vistaClasica"));

            // _tipoIcono and the background type must be set before the resource ids below are
            // resolved from them.
            _tipoIcono = ADCatalogosMilenio.obtenerTipoIcoADTipoIconoMenu(json.optInt("tipoIcono", -1));

            set_tipoAdFondo(
                    ADCatalogosMilenio.obtenerTipoFondo(json.optInt("tipoFondo", -1)));

            set_colorRGB(json.optString("color", "#CA0D0D"));

            _df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

            _icnResource = ADMainMenuResources.getRosource(_tipoIcono);
            _fondoResource = ADMainMenuResources.getFondoRosource(get_tipoAdFondo());
            try {
                // A missing key gives an empty string, which parse rejects, so the date stays
                // null. The empty catch keeps construction going, and vigente() treats the null as
                // an open bound.
                _fechaInicio = _df.parse(json.optString("fechaInicio"));
            } catch (ParseException e) {}
            try {
                _fechaFinal = _df.parse(json.optString("fechaFin"));
            } catch (ParseException e) {}

            set_tipoMenuContextual(json.optInt("tipoMenuContextual"));

            // Entries are read with optString, so non-string values are converted to text. The
            // array keeps the JSON length, so positions match the source.
            if(json.optJSONArray("publicidadColeccion")!=null){
                try {
                    JSONArray array = json.getJSONArray("publicidadColeccion");
                    _coleccionPublicidad = new String[array.length()];

                    for(int i=0;i<array.length();i++){
                        _coleccionPublicidad[i] = array.optString(i);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            set_publicidadFija(json.optString("publicidadFija"));
            set_publicidadInterna(json.optString("publicidadInterna"));

            _jsonConfig = json.optJSONObject("configuracion");
            if (_jsonConfig != null) {
                set_configuracion(new ADConfig(_jsonConfig));
            }

            _menuContextualJson = json.optJSONObject("menuContextual");
            if (_menuContextualJson != null) {
                set_contextual(new ADMenuContextual(_menuContextualJson));
            }

            _tagConfigJson = json.optJSONObject("tagueoConfig");
            if (_tagConfigJson != null) {
                this.setTageoAplicacion(new ADTageoAplicacion(_tagConfigJson));
            }

            // Children are built recursively with this same constructor, so "datos" may nest to
            // any depth. An entry that is not a JSON object still produces a child, with every
            // field left unset.
            _datos = json.optJSONArray("datos");

            if (_datos!=null){

                if(_datos.length()>0){

                    for (int i=0;i<_datos.length();i++){
                        _listaItems.add(new ADMainMenuParentItem(_datos.optJSONObject(i)));
                    }

                }
            }
            JSONObject menu = json.optJSONObject("ticker");
            if(menu!=null){
                _ticker = new ADTicker(menu);
            }
        }
    }

    /**
     * Constructor que recibe un objeto JSONObject y un identificador
     * @param json
     * @param identifier
     */
    public ADMainMenuParentItem(JSONObject json, String identifier){

        // Parses the same keys as the one-argument constructor, but the identifier comes from the
        // caller instead of the JSON. Children under "datos" are still built with the one-argument
        // constructor and take their identifiers from their own JSON.
        if (json!=null) {

            this._jsonRaw = json;

            set_identificador(identifier);
            set_titulo(json.optString("titulo", ""));
            set_etiqueta(json.optString("etiqueta", ""));
            set_desplegable(json.optBoolean("desplegable", false));
            set_url(json.optString("url", ""));
            set_urlIcono(json.optString("urlIcono", ""));
            set_urlFondo(json.optString("urlFondo", ""));
            set_tipoContenido(ADCatalogosMilenio.obtenerTipoContenido(json.optInt("tipoContenido")));
            set_tipoClase(ADCatalogosMilenio.obtenerTipoNoticia(json.optInt("tipoClase", -1)));
            set_vistaClasica(json.optBoolean("vistaClasica"));

            _tipoIcono = ADCatalogosMilenio.obtenerTipoIcoADTipoIconoMenu(json.optInt("tipoIcono", -1));

            set_tipoAdFondo(
                    ADCatalogosMilenio.obtenerTipoFondo(json.optInt("tipoFondo", -1)));

            set_colorRGB(json.optString("color", "#CA0D0D"));

            _df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            _icnResource = ADMainMenuResources.getRosource(_tipoIcono);
            _fondoResource = ADMainMenuResources.getFondoRosource(get_tipoAdFondo());
            try {
                _fechaInicio = _df.parse(json.optString("fechaInicio"));
            } catch (ParseException e) {}
            try {
                _fechaFinal = _df.parse(json.optString("fechaFin"));
            } catch (ParseException e) {}

            set_tipoMenuContextual(json.optInt("tipoMenuContextual"));

            if(json.optJSONArray("publicidadColeccion")!=null){
                try {
                    JSONArray array = json.getJSONArray("publicidadColeccion");
                    _coleccionPublicidad = new String[array.length()];

                    for(int i=0;i<array.length();i++){
                        _coleccionPublicidad[i] = array.optString(i);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            set_publicidadFija(json.optString("publicidadFija"));
            set_publicidadInterna(json.optString("publicidadInterna"));

            _jsonConfig = json.optJSONObject("configuracion");
            if (_jsonConfig != null) {
                set_configuracion(new ADConfig(_jsonConfig));
            }

            _menuContextualJson = json.optJSONObject("menuContextual");
            if (_menuContextualJson != null) {
                set_contextual(new ADMenuContextual(_menuContextualJson));
            }

            _tagConfigJson = json.optJSONObject("tagueoConfig");

            _datos = json.optJSONArray("datos");

            if (_datos!=null){

                if(_datos.length()>0){

                    for (int i=0;i<_datos.length();i++){
                        _listaItems.add(new ADMainMenuParentItem(_datos.optJSONObject(i)));
                    }

                }
            }
            JSONObject menu = json.optJSONObject("ticker");
            if(menu!=null){
                _ticker = new ADTicker(menu);
            }
        }
    }

    /**
     * Método para definir si el elemento es vigente desde un punto de vista de fechas locales
     * @return
     */
    public boolean vigente(){

        boolean respuesta=true;

        Calendar calendar = Calendar.getInstance();
        Date fechaActual = calendar.getTime();

        // With neither date set the item is always current. A date that was missing or did not
        // match yyyy-MM-dd HH:mm was left null by the constructor and counts as an open bound.
        if (_fechaInicio!=null || _fechaFinal!=null){

            if (_fechaInicio==null){

                Calendar calendarActual = new GregorianCalendar();
                calendarActual.setTime(fechaActual);

                Calendar calendarFin = new GregorianCalendar();
                calendarFin.setTime(_fechaFinal);

                // Only an end date: the item stays current up to and including the end instant,
                // and expires from the next millisecond.
                if (calendarActual.after(calendarFin)){

                    respuesta=false;
                }

            }else if (_fechaFinal==null){

                Calendar calendarActual = new GregorianCalendar();
                calendarActual.setTime(fechaActual);

                Calendar calendarInicio = new GregorianCalendar();
                calendarInicio.setTime(_fechaInicio);

                // Only a start date: the comparison is strict, so at exactly the start instant the
                // item is not yet current.
                respuesta = calendarActual.after(calendarInicio);

            }else{

                Calendar calendarActual = new GregorianCalendar();
                calendarActual.setTime(fechaActual);

                Calendar calendarInicio = new GregorianCalendar();
                calendarInicio.setTime(_fechaInicio);

                Calendar calendarFin = new GregorianCalendar();
                calendarFin.setTime(_fechaFinal);

                // Both dates: current only strictly between them. For example, with a start at
                // 10:00 and an end at 12:00 on the same day, 10:00 and 12:00 are both outside and
                // 11:59 is inside.
                if (calendarActual.after(calendarInicio) && calendarActual.before(calendarFin)){

                    respuesta=true;

                }else{

                   respuesta=false;
                }
            }
        }

        return respuesta;
    }

    /**
     * Returns null for items built from strings or restored from a Parcel.
     */
    public JSONObject json(){
        return _jsonRaw;
    }

    /**
     * Construye la lista de ítems a partir del arreglo recibido; en versiones antiguas de
     * Android caduca los ítems de miniTV y al menú premium le agrega el ítem de notificaciones
     * @param datos
     */
    private void configurarMenu(JSONArray datos){

        // Replaces the list rather than appending to it, so a second call discards the earlier
        // children.
        _listaItems = new LinkedList<ADMainMenuParentItem>();

        boolean antiguo;
        // API 10 (GINGERBREAD_MR1) and below count as old devices.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
            antiguo = true;
        }else{
            antiguo = false;
        }

        if (datos!=null) {

            for (int i = 0; i < datos.length(); i++) {
                // Each child is given this item's identifier. The list was just recreated, so
                // index i is always the child that was just added.
                _listaItems.add(new ADMainMenuParentItem(datos.optJSONObject(i), get_identificador()));
                if(antiguo) {
                    // On old devices, a child whose identifier contains "minitv" in any letter
                    // case is expired through caducar().
                    if (_listaItems.get(i).identifier().toLowerCase().contains("minitv")) {
                        _listaItems.get(i).caducar();
                    }
                }

            }
        }
        // Runs even when datos is null, and get_identificador() must not be null here. The
        // notifications item is always appended last.
        if(get_identificador().equals("milenioPremium")){

            JSONObject obj = new JSONObject();
            try {
                obj.put("identificador", "premiumNotificaciones");
                obj.put("titulo", "Notificaciones");
                obj.put("etiqueta", "NOTIFICACIONES");
            } catch (JSONException e) {

            }

            _listaItems.add(new ADMainMenuParentItem(obj, get_identificador()));

        }
    }

    /**
     * Método que devuelve el identificador del elemento
     * @return
     */
    public String identifier(){
        return get_identificador();
    }

    /**
     * Método que devuelve el título del elemento
     * @return
     */
    public String titulo(){
        return _titulo;
    }

    /**
     * Método que devuelve la etiqueta del eventos
     * @return
     */
    public String etiqueta(){
        return get_etiqueta();
    }

    /**
     * Método que devuelve si el evento es desplegable
     * @return
     */
    public boolean desplegable(){
        return is_desplegable();
    }


    /**
     * Método que devuelve la URL de carga
     * @return
     */
    public String url(){
        return get_url();
    }

    /**
     * Método que devuelve la URL del ícono de menú
     * @return
     */
    public String urlIcono(){
        return get_urlIcono();
    }

    /**
     * Método que devuelve la URL del fondo del ítem
     * @return
     */
    public String urlFondo(){
        return get_urlFondo();
    }
    /**
     * Método que devuelve el ícono de presentación
     * @return
     */
    public int icnResource(){
        return _icnResource;
    }

    /**
     * Método que devuelve la imagen de fondo para el ítem
     * @return
     */
    public int fondoResource(){
        return _fondoResource;
    }
    /**
     * Método que devuelve la lista de ítems
     * @return
     */
    public LinkedList<ADMainMenuParentItem>items(){

        // Returns the live list, not a copy, so changes made by callers affect this item;
        // get_listaItems() returns the same list.
        return _listaItems;
    }

    /**
     * Método que describe el objeto ADMainMenuParentItem
     * @return
     */
    public String descripcion(){

        String descripcion="";

        descripcion = descripcion + "identificador: "+get_identificador();
        descripcion = descripcion + "\ntitulo: "+_titulo;
        descripcion = descripcion + "\netiqueta: "+get_etiqueta();
        descripcion = descripcion + "\nurl: "+get_url();
        descripcion = descripcion + "\nurlFondo: "+get_urlFondo();
        return descripcion;
    }

    /**
     * Método que devuelve la URL base para las peticiones de contenido
     * @return
     */
    public String getUrlBase() {

        String urlBase="";

        // The item's own URL wins when it is non-empty. Otherwise the first direct child with a
        // non-empty URL is used, and grandchildren are not searched. The result is an empty string
        // when no URL is found. A null own URL throws here.
        if (get_url().equals("")){

            if (_listaItems.size()>0){

                for (int i = 0;i<_listaItems.size();i++){

                    if (!_listaItems.get(i).url().equals("")){

                        urlBase = _listaItems.get(i).url();

                        break;
                    }
                }

            }

        }else{

            urlBase = get_url();
        }

        return urlBase;
    }

    /**
     * Método que caduca al item actual
     */
    public void caducar(){

        // Sets the end date to now and leaves the start date alone. From then on vigente() returns
        // false; with no start date it is still true in that same millisecond.
        Calendar c = Calendar.getInstance();

        _fechaFinal = new Date(c.getTimeInMillis());

    }

    public ADMenuContextual get_contextual() {
        return _contextual;
    }

    public void set_contextual(ADMenuContextual _contextual) {
        this._contextual = _contextual;
    }

    public ADTipoContenidoMenu get_tipoContenido() {
        return _tipoContenido;
    }

    public void set_tipoContenido(ADTipoContenidoMenu _tipoContenido) {
        this._tipoContenido = _tipoContenido;
    }

    public ADTipoNoticia get_tipoClase() {
        return _tipoClase;
    }

    public void set_tipoClase(ADTipoNoticia _tipoClase) {
        this._tipoClase = _tipoClase;
    }

    public boolean is_vistaClasica() {
        return _vistaClasica;
    }

    public void set_vistaClasica(boolean _vistaClasica) {
        this._vistaClasica = _vistaClasica;
    }

    public int get_tipoMenuContextual() {
        return _tipoMenuContextual;
    }

    public void set_tipoMenuContextual(int _tipoMenuContextual) {
        this._tipoMenuContextual = _tipoMenuContextual;
    }

    public String get_publicidadFija() {
        return _publicidadFija;
    }

    public void set_publicidadFija(String _publicidadFija) {
        this._publicidadFija = _publicidadFija;
    }

    public String get_publicidadInterna() {
        return _publicidadInterna;
    }

    public void set_publicidadInterna(String _publicidadInterna) {
        this._publicidadInterna = _publicidadInterna;
    }

    public String get_publicidadPantallaCompleta() {
        return _publicidadPantallaCompleta;
    }

    public void set_publicidadPantallaCompleta(String _publicidadPantallaCompleta) {
        this._publicidadPantallaCompleta = _publicidadPantallaCompleta;
    }

    public int get_tipoFondo() {
        return _tipoFondo;
    }

    public void set_tipoFondo(int _tipoFondo) {
        this._tipoFondo = _tipoFondo;
    }


    public String get_identificador() {
        return _identificador;
    }

    public void set_identificador(String _identificador) {
        this._identificador = _identificador;
    }

    public void set_titulo(String _titulo) {
        this._titulo = _titulo;
    }

    public String get_etiqueta() {
        return _etiqueta;
    }

    public void set_etiqueta(String _etiqueta) {
        this._etiqueta = _etiqueta;
    }

    public boolean is_desplegable() {
        return _desplegable;
    }

    public void set_desplegable(boolean _desplegable) {
        this._desplegable = _desplegable;
    }

    public String get_url() {
        return _url;
    }

    public void set_url(String _url) {
        this._url = _url;
    }

    public String get_urlIcono() {
        return _urlIcono;
    }

    public void set_urlIcono(String _urlIcono) {
        this._urlIcono = _urlIcono;
    }

    public String get_urlFondo() {
        return _urlFondo;
    }

    public void set_urlFondo(String _urlFondo) {
        this._urlFondo = _urlFondo;
    }

    public ADConfig get_configuracion() {
        return _configuracion;
    }

    public void set_configuracion(ADConfig _configuracion) {
        this._configuracion = _configuracion;
    }

    public String[] get_coleccionPublicidad() {
        return _coleccionPublicidad;
    }

    public void set_coleccionPublicidad(String[] _coleccionPublicidad) {
        this._coleccionPublicidad = _coleccionPublicidad;
    }

    /**
     * Builds a listing item without JSON. The identifier is inserted into a fixed headlines path
     * ending in .json, the title doubles as the label, and content type and class are fixed to
     * TipoListado and ADTipoNoticiaMilenio. Dates stay null, so vigente() returns true.
     */
    public ADMainMenuParentItem(String _identificador, String _titulo, ADTipoNoticia tipo, String interna) {
        set_identificador(_identificador);
        set_titulo(_titulo);
        set_etiqueta(_titulo);
        set_url("http://www.diario.example/appservices/headlines_board/" + _identificador + ".json");
        set_tipoContenido(ADTipoContenidoMenu.TipoListado);
        set_tipoClase(ADTipoNoticia.ADTipoNoticiaMilenio);
        set_vistaClasica(Boolean.FALSE);
        set_publicidadInterna(interna);
    }

    /**
     * Same fixed settings with a topics path: identifier "x" gives a URL ending in
     * contents_tema_x.json.
     */
    public ADMainMenuParentItem(String _identificador, String _titulo, ADTipoNoticia tipo, String interna,
                                boolean extra) {
        set_identificador(_identificador);
        set_titulo(_titulo);
        set_etiqueta(_titulo);
        set_url("http://www.diario.example/appservices/temas/contents_tema_" + _identificador + ".json");
        set_tipoContenido(ADTipoContenidoMenu.TipoListado);
        set_tipoClase(ADTipoNoticia.ADTipoNoticiaMilenio);
        set_vistaClasica(Boolean.FALSE);
        set_publicidadInterna(interna);
    }

    /**
     * Same fixed settings, but the URL is stored exactly as given.
     */
    public ADMainMenuParentItem(String _identificador, String _titulo, String _urlEspecial,
                                String interna, boolean extra) {
        set_identificador(_identificador);
        set_titulo(_titulo);
        set_etiqueta(_titulo);
        set_url(_urlEspecial);
        set_tipoContenido(ADTipoContenidoMenu.TipoListado);
        set_tipoClase(ADTipoNoticia.ADTipoNoticiaMilenio);
        set_vistaClasica(Boolean.FALSE);
        set_publicidadInterna(interna);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the Parcel format: the Parcel constructor reads the same fields
        // in the same sequence, so adding, removing or reordering a write needs the matching
        // change there, or every later field is read into the wrong member.
        dest.writeString(_identificador);
        dest.writeString(_titulo);
        dest.writeString(_etiqueta);
        dest.writeString(_url);
        dest.writeString(_urlIcono);
        dest.writeInt(_tipoFondo);
        dest.writeString(_urlFondo);
        dest.writeParcelable(_tipoClase, flags);
        dest.writeInt(_tipoMenuContextual);
        dest.writeStringArray(_coleccionPublicidad);
        dest.writeInt(_icnResource);
        dest.writeInt(_fondoResource);
        dest.writeParcelable(_configuracion, flags);
        dest.writeString(_publicidadFija);
        dest.writeString(_publicidadInterna);
        dest.writeString(_publicidadPantallaCompleta);
        dest.writeParcelable(_tipoContenido, flags);
        dest.writeParcelable(_tipoAdFondo, flags);

    }

    /**
     * Restores only the fields written by writeToParcel. The child list comes back empty from its
     * initializer, the dates are null so vigente() returns true, desplegable and vistaClasica are
     * false, and json(), the ticker and the contextual menu are null.
     */
    protected ADMainMenuParentItem(Parcel in) {

        this._identificador= in.readString();
        this._titulo=in.readString();
        this._etiqueta=in.readString();
        this._url =in.readString();
        this._urlIcono=in.readString();
        this._tipoFondo=in.readInt();
        this._urlFondo=in.readString();
        // Each Parcelable member is read with its own class's loader so the Parcel can find its
        // CREATOR; the type read must match the one written at the same position.
        this._tipoClase=in.readParcelable(ADTipoNoticia.class.getClassLoader());
        this._tipoMenuContextual=in.readInt();
        this._coleccionPublicity=in.createStringArray();
        this._coleccionPublicidad=this._coleccionPublicity;
        this._icnResource=in.readInt();
        this._fondoResource=in.readInt();
        this._configuracion=in.readParcelable(ADConfig.class.getClassLoader());
        this._publicidadFija=in.readString();
        this._publicidadInterna=in.readString();
        this._publicidadPantallaCompleta=in.readString();
        this._tipoContenido=in.readParcelable(ADTipoContenidoMenu.class.getClassLoader());
        this._tipoAdFondo =in.readParcelable(ADTipoFondo.class.getClassLoader());
    }

    public static final Parcelable.Creator<ADMainMenuParentItem> CREATOR = new Parcelable.Creator<ADMainMenuParentItem>() {
        @Override
        public ADMainMenuParentItem createFromParcel(Parcel in) {
            return new ADMainMenuParentItem(in);
        }

        @Override
        public ADMainMenuParentItem[] newArray(int size) {
            return new ADMainMenuParentItem[size];
        }
    };

    public ADTipoFondo get_tipoAdFondo() {
        return _tipoAdFondo;
    }

    public void set_tipoAdFondo(ADTipoFondo _tipoAdFondo) {
        this._tipoAdFondo = _tipoAdFondo;
    }

    /**
     * Obtiene el objeto con los valores de configuración de tageo.
     * @return {@link com.lanvatix.tableta.modelos.ADTageoAplicacion} objeto con valores.
     */
    public ADTageoAplicacion getTageoAplicacion() {
        return tageoAplicacion;
    }

    /**
     * Establece el objeto con valores de configuración de tageo.
     * @param tageoAplicacion {@link com.lanvatix.tableta.modelos.ADTageoAplicacion}
     *                        objeto con valores de tageo.
     */
    public void setTageoAplicacion(ADTageoAplicacion tageoAplicacion) {
        this.tageoAplicacion = tageoAplicacion;
    }

}
