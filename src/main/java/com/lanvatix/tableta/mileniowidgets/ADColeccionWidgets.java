/*
 * Holds a set of news widgets, keyed by an identifier string, that are fetched as a JSON array
 * from a web service and turned into ADWidgetNoticias objects. A caller starts with
 * actualizarWidgets, which stores the listener and then either downloads or reports the current
 * state at once. The background download hands its text to obtenerNoticiaswidget, which fills the
 * list and calls back with success or failure. Only the identifier survives parceling.
 */
package com.lanvatix.tableta.mileniowidgets;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.tableta.utilis.ADDownloadThread;

import java.net.URI;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

public class ADColeccionWidgets implements Parcelable {

    private String URL_WIDGETS ="http://www.diario.example/appservices/widgets.json";
    private String _identificador;
    private String _titulo;
    private String _publicidadInterna;
    private LinkedList<Object> _listaWidgets;
    private OnADColeccionWidgets _listenerWidgets;

    /**
     * Reads back only the identifier written by writeToParcel; the title, ad code, list and
     * listener start null.
     */
    public ADColeccionWidgets(Parcel source)
    {
        set_identificador(source.readString());
    }

    public ADColeccionWidgets(String iden,String titulo, String publicidad)
    {
        set_identificador(iden);
        set_titulo(titulo);
        set_publicidadInterna(publicidad);
    }

    /**
     * The listener is stored first because the download callbacks read _listenerWidgets. With
     * actualizar false, the listener receives this object at once, and its list is null if nothing
     * has been downloaded yet.
     */
    public void actualizarWidgets(boolean actualizar, OnADColeccionWidgets onADColeccionWidgets)
    {
        _listenerWidgets=onADColeccionWidgets;

        if (actualizar)
            descargarWidgets();
        else
            onADColeccionWidgets.onColeccionWidgetsSuccess(this);
    }

    public void descargarWidgets()
    {
        ADDownloadThread downloadThread=new ADDownloadThread(new ADDownloadThread.OnADDownloadThreadFinished() {
            @Override
            public void onADDownloadThreadFinished(String res) {
                // A null or empty response counts as failure.
                if (res!=null && !res.equals("")) {
                    obtenerNoticiaswidget(res);
                }else{
                    _listenerWidgets.onColeccionWidgetsFailed();
                }
            }
        });
        // The identifier is sent as the identificador query parameter.
        downloadThread.execute(URI.create(URL_WIDGETS+ "?identificador="+get_identificador()));
    }

    public void obtenerNoticiaswidget(String res)
    {
        try {
            JSONArray jsonArray=new JSONArray(res);
            // An empty array reports failure and keeps the previous list, while a non-empty one
            // replaces it. optJSONObject gives null for any entry that is not an object, and each
            // widget also receives this collection's identifier, title and ad code.
            if (jsonArray.length()>0)
            {
                _listaWidgets=new LinkedList<>();
                for (int i=0;i<jsonArray.length();i++)
                {
                    _listaWidgets.add(new ADWidgetNoticias(jsonArray.optJSONObject(i), get_identificador(),get_titulo(),get_publicidadInterna()));
                }
                _listenerWidgets.onColeccionWidgetsSuccess(this);
            }
            else {
               _listenerWidgets.onColeccionWidgetsFailed();
            }

        } catch (JSONException e) {
            // Text that is not a JSON array also ends in failure.
            e.printStackTrace();
            _listenerWidgets.onColeccionWidgetsFailed();
        }
    }

    public String get_titulo() {
        return _titulo;
    }

    private void set_titulo(String _titulo) {
        this._titulo = _titulo;
    }

    public String get_publicidadInterna() {
        return _publicidadInterna;
    }

    private void set_publicidadInterna(String _publicidadInterna) {
        this._publicidadInterna = _publicidadInterna;
    }

    public String get_identificador() {
        return _identificador;
    }

    protected void set_identificador(String _identificador) {
        this._identificador = _identificador;
    }

    public LinkedList<Object> get_listaWidgets() {
        return _listaWidgets;
    }

    protected void set_listaWidgets(LinkedList<Object> _listaWidgets) {
        this._listaWidgets = _listaWidgets;
    }

    public static final Parcelable.Creator<ADColeccionWidgets> CREATOR=new Parcelable.Creator<ADColeccionWidgets>(){

        @Override
        public ADColeccionWidgets createFromParcel(Parcel source) {
            return new ADColeccionWidgets(source);
        }

        @Override
        public ADColeccionWidgets[] newArray(int size) {
            return new ADColeccionWidgets[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the identifier is written, which matches what the parcel constructor reads back.
        dest.writeString(_identificador);
    }
}
