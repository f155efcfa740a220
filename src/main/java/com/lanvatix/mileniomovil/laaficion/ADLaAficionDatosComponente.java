/*
 * Downloads and caches one of three football goal data sets, chosen by an identifier, and keeps a
 * cursor over its items. actualizaDatos either returns the cached data at once or starts an
 * ADDownloadThread. The download result comes back through onADDownloadThreadFinished, which
 * parses a JSON array into ADGolesItem objects, moves the cursor, renews the ten-minute expiry and
 * calls the stored listener. indiceActual, mostrarElemento, anterior and siguiente all share that
 * cursor. The parcel keeps the identifier, item type, cursor and items, but not the expiry.
 */
package com.lanvatix.mileniomovil.laaficion;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.mileniomovil.interfaces.ADListenerGolesDatosComponente;
import com.lanvatix.mileniomovil.interfaces.ADListenerGolesItem;
import com.lanvatix.mileniomovil.utils.ADDownloadThread;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

public class ADLaAficionDatosComponente implements ADDownloadThread.ADListenerDownloadThreadFinished, Parcelable  {

    private URI _uri;
    private Calendar _calendar;
    /**
     * Null until the first successful parse, so a new or unparcelled instance always counts as
     * expired and downloads on its next actualizaDatos.
     */
    private Date _horaCaducidad;
    private int _indActual = 0;
    private String _identifier;
    /**
     * Only set when a download starts; a cached answer goes straight to the listener passed in.
     */
    private ADListenerGolesDatosComponente _onADGolesDatosComponenteListener;
    private LinkedList<ADGolesItem> _items;
    private ADGolesTipoItem _tipoItem;

    public static final Parcelable.Creator<ADLaAficionDatosComponente> CREATOR = new Parcelable.Creator<ADLaAficionDatosComponente>() {
        public ADLaAficionDatosComponente createFromParcel(Parcel in) {
            return new ADLaAficionDatosComponente(in);
        }

        public ADLaAficionDatosComponente[] newArray(int size) {
            return new ADLaAficionDatosComponente[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them: identifier, item type, cursor, then
     * items. The URI is not stored, so it is rebuilt by passing the identifier through the public
     * constructor's mapping.
     */
    protected ADLaAficionDatosComponente(Parcel in) {
        _identifier = in.readString();
        _tipoItem = in.readParcelable(ADGolesTipoItem.class.getClassLoader());
        _indActual = in.readInt();
        ArrayList<ADGolesItem> ltmp = new ArrayList<>();
        in.readTypedList(ltmp, ADGolesItem.CREATOR);
        _uri = new ADLaAficionDatosComponente(_identifier)._uri;
        _items = new LinkedList<>();
        if(ltmp.size() > 0) {
            for (int i = 0; i < ltmp.size(); i++)
                _items.add(ltmp.get(i));
        }
    }

    public ADLaAficionDatosComponente (String ident){
        _identifier = ident;

        String url = "";

        // Each known identifier selects a JSON endpoint and the item type handed to every parsed
        // ADGolesItem.
        if(_identifier.equals("porfecha")){
            url = "http://services.example/render/futbol/MX_LMP_PPJ_L.json";
            _tipoItem = ADGolesTipoItem.ADGolesTipoFecha;
        }
        else if(_identifier.equals("porequipo")){
            url = "http://services.example/render/futbol/MX_LMP_LPE.json";
            _tipoItem = ADGolesTipoItem.ADGolesTipoEquipo;
        }
        else if(_identifier.equals("portabla")){
            url = "http://services.example/render/futbol/MX_LMP_TGT_L.json";
            _tipoItem = ADGolesTipoItem.ADGolesTipoTabla;
        }

        _items = new LinkedList<>();
        try {
            _uri = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * With fresh data the listener is called synchronously with this object. Otherwise the
     * listener is stored and called later from onADDownloadThreadFinished, and a second call made
     * during a download replaces it.
     */
    public void actualizaDatos(ADListenerGolesDatosComponente listener){
        if(vigente())
            listener.onADGolesDatosComponenteFinished(this);
        else {
            _onADGolesDatosComponenteListener = listener;
            ADDownloadThread downloadThread = new ADDownloadThread(this);
            downloadThread.execute(_uri);
        }
    }

    // Los datos descargados se consideran vigentes durante _minVigencia minutos
    protected void actualizaVigencia(){
        _calendar = Calendar.getInstance();
        int _minVigencia = 10;
        _calendar.add(Calendar.MINUTE, _minVigencia);
        _horaCaducidad = _calendar.getTime();
    }

    /**
     * True while the current time is at or before the expiry: data parsed at minute 0 stays fresh
     * through minute 10 and is fetched again after that.
     */
    private boolean vigente(){
        _calendar = Calendar.getInstance();
        Date actual = _calendar.getTime();
        return _horaCaducidad != null && !(actual.compareTo(_horaCaducidad) > 0);
    }

    @Override
    public void onADDownloadThreadFinished(String res) {
        // The list is cleared only after a successful parse. On a response that does not parse,
        // the previous items are kept, the expiry is not renewed and the listener is not called.
        JSONArray array = null;

        try {
            if (res != null)
                array = new JSONArray(res);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(array != null) {
            _items.clear();
            // If several items report actual(), the last one sets the cursor; if none does, the
            // cursor keeps its previous value.
            for (int i = 0; i < array.length(); i++) {
                ADGolesItem item = new ADGolesItem(array.optJSONObject(i), _tipoItem);
                if(item.actual())
                    _indActual = i;
                _items.add(item);
            }
            actualizaVigencia();
            _onADGolesDatosComponenteListener.onADGolesDatosComponenteFinished(this);
        }
    }

    public int indiceActual(){
        return _indActual;
    }

    /**
     * Does nothing while the list is empty; otherwise the index must lie within the list.
     */
    public void mostrarElemento(int indice, ADListenerGolesItem listener){
        if(_items.isEmpty())
            return;
        _indActual = indice;
        _items.get(indice).actualiza(listener);
    }

    public LinkedList<ADGolesItem> lista(){
        return _items;
    }

    /**
     * Wraps around: with 5 items, index 0 steps back to 4.
     */
    public int anterior(){
        _indActual--;
        if(_indActual < 0)
            _indActual = _items.size() - 1;
        return _indActual;
    }

    /**
     * Wraps around: with 5 items, index 4 steps forward to 0.
     */
    public int siguiente(){
        _indActual++;
        if(_indActual >= _items.size())
            _indActual = 0;
        return _indActual;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_identifier);
        dest.writeParcelable(_tipoItem, flags);
        dest.writeInt(_indActual);
        // The list is written last, after the cursor, so the parcel constructor must read it in
        // that same position with ADGolesItem.CREATOR.
        ArrayList<ADGolesItem> ltmp = new ArrayList<>(_items);
        dest.writeTypedList(ltmp);
    }
}
