/*
 * Holds the news widgets of one identifier and fetches them on request. actualizarWidgets stores
 * the listener, then either downloads the feed through ADDownloadThread or reports success at
 * once. On download, the response must be a non-empty JSON array, and each entry becomes an
 * ADWidgetNoticias that carries this collection's identifier, title and ad setting. Parcelling
 * carries only the identifier and title.
 */
package com.lanvatix.admodelostpls.mileniowidgets;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.mileniomovil.utils.ADDownloadThread;

import java.net.URI;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

public class ADColeccionWidgets implements Parcelable{
    /**
     * Base address of the widget feed; descargarWidgets appends the identifier as a query
     * parameter.
     */
    private String URL_WIDGETS = "http://www.diario.example/appservices/widgets.json";
    private String _identificador;
    private String _titulo;
    private String _publicidadInterna;
    /**
     * Holds ADWidgetNoticias objects. It is null until the first successful download and is
     * replaced only when a download yields a non-empty array.
     */
    private LinkedList<Object> _listaWidgets;
    /**
     * Set by actualizarWidgets and read by the asynchronous download callback, so it must be set
     * before descargarWidgets runs.
     */
    private OnADColeccionWidgets _listenerWidgets;

    public ADColeccionWidgets(String iden, String titulo, String publicidad){
        set_identificador(iden);
        set_titulo(titulo);
        set_publicidadInterna(publicidad);
    }
    /**
     * Reads fields in the same order writeToParcel writes them. The ad field is not in the parcel,
     * so it is null in the copy.
     */
    public ADColeccionWidgets(Parcel source){
        set_identificador(source.readString());
        set_titulo(source.readString());
    }
    public static final Creator<ADColeccionWidgets> CREATOR = new Creator<ADColeccionWidgets>() {

        @Override
        public ADColeccionWidgets createFromParcel(Parcel source) {
            return new ADColeccionWidgets(source);
        }

        @Override
        public ADColeccionWidgets[] newArray(int size) {
            return new ADColeccionWidgets[size];
        }
    };

    /**
     * With actualizar false, the listener gets success at once with the current list, which is
     * still null if nothing has been downloaded.
     */
    public void actualizarWidgets(boolean actualizar, OnADColeccionWidgets onADColeccionWidgets){
        _listenerWidgets = onADColeccionWidgets;
        if(actualizar)
            descargarWidgets();
        else
            onADColeccionWidgets.onColeccionWidgetsSuccess(this);
    }

    public void descargarWidgets(){
        ADDownloadThread downloadThread = new ADDownloadThread(new ADDownloadThread.ADListenerDownloadThreadFinished() {
            @Override
            public void onADDownloadThreadFinished(String res) {
                // A null or empty response counts as failure.
                if(res!= null && !res.equals("")){
                    obtenerNoticiaswidget(res);
                }else
                    _listenerWidgets.onColeccionWidgetsFailed();
            }
        });
        // The identifier is appended unencoded, so URI.create throws IllegalArgumentException if
        // it holds characters not allowed in a URI, such as a space.
        downloadThread.execute(URI.create(URL_WIDGETS+"?identificador="+get_identificador()));
    }
    public void obtenerNoticiaswidget(String res){
        try
        {
            JSONArray jsonArray = new JSONArray(res);
            // An empty array is reported as failure and the previous list is kept.
            if(jsonArray.length()> 0){
                _listaWidgets = new LinkedList<>();
                for(int i=0; i<jsonArray.length(); i++)
                    _listaWidgets.add(new ADWidgetNoticias(jsonArray.optJSONObject(i), get_identificador(), get_titulo(), get_publicidadInterna()));
                _listenerWidgets.onColeccionWidgetsSuccess(this);
            }else
                _listenerWidgets.onColeccionWidgetsFailed();
        }catch (JSONException e){
            e.printStackTrace();
            // Text that is not a JSON array ends up here and is reported as failure.
            _listenerWidgets.onColeccionWidgetsFailed();
        }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_identificador);
        dest.writeString(_titulo);
    }
}
