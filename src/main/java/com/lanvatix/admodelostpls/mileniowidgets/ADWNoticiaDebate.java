/*
 * Debate item that adds a credit and the parent debate id to the base item, reading both from the
 * JSON node after the base constructor and writing them to the Parcel after the base fields.
 */
package com.lanvatix.admodelostpls.mileniowidgets;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADWNoticiaDebate extends ADModeloItemWidget implements Parcelable {
    private String _credito;
    /**
     * Kept as given in the node, with no DEBID stripping, although the base class also uses this
     * key as its identifier.
     */
    private String _idDebatePapa;

    public ADWNoticiaDebate(JSONObject nodo, String urlNoticia, String urlBase, String urBase) {
        super(nodo, urlNoticia, urlBase, urBase);
        set_credito(nodo.optString("credito", ""));
        set_idDebatePapa(nodo.optString("idDebatePapa", ""));
    }

    /**
     * Reads the two extra strings after all base fields, in the order writeToParcel writes them.
     */
    protected ADWNoticiaDebate(Parcel in) {
        super(in);
        _credito = in.readString();
        _idDebatePapa = in.readString();
    }

    public static final Creator<ADWNoticiaDebate> CREATOR = new Creator<ADWNoticiaDebate>() {
        @Override
        public ADWNoticiaDebate createFromParcel(Parcel in) {
            return new ADWNoticiaDebate(in);
        }

        @Override
        public ADWNoticiaDebate[] newArray(int size) {
            return new ADWNoticiaDebate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(_credito);
        dest.writeString(_idDebatePapa);
    }

// Getter & Setter Methods

    public String get_credito() {
        return _credito;
    }

    private void set_credito(String _credito) {
        this._credito = _credito;
    }

    public String get_idDebatePapa() {
        return _idDebatePapa;
    }

    private void set_idDebatePapa(String _idDebatePapa) {
        this._idDebatePapa = _idDebatePapa;
    }

}
