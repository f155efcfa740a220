/*
 * Holds one media item, with its id, caption, credit, title, thumbnail, media and share URLs, and
 * media type. It can be passed between Android components as a Parcelable. It can be built from
 * JSON with fixed keys, from JSON through a conversion map that names the JSON key for each field,
 * from plain strings, or from a parcel. The raw JSON and the conversion map are not written to the
 * parcel.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import org.json.JSONObject;

public class ADMediaNoticia implements Parcelable {
    private String _idMedia;
    private String _pieFoto;
    private String _credito;
    private String _titulo;
    private String _urlThumbnail;
    private String _urlMedia;
    private String _urlCompartir;
    private ADTipoMedia _tipoMedia;
    private ADTipoNoticia _tipo;

    private Map<String,String> _mapaConv;
    private JSONObject _jsonRaw;

    public ADMediaNoticia(JSONObject json) {
        _jsonRaw = json;
        setIdmedia(_jsonRaw.optString("id"));
        // The media type is an index into ADTipoMedia's constants. optInt gives 0 when "tipo" is
        // missing, which selects the first constant. An index past the last constant throws
        // ArrayIndexOutOfBoundsException.
        setADTipoMedia(ADTipoMedia.values()[_jsonRaw.optInt("tipo")]);
        setUrlThumbnail(_jsonRaw.optString("thumbnail", ""));
        setUrlMedia(_jsonRaw.optString("url", ""));
        setTitulo(_jsonRaw.optString("titulo", ""));
        setCredito(_jsonRaw.optString("credito", ""));
        setPieFoto(_jsonRaw.optString("descripcion", ""));
    }

    /**
     * _tipo is set only here and in the parcel constructor, so the other constructors leave tipo()
     * null.
     */
    ADMediaNoticia(JSONObject json,Map<String,String> conv,ADTipoNoticia tipo) {
        _jsonRaw = json;
        _mapaConv = conv;
        setTipo(tipo);
        setMediaConConversion();
    }

    /**
     * The flag chooses how the strings are read. When it is false they are title, caption and a
     * URL used for sharing, media and thumbnail. When it is true the first is the id and the
     * second the thumbnail, and title, caption and share URL stay null.
     */
    ADMediaNoticia(String nTitulo,String nPieFoto,String nUrl,boolean bandera){
        if(!bandera){
            setTitulo(nTitulo);
            setPieFoto(nPieFoto);
            setUrlCompartir(nUrl);
            setUrlMedia(nUrl);
            setUrlThumbnail(urlMedia());
        }else{
            setIdmedia(nTitulo);
            setUrlThumbnail(nPieFoto);
            setUrlMedia(nUrl);
        }
    }

    public ADMediaNoticia(String id,String thumbnail,int tipo,String url,String titulo,String credito,String descripcion) {
        setIdmedia(id);
        setUrlThumbnail(thumbnail);
        setADTipoMedia(ADTipoMedia.values()[tipo]);
        setUrlMedia(url);
        setTitulo(titulo);
        setCredito(credito);
        setPieFoto(descripcion);
    }

    /**
     * Each lookup in _mapaConv gives the JSON key to read for that field. Missing string values
     * become "" and a missing type index becomes 0.
     */
    private void setMediaConConversion(){
        setIdmedia(_jsonRaw.optString(_mapaConv.get("idMedia"),""));
        setADTipoMedia(ADTipoMedia.values()[_jsonRaw.optInt(_mapaConv.get("tipoMedia"))]);
        setUrlThumbnail(_jsonRaw.optString(_mapaConv.get("urlThumbnail"),""));
        setUrlMedia(_jsonRaw.optString(_mapaConv.get("urlMedia"),""));
        setTitulo(_jsonRaw.optString(_mapaConv.get("titulo"),""));
        setCredito(_jsonRaw.optString(_mapaConv.get("credito"),""));
        setPieFoto(_jsonRaw.optString(_mapaConv.get("pieFoto"),""));
    }

    private void setTipo(ADTipoNoticia nTipo){ _tipo = nTipo; }

    public ADTipoNoticia tipo(){ return  _tipo; };

    private void setIdmedia(String nIdMedia){ _idMedia = nIdMedia; }

    public String idMedia() { return _idMedia; }

    private void setPieFoto(String nPieFoto){ _pieFoto = nPieFoto; }

    public String pieFoto() { return _pieFoto; }
    
    private void setCredito(String nCredito){ _credito = nCredito; }

    public String credito() { return _credito; }

    private void setTitulo(String nTitulo){ _titulo = nTitulo; }

    public String titulo() { return _titulo; }

    private void setADTipoMedia(ADTipoMedia nTipoMedia){ _tipoMedia = nTipoMedia; }

    public ADTipoMedia tipoMedia() { return _tipoMedia; }

    private void setUrlThumbnail(String nUrlThumbnail){ _urlThumbnail = nUrlThumbnail; }

    public String urlThumbnail() { return _urlThumbnail; }

    private void setUrlMedia(String nUrlMedia){ _urlMedia = nUrlMedia; }

    public String urlMedia() { return _urlMedia; }
    
    private void setUrlCompartir(String nUrlCompartir){ _urlCompartir = nUrlCompartir; }
    
    public String urlCompartir()
    {
    	return _urlCompartir;
    }

    /**
     * Returns a multi-line text dump of every field except tipo, for logging.
     */
    public String descripcion(){
        String info = "\n / -------------------------------- Media -------------------------------/ ";
        info = info + "\n / idMedia:"+idMedia();
        info = info + "\n / pieFoto:"+pieFoto();
        info = info + "\n / credito:"+credito();
        info = info + "\n / titulo:"+titulo();
        info = info + "\n / uriThumbnail:"+urlThumbnail();
        info = info + "\n / uriMedia:"+urlMedia();
        info = info + "\n / urlCompartir:"+urlCompartir();
        info = info + "\n / tipoMedia:"+tipoMedia();
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven strings and then two enums. The private Parcel constructor reads them back in
     * exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idMedia());
        dest.writeString(pieFoto());
        dest.writeString(credito());
        dest.writeString(titulo());
        dest.writeString(urlThumbnail());
        dest.writeString(urlMedia());
        dest.writeString(urlCompartir());
        dest.writeParcelable(tipo(),flags);
        dest.writeParcelable(tipoMedia(),flags);
    }

    public static final Creator<ADMediaNoticia> CREATOR = new Creator<ADMediaNoticia>() {
        @Override
        public ADMediaNoticia createFromParcel(Parcel in) {
            return new ADMediaNoticia(in);
        }

        @Override
        public ADMediaNoticia[] newArray(int size) {
            return new ADMediaNoticia[size];
        }
    };

    private ADMediaNoticia(Parcel in){
        setIdmedia(in.readString());
        setPieFoto(in.readString());
        setCredito(in.readString());
        setTitulo(in.readString());
        setUrlThumbnail(in.readString());
        setUrlMedia(in.readString());
        setUrlCompartir(in.readString());
        ADTipoNoticia tipo = in.readParcelable(ADTipoNoticia.class.getClassLoader());
        setTipo(tipo);
        ADTipoMedia tipoMedia = in.readParcelable(ADTipoMedia.class.getClassLoader());
        setADTipoMedia(tipoMedia);
    }
}
