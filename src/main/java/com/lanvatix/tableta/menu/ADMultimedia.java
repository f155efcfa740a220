/*
 * A static entry point for playback. It starts and stops ADMediaPlayerService through intents
 * built from the stored context, and keeps at most one video player assigned. It also lets
 * radio-state listeners register under a string key and notifies all of them. init must run before
 * any other call, because every other method uses the stored context or the map.
 */
package com.lanvatix.tableta.menu;

import android.content.Context;
import android.content.Intent;

import com.lanvatix.tableta.modelos.ADNoticiaMilenioRadio;
import com.lanvatix.tableta.radio.ADMediaPlayerService;
import com.lanvatix.tableta.radio.ADRadioListener;
import com.lanvatix.tableta.utilis.ADVideoViewFullScreen;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class ADMultimedia {
    private static Context _mContext;
    private static HashMap<String, ADCambiaEstadoRadio> _mapListener;
    private static ADVideoViewFullScreen _video;

    /**
     * Replaces the map, so listeners registered before a second init are dropped.
     */
    public static void init(Context context) {
        _mContext = context;
        _mapListener = new HashMap<>();
    }

    /**
     * The service listener is set before the start intent is sent. The intent carries the radio
     * item and START_PLAY set to true, and the station list is handed to the service after the
     * start request.
     */
    public static void reproducirRadio(ADNoticiaMilenioRadio radio, ADRadioListener listener, LinkedList<Object> lista) {
        ADMediaPlayerService.setRadioListener(listener);
        Intent intent = new Intent(_mContext, ADMediaPlayerService.class);
        intent.putExtra("radio", radio);
        intent.putExtra(ADMediaPlayerService.START_PLAY, true);
        _mContext.startService(intent);
        ADMediaPlayerService.setRadios(lista);
    }

    /**
     * Registering under an existing key replaces its listener. Calls made before init are ignored.
     */
    public static void setListnerRadio(String cadena, ADCambiaEstadoRadio listener) {
        if (_mapListener != null)
            _mapListener.put(cadena, listener);
    }

    /**
     * Every registered listener receives the same flag. This fails if init has not run, because
     * the map is then null.
     */
    public static void anunciaAtodosQueCambioRadio(boolean bandera) {
        Iterator<String> myVeryOwnIterator = _mapListener.keySet().iterator();
        while (myVeryOwnIterator.hasNext()) {
            String key = myVeryOwnIterator.next();
            ADCambiaEstadoRadio value = _mapListener.get(key);
            value.cambioStadioRadio(bandera);
        }
    }

    public static boolean reproduciendo(ADNoticiaMilenioRadio dato) {
        return ADMediaPlayerService.reproduciendo(dato);
    }

    public static void detenerRadio() {
        ADMediaPlayerService.detenerRadio();
        Intent intent = new Intent(_mContext, ADMediaPlayerService.class);
        _mContext.stopService(intent);
    }

    /**
     * Reassigning the current player does nothing. A different player pauses the previous one. Any
     * newly assigned player also stops the radio service.
     */
    public static void asignaPlayer(ADVideoViewFullScreen video) {
        if (_video != null) {
            if (_video == video) {
                return;
            } else {
                _video.pause();
                _video = null;
            }
        }
        _video = video;
        detenerRadio();
    }
    public interface ADCambiaEstadoRadio {
        public void cambioStadioRadio(boolean bandera);
    }
}
