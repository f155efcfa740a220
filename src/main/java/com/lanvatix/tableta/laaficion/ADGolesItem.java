/*
 * One selectable goals entry, a date, a table or a team, built from a JSON object that can
 * download and cache the rows behind it. configuraItem reads the title, current flag, thumbnail
 * and document URI according to the ADGolesTipoItem. actualiza either answers at once while the
 * cached rows are within their validity window, or downloads the document through
 * ADDownloadThread. That download's callback parses a JSON array into row objects, stamps a new
 * expiry and notifies the listener. Parceling keeps only the display fields and the validity
 * minutes; the rows, URI, expiry and raw JSON are not written.
 */
package com.lanvatix.tableta.laaficion;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.tableta.utilis.ADDownloadThread;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADGolesItem implements ADDownloadThread.OnADDownloadThreadFinished, Parcelable
{
    private ADGolesTipoItem _tipo;
    private String _titulo;
    private boolean _actual;
    private String _urlImagen;
    /**
     * ADGolesRow objects for date and team items, ADGolesTablaRow objects for table items. It is
     * null on instances rebuilt from a Parcel, because only the JSON constructor creates it.
     */
    private LinkedList<Object> _datos;
    /**
     * Null if "documento" is not a valid URI, and also on instances rebuilt from a Parcel.
     */
    private URI _uri;

    /**
     * Null until the first successful parse, which makes vigente() false and forces a download.
     */
    private Date _horaCaducidad;
    private Calendar _calendar;
    /**
     * Validity window in minutes, default 5; the only cache setting carried through a Parcel.
     */
    private int _minVigencia = 5;

    private JSONObject _jsonRaw;

    /**
     * Holds the listener from the latest download request; a second actualiza before the first
     * finishes replaces it.
     */
    private OnADGolesItemListener _onADGolesItemListener;


    public static final Parcelable.Creator<ADGolesItem> CREATOR = new Parcelable.Creator<ADGolesItem>()
    {
        @Override
        public ADGolesItem createFromParcel(Parcel in) {
            return new ADGolesItem(in);
        }

        @Override
        public ADGolesItem[] newArray(int size) {
            return new ADGolesItem[size];
        }
    };

    /**
     * Reads must follow the exact order that writeToParcel writes.
     */
    protected ADGolesItem(Parcel in)
    {
        _tipo = in.readParcelable(ADGolesTipoItem.class.getClassLoader());
        _titulo= in.readString();
        _actual = in.readByte() != 0;
        _urlImagen = in.readString();
        _minVigencia = in.readInt();
    }

    public ADGolesItem(JSONObject json, ADGolesTipoItem tipo)
    {
        _jsonRaw = json;
        _tipo = tipo;
        _datos = new LinkedList<>();

        configuraItem();
    }
    private void configuraItem()
    {
        switch (_tipo) {
            case ADGolesTipoFecha:
            case ADGolesTipoTabla:
                // A name containing a space keeps everything from the first space on, that space
                // included: "Fecha 5" becomes " 5". A name without a space is kept whole.
                if (_jsonRaw.optString("nombre").contains(" "))
                    setTitulo(_jsonRaw.optString("nombre").substring(_jsonRaw.optString("nombre").indexOf(" ")));
                else
                    setTitulo(_jsonRaw.optString("nombre"));
                setActual(_jsonRaw.optBoolean("actual"));
                setUri(_jsonRaw.optString("documento"));
                break;
            case ADGolesTipoEquipo:
                setTitulo(_jsonRaw.optString("nombre"));
                setUrlThumb(_jsonRaw.optString("img"));
                setUri(_jsonRaw.optString("documento"));
                break;
        }
    }
    public LinkedList<Object> lista()
    {
        return _datos;
    }
    public ADGolesTipoItem tipo()
    {
        return _tipo;
    }

    private void setTitulo(String nTitulo)
    {
        _titulo = nTitulo;
    }
    public String titulo()
    {
        return _titulo;
    }
    private void setActual(boolean nActual)
    {
        _actual = nActual;
    }
    public boolean actual()
    {
        return _actual;
    }
    private void setUri(String nUri)
    {
        // A syntax error is only logged, so _uri keeps its previous value, which is null on a new
        // item.
        try {
            _uri = new URI(nUri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private void setUrlThumb(String nUrl)
    {
        _urlImagen = nUrl;
    }
    public String urlThumb()
    {
        return _urlImagen;
    }


    /**
     * Calls back immediately while cached rows are fresh. Otherwise it downloads and calls back
     * after parsing; a response that is not a JSON array calls back without changing the rows.
     */
    public void actualiza(OnADGolesItemListener listener)
    {
        // A fresh cache answers through the given listener without storing it, so
        // _onADGolesItemListener may still hold an older listener.
        if (vigente())
            listener.onADGolesItenFinished();
        else
        {
            _onADGolesItemListener = listener;
            // Each refresh creates a new download object, and its result comes back to this item's
            // onADDownloadThreadFinished.
            ADDownloadThread download = new ADDownloadThread(this);
            download.execute(_uri);
        }
    }
    protected void actualizaVigencia()
    {
        // Example: a refresh at 10:00:00 with the default 5 minutes keeps the rows valid until
        // 10:05:00.
        _calendar = Calendar.getInstance();
        _calendar.add(Calendar.MINUTE, _minVigencia);
        _horaCaducidad = _calendar.getTime();
    }
    private boolean vigente()
    {
        boolean valor = true;
        _calendar = Calendar.getInstance();
        Date actual = _calendar.getTime();

        // Valid while now is at or before the expiry, so an exactly equal instant still counts as
        // valid.
        if (_horaCaducidad == null || actual.compareTo(_horaCaducidad) > 0)
            valor = false;

        return valor;
    }

    @Override
    public void onADDownloadThreadFinished(String res)
    {

        JSONArray array = null;

        try
        {
            // In the null or non-array case the expiry is not renewed, so the next actualiza
            // downloads again.
            if (res != null)
                array = new JSONArray(res);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        if (array != null)
        {
            // Table items need the table row type; date and team items share ADGolesRow.
            if (_tipo == ADGolesTipoItem.ADGolesTipoTabla)
                configuraItemsTabla(array);
            else
                configuraItems(array);
        }
        else
            _onADGolesItemListener.onADGolesItenFinished();
    }
    private void configuraItems(JSONArray array)
    {
        _datos.clear();
        for (int j = 0; j < array.length(); j++)
        {
            // optJSONObject gives null for an element that is not an object, and that null is
            // passed to the row constructor.
            _datos.add(new ADGolesRow(array.optJSONObject(j), _tipo));
        }

        // The expiry is set before notifying, so a listener that calls actualiza again gets the
        // cached answer at once.
        actualizaVigencia();
        _onADGolesItemListener.onADGolesItenFinished();
    }

    private void configuraItemsTabla(JSONArray array)
    {
        _datos.clear();
        for (int j = 0; j < array.length(); j++)
        {
            _datos.add(new ADGolesTablaRow(array.optJSONObject(j), _tipo));
        }

        actualizaVigencia();
        _onADGolesItemListener.onADGolesItenFinished();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the read order in the Parcel constructor.
        dest.writeParcelable(_tipo, flags);
        dest.writeString(_titulo);
        dest.writeByte((byte) (_actual ? 1 : 0));
        dest.writeString(_urlImagen);
        dest.writeInt(_minVigencia);
    }

}
