/*
 * Builds a tree of catalog nodes from JSON: each node keeps four Strings and a list of child nodes
 * parsed recursively from its data array. The tree can also pass through a Parcel, where
 * writeToParcel writes the children with writeTypedList and the Parcel constructor reads them back
 * through CREATOR, so both recurse to the full depth. The child list is non-null whichever
 * constructor builds the node.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Modelo que crea los objetos de la coleccion catalogos de la bolsa de trabajo a partir de JSON
 */

public class ADCatalogoBolsaTrabajo implements Parcelable, Serializable {
    private String _idDetalle;
    private String _descripcion;
    private String _idMaestro;
    private String _parentId;
    /**
     * Starts empty and is only ever replaced by another list, so callers can iterate it without a
     * null check.
     */
    private LinkedList<ADCatalogoBolsaTrabajo> _listaCatalogos = new LinkedList<>();

    public ADCatalogoBolsaTrabajo() {
    }

    protected ADCatalogoBolsaTrabajo(Parcel in) {
        _idDetalle = in.readString();
        _descripcion = in.readString();
        _idMaestro = in.readString();
        _parentId = in.readString();
        // readTypedList fills a List the caller supplies, so children go into an ArrayList first
        // and are then copied into a LinkedList to match the field.
        ArrayList<ADCatalogoBolsaTrabajo> lista = new
                ArrayList<>();
        in.readTypedList(lista, CREATOR);
        _listaCatalogos = new LinkedList<>(lista);
    }

    /**
     * Absent keys become empty Strings. For example {"detalle_id":"7","data":[{"detalle_id":"8"}]}
     * yields node 7 with one child 8, whose other fields are empty and whose list is empty.
     */
    public ADCatalogoBolsaTrabajo(JSONObject detalle) {
        set_idDetalle(detalle.optString("detalle_id", ""));
        set_descripcion(detalle.optString("descripcion", ""));
        set_idMaestro(detalle.optString("maestro_id", ""));
        set_parentId(detalle.optString("parent_id", ""));
        JSONArray listacatalogos = detalle.optJSONArray("data");
        // A missing or empty data array keeps the empty list set at declaration.
        if (listacatalogos != null && listacatalogos.length() > 0) {
            _listaCatalogos = new LinkedList<>();
            for (int i = 0; i < listacatalogos.length(); i++) {
                _listaCatalogos.add(new ADCatalogoBolsaTrabajo(listacatalogos.optJSONObject(i)));
            }

        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_idDetalle);
        dest.writeString(_descripcion);
        dest.writeString(_idMaestro);
        dest.writeString(_parentId);
        // writeTypedList needs a List and writes each child with its own writeToParcel, so the
        // whole subtree is serialized.
        ArrayList<ADCatalogoBolsaTrabajo> lista = new
                ArrayList<>();
        for (int i = 0; i < _listaCatalogos.size(); i++) {
            lista.add(_listaCatalogos.get(i));
        }
        dest.writeTypedList(lista);
    }

    public static final Creator<ADCatalogoBolsaTrabajo> CREATOR = new Creator<ADCatalogoBolsaTrabajo>() {
        @Override
        public ADCatalogoBolsaTrabajo createFromParcel(Parcel in) {
            return new ADCatalogoBolsaTrabajo(in);
        }

        @Override
        public ADCatalogoBolsaTrabajo[] newArray(int size) {
            return new ADCatalogoBolsaTrabajo[size];
        }
    };

    public String get_idDetalle() {
        return _idDetalle;
    }

    private void set_idDetalle(String _idDetalle) {
        this._idDetalle = _idDetalle;
    }

    public String get_descripcion() {
        return _descripcion;
    }

    private void set_descripcion(String _descripcion) {
        this._descripcion = _descripcion;
    }

    public String get_idMaestro() {
        return _idMaestro;
    }

    private void set_idMaestro(String _idMaestro) {
        this._idMaestro = _idMaestro;
    }

    /**
     * Returns the live list, so changes made by a caller alter this node's children.
     */
    public LinkedList<ADCatalogoBolsaTrabajo> get_listaCatalogos() {
        return _listaCatalogos;
    }

    private void set_listaCatalogos(LinkedList<ADCatalogoBolsaTrabajo> _listaCatalogos) {
        this._listaCatalogos = _listaCatalogos;
    }

    public String get_parentId() {
        return _parentId;
    }

    private void set_parentId(String _parentId) {
        this._parentId = _parentId;
    }
}
