/*
 * Models a radio-section news item that can be built either from a menu entry or from a JSON
 * object mapped through equivalencias(), and that can be passed between Android components as a
 * Parcel. Both construction paths fill the id, stream URI, title and station. The JSON path also
 * fills the share URL and the thumbnail. writeToParcel and the Parcel constructor mirror each
 * other field by field after the superclass data, and CREATOR ties them together for the platform.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.json.JSONObject;

public class ADNoticiaMilenioRadio extends ADNoticia {

    /*
     * Clase modelo para los objetos noticias de Milenio que vienen desde la
     * seccion de radio
     */
    private URI _uriNoticia;
    private String _urlCompartir;
    private String _titulo;
    private String _estacion;

    // =========================== //
    // Ciclo de vida de la clase //
    // =========================== //

    public ADNoticiaMilenioRadio(Object objeto) {
        // The argument must be an ADMainMenuItem, otherwise the cast throws ClassCastException.
        // When the menu identifier is empty, the id is derived from the title, so the title
        // "Noticias" gives the id "radioNoticias".
        ADMainMenuItem menu = (ADMainMenuItem) objeto;
        if (menu.identifier().equals(""))
            super.setIdNoticia("radio" + menu.titulo());
        else
            super.setIdNoticia(menu.identifier());
        super.setTipo(menu.tipoNoticia());
        // The menu URL becomes the stream URI and the menu label becomes the station.
        setUriNoticia(menu.url());
        setTitulo(menu.titulo());
        setEstacion(menu.etiqueta());
    }

    public ADNoticiaMilenioRadio(JSONObject dato, ADTipoNoticia nTipoNoticia,
                                 Map<String, Object> equivalencias) {
        super(dato, nTipoNoticia, equivalencias);
        setNoticiaConConversion(dato);
    }

    private void setTitulo(String nTitulo) {
        this._titulo = nTitulo;
    }

    public String titulo() {
        return _titulo;
    }

    private void setEstacion(String nEstacion) {
        this._estacion = nEstacion;
    }

    public String estacion() {
        return _estacion;
    }

    /**
     * An unparseable URL prints the stack trace and leaves the previous URI in place, so a freshly
     * built object keeps a null URI.
     */
    public void setUriNoticia(String url) {
        try {
            this._uriNoticia = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public URI uriNoticia() {
        return _uriNoticia;
    }

    private void setUrlCompartir(String nUrlCompartir) {
        this._urlCompartir = nUrlCompartir;
    }

    public String urlCompartir() {
        return _urlCompartir;
    }

    protected void setNoticiaConConversion(JSONObject dato) {
        // Each mapped key name is read with toString(), so a key missing from equivalencias()
        // throws NullPointerException. Keys that are mapped but absent from the JSON yield empty
        // strings.
        setNoticiaValida(false);
        setIdNoticia(dato.optString(equivalencias().get("idNoticia").toString(),
                ""));
        setUriNoticia(dato.optString(
                equivalencias().get("urlNoticia").toString(), ""));
        setTitulo(dato.optString(equivalencias().get("titulo").toString(), ""));
        setUrlCompartir(dato.optString(
                equivalencias().get("urlCompartir").toString(), ""));
        setEstacion(dato.optString(equivalencias().get("estacion").toString(),
                ""));

        // The title must already be set here because it becomes the media caption.
        ADMediaNoticia thumbnail = new ADMediaNoticia(
                titulo(), dato.optString(
                equivalencias().get("thumbnail").toString(), ""), dato
                .optString(equivalencias().get("media").toString(), ""), true);
        setThumbnail(thumbnail);
    }

    /*
     * Override para metodos abstractos de setters, getters y descripcion
     */

    @Override
    public String descripcion() {
        String info = "";
        info += " \n/ ----------------------------- Noticia ------------------------------- /";
        info += " \n/ id:" + idNoticia();
        info += " \n/ urlnoticia:" + uriNoticia();
        info += " \n/ urlcompartir:" + urlCompartir();
        info += " \n/ titulo:" + titulo();
        info += " \n/ estacion:" + estacion();
        // Adds the thumbnail's description, or a placeholder line when there is none.
        info += (thumbnail() != null ? thumbnail().descripcion()
                : " \n/ No tiene thumbnail");
        return info;
    }

    // ======================= //
    // Implementacion Parcelable //
    // ======================= //

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order uri, share url, tipo, title, station, and the Parcel
        // constructor must read them in exactly this order. A null uriNoticia() is written as null.
        super.writeToParcel(dest, flags);
        dest.writeString(this.uriNoticia() != null ? this.uriNoticia().toString() : null);
        dest.writeString(this.urlCompartir());
        dest.writeParcelable(this.tipo(), flags);
        dest.writeString(this.titulo());
        dest.writeString(this.estacion());
    }

    protected ADNoticiaMilenioRadio(Parcel in) {
        // Superclass fields are read first, matching the order writeToParcel uses. A null string
        // leaves the URI unset instead of trying to parse it.
        super(in);
        String uri = in.readString();
        if (uri != null)
            this.setUriNoticia(uri);
        this.setUrlCompartir(in.readString());
        // The type is restored with ADTipoNoticia's class loader so that the Parcelable class can
        // be found and instantiated.
        ADTipoNoticia tipo = (ADTipoNoticia) in
                .readParcelable(ADTipoNoticia.class.getClassLoader());
        this.setTipo(tipo);
        this.setTitulo(in.readString());
        this.setEstacion(in.readString());
    }

    public static final Parcelable.Creator<ADNoticiaMilenioRadio> CREATOR = new Parcelable.Creator<ADNoticiaMilenioRadio>() {
        // Delegates to the Parcel constructor. newArray only allocates an empty array of the
        // requested size.
        public ADNoticiaMilenioRadio createFromParcel(Parcel source) {
            return new ADNoticiaMilenioRadio(source);
        }

        public ADNoticiaMilenioRadio[] newArray(int size) {
            return new ADNoticiaMilenioRadio[size];
        }
    };
}
