/*
 * Holds one printed edition's metadata, built from a JSON object and passed between components as
 * a Parcelable. The JSON constructor reads each key with empty-string defaults and picks fallbacks
 * for the cover and document URLs. It also shortens the publication date and derives the document
 * file name from the document URL. All setters except the cover URL's are private, so the other
 * fields stay fixed after construction. writeToParcel and the Parcel constructor must list the
 * fields in the same order, or reading back mixes them up.
 */
package com.lanvatix.tableta.impreso;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADMilenioImpresoItem implements Parcelable
{
    private String _identificador;
    private String _fecha;
    private String _urlPortada;
    private String _urlDocumento;
    private String _nombreDocumento;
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
     * Required by the Parcelable contract to rebuild items from a parcel and to size arrays of
     * them.
     */
    public static final Parcelable.Creator<ADMilenioImpresoItem> CREATOR = new Parcelable.Creator<ADMilenioImpresoItem>() {
        @Override
        public ADMilenioImpresoItem createFromParcel(Parcel in) {
            return new ADMilenioImpresoItem(in);
        }

        @Override
        public ADMilenioImpresoItem[] newArray(int size) {
            return new ADMilenioImpresoItem[size];
        }
    };

    public ADMilenioImpresoItem(JSONObject json) {
        set_identificador(json.optString("id_publication", ""));
        setFecha(json.optString("publication_date", ""));
        set_edition(json.optString("id_edition", ""));
        // Uses "thumbnail" when it is non-empty, otherwise "cover".
        set_urlPortada(json.optString("thumbnail", "").equals("") ? json.optString("cover", "") : json.optString("thumbnail", ""));
        // Uses "pdf" when it is non-empty, otherwise falls back to "cover"; both default to an
        // empty string.
        _urlDocumento = !json.optString("pdf", "").equals("") ? json.optString("pdf", "") : json.optString("cover", "");
        // optString without a default yields an empty string for a missing key, and optBoolean
        // below yields false.
        set_entity(json.optString("entity"));
        set_urlSuplemento(json.optString("url"));
        set_hasSuplements(json.optBoolean("has_suplements"));
        set_totalPaginas(json.optString("total_pages"));
        set_label(json.optString("label"));
        set_urlImagenes(json.optString("images", ""));
        set_urlThumbs(json.optString("thumbs", ""));
        set_urlZip(json.optString("zip", ""));
        // Must run after _urlDocumento is assigned above, since the name is derived from it.
        setNombre();
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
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

	public String fecha() {
		return _fecha;
	}

	public String fechaCompleta() {
        return _fechaCompleta;
    }
	
	public String documento() {
		return _urlDocumento;
	}

	public String nombreDocumento() {
		return _nombreDocumento;
	}

	/**
	 * _fechaCompleta keeps the raw value, and _fecha becomes the first two hyphen-separated parts,
	 * so yyyy-mm-dd gives yyyy/mm. With no hyphen, _fecha stays null.
	 */
	private void setFecha(String nFecha)
    {
		_fechaCompleta = nFecha;
		String[] fecha = nFecha.split("-");
		if(fecha.length > 1)
		{
			_fecha = fecha[0] + "/" + fecha[1]; 
		}
	}
	
	
	private void setNombre() {
        // An empty or single-space URL leaves _nombreDocumento null.
        if (_urlDocumento != null && (!_urlDocumento.equals("")) && (!_urlDocumento.equals(" "))) {
            // The cut starts at the last slash and keeps it, so "a/b/x.pdf" gives "/x.pdf". With
            // no slash, lastIndexOf returns -1, Math.max raises it to 0, and the whole string is
            // kept.
            _nombreDocumento = _urlDocumento.substring(Math.max(0, _urlDocumento.lastIndexOf("/")));
        }
    }
	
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

	public boolean is_hasSuplements() {
		return _hasSuplements;
	}

	private void set_hasSuplements(boolean _hasSuplements) {
		this._hasSuplements = _hasSuplements;
	}

	public String get_totalPaginas() {
		return _totalPaginas;
	}

	private void set_totalPaginas(String _totalPaginas) {
		this._totalPaginas = _totalPaginas;
	}

	public String get_urlPortada() {
		return _urlPortada;
	}

	public void set_urlPortada(String _urlPortada) {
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
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The field order here is the parcel layout, read back by the Parcel constructor in the same
     * order.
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
        // The flag is stored as a byte, 1 or 0, and read back as true when nonzero.
        dest.writeByte((byte) (_hasSuplements ? 1 : 0));
        dest.writeString(_totalPaginas);
        dest.writeString(_label);
        dest.writeString(_edition);
        dest.writeString(_urlImagenes);
        dest.writeString(_urlThumbs);
        dest.writeString(_urlZip);
    }
}
