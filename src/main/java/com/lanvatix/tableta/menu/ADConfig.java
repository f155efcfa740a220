/*
 * Holds the look of three screen parts: the top menu, the collection header and the share menu.
 * For each part it keeps a type enum built from an integer option, a background URL, and an image
 * resource id derived from the type. Values come from defaults, from a JSON object or from a
 * Parcel, and the class can travel in a Bundle as a Parcelable. Every constructor that fills the
 * fields sets the types first and then computes the resource ids from them. The ids are never
 * written to the Parcel and must be rebuilt after reading.
 */
package com.lanvatix.tableta.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.tableta.modelos.ADCatalogosMilenio;

import org.json.JSONObject;

public class ADConfig implements Parcelable
{
    private ADTipoMenuSuperior _tipoMenu;
    private ADTipoMenuShare _tipoShare;
    private ADTipoHeaderColeccion _tipoHeader;

    private String _urlMenuSup;
    private String _urlMenuShare;
    private String _urlHeader;

    //Ids de recurso de imagen que corresponden a cada tipo
    private int _resoucerMenuSuperior;
    /**
     * Each id is derived from the matching type field by the catalog and has no setter that takes
     * a value.
     */
    private int _resoucerHeaderColeccion;
    private int _resoucerMenuShare;


    /**
     * Uses option 0 and an empty URL for all three parts, then derives the ids from those types.
     */
    public ADConfig()
    {
        setTipoMenuSup(0);
        setUrlMenuSuperior("");

        setTipoHeader(0);
        setUrlHeader("");

        setTipoMenuShare(0);
        setUrlMenuShare("");

        set_resoucerMenuSuperior();
        set_resoucerHeaderSuperior();
        set_resoucerShareMenu();

    }
    /**
     * Missing keys fall back to option 0 and empty URLs. A null json skips everything, leaving the
     * types and URLs null and the resource ids 0.
     */
    public ADConfig(JSONObject json)
    {
        if(json != null)
        {
            setTipoMenuSup(json.optInt("tipoFondoMenuSuperior", 0));
            setUrlMenuSuperior(json.optString("urlFondoMenuSuperior", ""));

            setTipoHeader(json.optInt("tipoFondoHeader", 0));
            setUrlHeader(json.optString("urlFondoHeader", ""));

            setTipoMenuShare(json.optInt("tipoFondoMenuShare", 0));
            setUrlMenuShare(json.optString("urlFondoMenuShare", ""));

            set_resoucerMenuSuperior();
            set_resoucerHeaderSuperior();
            set_resoucerShareMenu();
        }
    }

    //Tipo de menu share
    public ADTipoMenuShare tipoMenuShare() {return _tipoShare; }
    /**
     * Maps the integer option to the share enum through the catalog.
     */
    private void setTipoMenuShare(int opc) { _tipoShare = ADCatalogosMilenio.obtenerTipoShare(opc);}
    //Url del back de menu share
    public String urlMenuShare() { return _urlMenuShare; }
    private void setUrlMenuShare(String nUrl) { _urlMenuShare = nUrl; }

    //Tipo del header de coleccion
    public ADTipoHeaderColeccion tipoHeaderColeccion() {return _tipoHeader; }
    private void setTipoHeader(int opc) { _tipoHeader = ADCatalogosMilenio.obtenerTipoHeader(opc);}
    //Url del back del header de coleccion
    public String urlHeaderColeccion() { return _urlHeader; }
    private void setUrlHeader(String nUrl) { _urlHeader = nUrl; }

    //Tipo del menu superior
    public ADTipoMenuSuperior tipoMenuSuperior() {return _tipoMenu; }
    private void setTipoMenuSup(int opc) { _tipoMenu = ADCatalogosMilenio.obtenerTipoMenuSuperior(opc); }
    //Url del back del menu superior
    private void setUrlMenuSuperior(String nUrl) { _urlMenuSup = nUrl; }
    public String urlMenuSuperior() { return _urlMenuSup; }


    //Metodos necesarios para transformar y escribir en el Bundle
    public static final Parcelable.Creator<ADConfig> CREATOR  = new Parcelable.Creator<ADConfig>()
    {
        @Override
        public ADConfig createFromParcel(Parcel source) {return new ADConfig(source);}

        @Override
        public ADConfig[] newArray(int size){ return (new ADConfig[size]);}
    };


    @Override
    public int describeContents() { return 0; }


    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other mixes up the values.
     */
    private ADConfig(Parcel in)
    {
        this._tipoMenu = in.readParcelable(ADTipoMenuSuperior.class.getClassLoader());
        this._tipoShare = in.readParcelable(ADTipoMenuShare.class.getClassLoader());
        this._tipoHeader = in.readParcelable(ADTipoHeaderColeccion.class.getClassLoader());

        this._urlMenuSup = in.readString();
        this._urlMenuShare = in.readString();
        this._urlHeader = in.readString();

        set_resoucerMenuSuperior();
        set_resoucerHeaderSuperior();
        set_resoucerShareMenu();
    }

    //Getters y setters de los resourceId de las imagenes
    public int get_resoucerMenuSuperior() {return _resoucerMenuSuperior;}
    /**
     * Must run after the menu type is set, since the id is looked up from it; called earlier it
     * would look up a null type.
     */
    public void set_resoucerMenuSuperior() {this._resoucerMenuSuperior =
            ADCatalogosMilenio.obtenerResoucerMenuSuperior(tipoMenuSuperior());}


    public int get_resoucerHeaderSuperior() {return _resoucerHeaderColeccion;}
    public void set_resoucerHeaderSuperior() {this._resoucerHeaderColeccion =
            ADCatalogosMilenio.obtenerResoucerTipoHeader(tipoHeaderColeccion());}

    public int get_resoucerShareMenu() {return _resoucerMenuShare;}
    public void set_resoucerShareMenu() {this._resoucerMenuShare =
            ADCatalogosMilenio.obtenerResoucerTipoShare(tipoMenuShare());}

    /**
     * Only the types and the URLs are written. The resource ids are recomputed by the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

        dest.writeParcelable(this._tipoMenu, flags);
        dest.writeParcelable(this._tipoShare, flags);
        dest.writeParcelable(this._tipoHeader, flags);

        dest.writeString(this._urlMenuSup);
        dest.writeString(this._urlMenuShare);
        dest.writeString(this._urlHeader);
    }
}
