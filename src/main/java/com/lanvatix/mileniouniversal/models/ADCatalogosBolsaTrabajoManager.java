/*
 * Keeps a static cache of ADColeccionCatalogo objects keyed by idMaestro and hands them to a
 * ListenerADColeccionCatalogo. obtenerCatalogo returns a cached collection through the listener at
 * once, or creates one, caches it and calls its actualizarColeccion. All instances and static
 * calls share the one map, so parceling any instance writes the whole cache and unparceling merges
 * the entries back into it.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionCatalogo;

import java.util.HashMap;
import java.util.Map;

public class ADCatalogosBolsaTrabajoManager implements Parcelable {
    /**
     * Created lazily by verificaColecciones and null until the first call that runs it.
     */
    private static HashMap<String, ADColeccionCatalogo> _mapCatalogos;

    public ADCatalogosBolsaTrabajoManager() {
    }

    /**
     * Entries go into the shared static map: they join any already cached, and a key present in
     * both ends up with the parcel's value.
     */
    protected ADCatalogosBolsaTrabajoManager(Parcel in) {
        verificaColecciones();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            ADColeccionCatalogo value = in.readParcelable(ADColeccionCatalogo.class.getClassLoader());
            _mapCatalogos.put(key, value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The map may still be null here, so it is created first.
        verificaColecciones();
        dest.writeInt(_mapCatalogos.size());
        for (Map.Entry<String, ADColeccionCatalogo> entry : _mapCatalogos.entrySet()) {
            dest.writeString(entry.getKey());
            // writeParcelable stores the value's class name, which readParcelable resolves with
            // the ADColeccionCatalogo class loader.
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    public static final Creator<ADCatalogosBolsaTrabajoManager> CREATOR = new Creator<ADCatalogosBolsaTrabajoManager>() {
        @Override
        public ADCatalogosBolsaTrabajoManager createFromParcel(Parcel in) {
            return new ADCatalogosBolsaTrabajoManager(in);
        }

        @Override
        public ADCatalogosBolsaTrabajoManager[] newArray(int size) {
            return new ADCatalogosBolsaTrabajoManager[size];
        }
    };

    /**
     * On a cache hit the listener is called at once and paramsHash is not used. On a miss the new
     * collection is stored before actualizarColeccion runs. A later call with the same idMaestro
     * therefore gets that instance, unless its download failed, which removes it.
     */
    public static void obtenerCatalogo(ListenerADColeccionCatalogo listenerCatalogo,
                                       HashMap<String, String> paramsHash, String idMaestro) {
        verificaColecciones();
        if (_mapCatalogos.containsKey(idMaestro)) {
            ADColeccionCatalogo coleccion = get_mapCatalogos().get(idMaestro);
            listenerCatalogo.onColeccionSuccess(coleccion);
        } else {
            ADColeccionCatalogo nuevaColeccion = new ADColeccionCatalogo(idMaestro, paramsHash);
            // Stored before actualizarColeccion runs, so any later request for this id takes the
            // cache-hit branch and receives this instance while it stays in the map.
            get_mapCatalogos().put(idMaestro, nuevaColeccion);
            nuevaColeccion.actualizarColeccion(listenerCatalogo);
        }
    }

    private static void verificaColecciones() {
        if (_mapCatalogos == null) {
            _mapCatalogos = new HashMap<>();
        }
    }

    public static HashMap<String, ADColeccionCatalogo> get_mapCatalogos() {
        return _mapCatalogos;
    }

    /**
     * Replaces the whole shared cache; a null argument makes the next verificaColecciones call
     * start an empty map.
     */
    public static void set_mapCatalogos(HashMap<String, ADColeccionCatalogo> _mapCatalogos) {
        ADCatalogosBolsaTrabajoManager._mapCatalogos = _mapCatalogos;
    }

    public ADCatalogosBolsaTrabajoManager get_adCatalogoBolsaTrabajoManager() {
        return this;
    }
}
