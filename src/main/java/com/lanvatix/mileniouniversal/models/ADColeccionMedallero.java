/*
 * Keeps a medal table downloaded from a caller-given URL and caches it for five minutes.
 * actualizaDatos either reports the held list at once or starts an ADDownloadThread with this
 * object as its listener. onADDownloadThreadFinished parses the JSON array, replaces the list,
 * renews the expiry time and then notifies the stored listener. The listener, list and expiry are
 * shared between these calls, and the first call always downloads because no expiry exists yet.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.mileniomovil.interfaces.ADListenerGolesDatosComponente;
import com.lanvatix.mileniomovil.utils.ADDownloadThread;

import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADColeccionMedallero implements ADDownloadThread.ADListenerDownloadThreadFinished, Parcelable{

    private String _urlMedallero ;
    private String _identificador ;
    private ADListenerGolesDatosComponente _listenerGolesDatosComponente;
    private ArrayList<ADItemMedallero> _listaMedallero ;
    /**
     * Null until the first successful parse; vigente treats null as expired.
     */
    private Date _horaCaducidad ;
    private Calendar _calendar ;

    public ADColeccionMedallero(String cadIdentificador) {
        _identificador = cadIdentificador ;
    }

    protected ADColeccionMedallero(Parcel in) {

    }

    @Override
    public void onADDownloadThreadFinished(String _response) {
        // Null or empty text, an empty array and a JSONException all leave the list and expiry as
        // they were and notify no one.
        if(_response != null && !_response.equals("")){
            try{
                JSONArray jsoArrMedallero = new JSONArray(_response) ;
                if(jsoArrMedallero.length() > 0){
                    _listaMedallero = new ArrayList<>() ;
                    for(int i = 0; i < jsoArrMedallero.length(); i++){
                        JSONObject jsoTablaPosicion = jsoArrMedallero.optJSONObject(i) ;
                        _listaMedallero.add(new ADItemMedallero(jsoTablaPosicion)) ;
                    }

                    // Renewed before the listener runs, so a non-forced call to actualizaDatos
                    // made from that callback is served from this list.
                    actualizaVigencia() ;

                    if(_listenerGolesDatosComponente != null){
                        _listenerGolesDatosComponente.onADDatosMedallero(ADColeccionMedallero.this);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public void actualizaDatos(ADListenerGolesDatosComponente listenerGolesDatosComponente, String cadUrlMedallero, boolean booForzar){
        // Stored before the branch so that the download callback later reports to this listener as
        // well.
        _listenerGolesDatosComponente = listenerGolesDatosComponente ;

        // The held list is reported without downloading only when it is still valid and booForzar
        // is false. In every other case the URL is stored and downloaded again.
        if(this.vigente() && !booForzar) {
            _listenerGolesDatosComponente.onADDatosMedallero(ADColeccionMedallero.this);
        } else {
            set_urlMedallero(cadUrlMedallero);
            ADDownloadThread hiloDescarga = new ADDownloadThread(ADColeccionMedallero.this);
            hiloDescarga.execute(URI.create(get_urlMedallero()));
        }
    }

    // Los datos descargados caducan a los 5 minutos
    protected void actualizaVigencia(){

        // Now plus five minutes: data parsed at 12:00 stays valid through 12:05.
        _calendar = Calendar.getInstance();
        _calendar.add(Calendar.MINUTE, 5);
        _horaCaducidad = _calendar.getTime();
    }

    private boolean vigente() {
        _calendar = Calendar.getInstance();
        Date actual = _calendar.getTime();

        // Valid while an expiry is set and the current time is not after it; at exactly the expiry
        // time the data still counts as valid.
        return !(_horaCaducidad == null || actual.compareTo(_horaCaducidad) > 0);
    }


    public ArrayList<ADItemMedallero> get_listaMedallero() {
        return _listaMedallero;
    }

    private void set_listaMedallero(ArrayList<ADItemMedallero> listaMedallero) {
        this._listaMedallero = listaMedallero;
    }

    public String get_identificador() {
        return _identificador;
    }

    private void set_identificador(String cadIdentificador) {
        this._identificador = cadIdentificador;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    public static final Creator<ADColeccionMedallero> CREATOR = new Creator<ADColeccionMedallero>() {
        @Override
        public ADColeccionMedallero createFromParcel(Parcel in) {
            return new ADColeccionMedallero(in);
        }

        @Override
        public ADColeccionMedallero[] newArray(int size) {
            return new ADColeccionMedallero[size];
        }
    };

    public String get_urlMedallero() {
        return _urlMedallero;
    }

    private void set_urlMedallero(String cadUrlMedallero) {
        this._urlMedallero = cadUrlMedallero;
    }
}
