/*
 * Models an opinion column. It reads header and detail fields from JSON, builds a fixed endpoint
 * URI from the id, and lists earlier columns as related items of this same class. It also fills
 * the two tag templates with the id, author id and title. Column name and author id extend the
 * base parcel data, written and read in the same order. Comments open under a category looked up
 * from the author id and the publication date.
 */
package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.lanvatix.tableta.gigya.ADComentariosGigya;
import com.lanvatix.tableta.gigya.interfaces.OnADGigyaComentariosListener;
import com.lanvatix.tableta.menu.ADConfig;
import com.lanvatix.tableta.menu.ADMenuCompartir;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADNoticiaMilenioFirmas extends ADNoticiaMilenio
{
	private String _columna;
	private String _idAutor;

	public static final Parcelable.Creator<ADNoticiaMilenioFirmas> CREATOR = new Parcelable.Creator<ADNoticiaMilenioFirmas>()
	{
		@Override
		public ADNoticiaMilenioFirmas createFromParcel(Parcel source)
		{
			return new ADNoticiaMilenioFirmas(source);
		}
		@Override
		public ADNoticiaMilenioFirmas[] newArray(int size)
		{
			return new ADNoticiaMilenioFirmas[size];
		}
	};
	
	/**
	 * The id-only constructor sets the completeness flag before building the URI; with the flag
	 * set, a later detail parse also re-reads the header fields.
	 */
	public ADNoticiaMilenioFirmas(String iden,ADTipoNoticia tipo,ADTageoAplicacion tageoAplicacion)
	{
		super(iden,tipo,true,tageoAplicacion);
		_setCompleta = true;
		setUriNoticia(iden);
	}
	
	/**
	 * Runs header parsing and then detail parsing on the same JSON right after the base
	 * constructor.
	 */
	public ADNoticiaMilenioFirmas(JSONObject json,ADTipoNoticia tipo,ADConfig fondo,String pubInt, ADTageoAplicacion tageoAplicacion)
	{
		super(json,tipo,fondo,pubInt,"",tageoAplicacion);
		setNoticiaConConversion(json);
		setDetalleConConversion(json);
	}
	
	@Override
	protected void setNoticiaConConversion(JSONObject json)
	{
		setNoticiaValida(false);

		setIdNoticia(json.optString("id",""));
		setCredito(json.optString("autor",""));
		this.setColumna(json.optString("columna", ""));
		setTitulo(json.optString("titulo",""));
		setUriNoticia(idNoticia());

		// The thumbnail URL is passed twice, filling both of the media object's string slots.
		setThumbnail(new ADMediaNoticia(titulo(),json.optString("thumbnail",""),json.optString("thumbnail",""),true));

		completaCadenasNotica();
    }
	
	@Override
	protected void setUriNoticia(String nUri)
	{
		 if (_setCompleta)
	        try {_uriNoticia = new URI("http://api.diario.example/appservices/firmae/"+nUri+ ".json");}
	        catch (URISyntaxException e) {e.printStackTrace();}
	     else
	        try {_uriNoticia = new URI("http://api.diario.example/appservices/firmae/"+nUri+ ".json");}
	        catch (URISyntaxException e) {e.printStackTrace();}
	}

	@Override
    protected void setMediaConConversion(JSONObject json)
    {
		_listaMedia = new LinkedList<ADMediaNoticia>();
		_listaMedia.add(new ADMediaNoticia(json,tipo()));
    }

	@Override
    protected void setDetalleConConversion(JSONObject json) 
    {
		// The header fields are re-read from the same JSON before the details, so the detail
		// values below win. Without "pubTime" the hour already set is kept.
		if(_setCompleta){
            this.setNoticiaConConversion(json);
        }

        setHoraPublicacion(json.optString("pubTime", horaPublicacion() != null ? horaPublicacion() : ""));
		setContenido(json.optString("contenido",""));
		setUrlCompartir(json.optString("urlCompartir", ""));
        setRelacionadas(json.optJSONArray("anteriores"));
        setFechaPublicacion(json.optString("fecha",""));
		this._idAutor = json.optString("autorId", "");
    }

	public void setColumna(String nColumna){ _columna = nColumna; }
	public String columna(){ return _columna; }
	@Override
    protected void setRelacionadas(JSONArray array)
    {
    	ADNoticiaMilenioFirmas nRel;
    	
		// The list is cleared rather than appended to, so repeated parses leave only the current
		// "anteriores" entries; a null array leaves it empty.
		if(_relacionadas==null)
			_relacionadas = new LinkedList<ADNoticia>();
		else
			_relacionadas.clear();

		if(array!=null)
		{	Log.e("", "setRelacionadas----     "+array.length());
		    for(int s=0;s < array.length();s++)
		    {
		    	// Each earlier column uses this item's config, or a blank one when none is set. It
		    	// also copies this item's parent collection, thumbnail, column and author credit,
		    	// so every entry shows the same author data.
		    	nRel = new ADNoticiaMilenioFirmas(array.optJSONObject(s),tipo(),_config==null?new ADConfig():_config,_pubInterior,_tageoAplicacion);
		    	nRel.setColeccionpadre(_coleccionPadre);
		    	nRel.setThumbnail(thumbnail());
		    	nRel.setColumna(columna());
		    	nRel.setCredito(credito());
		    	
		    	this.agregaRelacionada(nRel);
			}	
		}	
    }
	
	/**
	 * Builds a multi-line debug dump of the header fields and the thumbnail's own description.
	 */
	public String descripcion()
	{
		String info = "";
		
		info += " \n/ ----------------------------- Noticia ------------------------------- /";
		info += " \n/ id:"+idNoticia();
		info += " \n/ urlnoticia:"+uriNoticia();
		info += " \n/ urlcompartir:"+urlCompartir();
		info += " \n/ titulo:"+titulo();
		info += " \n/ resumen:"+resumen();
		info += " \n/ horaPublicacion:"+horaPublicacion();
		info += " \n/ edicion:"+edicion();
		info += " \n/ seccion:"+seccion();
		info += " \n/ columna:"+columna();
		info += (thumbnail()!=null?thumbnail().descripcion():" \n/ No tiene thumbnail");
		
		return info;
	}

	/**
	 * Reads the fields in the order writeToParcel writes them: base data, then column, then author
	 * id.
	 */
	private ADNoticiaMilenioFirmas(Parcel in)
	{
		super(in);
		this.setColumna(in.readString());
		this._idAutor = in.readString();
	}

	@Override
    public void writeToParcel(Parcel dest,int flags)
	{	
		super.writeToParcel(dest, flags);
		
		dest.writeString(this.columna());
		dest.writeString(this._idAutor);
    }

	@Override
	public void mostrarComentarios(OnADGigyaComentariosListener gigyaListener, ADMenuCompartir.ADTocoMenuInferior ctx) {
		// SimpleDateFormat.parse reads from the start and ignores trailing text, so a value like
		// "yyyy-MM-dd hh:mm" still yields the date; text it cannot parse leaves fechaPub null.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		Date fechaPub = null;
		try {
			fechaPub = sd.parse(horaPublicacion());
		}catch(ParseException e){}
		String cat = ADCatalogosMilenio.obtenerCategoriaFirma(_idAutor, fechaPub);
        Log.e("La cat---->", " - " + cat);
		// The comments object is made once and reused, so its category is fixed by the first call.
		if(_comentarios==null)
			_comentarios = new ADComentariosGigya(_idNoticia,cat);
		_comentarios.mostrar(gigyaListener, ctx);
	}

	@Override
	public void completaCadenasNotica(){
		ADTageoAplicacion tag = _tageoAplicacion;
		if(tag!=null){
			ADTag tagAnalytics = tag.get_analytics();
			ADTag tagComscore = tag.get_comscore();
			if(tagAnalytics!=null){
				String cadenaMarcar = tagAnalytics.get_detalle();
				// The analytics string is stored only when its template holds "#idNoticia".
				if(cadenaMarcar!=null && (cadenaMarcar.contains("#idNoticia"))){
					cadenaMarcar = cadenaMarcar.replace("#idNoticia", idNoticia());
					set_marcarAnalatyc(cadenaMarcar);
				}
			}

			if(tagComscore!=null){
				String cadenaMarcar = tagComscore.get_detalle();
				if(cadenaMarcar!=null){
					// With no author id, ".#autor" is removed together with its dot; the template
					// "a.#autor.#titulo" with author "7" gives "a.7.#titulo" before the title
					// step.
					if(cadenaMarcar.contains("#autor") && _idAutor!=null && !_idAutor.equals(""))
						cadenaMarcar = cadenaMarcar.replace("#autor", _idAutor);
					else
						cadenaMarcar = cadenaMarcar.replace(".#autor", "");
					// The title placeholder is filled only when the section is non-empty; spaces
					// become underscores before the two catalog cleanups.
					if(cadenaMarcar.contains("#titulo") && seccion()!=null && !seccion().equals(""))
						cadenaMarcar = cadenaMarcar.replace("#titulo", ADCatalogosMilenio.eliminarCaracteres(ADCatalogosMilenio.limpiarCadena(titulo().replace(" ","_"))));
					else
						cadenaMarcar = cadenaMarcar.replace(".#titulo", "");
					set_marcarComscore(cadenaMarcar);
				}
			}
		}
	}
}
