/*
 * Holds three display settings for the top menu, the collection header and the share menu, each as
 * a type looked up from an integer code through ADCatalogosMilenio and paired with a URL string.
 * Instances are built with code 0 and empty URLs, with one code shared by all three settings, or
 * from a JSON object. They are then passed between Android components as a Parcelable, which
 * rebuilds them through the private Parcel constructor.
 */
package com.lanvatix.mileniomovil.iMenu;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;

import org.json.JSONObject;

public class ADConfig implements Parcelable {
    private ADTipoMenuSuperior _tipoMenu;
    private String _urlMenuSup;

    private ADTipoHeaderColeccion _tipoHeader;
    private String _urlHeader;

    private ADTipoMenuShare _tipoShare;
    private String _urlMenuShare;

    public ADConfig() {
        setTipoMenuSup(0);
        setUrlMenuSuperior("");

        setTipoHeader(0);
        setUrlHeader("");

        setTipoMenuShare(0);
        setUrlMenuShare("");
    }

    /**
     * The single code picks the type for all three settings, while all three URLs start as empty
     * strings.
     */
    public ADConfig(int tipo) {
        setTipoMenuSup(tipo);
        setUrlMenuSuperior("");

        setTipoHeader(tipo);
        setUrlHeader("");

        setTipoMenuShare(tipo);
        setUrlMenuShare("");
    }

    /**
     * Missing keys fall back to code 0 and an empty URL. When json is null no setter runs, so all
     * six fields stay null instead of taking those defaults.
     */
    public ADConfig(JSONObject json) {
        if (json != null) {
            setTipoMenuSup(json.optInt("tipoMenuSuperior", 0));
            setUrlMenuSuperior(json.optString("urlMenuSuperior", ""));

            setTipoHeader(json.optInt("tipoHeader", 0));
            setUrlHeader(json.optString("urlHeader", ""));

            setTipoMenuShare(json.optInt("tipoMenuShare", 0));
            setUrlMenuShare(json.optString("urlMenuShare", ""));
        }
    }

    public ADTipoMenuShare tipoMenuShare() {
        return _tipoShare;
    }
    private void setTipoMenuShare(int opc) {
        _tipoShare = ADCatalogosMilenio.obtenerTipoShare(opc);
    }

    public String urlMenuShare() {
        return _urlMenuShare;
    }
    private void setUrlMenuShare(String nUrl) {
        _urlMenuShare = nUrl;
    }

    public ADTipoHeaderColeccion tipoHeaderColeccion() {
        return _tipoHeader;
    }
    private void setTipoHeader(int opc) {
        _tipoHeader = ADCatalogosMilenio.obtenerTipoHeader(opc);
    }

    public String urlHeaderColeccion() {
        return _urlHeader;
    }
    private void setUrlHeader(String nUrl) {
        _urlHeader = nUrl;
    }

    public ADTipoMenuSuperior tipoMenuSuperior() {
        return _tipoMenu;
    }
    private void setTipoMenuSup(int opc) {
        _tipoMenu = ADCatalogosMilenio.obtenerTipoMenuSuperior(opc);
    }

    private void setUrlMenuSuperior(String nUrl) {
        _urlMenuSup = nUrl;
    }

    public String urlMenuSuperior() {
        return _urlMenuSup;
    }

    /**
     * Parcel uses CREATOR to rebuild instances and arrays, delegating each single object to the
     * private Parcel constructor below.
     */
    public static final Creator<ADConfig> CREATOR = new Creator<ADConfig>() {
        @Override
        public ADConfig createFromParcel(Parcel in) {
            return new ADConfig(in);
        }

        @Override
        public ADConfig[] newArray(int size) {
            return new ADConfig[size];
        }
    };

    /**
     * Reads must follow the exact order used by writeToParcel: menu, share and header types, then
     * the menu, share and header URLs. Swapping either side would put values into the wrong
     * fields.
     */
    private ADConfig(Parcel in) {
        _tipoMenu = in.readParcelable(ADTipoMenuSuperior.class.getClassLoader());
        _tipoShare = in.readParcelable(ADTipoMenuShare.class.getClassLoader());
        _tipoHeader = in.readParcelable(ADTipoHeaderColeccion.class.getClassLoader());

        _urlMenuSup = in.readString();
        _urlMenuShare = in.readString();
        _urlHeader = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(_tipoMenu, flags);
        dest.writeParcelable(_tipoShare, flags);
        dest.writeParcelable(_tipoHeader, flags);

        dest.writeString(_urlMenuSup);
        dest.writeString(_urlMenuShare);
        dest.writeString(_urlHeader);
    }
}
