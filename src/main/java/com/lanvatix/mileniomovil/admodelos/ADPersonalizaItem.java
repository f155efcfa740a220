package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * ADPersonalizaItem sera la base para generar todos los items
 * de la seccion de configuracion
 */
public class ADPersonalizaItem implements Parcelable {

    public static final Parcelable.Creator<ADPersonalizaItem> CREATOR
            = new Parcelable.Creator<ADPersonalizaItem>() {
        public ADPersonalizaItem createFromParcel(Parcel in) {
            return new ADPersonalizaItem(in);
        }

        @Override
        public ADPersonalizaItem[] newArray(int i) {
            return new ADPersonalizaItem[i];
        }
    };
    // Propiedades generales de cualquier item menu en la lista
    // Id del item.
    private String _idItem = "";
    // El titulo que le dimos a este item.
    private String _titulo = "";
    // Si el item esta activo
    private boolean _activo = false;
    // Cadena identificadora del item.
    private String _key = "";

    /**
     * Constructor privado para el uso correcto de un parcel
     */
    private ADPersonalizaItem(Parcel in) {
        // Obtenemos los datos para construir el objeto a partir del parcel que nos paso
        _idItem = in.readString();
        _titulo = in.readString();
        _key = in.readString();
        // The flag travels as one byte: 1 for true, 0 for false; any nonzero byte reads back as
        // true.
        _activo = in.readByte() != 0;
    }

    /**
     * Constructor para el uso de definir los key de los items a partir del prefijo correspondiente de cada seccion.
     *
     * @param id    id del item.
     * @param titulo Titulo del item.
     * @param key   Identificador de la seccion de donde proviene el item, sirve como prefijo del key
     */
    public ADPersonalizaItem(String id, String titulo, String key) {
        _idItem = id;
        _titulo = titulo;
        // The key is the section prefix followed by the id, e.g. prefix "sec_" and id "7" give
        // "sec_7".
        _key = key + _idItem;
    }

    /**
     * Constructor para el uso de JSONObjects.
     *
     * @param obj Objeto json para definir las propiedades basicas de cada item en la lista.
     */
    public ADPersonalizaItem(JSONObject obj) {
        // The title comes from the "autor" field. Missing fields become "", and the key stays "".
        _idItem = obj.optString("id");
        _titulo = obj.optString("autor");
    }

    /**
     * Constructor para el uso de JSONObjects, con el prefijo de la seccion para el key.
     *
     * @param obj Objeto json para definir las propiedades basicas de cada item en la lista.
     */
    public ADPersonalizaItem(JSONObject obj, String key) {
        _idItem = obj.optString("id");
        _titulo = obj.optString("autor");
        _key = key + _idItem;
    }

    /**
     * Constructor para el uso de Strings.
     *
     * @param id Id del item.
     * @param titulo Titulo del item.
     */
    public ADPersonalizaItem(String id, String titulo) {
        // The key stays "" unless setKey is called later.
        _idItem = id;
        _titulo = titulo;
    }

    public String idItem() {
        return _idItem;
    }

    public String titulo() {
        return _titulo;
    }

    public boolean activo() {
        return _activo;
    }

    public void setActivo(boolean valor) {
        _activo = valor;
    }

    public void setKey(String nkey){
        _key = nkey;
    }

    public String key(){
        return _key;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // Nuestras propiedades
        parcel.writeString(_idItem);
        // Order must match the Parcel constructor: id, titulo, key, then the flag.
        parcel.writeString(_titulo);
        parcel.writeString(_key);
        parcel.writeByte((byte) (_activo ? 1 : 0));
    }
}
