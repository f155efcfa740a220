/*
 * Turns one JSON object describing a printed edition into an item whose values can't be changed
 * from outside after construction, and lets Android pass it between components as a Parcel. The
 * JSON constructor reads each key with defaults and falls back to the cover value for the
 * thumbnail and document URLs. It then derives a short date and a document name from those values.
 * The Parcel constructor and writeToParcel move the same fifteen values in the same order, so any
 * new field must go into both at the same position.
 */
package com.lanvatix.mileniomovil.impreso;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADMilenioImpresoItem implements Parcelable {

    /**
     * Android calls createFromParcel to rebuild an item from data written by writeToParcel, and
     * newArray to make a typed array of the given size.
     */
    public static final Creator<ADMilenioImpresoItem> CREATOR = new Creator<ADMilenioImpresoItem>() {
        @Override
        public ADMilenioImpresoItem createFromParcel(Parcel in) {
            return new ADMilenioImpresoItem(in);
        }

        @Override
        public ADMilenioImpresoItem[] newArray(int size) {
            return new ADMilenioImpresoItem[size];
        }
    };

    /**
     * _fecha holds the short form built by setFecha and _nombreDocumento is cut from _urlDocumento
     * by setNombre; these are the only two fields that can stay null after the JSON constructor.
     */
    private String _identificador, _fecha, _urlPortada, _urlDocumento, _nombreDocumento;
    private String _fechaCompleta;
    private String _entity;
    private String _urlSuplemento;
    private boolean _hasSuplements;
    private String _totalPaginas;
    private String _label;
    private String _edition;
    private String _urlImagenes;
    private String _urlThumbs;
    private String _urlZip;

    /**
     * A missing key never throws here, because optString returns the default or an empty string
     * and optBoolean returns false; so the String fields read straight from the JSON are never
     * null.
     */
    public ADMilenioImpresoItem(JSONObject json){
        set_identificador(json.optString("id_publication", ""));
        setFecha(json.optString("publication_date", ""));
        set_edition(json.optString("id_edition", ""));
        // An empty or missing thumbnail falls back to the cover: thumbnail "" with cover "c.jpg"
        // gives "c.jpg", and if both are missing the result is "".
        set_urlPortada(json.optString("thumbnail", "").equals("") ? json.optString("cover", "") : json.optString("thumbnail", ""));
        // The document URL falls back to the cover value in the same way when pdf is empty or
        // missing, so it may hold the cover rather than a pdf entry.
        _urlDocumento = json.optString("pdf", "").equals("") ? json.optString("cover", "") : json.optString("pdf", "");
        set_entity(json.optString("entity"));
        set_urlSuplemento(json.optString("url"));
        set_hasSuplements(json.optBoolean("has_suplements"));
        set_totalPaginas(json.optString("total_pages"));
        set_label(json.optString("label"));
        set_urlImagenes(json.optString("images", ""));
        set_urlThumbs(json.optString("thumbs", ""));
        set_urlZip(json.optString("zip", ""));
        // This must run after _urlDocumento is assigned above, because the name is taken from that
        // URL.
        setNombre();
    }

    /**
     * Values are read in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value into the wrong field.
     */
    protected ADMilenioImpresoItem(Parcel in) {
        _identificador = in.readString();
        _fecha = in.readString();
        _urlPortada = in.readString();
        _urlDocumento = in.readString();
        _nombreDocumento = in.readString();
        _fechaCompleta = in.readString();
        _entity = in.readString();
        _urlSuplemento = in.readString();
        _hasSuplements = in.readByte() != 0;
        _totalPaginas = in.readString();
        _label = in.readString();
        _edition = in.readString();
        _urlImagenes = in.readString();
        _urlThumbs = in.readString();
        _urlZip = in.readString();
    }

    /**
     * The input is kept whole as the full date, and its first two dash-separated parts are joined
     * with a slash, so "x-y-z" gives "x/y". Input without a dash, including "", splits into one
     * part and leaves the short date null.
     */
    private void setFecha(String nFecha){
        _fechaCompleta = nFecha;
        String fecha[] = nFecha.split("-");
        if(fecha.length > 1){
            _fecha = fecha[0]+"/"+fecha[1];
        }
    }

    private void setNombre(){
        // An empty or single-space URL, or one without a slash, leaves the name null.
        if(_urlDocumento != null && !_urlDocumento.equals("") && !_urlDocumento.equals(" ") && _urlDocumento.contains("/")){
            // The substring starts at the last slash, so the name keeps that slash: "dir/a.pdf"
            // gives "/a.pdf", and a URL ending in a slash gives just "/".
            _nombreDocumento = _urlDocumento.substring(_urlDocumento.lastIndexOf("/"));
        }
    }

    /**
     * Returns null when publication_date held no dash.
     */
    public String fecha(){
        return _fecha;
    }
    public String fechaCompleta(){return _fechaCompleta;}
    public String documento(){
        return _urlDocumento;
    }
    public String nombreDocumento(){
        return _nombreDocumento;
    }

    /**
     * Every setter in this class is private, so values change only inside the constructors.
     */
    public String get_entity() {
        return _entity;
    }

    private void set_entity(String _entity) {
        this._entity = _entity;
    }

    public String get_urlSuplemento() {
        return _urlSuplemento;
    }

    private void set_urlSuplemento(String _urlSuplemento) {
        this._urlSuplemento = _urlSuplemento;
    }

    /**
     * Returns false when has_suplements is missing.
     */
    public boolean is_hasSuplements() {
        return _hasSuplements;
    }

    private void set_hasSuplements(boolean _hasSuplements) {
        this._hasSuplements = _hasSuplements;
    }

    /**
     * The page count stays the raw string from total_pages and is never parsed into a number.
     */
    public String get_totalPaginas() {
        return _totalPaginas;
    }

    private void set_totalPaginas(String _totalPaginas) {
        this._totalPaginas = _totalPaginas;
    }

    public String get_urlPortada() {
        return _urlPortada;
    }

    private void set_urlPortada(String _urlPortada) {
        this._urlPortada = _urlPortada;
    }

    public String get_label() {
        return _label;
    }

    private void set_label(String _label) {
        this._label = _label;
    }

    public String get_edition() {
        return _edition;
    }

    private void set_edition(String _edition) {
        this._edition = _edition;
    }

    public String get_urlImagenes() {
        return _urlImagenes;
    }

    private void set_urlImagenes(String _urlImagenes) {
        this._urlImagenes = _urlImagenes;
    }

    public String get_urlThumbs() {
        return _urlThumbs;
    }

    private void set_urlThumbs(String _urlThumbs) {
        this._urlThumbs = _urlThumbs;
    }

    public String get_urlZip() {
        return _urlZip;
    }

    private void set_urlZip(String _urlZip) {
        this._urlZip = _urlZip;
    }

    public String get_identificador() {
        return _identificador;
    }

    private void set_identificador(String _identificador) {
        this._identificador = _identificador;
    }

    @Override
    public int describeContents() {
        // Returns zero because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The order of writes here defines the parcel layout that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_identificador);
        dest.writeString(_fecha);
        dest.writeString(_urlPortada);
        dest.writeString(_urlDocumento);
        dest.writeString(_nombreDocumento);
        dest.writeString(_fechaCompleta);
        dest.writeString(_entity);
        dest.writeString(_urlSuplemento);
        // The flag is written as byte 1 or 0, and the Parcel constructor treats any nonzero byte
        // as true.
        dest.writeByte((byte) (_hasSuplements ? 1 : 0));
        dest.writeString(_totalPaginas);
        dest.writeString(_label);
        dest.writeString(_edition);
        dest.writeString(_urlImagenes);
        dest.writeString(_urlThumbs);
        dest.writeString(_urlZip);
    }
}
