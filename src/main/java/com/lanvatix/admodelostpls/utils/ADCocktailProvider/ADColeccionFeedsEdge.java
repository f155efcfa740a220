/*
 * Keeps a list of ADMediaNoticia items fetched from a JSON feed URL and tells a
 * descargaTitularesListener when each fetch is done. The three-argument constructor or
 * actualizarLista starts an ADDownloadThread, whose result comes back through
 * onADDownloadThreadFinished. That callback writes the raw text to the private file EdgeFeeds and
 * passes it to set_listaNoticias, which parses it, stamps a one-hour expiry and notifies the
 * listener. obtenerArchivo replays the same parsing from that file, and vigente reports whether
 * the last parse is still within its hour. Only the news list survives parceling.
 */
package com.lanvatix.admodelostpls.utils.ADCocktailProvider;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.utils.ADDownloadThread;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ADColeccionFeedsEdge implements ADDownloadThread.ADListenerDownloadThreadFinished, Parcelable {
    private List<ADMediaNoticia> _listaNoticias = new ArrayList<ADMediaNoticia>();
    /**
     * Set to one hour after the latest parse by actualizaVigencia; it stays null until then, which
     * vigente treats as expired.
     */
    private Date _horaCaducidad;
    private Calendar _calendar;
    private String _servicioTitulares;
    /**
     * Only the three-argument constructor sets this, yet obtenerArchivo and the file write in
     * onADDownloadThreadFinished both depend on it.
     */
    private Context _context;
    /**
     * Called from set_listaNoticias after every non-null result, including one whose JSON failed
     * to parse.
     */
    private ADCocktailFeedsProvider.descargaTitularesListener listener;


    public ADColeccionFeedsEdge(){

    }
    public ADColeccionFeedsEdge(Context context, ADCocktailFeedsProvider.descargaTitularesListener listenerTitulares, String url) {
        _context = context;
        _listaNoticias = new ArrayList<ADMediaNoticia>();
        listener =  listenerTitulares;
        _servicioTitulares = url;

        URI uri = null;
            // A malformed URL returns here before any download starts, so the list stays empty and
            // the listener is never called.
            try {
                uri = new URI(_servicioTitulares);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                return;
            }
            ADDownloadThread downloader = new ADDownloadThread(this);
            downloader.execute(new URI[]{uri});
    }

    public ADColeccionFeedsEdge(Parcel parcel){
        ArrayList<ADMediaNoticia> arrayList = new ArrayList<ADMediaNoticia>();
        // Reads must follow the order writeToParcel wrote: the news list first, then the menu
        // list, which is read only to consume it.
        parcel.readTypedList(arrayList, ADMediaNoticia.CREATOR);
        Log.e("Parce---->","-"+arrayList.size());
        // An empty parcel list leaves the field's initial empty list in place. The expiry is not
        // restored, so vigente returns false for an unparceled copy.
        if (arrayList.size() > 0) {
            _listaNoticias = new ArrayList<ADMediaNoticia>();
            for (int i = 0; i < arrayList.size(); i++) {
                _listaNoticias.add(arrayList.get(i));
            }
        }
        ArrayList<ADMainMenuItem> arrayListMenu = new ArrayList<ADMainMenuItem>();
        parcel.readTypedList(arrayListMenu, ADMainMenuItem.CREATOR);
    }

    public void actualizarLista(ADCocktailFeedsProvider.descargaTitularesListener listenerTitulares, String url ){
        listener = listenerTitulares;
        _servicioTitulares = url;
        // Clearing first makes this a full replacement, unlike set_listaNoticias and
        // obtenerArchivo, which append to whatever is already held.
        if (_listaNoticias == null) {
            _listaNoticias = new ArrayList<ADMediaNoticia>();
        } else {
            _listaNoticias.clear();
        }

        URI uri = null;
        try {
            uri = new URI(_servicioTitulares);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        ADDownloadThread downloader = new ADDownloadThread(this);
        downloader.execute(new URI[]{uri});
    }

    // Loads the news list from the locally cached copy of the last download
    public boolean obtenerArchivo()
    {
        boolean exito = false;
        FileInputStream fin = null;
        try {
            fin = _context.openFileInput("EdgeFeeds");
            int c = 0;
            String temp="";
            // Builds the text one byte at a time, each byte widened to a char.
            while( (c = fin.read()) != -1){
                temp = temp + Character.toString((char)c);
            }

            set_listaNoticias(temp);
            // Success only means the file was read, since parse errors are swallowed inside
            // set_listaNoticias; a missing file, as before any download was saved, returns false.
            exito = true;
            return exito;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return exito;
    }

    public void set_listaNoticias(String res) {
        JSONArray jsonarra = null;
        Log.e("listenerfunciona->"," + "+res);

        // A null result does nothing: there is no expiry update and no listener call.
        if(res != null) {
            try {

                jsonarra = new JSONArray(res);

                if (jsonarra != null) {
                    for (int i = 0; i < jsonarra.length(); i++) {
                        String id = jsonarra.getJSONObject(i).optString("titulo", "");
                        // Entries with a missing or empty titulo are skipped; for example, a
                        // three-object array where one object lacks titulo adds two items.
                        if (!id.equals("")) {
                            _listaNoticias.add(new ADMediaNoticia(jsonarra.getJSONObject(i)));
                        }
                    }


                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // Runs after the catch, so a JSON error still marks the data as fresh for an hour and
            // still notifies the listener.
            actualizaVigencia();
            listener.descargaTerminada(this);
        }
    }


    public List<ADMediaNoticia> get_listaNoticias() {
        return _listaNoticias;
    }

    @Override
    public void onADDownloadThreadFinished(String res) {
        Log.e("Res->", "soy res " + res);
        // Only non-empty results overwrite the cache file, so an empty download keeps the previous
        // copy for obtenerArchivo. Write failures are printed and ignored, and parsing still
        // proceeds.
        if(!"".equals(res)){
            FileOutputStream outputStream;

            String filename = "EdgeFeeds";
            try {
                outputStream = _context.openFileOutput(filename, Context.MODE_PRIVATE);
                outputStream.write(res.getBytes());
                outputStream.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        set_listaNoticias(res);
    }


    protected void actualizaVigencia() {
        _calendar = Calendar.getInstance();
        // Example: a parse at 10:00 gives an expiry of 11:00.
        _calendar.add(Calendar.HOUR, 1);
        _horaCaducidad = _calendar.getTime();
    }

    public boolean vigente() {
        boolean valor = true;

        _calendar = Calendar.getInstance();
        Date actual = _calendar.getTime();

        // Only a strictly later time counts as expired, so exactly 11:00 in that example is still
        // valid.
        if (_horaCaducidad == null || actual.compareTo(_horaCaducidad) > 0) {
            valor = false;
        }

        return valor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the news list (and the empty menu list the parcel constructor reads after it) is
        // written; the context, URL, listener and expiry are not parceled.
        ArrayList<ADMediaNoticia> arrayList = new ArrayList<ADMediaNoticia>();
        for (int i = 0; i<_listaNoticias.size(); i++) {
            arrayList.add(_listaNoticias.get(i));
        }
        dest.writeTypedList(arrayList);
        dest.writeTypedList(new ArrayList<ADMainMenuItem>());

    }

    public static final Parcelable.Creator<ADColeccionFeedsEdge> CREATOR = new Parcelable.Creator<ADColeccionFeedsEdge>() {
        @Override
        public ADColeccionFeedsEdge createFromParcel(Parcel source) {
            return new ADColeccionFeedsEdge(source);
        }

        @Override
        public ADColeccionFeedsEdge[] newArray(int size) {
            return new ADColeccionFeedsEdge[size];
        }
    };

}
