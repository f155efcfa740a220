/*
 * Item that adds a news id, a video title and a tag from the JSON to the base fields. The id is
 * chosen between two keys, while the base identifier was already picked separately by the base
 * constructor.
 */
package com.lanvatix.tableta.mileniowidgets;

import java.net.URI;

import org.json.JSONObject;

public class ADWNoticiaVideo extends ADModeloItemWidget {

    private String _tagVideo;
    private String _programa;
    private URI _uriNoticia;
    private String _idNoticia;
    private String _tituloVideo;


    public ADWNoticiaVideo(JSONObject nJsonObject, String nIdDocumento, String tituloSeccion, String rutaPublicidad){
        super(nJsonObject,nIdDocumento, tituloSeccion, rutaPublicidad);
        // Prefers a non-empty id and falls back to contentId. So {"contentId":"55"} gives "55",
        // and with both keys absent the result is an empty string.
        set_idNoticia(!nJsonObject.optString("id","").isEmpty() ? nJsonObject.optString("id") : nJsonObject.optString("contentId"));
        set_tituloVideo(nJsonObject.optString("titulo", ""));
        // optString without a default gives an empty string for a missing tag.
        set_tagVideo(nJsonObject.optString("tag"));
    }

    public String get_idNoticia() {
        return _idNoticia;
    }

    private void set_idNoticia(String _idNoticia) {
        this._idNoticia = _idNoticia;
    }

    public String get_tagVideo() {
        return _tagVideo;
    }

    private void set_tagVideo(String _tagVideo) {
        this._tagVideo = _tagVideo;
    }

    public String get_programa() {
        return _programa;
    }

    private void set_programa(String _programa) {
        this._programa = _programa;
    }

    public URI get_uriNoticia() {
        return _uriNoticia;
    }

    private void set_uriNoticia(URI _uriNoticia) {
        this._uriNoticia = _uriNoticia;
    }

    public String get_tituloVideo() {
        return _tituloVideo;
    }

    private void set_tituloVideo(String _tituloVideo) {
        this._tituloVideo = _tituloVideo;
    }
}
