/*
 * Topic collection built from two downloads in sequence. descargaInfo fetches the "url" list and
 * appends it under a "Recientes" title row. It then starts the "url1" download with this object as
 * callback. onADDownloadThreadFinished appends that list under "Destacados", renews the expiry and
 * reports success. Items are appended, not replaced, so actualizarColeccion empties the list
 * before downloading again.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.content.Context;
import android.util.Log;

import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerColeccionFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerListaColeccionFinished;
import com.lanvatix.mileniomovil.utils.ADDownloadThread;

import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;

public class ADColeccionNoticiasMasTopicos extends ADColeccionNoticias {

    public ADColeccionNoticiasMasTopicos(String iden, ADTipoSeccionEdicion tipo, String titulo, ADMilenioTipoContenido tipoContenido, Context context) {
        super(iden, tipo, titulo, tipoContenido, context);
    }

    public ADColeccionNoticiasMasTopicos(String iden, ADMainMenuItem item,Context context) {
        super(iden, context);
        _item = item;
    }

    /**
     * No initializer, so the value assigned by aplicarConversiones during the super constructor is
     * kept.
     */
    private URI _uriDestacados;

    @Override
    protected void aplicarConversiones() {
        // Both URIs are rebuilt from "url" and "url1", replacing whatever URI the base class kept.
        super.aplicarConversiones();
        try {
            _uri = new URI((String) _conversiones.get("url"));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        try {
            _uriDestacados = new URI((String) _conversiones.get("url1"));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void actualizarColeccion(ADListenerColeccionFinished listener, Object obj) {
        // Stored first, because regresarColeccion reads it on both outcomes. Unlike the base
        // class, _inside is left as it is and no item info is applied.
        _onADColeccionFinishedListener = listener;

        if ( vigente() )
        {
            regresarColeccion();
        }
        else
        {
            _listaNoticias.clear();
            descargaNotas(new ADListenerListaColeccionFinished() {
                @Override
                public void onADListaColeccionUpdateSuccess() {
                    regresarColeccion();
                }

                @Override
                public void onADListaColeccionOnUpdated() {
                    regresarColeccion();
                }

                @Override
                public void onADListaColeccionUpdateFailed() {
                    onError();
                }
            });
        }
    }


    /**
     * Adds a title row, then one topic per JSON object. true gives "Recientes" and false gives
     * "Destacados". Nothing is filtered, so a three-element array adds four items.
     */
    private void obtenerNotas(JSONArray array, boolean indicador)
    {
        String titulo ;
        if (indicador)
            titulo = "Recientes";
        else
        titulo = "Destacados";

        _listaNoticias.add(new ADNoticiaMilenio(titulo,ADTipoNoticia.ADTipoNoticiaTitulo));

        for(int i=0;i<array.length();i++)
        {
            _listaNoticias.add( new ADNoticiaMilenioTopico(array.optJSONObject(i),ADTipoNoticia.ADTipoNoticiaTopicos, _conversiones , "") );

        }
    }

    /**
     * Second stage: the result comes back to this object's onADDownloadThreadFinished.
     */
    private void obtenerDestacados()
    {
        ADDownloadThread descarga = new ADDownloadThread(this);
        Log.e("Milenio.......","------------>>>>    esta es la url de "+_uriDestacados);
        descarga.execute(_uriDestacados);
    }

    @Override
    public void onADDownloadThreadFinished(String res) {
        // Handles only the second download; the first uses its own callback in descargaInfo.
        if (res == null) {
            onError();
            return;
        }
        try {
            JSONArray array = new JSONArray(res);

            obtenerNotas(array,false);
            // The expiry is renewed only once both lists are in.
            actualizaVigencia();
            _onADListaColeccionFinishedListener.onADListaColeccionUpdateSuccess();
        }
        catch (JSONException e)
        {
            onError();
        }
    }



    @Override
    protected void descargaInfo() {
        // If the first text does not parse, onError runs and the second download is never started.
        ADDownloadThread descarga = new ADDownloadThread(new ADDownloadThread.ADListenerDownloadThreadFinished() {
            @Override
            public void onADDownloadThreadFinished(String res) {
                if (res != null) {
                    try {
                        JSONArray array = new JSONArray(res);

                        obtenerNotas(array,true);
                        obtenerDestacados();
                    }
                    catch (JSONException e)
                    {
                        onError();
                    }
                }
            }
        });
        descarga.execute(uri());
    }
}
