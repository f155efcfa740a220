/*
 * Models a radio station entry built either from a menu item or from JSON. It keeps a streaming
 * URI, title, station label, share URL and image URL. The parcel form writes these after the base
 * data in a fixed order, which the parcel constructor reads back.
 */
package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.tableta.menu.ADMainMenuParentItem;

import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONObject;

public class ADNoticiaMilenioRadio extends ADNoticia
{
	private String 		_titulo;
	private String 		_estacion;
	private URI	 		_uriNoticia;
	private String 		_urlCompartir;

	private String _urlImagen;
	
	public static final Parcelable.Creator<ADNoticiaMilenioRadio> CREATOR = new Parcelable.Creator<ADNoticiaMilenioRadio>()
    {
        @Override
        public ADNoticiaMilenioRadio createFromParcel(Parcel source){return new ADNoticiaMilenioRadio(source);}
        @Override
        public ADNoticiaMilenioRadio[] newArray(int size){return new ADNoticiaMilenioRadio[size];}
    };
    
    /**
     * The argument must be a menu parent item or the cast throws; an empty identifier becomes
     * "radio" plus the title, so title "Uno" gives id "radioUno".
     */
    public ADNoticiaMilenioRadio(Object obj)
    {
    	ADMainMenuParentItem item = (ADMainMenuParentItem) obj;
    	
    	if(item.identifier().equals(""))
    		super.setIdNoticia("radio"+item.titulo());
    	else
    		super.setIdNoticia(item.identifier());
    	
    	super.setTipo(item.get_tipoClase());
    	setUriNoticia(item.url());
    	setTitulo(item.titulo());
    	setEstacion(item.etiqueta());
    }

	public ADNoticiaMilenioRadio(JSONObject json, ADTipoNoticia tipo, ADTageoAplicacion aplicacion)
	{
		super(json,tipo, aplicacion);
		setNoticiaConConversion(json);
	}
	
	private void setTitulo(String nTitulo){_titulo = nTitulo;}
	public String titulo(){return _titulo;}
	
	private void setEstacion(String nEstacion){_estacion = nEstacion;}
	public String estacion(){return _estacion;}
	
	/**
	 * On a syntax error the previous URI is kept and only a stack trace is printed.
	 */
	public void setUriNoticia(String url)
	{
		try
		{
			_uriNoticia = new URI(url);
		}
		catch (URISyntaxException e) 
		{
			e.printStackTrace();
		}
	}
	
	public URI uriNoticia(){return _uriNoticia;}
	
	private void setUrlCompartir(String nUrlCompartir){_urlCompartir = nUrlCompartir;}
	public String urlCompartir(){return _urlCompartir;}
	
	protected void setNoticiaConConversion(JSONObject json)
	{
		setNoticiaValida(false);
		
		// optInt turns a missing or non-numeric id into 0, so the id becomes "0"; numeric ids are
		// stored as decimal text.
		setIdNoticia(""+json.optInt("id",0));
		setUriNoticia(json.optString("streaming",""));
		setTitulo(json.optString("titulo",""));
		setUrlCompartir(json.optString("urlCompartir",""));
		setEstacion(json.optString("estacion",""));
		// The tablet image URL fills both media slots and is also kept separately for the parcel.
		setThumbnail(new ADMediaNoticia(titulo(),json.optString("imagenTablet",""),json.optString("imagenTablet",""),true));

		set_urlImagen(json.optString("imagenTablet",""));
	}
	
	/**
	 * Multi-line debug dump of the station fields and the thumbnail.
	 */
	public String descripcion()
	{
		String info = "";
		
		info += " \n/ ----------------------------- Noticia ------------------------------- /";
		info += " \n/ id:"+idNoticia();
		info += " \n/ urlnoticia:"+uriNoticia();
		info += " \n/ urlcompartir:"+urlCompartir();
		info += " \n/ titulo:"+titulo();
		info += " \n/ estacion:"+estacion();
		info += (thumbnail()!=null?thumbnail().descripcion():" \n/ No tiene thumbnail");
		
		return info;
	}
	
	@Override
    public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		
		// A missing URI is written as null.
		dest.writeString(uriNoticia() != null ? uriNoticia().toString() : null);
		dest.writeString(urlCompartir());
		dest.writeParcelable(tipo(),flags);
		dest.writeString(titulo());
		dest.writeString(estacion());
		dest.writeString(get_urlImagen());
		
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; a null URI string skips
     * setUriNoticia, so the field stays null.
     */
    protected ADNoticiaMilenioRadio(Parcel in)
    {
    	super(in);
        String uri = in.readString();
        if (uri != null)
        	setUriNoticia(uri);
        setUrlCompartir(in.readString());
        // The type is restored with the ADTipoNoticia class loader, matching the writeParcelable
        // call in writeToParcel.
        ADTipoNoticia tipo = in.readParcelable(ADTipoNoticia.class.getClassLoader());
        setTipo(tipo);
        setTitulo(in.readString());
        setEstacion(in.readString());
        set_urlImagen(in.readString());
    }


	public String get_urlImagen() {
		return _urlImagen;
	}

	public void set_urlImagen(String _urlImagen) {
		this._urlImagen = _urlImagen;
	}
}
