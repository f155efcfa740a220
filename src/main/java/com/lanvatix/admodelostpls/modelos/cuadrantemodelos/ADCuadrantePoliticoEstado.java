/*
 * Models one state of the political quadrant and its list of candidates. The constructor reads the
 * state fields and, if "candidatos" is given, builds the candidates with setCandidatos. Otherwise
 * completarEstadoCuadrante downloads "url" once and builds them from the reply. _completo records
 * whether the list is final, so later calls answer at once. The Parcel constructor and
 * writeToParcel share one field order, which includes each candidate and the _completo flag.
 */
package com.lanvatix.admodelostpls.modelos.cuadrantemodelos;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.mileniomovil.interfaces.ADListenerInformacionCompleta;
import com.lanvatix.mileniomovil.utils.ADDownloadThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Estado del cuadrante politico, un elemento del arreglo que descarga
 * ADCuadrantePoliticoManagerContent: "identificador", "nombre", "descripcion", "url" (detalle
 * con los candidatos) y, opcionalmente, "candidatos" ya incluidos.
 */
public class ADCuadrantePoliticoEstado implements Parcelable {
    private String _identificador;
    private String _nombre;
    private String _descripcion;
    private String _url;
    /**
     * setCandidatos replaces the whole list and never appends to it.
     */
    private LinkedList<ADCuadrantePoliticoCandidato> _listaCandidatos = new LinkedList<ADCuadrantePoliticoCandidato>();
    /**
     * _completo becomes true at construction or after a download that parses. A failed download
     * leaves it false, so the next call tries again.
     */
    private boolean _completo;

    public ADCuadrantePoliticoEstado(JSONObject json) {
        _identificador = json.optString("identificador", "");
        _nombre = json.optString("nombre", "");
        _descripcion = json.optString("descripcion", "");
        _url = json.optString("url", "");
        // An empty "candidatos" array still counts as given and makes the state complete.
        JSONArray candidatos = json.optJSONArray("candidatos");
        if (candidatos != null) {
            setCandidatos(candidatos);
        }
        // Without a detail URL the listed candidates are all there is.
        _completo = _url.equals("") || candidatos != null;
    }

    /**
     * Reads in the order writeToParcel writes: four strings, the typed candidate list, then the
     * flag as an int.
     */
    public ADCuadrantePoliticoEstado(Parcel in) {
        _identificador = in.readString();
        _nombre = in.readString();
        _descripcion = in.readString();
        _url = in.readString();
        // The candidates are read into an ArrayList and copied into the LinkedList that the rest
        // of the class uses.
        ArrayList<ADCuadrantePoliticoCandidato> lista = new ArrayList<ADCuadrantePoliticoCandidato>();
        in.readTypedList(lista, ADCuadrantePoliticoCandidato.CREATOR);
        _listaCandidatos = new LinkedList<ADCuadrantePoliticoCandidato>(lista);
        _completo = in.readInt() == 1;
    }

    /**
     * Entries that are not JSON objects are skipped. The index passed is lista.size(), so for
     * [obj, 5, obj] the two candidates get indices 0 and 1, leaving no gap in colors or letters.
     */
    private void setCandidatos(JSONArray candidatos) {
        LinkedList<ADCuadrantePoliticoCandidato> lista = new LinkedList<ADCuadrantePoliticoCandidato>();
        for (int i = 0; i < candidatos.length(); i++) {
            JSONObject json = candidatos.optJSONObject(i);
            if (json != null) {
                // The state's name becomes each candidate's estado, unless the candidate JSON has
                // its own "estado".
                lista.add(new ADCuadrantePoliticoCandidato(json, _nombre, lista.size()));
            }
        }
        _listaCandidatos = lista;
    }

    /**
     * Descarga una vez el detalle del estado (un arreglo de candidatos, u objeto con
     * "descripcion" y "candidatos") y entrega este estado a onInfoCompletaSuccess.
     */
    public void completarEstadoCuadrante(final ADListenerInformacionCompleta listener) {
        // A complete state is handed back at once, on the caller's own call, with no download.
        if (_completo) {
            listener.onInfoCompletaSuccess(this);
            return;
        }
        // An empty _url never reaches this point, because the constructor marks such a state
        // complete. A malformed URL reports failure.
        URI uri;
        try {
            uri = new URI(_url);
        } catch (URISyntaxException e) {
            listener.onInfoFailed();
            return;
        }
        ADDownloadThread descarga = new ADDownloadThread(new ADDownloadThread.ADListenerDownloadThreadFinished() {
            @Override
            public void onADDownloadThreadFinished(String res) {
                // A null reply reports failure and leaves _completo false.
                if (res == null) {
                    listener.onInfoFailed();
                    return;
                }
                try {
                    String texto = res.trim();
                    // After trimming, a leading "[" means the reply is a bare candidate array;
                    // anything else is parsed as an object.
                    if (texto.startsWith("[")) {
                        setCandidatos(new JSONArray(texto));
                    } else {
                        JSONObject json = new JSONObject(texto);
                        _descripcion = json.optString("descripcion", _descripcion);
                        JSONArray candidatos = json.optJSONArray("candidatos");
                        // An object without "candidatos" leaves the state with an empty list but
                        // still complete.
                        setCandidatos(candidatos != null ? candidatos : new JSONArray());
                    }
                    _completo = true;
                    listener.onInfoCompletaSuccess(ADCuadrantePoliticoEstado.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onInfoFailed();
                }
            }
        });
        descarga.execute(uri);
    }

    public String get_nombre() {
        return _nombre;
    }

    public String get_descripcion() {
        return _descripcion;
    }

    /**
     * Returns the list held by the state, not a copy.
     */
    public LinkedList<ADCuadrantePoliticoCandidato> get_listaCandidatos() {
        return _listaCandidatos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_identificador);
        dest.writeString(_nombre);
        dest.writeString(_descripcion);
        dest.writeString(_url);
        // writeTypedList gets an ArrayList copy of the list; each candidate writes itself through
        // its own writeToParcel.
        dest.writeTypedList(new ArrayList<ADCuadrantePoliticoCandidato>(_listaCandidatos));
        // The boolean goes out as 1 or 0, which the Parcel constructor compares with 1.
        dest.writeInt(_completo ? 1 : 0);
    }

    public static final Parcelable.Creator<ADCuadrantePoliticoEstado> CREATOR = new Parcelable.Creator<ADCuadrantePoliticoEstado>() {
        @Override
        public ADCuadrantePoliticoEstado createFromParcel(Parcel source) {
            return new ADCuadrantePoliticoEstado(source);
        }

        @Override
        public ADCuadrantePoliticoEstado[] newArray(int size) {
            return new ADCuadrantePoliticoEstado[size];
        }
    };
}
