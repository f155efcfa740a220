/*
 * Models one video item in a widget, built either from JSON or from a Parcel. The JSON constructor
 * lets the superclass read the shared fields and then fills the item id, the title and the tag.
 * The Parcel constructor and writeToParcel handle four strings (id, tag, programa, title) after
 * the superclass part, and both must keep the same order.
 */
package com.lanvatix.admodelostpls.mileniowidgets;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.URI;

import org.json.JSONObject;

public class ADWNoticiaVideo extends ADModeloItemWidget implements Parcelable {
    private URI _uriNoticia;
    private String _idNoticia, _tagVideo, _programa, _tituloVideo;

    public ADWNoticiaVideo(JSONObject jsonObject, String iden, String titulo, String publicidad) {
        super(jsonObject,iden,titulo,publicidad);
        // The id comes from "id" when that key holds a non-empty string, otherwise from
        // "contentId". For {"contentId":"V9"} the first lookup gives "" and the result is "V9";
        // with neither key present the result is "".
        set_idNoticia(!jsonObject.optString("id","").isEmpty() ? jsonObject.optString("id") : jsonObject.optString("contentId"));
        set_tituloVideo(jsonObject.optString("titulo",""));
        // optString without a default still returns "" for a missing key, so the tag is never null
        // after this line.
        set_tagVideo(jsonObject.optString("tag"));

    }

    protected ADWNoticiaVideo(Parcel in) {
        super(in);
        _idNoticia = in.readString();
        _tagVideo = in.readString();
        _programa = in.readString();
        _tituloVideo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(_idNoticia);
        dest.writeString(_tagVideo);
        dest.writeString(_programa);
        dest.writeString(_tituloVideo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ADWNoticiaVideo> CREATOR = new Creator<ADWNoticiaVideo>() {
        @Override
        public ADWNoticiaVideo createFromParcel(Parcel in) {
            return new ADWNoticiaVideo(in);
        }

        @Override
        public ADWNoticiaVideo[] newArray(int size) {
            return new ADWNoticiaVideo[size];
        }
    };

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
