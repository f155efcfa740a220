/*
 * Downloads and caches one kind of market data chosen by an identifier, then hands the parsed
 * result back through the ADRegresaBolsa callback. The constructor maps the identifier to a
 * service URI. actualizaDatos either answers at once from data parsed in the last five minutes or
 * starts an ADDownloadThread with this object as its listener. onADDownloadThreadFinished routes
 * the response by identifier: into ADBolsas (from a JSON object) or into one of four lists (from a
 * JSON array). It then stamps a new expiry time and notifies the listener stored by the latest
 * actualizaDatos call. ADDivisas is a small holder that reads description, buy and sell strings
 * from a JSON object, defaulting each to empty text.
 */
package com.lanvatix.tableta.nmercado;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.tableta.mercados.ADFondo;
import com.lanvatix.tableta.mercados.ADIndicador;
import com.lanvatix.tableta.mercados.ADSiefore;
import com.lanvatix.tableta.utilis.ADDownloadThread;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clase que cumple la función de administrar un conjunto de indicadores extraídos de un servicio web
 *
 */
public class ADColeccionMercados implements ADDownloadThread.OnADDownloadThreadFinished, Parcelable {

    /////////////////////////interfaces///////////////////////////
    //// interface para obtener resultado de la descarga ////////
    public interface ADRegresaBolsa{
        /**
         * Raised when no URI could be built or the download fails. Parse or empty-array outcomes
         * never reach it.
         */
        void onBlosaError();
        /**
         * Receives this same instance, so the caller reads whichever list or ADBolsas its
         * identifier fills. It is called synchronously from actualizaDatos while the cache is
         * valid, and otherwise after a response has been parsed.
         */
        void onBlosaLista(ADColeccionMercados ADColeccionMercados);
    }//ADRegresaBolsa
    //////llamadas creadas para manejo de clase de parcelable//////
    protected ADColeccionMercados(Parcel in) {
        // Must read fields in the same order writeToParcel writes them. Only the identifier
        // survives, so a restored instance has a null URI, no expiry and empty lists, and its
        // first actualizaDatos call reaches onBlosaError.
        _identificador = in.readString();
    }//ADColeccionMercados
    /**
     * Standard Parcelable factory that Android uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ADColeccionMercados> CREATOR = new Creator<ADColeccionMercados>() {
        @Override
        public ADColeccionMercados createFromParcel(Parcel in) {
            return new ADColeccionMercados(in);
        }//createFromParcel

        @Override
        public ADColeccionMercados[] newArray(int size) {
            return new ADColeccionMercados[size];
        }//newArray
    };

///////////variables globales propias de este objeto//////////////////
    private String _identificador;
    /**
     * Stays null if the link cannot be parsed as a URI; actualizaDatos treats null as the signal
     * to report an error instead of downloading.
     */
    private URI _uri;
    /**
     * Holds the listener from the most recent actualizaDatos call; each call replaces it, so only
     * the latest caller hears about a download that finishes later.
     */
    private ADRegresaBolsa _regresa;

    /**
     * Scratch calendar that actualizaVigencia and vigente both overwrite; it carries no state
     * between calls.
     */
    private Calendar _calendar;
    /**
     * Null until the first successful parse, which makes vigente return false and forces a
     * download on first use.
     */
    private Date _horaCaducidad;

    /// datos espefícos de cada una de las bolsas a descargar ///
    private ADBolsas _bolsas;

    /**
     * Only the getter and setter touch this single indicator; downloads never fill it.
     */
    private ADIndicador _indicadores;
    /**
     * Filled by the accionesbmv, muestraipc and adrs responses.
     */
    private LinkedList<ADIndicador> _listaIndicadores= new LinkedList<>();

    /**
     * Like _indicadores, set only through its setter and never by a download.
     */
    private ADTasas _tasas;
    /**
     * Shared by five identifiers: the three tasas variants plus metales and petroleogas. One
     * instance has one identifier, so the list holds one kind of data at a time.
     */
    private LinkedList<ADTasas> _listaTasas= new LinkedList<>();

    /**
     * Filled only by the siefores response.
     */
    private LinkedList<ADSiefore> _listaSiafore= new LinkedList<>();

    /**
     * Filled by the fondosalza and fondosbaja responses.
     */
    private LinkedList<ADFondo> _listaFondos= new LinkedList<>();


    /**
     * Metodo para obtener instancia estándar de la clase
     *
     * @param identificador el identificador usado para ajustar la URL de descarga
     */
    public ADColeccionMercados(String identificador,String pais) {
        // Stays at its initial value when the identifier matches no case; _identificador is then
        // left null.
        String link = "";

        // ajustes a la url para obtener los diversos indicadores
        switch(identificador){
            // These four identifiers share a query that adds the identifier as the type parameter,
            // e.g. "nasdaq" yields name=bolsascompleto&type=nasdaq. Their responses are later
            // parsed as one JSON object into ADBolsas rather than as an array.
            case "ipc":
                _identificador = "ipc";
                link = "http://servicios.mercados.example/mobile/json_mercados.php?name=bolsascompleto&type="+identificador;
                break;
            case "dowjones":
                _identificador = "dowjones";
                link = "http://servicios.mercados.example/mobile/json_mercados.php?name=bolsascompleto&type="+identificador;
                break;
            case "nasdaq":
                _identificador = "nasdaq";
                link = "http://servicios.mercados.example/mobile/json_mercados.php?name=bolsascompleto&type="+identificador;
                break;
            case "sp500":
                _identificador = "sp500";
                link = "http://servicios.mercados.example/mobile/json_mercados.php?name=bolsascompleto&type="+identificador;
                break;

            // From here on the identifier itself becomes the name parameter, and the response is
            // expected to be a JSON array.
            case "accionesbmv":
                _identificador = "accionesbmv";
                link = "http://servicios.mercados.example/mobile/json_mercados.php?name=accionesbmv";
                break;
            case "muestraipc":
                _identificador = "muestraipc";
                link = "http://servicios.mercados.example/mobile/json_mercados.php?name=muestraipc";
                break;
            case "adrs":
                _identificador = "adrs";
                link = "http://servicios.mercados.example/mobile/json_mercados.php?name=adrs";
                break;

            case "tasasmercadoprimario":
                _identificador = "tasasmercadoprimario";
                link = "http://servicios.mercados.example/mobile/json_mercados.php?name=tasasmercadoprimario";
                break;
            case "tasasmercadosecundario":
                _identificador = "tasasmercadosecundario";
                link = "http://servicios.mercados.example/mobile/json_mercados.php?name=tasasmercadosecundario";
                break;
            case "tasasmercadointernacional":
                _identificador = "tasasmercadointernacional";
                link = "http://servicios.mercados.example/mobile/json_mercados.php?name=tasasmercadointernacional";
                break;

            case "siefores":
                _identificador = "siefores";
                link = "http://servicios.mercados.example/mobile/json_mercados.php?name=siefores";
                break;

            case "metales":
                _identificador = "metales";
                link = "http://servicios.mercados.example/mobile/json_mercados.php?name=metales";
                break;
            case "petroleogas":
                _identificador = "petroleogas";
                link = "http://servicios.mercados.example/mobile/json_mercados.php?name=petroleogas";
                break;


            case "fondosalza":
                _identificador = "fondosalza";
                link = "http://servicios.mercados.example/mobile/json_mercados.php?name=fondosalza";
                break;

            case "fondosbaja":
                _identificador="fondosbaja";
                link="http://servicios.mercados.example/mobile/json_mercados.php?name=fondosbaja";
                break;

        }

        // A malformed link is only logged; _uri stays null and the failure surfaces later as
        // onBlosaError from actualizaDatos.
        try {
            _uri = new URI(link);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }//ADColeccionMercados

    //////////////////declaraciones/////////////////////

    /**
     * Metodo para desencadenar la descarga y extracción de la información vía un servicio web
     *
     * @param regresa el objeto de regreso de tipo asincrono
     */
    public void actualizaDatos(ADRegresaBolsa regresa) {
        // Stored before the cache check so that onADDownloadThreadFinished can notify this caller
        // when the download completes.
        _regresa = regresa;
        // Within the five-minute window the existing data is returned synchronously and no network
        // request is made.
        if (vigente()) {
            // regresa lo resultados...
            if(regresa!=null)
                regresa.onBlosaLista(this);
        }//if
        else {
            // A null URI means the constructor could not build one, so downloading is skipped and
            // the error callback fires instead.
            if (_uri != null) {
                // This object is passed as the listener, so the result arrives in
                // onADDownloadThreadFinished.
                ADDownloadThread descarga = new ADDownloadThread(this);
                descarga.execute(_uri);
            }
            else {
                // enviar error de descarga de información
                if (regresa != null)
                    regresa.onBlosaError();
            }
        }
    }//actualizaDatos

    /**
     * Metodo que actualiza la hora de caducidad del listado de indicadores extraidos
     */
    protected void actualizaVigencia(){
        // Expiry is measured from the moment parsing finishes, not from when the download was
        // requested.
        _calendar = Calendar.getInstance();
        // 60 segundos x 5 = 5 minutos de vigencia
        _calendar.add(Calendar.MINUTE,5);

        _horaCaducidad = _calendar.getTime();
    }//actualizaVigencia

    /**
     * Metodo para determinar la vigencia de la información
     *
     * @return el estado del vigencia :)
     */
    public boolean vigente(){
        // Example: data stamped at minute 0 expires at minute 5. A check at minute 4 returns true.
        // A check exactly at minute 5 also returns true because compareTo gives 0. A check at
        // minute 6 returns false.
        boolean valor = true;

        _calendar = Calendar.getInstance();
        Date actual = _calendar.getTime();

        // A missing expiry counts as stale, so data that was never parsed is never reported as
        // valid.
        if (_horaCaducidad == null || actual.compareTo(_horaCaducidad) > 0) {
            valor = false;
        }//if
        return valor;
    }//vigente

    ///////////////interfaces que regresa información de la descarga//////////////
    @Override
    public void onADDownloadThreadFinished(String res) {

        // definición de json como parte de la respuesta
        JSONObject object = null;

        // obtención de la respuesta en json
        if (res != null) {
            // Every non-null response is first tried as a JSON object. For array responses this
            // throws, the error is logged and object stays null; only the bolsa branch at the end
            // reads it.
            try {
                object = new JSONObject(res);
            } catch (JSONException e) {
                e.printStackTrace();
            }// JSONException

            // revisión del tipo de identificador
            if(_identificador.equals("accionesbmv"))
            {
                // The identifier alone decides whether the text is parsed as an array; an
                // unparseable array is only logged and no callback fires.
                try {
                    JSONArray arrayObject = new JSONArray(res);
                    if(arrayObject!=null && arrayObject.length() > 0)
                    {
                        // Cleared just before refilling, so the list keeps the previous data when
                        // the response is empty or fails to parse as an array.
                        _listaIndicadores.clear();
                        for (int i = 0; i < arrayObject.length(); i++) {
                            // actualizacion de la lista de indicadores
                            _listaIndicadores.add(new ADIndicador(arrayObject.optJSONObject(i)));
                        }

                        // envio datos listos!!!
                        actualizaVigencia();
                        // When the array is empty, no callback fires at all, neither success nor
                        // error, and the expiry is left unchanged.
                        if (_regresa != null)
                            _regresa.onBlosaLista(ADColeccionMercados.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }


            else if(_identificador.equals("muestraipc"))
            {
                // Same handling as accionesbmv: an array of indicators replaces _listaIndicadores.
                try {
                    JSONArray arrayObject = new JSONArray(res);
                    if(arrayObject.length() > 0)
                    {
                        _listaIndicadores.clear();
                        for (int i = 0; i < arrayObject.length(); i++) {
                            // actualizacion de la lista de indicadores
                            _listaIndicadores.add(new ADIndicador(arrayObject.optJSONObject(i)));
                        }

                        // envio datos listos!!!
                        actualizaVigencia();
                        // The listener is called only after actualizaVigencia, so a listener that
                        // calls vigente sees fresh data.
                        _regresa.onBlosaLista(ADColeccionMercados.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }



            else if(_identificador.equals("adrs"))
            {
                // Same array-to-indicator handling for the adrs identifier.
                try {
                    JSONArray arrayObject = new JSONArray(res);
                    if(arrayObject.length() > 0)
                    {
                        _listaIndicadores.clear();
                        for (int i = 0; i < arrayObject.length(); i++) {
                            // actualizacion de la lista de indicadores
                            _listaIndicadores.add(new ADIndicador(arrayObject.optJSONObject(i)));
                        }

                        // envio datos listos!!!
                        actualizaVigencia();
                        _regresa.onBlosaLista(ADColeccionMercados.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }


            else if(_identificador.equals("tasasmercadoprimario"))
            {
                // Rates arrive as an array; each element becomes an ADTasas in the shared rates
                // list.
                try {
                    JSONArray arrayObject = new JSONArray(res);
                    if(arrayObject.length() > 0)
                    {
                        _listaTasas.clear();
                        for (int i = 0; i < arrayObject.length(); i++) {
                            // actualizacion de la lista de tasas

                            _listaTasas.add(new ADTasas(arrayObject.optJSONObject(i)));
                        }

                        // envio datos listos!!!
                        actualizaVigencia();
                        _regresa.onBlosaLista(ADColeccionMercados.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            else if(_identificador.equals("tasasmercadosecundario"))
            {
                // Secondary-market rates use the same list and the same clear-and-refill steps as
                // the primary ones.
                try {
                    JSONArray arrayObject = new JSONArray(res);
                    if(arrayObject!=null && arrayObject.length() > 0)
                    {
                        _listaTasas.clear();
                        for (int i = 0; i < arrayObject.length(); i++) {
                            // actualizacion de la lista de tasas

                            _listaTasas.add(new ADTasas(arrayObject.optJSONObject(i)));
                        }

                        // envio datos listos!!!
                        actualizaVigencia();
                        _regresa.onBlosaLista(ADColeccionMercados.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            else if(_identificador.equals("tasasmercadointernacional"))
            {
                // International rates also refill the shared rates list.
                try {
                    JSONArray arrayObject = new JSONArray(res);
                    if(arrayObject.length() > 0)
                    {
                        _listaTasas.clear();
                        for (int i = 0; i < arrayObject.length(); i++) {
                            // actualizacion de la lista de tasas
                            _listaTasas.add(new ADTasas(arrayObject.optJSONObject(i)));
                        }

                        // envio datos listos!!!
                        actualizaVigencia();
                        _regresa.onBlosaLista(ADColeccionMercados.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }


            else if(_identificador.equals("siefores"))
            {
                // Each array element becomes an ADSiefore; the length test is the same as in the
                // other branches.
                try {
                    JSONArray arrayObject = new JSONArray(res);
                    if(arrayObject.length() > 0 && arrayObject.length() > 0)
                    {
                        _listaSiafore.clear();
                        for (int i = 0; i < arrayObject.length(); i++) {
                            // actualizacion de la lista de siefores
                            _listaSiafore.add(new ADSiefore(arrayObject.optJSONObject(i)));
                        }

                        // envio datos listos!!!
                        actualizaVigencia();
                        _regresa.onBlosaLista(ADColeccionMercados.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            else if(_identificador.equals("metales"))
            {
                // Metals are stored as ADTasas in the same list as the rates.
                try {
                    JSONArray arrayObject = new JSONArray(res);
                    if(arrayObject.length() > 0 && arrayObject.length() > 0)
                    {
                        _listaTasas.clear();
                        for (int i = 0; i < arrayObject.length(); i++) {
                            // actualizacion de la lista de tasas
                            _listaTasas.add(new ADTasas(arrayObject.optJSONObject(i)));
                        }

                        // envio datos listos!!!
                        actualizaVigencia();
                        _regresa.onBlosaLista(ADColeccionMercados.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            else if(_identificador.equals("petroleogas"))
            {
                // Oil and gas prices also go into the shared rates list as ADTasas.
                try {
                    JSONArray arrayObject = new JSONArray(res);
                    if(arrayObject.length() > 0 && arrayObject.length() > 0)
                    {
                        _listaTasas.clear();
                        for (int i = 0; i < arrayObject.length(); i++) {
                            // actualizacion de la lista de tasas
                            _listaTasas.add(new ADTasas(arrayObject.optJSONObject(i)));
                        }

                        // envio datos listos!!!
                        actualizaVigencia();
                        _regresa.onBlosaLista(ADColeccionMercados.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            else if(_identificador.contains("fondosalza"))
            {
                // Matched with contains rather than equals. The constructor only ever sets the
                // exact value, so for instances it builds the result is the same.
                try {
                    JSONArray arrayObject = new JSONArray(res);

                    if(arrayObject!=null && arrayObject.length() > 0)
                    {
                        _listaFondos.clear();
                        for (int i = 0; i < arrayObject.length(); i++) {
                            // actualizacion de la lista de fondos
                            _listaFondos.add(new ADFondo(arrayObject.optJSONObject(i)));
                        }

                        // envio datos listos!!!
                        actualizaVigencia();
                        _regresa.onBlosaLista(ADColeccionMercados.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            else if(_identificador.contains("fondosbaja"))
            {
                // Same fund parsing as fondosalza, writing into the same fund list.
                try {
                    JSONArray arrayObject = new JSONArray(res);

                    if(arrayObject!=null && arrayObject.length() > 0)
                    {
                        _listaFondos.clear();
                        for (int i = 0; i < arrayObject.length(); i++) {
                            // actualizacion de la lista de fondos
                            _listaFondos.add(new ADFondo(arrayObject.optJSONObject(i)));
                        }

                        // envio datos listos!!!
                        actualizaVigencia();
                        _regresa.onBlosaLista(ADColeccionMercados.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }


            // revisamos la respuesta de datos perteneciente a unas de las pestañas
            else {
                // Reached by the four bolsa identifiers, and also when the identifier is null
                // because it matched no constructor case. Nothing happens if the text was not a
                // valid JSON object.
                if (object != null) {
                    // A new ADBolsas replaces the previous one on every successful refresh and is
                    // built from both the object and the identifier.
                    _bolsas = new ADBolsas(object,_identificador);
                    actualizaVigencia();
                    if (_regresa != null)
                        _regresa.onBlosaLista(ADColeccionMercados.this);
                }// if

            }

        }
        else if (_regresa != null)
            _regresa.onBlosaError();
    }//onADDownloadThreadFinished

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the identifier is written; any downloaded data and the cache expiry are lost across
        // parceling.
        dest.writeString(_identificador);
    }


        /////////////getter & setter///////////////////////////

    public ADBolsas get_bolsas() {
        // Null until a bolsa response has been parsed or the setter has been used.
        return _bolsas;
    }

    public void set_bolsas(ADBolsas _bolsas) {
        this._bolsas = _bolsas;
    }

    public ADIndicador get_indicadores() {
        return _indicadores;
    }

    public void set_indicadores(ADIndicador _indicadores) {
        this._indicadores = _indicadores;
    }

    public LinkedList<ADIndicador> get_listaIndicadores() {
        // Returns the live list, not a copy, so the next download clears and refills what the
        // caller holds.
        return _listaIndicadores;
    }

    public void set_listaIndicadores(LinkedList<ADIndicador> _listaIndicadores) {
        // Later downloads refill whichever list was set last.
        this._listaIndicadores = _listaIndicadores;
    }

    public ADTasas get_tasas() {
        return _tasas;
    }

    public void set_tasas(ADTasas _tasas) {
        this._tasas = _tasas;
    }

    public LinkedList<ADTasas> get_listaTasas() {
        // Live list shared by the rates, metals and oil identifiers; it is cleared and refilled in
        // place on each refresh.
        return _listaTasas;
    }

    public void set_listaTasas(LinkedList<ADTasas> _listaTasas) {
        this._listaTasas = _listaTasas;
    }

    public LinkedList<ADSiefore> get_listaSiafore() {
        // Live list of siefores, refilled in place on each siefores download.
        return _listaSiafore;
    }

    public void set_listaSiafore(LinkedList<ADSiefore> _listaSiafore) {
        this._listaSiafore = _listaSiafore;
    }

    public LinkedList<ADFondo> get_listaFondos() {
        // Live list of funds, refilled in place by fondosalza or fondosbaja downloads.
        return _listaFondos;
    }

    public void set_listaFondos(LinkedList<ADFondo> _listaFondos) {
        // As with the other list setters, later downloads clear and fill the list given here.
        this._listaFondos = _listaFondos;
    }


}
