/*
 * Models one candidate of the political quadrant and lets it be filled in later from the network.
 * The JSON constructor sets the state name, merges the JSON through setJson and takes the color
 * and letter from the candidate's position in its state's list. completarInformacionCandidato and
 * completarCuestionarioCandidato both go through completar, which downloads one URL, merges the
 * reply into this same object with setJson and then hands the object to the listener. The Parcel
 * constructor and writeToParcel must read and write the fields in the same order.
 */
package com.lanvatix.admodelostpls.modelos.cuadrantemodelos;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.mileniomovil.utils.ADDownloadThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Candidato del cuadrante politico. Se construye con un elemento de "candidatos" de un estado:
 * "identificador", "nombre", "estado", "descripcion", "thumb", "imagen", "partidos" (URLs de
 * los logos), "posturaPolitica" {"x","y"} (0 a 10), "urlDetalle", "urlCuestionario",
 * "urlCompartir", "urlCompartirCuestionario". El color y la letra salen de su posicion en la
 * lista del estado.
 */
public class ADCuadrantePoliticoCandidato implements Parcelable {

    /**
     * Recibe el candidato completo: detalleCuestionario 0 = informacion, 1 = cuestionario.
     */
    public interface ADNoticiaCuadrante {
        /**
         * detalleCuestionario is the tipo that completar was given: 0 from
         * completarInformacionCandidato, 1 from completarCuestionarioCandidato. It is called even
         * when there is no URL or the download fails.
         */
        void ADCompletarCandidatoCuadrante(ADCuadrantePoliticoCandidato candidato, int detalleCuestionario);
    }

    /**
     * The text fields start as "" so that the first setJson, which uses the current value as each
     * optString fallback, leaves "" for any key the JSON lacks.
     */
    private String _identificador = "";
    private String _nombre = "";
    private String _estado = "";
    private String _descripcion = "";
    private String _urlThumb = "";
    private String _urlImagen = "";
    private String _urlDetalle = "";
    private String _urlCuestionario = "";
    private String _urlCompartir = "";
    private String _urlCompartirCuestionario = "";
    private String _respuestasCuestionario = "";
    private String _letra = "";
    /**
     * _color and _letra come only from the list index or from a Parcel; setJson never changes
     * them.
     */
    private int _color;
    private List<String> _listaThumbsPartidos = new ArrayList<String>();
    /**
     * setJson swaps in a new point rather than changing this one.
     */
    private ADPointModel _posturaPolitica = new ADPointModel();

    /**
     * indice is the candidate's position in its state's list. estado is stored first, so an
     * "estado" key in the JSON overrides it.
     */
    public ADCuadrantePoliticoCandidato(JSONObject json, String estado, int indice) {
        _estado = estado;
        setJson(json);
        // These are read after setJson and are not touched by later merges, so a detail download
        // keeps the candidate's color and letter.
        _color = ADCuadrantePoliticoManagerContent.get_colorConIndice(indice);
        _letra = ADCuadrantePoliticoManagerContent.get_letraConIndice(indice);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one must be made
     * to the other.
     */
    public ADCuadrantePoliticoCandidato(Parcel in) {
        _identificador = in.readString();
        _nombre = in.readString();
        _estado = in.readString();
        _descripcion = in.readString();
        _urlThumb = in.readString();
        _urlImagen = in.readString();
        _urlDetalle = in.readString();
        _urlCuestionario = in.readString();
        _urlCompartir = in.readString();
        _urlCompartirCuestionario = in.readString();
        _respuestasCuestionario = in.readString();
        _letra = in.readString();
        _color = in.readInt();
        _listaThumbsPartidos = new ArrayList<String>();
        // readStringList fills the list it is given, so the fresh list must be created first.
        in.readStringList(_listaThumbsPartidos);
        // The class loader lets the Parcel rebuild the ADPointModel it holds.
        _posturaPolitica = in.readParcelable(ADPointModel.class.getClassLoader());
    }

    /**
     * Los campos ausentes conservan su valor, asi el detalle solo completa lo que trae.
     */
    private void setJson(JSONObject json) {
        // A null JSON leaves the candidate unchanged.
        if (json == null) return;
        // Each key falls back to the current value, so a reply such as {"descripcion":"..."}
        // changes only _descripcion and keeps every other field.
        _identificador = json.optString("identificador", _identificador);
        _nombre = json.optString("nombre", _nombre);
        _estado = json.optString("estado", _estado);
        _descripcion = json.optString("descripcion", _descripcion);
        _urlThumb = json.optString("thumb", _urlThumb);
        _urlImagen = json.optString("imagen", _urlImagen);
        _urlDetalle = json.optString("urlDetalle", _urlDetalle);
        _urlCuestionario = json.optString("urlCuestionario", _urlCuestionario);
        _urlCompartir = json.optString("urlCompartir", _urlCompartir);
        _urlCompartirCuestionario = json.optString("urlCompartirCuestionario", _urlCompartirCuestionario);
        _respuestasCuestionario = json.optString("respuestasCuestionario", _respuestasCuestionario);
        // When "partidos" is present the list is rebuilt from scratch, so an empty array clears
        // it. When it is absent the old list stays.
        JSONArray partidos = json.optJSONArray("partidos");
        if (partidos != null) {
            _listaThumbsPartidos = new ArrayList<String>();
            for (int i = 0; i < partidos.length(); i++) {
                _listaThumbsPartidos.add(partidos.optString(i));
            }
        }
        // A present "posturaPolitica" replaces the point. A missing "x" or "y" becomes 0, and the
        // doubles are narrowed to float.
        JSONObject postura = json.optJSONObject("posturaPolitica");
        if (postura != null) {
            _posturaPolitica = new ADPointModel();
            _posturaPolitica.set_x((float) postura.optDouble("x", 0));
            _posturaPolitica.set_y((float) postura.optDouble("y", 0));
        }
    }

    /**
     * Descarga urlDetalle y completa el candidato; sin URL, o si la descarga falla, se entrega con
     * los datos que ya tiene.
     */
    public void completarInformacionCandidato(final ADNoticiaCuadrante listener) {
        // Type 0 marks a detail completion for the listener.
        completar(_urlDetalle, listener, 0);
    }

    /**
     * Descarga urlCuestionario ("respuestasCuestionario") y entrega el candidato.
     */
    public void completarCuestionarioCandidato(final ADNoticiaCuadrante listener) {
        // Type 1 marks a questionnaire completion; its reply is merged like any other and may fill
        // "respuestasCuestionario".
        completar(_urlCuestionario, listener, 1);
    }

    private void completar(String url, final ADNoticiaCuadrante listener, final int tipo) {
        // uri stays null for a null, empty or malformed URL. A malformed URL only prints its stack
        // trace.
        URI uri = null;
        if (url != null && !url.equals("")) {
            try {
                uri = new URI(url);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        // With no usable URI the listener is called right away, on the caller's own call, with the
        // data already held.
        if (uri == null) {
            listener.ADCompletarCandidatoCuadrante(this, tipo);
            return;
        }
        ADDownloadThread descarga = new ADDownloadThread(new ADDownloadThread.ADListenerDownloadThreadFinished() {
            @Override
            public void onADDownloadThreadFinished(String res) {
                // A null reply skips the merge. A reply that is not a JSON object prints its stack
                // trace. In both cases the listener still gets the candidate, so every path calls
                // it once.
                if (res != null) {
                    try {
                        setJson(new JSONObject(res));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The outer this is needed, since plain this here is the download listener.
                listener.ADCompletarCandidatoCuadrante(ADCuadrantePoliticoCandidato.this, tipo);
            }
        });
        descarga.execute(uri);
    }

    public String get_identificador() { return _identificador; }
    public String get_nombre() { return _nombre; }
    public String get_estado() { return _estado; }
    public String get_descripcion() { return _descripcion; }
    public String get_urlThumb() { return _urlThumb; }
    public String get_urlImagen() { return _urlImagen; }
    public String get_urlDetalle() { return _urlDetalle; }
    public String get_urlCompartir() { return _urlCompartir; }
    public String get_urlCompartirCuestionario() { return _urlCompartirCuestionario; }
    public String get_respuestasCuestionario() { return _respuestasCuestionario; }
    public String get_letra() { return _letra; }
    public int get_color() { return _color; }
    /**
     * Returns the list held by the candidate, so changes made by the caller show up in the
     * candidate.
     */
    public List<String> get_listaThumbsPartidos() { return _listaThumbsPartidos; }
    public ADPointModel get_posturaPolitica() { return _posturaPolitica; }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * El orden debe coincidir con el del constructor de Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the format that the Parcel constructor reads back.
        dest.writeString(_identificador);
        dest.writeString(_nombre);
        dest.writeString(_estado);
        dest.writeString(_descripcion);
        dest.writeString(_urlThumb);
        dest.writeString(_urlImagen);
        dest.writeString(_urlDetalle);
        dest.writeString(_urlCuestionario);
        dest.writeString(_urlCompartir);
        dest.writeString(_urlCompartirCuestionario);
        dest.writeString(_respuestasCuestionario);
        dest.writeString(_letra);
        dest.writeInt(_color);
        dest.writeStringList(_listaThumbsPartidos);
        // Written last, after the string list, to match the read order.
        dest.writeParcelable(_posturaPolitica, flags);
    }

    /**
     * Lets Android rebuild candidates from a Parcel, including inside the typed list that
     * ADCuadrantePoliticoEstado writes.
     */
    public static final Parcelable.Creator<ADCuadrantePoliticoCandidato> CREATOR = new Parcelable.Creator<ADCuadrantePoliticoCandidato>() {
        @Override
        public ADCuadrantePoliticoCandidato createFromParcel(Parcel source) {
            return new ADCuadrantePoliticoCandidato(source);
        }

        @Override
        public ADCuadrantePoliticoCandidato[] newArray(int size) {
            return new ADCuadrantePoliticoCandidato[size];
        }
    };
}
