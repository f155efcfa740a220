/*
 * Builds one contextual menu from a JSON object and can pass it between Android components as a
 * Parcelable. The JSON constructor resolves the icon type and menu type through the catalog
 * lookups, derives the icon drawable from the icon type, and turns each entry of "datos" into a
 * parent item. The parcel path carries only the icon resource and the title.
 */
package com.lanvatix.tableta.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.tableta.modelos.ADCatalogosMilenio;
import com.lanvatix.tableta.modelos.ADTipoMenuContextual;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADMenuContextual implements Parcelable {

    private int _iconResource;
    /**
     * Starts as an empty list, so a menu built from null JSON or read from a parcel returns an
     * empty list rather than null.
     */
    private LinkedList<ADMainMenuParentItem> _listaMenu = new LinkedList<>();
    private ADTipoMenuContextual _menuContextual;
    private ADTipoIconoMenu _tipo;
    private String _titulo;
    private JSONObject _mjson;

    public static final Parcelable.Creator<ADMenuContextual> CREATOR = new Parcelable.Creator<ADMenuContextual>() {
        public ADMenuContextual createFromParcel(Parcel in) {
            return new ADMenuContextual(in);
        }

        public ADMenuContextual[] newArray(int size) {
            return new ADMenuContextual[size];
        }
    };

    public ADMenuContextual() {
    }

    /**
     * Reads the same two fields in the same order writeToParcel writes them. Type, menu type, JSON
     * and items are not restored, so they stay null or empty after unparcelling.
     */
    protected ADMenuContextual(Parcel in) {
        _iconResource = in.readInt();
        _titulo = in.readString();
    }

    /**
     * A null argument leaves every field null except the empty item list. Missing "tipoIcono" or
     * "tipo" keys pass -1 to the catalog lookups. The icon resource must be set after set_tipo
     * because it is derived from get_tipo().
     */
    public ADMenuContextual(JSONObject jsonObject) {
        if (jsonObject != null) {
            set_mjson(jsonObject);
            set_titulo(jsonObject.optString("titulo"));
            set_tipo(ADCatalogosMilenio.obtenerTipoIcoADTipoIconoMenu(jsonObject.optInt("tipoIcono", -1)));
            set_menuContextual(ADCatalogosMilenio.obtenerTipoMenuContextual(jsonObject.optInt("tipo", -1)));
            set_iconResource(ADMainMenuResources.getRosource(get_tipo()));
            JSONArray datos = jsonObject.optJSONArray("datos");
            if (datos != null) {
                for (int i = 0; i < datos.length(); i++) {
                    // optJSONObject yields null for an entry that is not an object, and that null
                    // is handed to the item constructor.
                    _listaMenu.add(new ADMainMenuParentItem(datos.optJSONObject(i)));
                }
            }
        }
    }

    public ADTipoIconoMenu get_tipo() {
        return _tipo;
    }

    public String get_titulo() {
        return _titulo;
    }

    public JSONObject get_mjson() {
        return _mjson;
    }

    private void set_tipo(ADTipoIconoMenu _tipo) {
        this._tipo = _tipo;
    }

    private void set_titulo(String _titulo) {
        this._titulo = _titulo;
    }

    private void set_mjson(JSONObject _mjson) {
        this._mjson = _mjson;
    }

    public int get_iconResource() {
        return _iconResource;
    }

    private void set_iconResource(int _iconResource) {
        this._iconResource = _iconResource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this._iconResource);
        dest.writeString(this._titulo);
    }

    public ADTipoMenuContextual get_menuContextual() {
        return _menuContextual;
    }

    private void set_menuContextual(ADTipoMenuContextual _menuContextual) {
        this._menuContextual = _menuContextual;
    }

    public LinkedList<ADMainMenuParentItem> get_listaMenu() {
        return _listaMenu;
    }

    private void set_listaMenu(LinkedList<ADMainMenuParentItem> _listaMenu) {
        this._listaMenu = _listaMenu;
    }
}
