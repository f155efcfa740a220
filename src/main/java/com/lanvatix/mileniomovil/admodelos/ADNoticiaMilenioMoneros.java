/*
 * Builds a cartoon-section news item from a JSON object. The inherited constructor runs first.
 * Then setNoticiaConConversion reads the id, title, author and share URL through the key names
 * held in equivalencias(), and wraps the thumbnail and media strings in an ADMediaNoticia. Keys
 * missing from the JSON become empty strings rather than null. descripcion renders the collected
 * fields as a multi-line debug text.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcelable;

import java.net.URI;
import java.util.Map;

import org.json.JSONObject;

public class ADNoticiaMilenioMoneros extends ADNoticia implements Parcelable {

    /*
     * Clase modelo para los objetos noticias de Milenio que vienen desde la
     * seccion de moneros
     */
    private URI _uriNoticia;
    private String _urlCompartir;
    private String _titulo;
    private String _autor;

    // =========================== //
    // Ciclo de vida de la clase //
    // =========================== //

    public ADNoticiaMilenioMoneros(JSONObject dato, ADTipoNoticia nTipoNoticia,
                                   Map<String, Object> equivalencias) {
        super(dato, nTipoNoticia, equivalencias);
        setNoticiaConConversion(dato);
    }

    protected void setNoticiaConConversion(JSONObject dato) {
        // The item starts out marked invalid, and nothing in this method marks it valid again.
        setNoticiaValida(false);
        setIdNoticia(dato.optString(equivalencias().get("idNoticia"),
                ""));
        setTitulo(dato.optString(equivalencias().get("titulo"), ""));
        setAutor(dato.optString(equivalencias().get("autor"), ""));
        setUrlCompartir(dato.optString(
                equivalencias().get("urlCompartir"), ""));

        // The title has to be set before this point because titulo() supplies the media caption.
        // The two image values come from the "thumbnail" and "media" mappings.
        ADMediaNoticia thumbnail = new ADMediaNoticia(
                titulo(), dato.optString(
                equivalencias().get("thumbnail"), ""), dato.optString(
                equivalencias().get("media"), ""), false);
        setThumbnail(thumbnail);
    }

    protected void setMediaConConversion(JSONObject dato) {
        // Builds a replacement thumbnail from the title, the author and the "link" field of the
        // raw JSON. It overwrites whatever thumbnail setNoticiaConConversion stored.
        ADMediaNoticia thumbnail = new ADMediaNoticia(
                titulo(), autor(),
                jsonRaw().optString("link", ""), false);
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
        info += " \n/ autor:" + autor();
        // Appends the thumbnail's own description, or a placeholder line when no thumbnail was
        // set.
        info += (thumbnail() != null ? thumbnail().descripcion()
                : " \n/ No tiene thumbnail");
        return info;
    }

    // ===================== //
    // Setters y getters //
    // ===================== //

    private void setTitulo(String nTitulo) {
        this._titulo = nTitulo;
    }

    public String titulo() {
        return _titulo;
    }

    private void setAutor(String nAutor) {
        this._autor = nAutor;
    }

    public String autor() {
        return _autor;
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
}
