/*
 * Models a debate item read from JSON. The constructor runs the parent, then parses the JSON again
 * with this class's field names, so the id always carries the DEBID prefix while the detail URI
 * uses the bare id. setDetalleConConversion adds the related guest items, gives each one this
 * item's parent collection, and then fills the tag strings. Parceling writes the related list
 * after the parent's fields, and the Parcel constructor reads it back in that same order.
 * mostrarComentarios creates the comment handler once, keyed by the prefixed id.
 */
package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.tableta.gigya.ADComentariosGigya;
import com.lanvatix.tableta.gigya.interfaces.OnADGigyaComentariosListener;
import com.lanvatix.tableta.menu.ADConfig;
import com.lanvatix.tableta.menu.ADMenuCompartir;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADNoticiaMilenioTribuna extends ADNoticiaMilenio {

	/**
	 * Propiedades Privadas 
	 */
	private String _idDebate;

	/**
	 * Constructores
	 */
	public ADNoticiaMilenioTribuna(JSONObject jsonNoticia,
			ADTipoNoticia nTipoNoticia,
			ADConfig nConfiguracion,
			String nSeccionPertenece,
			String idenPadre,
			ADTageoAplicacion nTageoAplicacion) {
		super(jsonNoticia, nTipoNoticia, nConfiguracion, nSeccionPertenece, "",nTageoAplicacion);
		// Reparses with this class's keys (idDebate, titulo, contenido, fecha), so these values
		// replace whatever the parent took from the same JSON.
		setNoticiaConConversion(jsonNoticia);
		// _pubInterior holds the section and is later passed to each related item built in
		// setRelacionadas.
		this._pubInterior = nSeccionPertenece;
	}
	
	@Override
	protected void setNoticiaConConversion(JSONObject nNoticia) {
		// The item starts marked invalid, and nothing in this method marks it valid.
		setNoticiaValida(false);
		// setIdNoticia adds the DEBID prefix. An empty idDebate records an error and leaves
		// _idNoticia as it was.
		setIdNoticia(nNoticia.optString("idDebate", ""));
		setTitulo(nNoticia.optString("titulo",""));
		setContenido(nNoticia.optString("contenido", ""));
        // The one thumbnail value is used for both image slots of the media object.
        setThumbnail(new ADMediaNoticia("", nNoticia.optString("thumbnail", ""),nNoticia.optString("thumbnail", ""), false));
        setUriNoticia(nNoticia.optString("idDebate", ""));
		setHoraPublicacion(nNoticia.optString("fecha",""));
		// Rebuilds the URI without the prefix. For example, idDebate "123" gives _idNoticia
		// "DEBID123" and a URI ending "123.json", and "DEBID123" gives the same result.
		if (_idNoticia != null && _idNoticia.contains("DEBID")) {setUriNoticia(_idNoticia.replace("DEBID", ""));}
	}
	
	@Override
	protected void setIdNoticia(String nIdNoticia) {
		// Checking for the prefix first keeps it from being doubled: "45" becomes "DEBID45", while
		// "DEBID45" is kept as is.
		if (!nIdNoticia.equals("")) {
			if (!nIdNoticia.contains("DEBID")) {
				this._idNoticia = "DEBID".concat(nIdNoticia);
			} else {
				this._idNoticia = nIdNoticia;
			}
		} else {
			setErrores("No tiene id#");
		}
	}

	@Override
	protected void setDetalleConConversion(JSONObject nNoticia) {
		// The base fields are parsed again only when the item was not already filled from a
		// complete record.
		if (!_setCompleta) setNoticiaConConversion(nNoticia);
		// optJSONArray yields null when the key is missing or is not an array, and setRelacionadas
		// then leaves an empty list.
		setRelacionadas(nNoticia.optJSONArray("relacionadas"));
		// Runs after the id and title are set, because the tag templates are filled from them.
		completaCadenasNotica();
	}
	
	@Override
	protected void setRelacionadas(JSONArray nRelacionadas) {
		// An existing list is cleared rather than replaced, so loading the detail again does not
		// duplicate entries.
		if (this._relacionadas == null) {
			this._relacionadas = new LinkedList<ADNoticia>();
		} else {
			this._relacionadas.clear();
		}
		if (nRelacionadas != null) {
			for (int s = 0; s < nRelacionadas.length(); s++) {
				// Each entry becomes a guest item of type ADTipoNoticiaTribunaInvitado and
				// receives this debate's title.
				ADNoticiaMilenio nRel	= new ADNoticiaMilenioInvitadoEspecial(
																				nRelacionadas.optJSONObject(s),
																				ADTipoNoticia.ADTipoNoticiaTribunaInvitado,
																				_pubInterior,
																				_tageoAplicacion,
																				this.titulo()
																				);
				agregaRelacionada(nRel);
			}
			// A second pass, after all items are added, gives every related item this item's
			// parent collection.
			for (int t = 0;t < _relacionadas.size(); t++) 
				((ADNoticiaMilenio) _relacionadas.get(t)).setColeccionpadre(this._coleccionPadre);
		}
	}
	
	@Override
	protected void setUriNoticia(String nUri) {
		try {
			// The URI is the bare id plus ".json" appended to a fixed path. A syntax error is
			// swallowed and the previous URI is kept.
			this._uriNoticia = new URI("http://www.periodico.example/appservices/tribuna/debatedetail/" + nUri + ".json");
		} catch (URISyntaxException e) { }
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Must follow the parent's fields, matching the read order in the Parcel constructor.
		guardarRelacionadas(dest, flags);
	}

	protected void guardarRelacionadas(Parcel dest, int flags) {
		// The cast relies on every related item being an ADNoticiaMilenioInvitadoEspecial, the
		// only type setRelacionadas creates. A null list is written as an empty one.
		ArrayList<ADNoticiaMilenioInvitadoEspecial> mRelacionadas = new ArrayList<ADNoticiaMilenioInvitadoEspecial>();
		if (_relacionadas != null) {
			for (int i = 0; i < _relacionadas.size(); i++) {
				mRelacionadas.add((ADNoticiaMilenioInvitadoEspecial) _relacionadas.get(i));
			}
		}
		dest.writeTypedList(mRelacionadas);
	}
	
	protected void reestablecerRelacionadas(Parcel in) {
		ArrayList<ADNoticiaMilenioInvitadoEspecial> nRelacionadas = new ArrayList<ADNoticiaMilenioInvitadoEspecial>();
		// Reads with the guest-item CREATOR, so _relacionadas is always non-null after
		// unparceling, even when it is empty.
		in.readTypedList(nRelacionadas, ADNoticiaMilenioInvitadoEspecial.CREATOR);
		this._relacionadas = new LinkedList<ADNoticia>(nRelacionadas);
	}
	
	protected ADNoticiaMilenioTribuna(Parcel in) {
		super(in);
		reestablecerRelacionadas(in);
	}
	
	@Override
	public void mostrarComentarios(OnADGigyaComentariosListener nGigyaListener, ADMenuCompartir.ADTocoMenuInferior nTarget, boolean isTablet) {
		// The comment category comes from the publication time string.
		String mSeccion = ADCatalogosMilenio.obtenerCategoriaTribuna(super.horaPublicacion());
        // The handler is created on the first call only, so the id and category used there stay
        // fixed for later calls.
        if (this._comentarios == null) {
            this._comentarios = new ADComentariosGigya(this._idNoticia, mSeccion);
        }
        _comentarios.mostrar(nGigyaListener, nTarget, isTablet);
	}
	
	@Override
	public void completaCadenasNotica() {
		if (_tageoAplicacion != null) {
			ADTag tagAnalytics 	= _tageoAplicacion.get_analytics();
			ADTag tagComscore 	= _tageoAplicacion.get_comscore();
			if (tagAnalytics != null) {
				String cadenaMarcar = tagAnalytics.get_detalle();
				// The analytics string is set only when its template has #idNoticia. Otherwise the
				// previous value stays.
				if (cadenaMarcar != null && cadenaMarcar.contains("#idNoticia")) {
					cadenaMarcar = cadenaMarcar.replace("#idNoticia", this.idNoticia());
					set_marcarAnalatyc(cadenaMarcar);
				}
			}
				
			if (tagComscore != null) {
				String cadenaMarcar = tagComscore.get_detalle();
				if (cadenaMarcar != null) {
					// With no section, ".#seccion" is removed together with its dot. For example,
					// "app.#seccion.#titulo" with an empty section becomes "app.#titulo".
					if (cadenaMarcar.contains("#seccion") && this.seccion() != null && !this.seccion().equals("")) {
						cadenaMarcar	= cadenaMarcar.replace("#seccion", this.seccion());
					} else {
						cadenaMarcar	= cadenaMarcar.replace(".#seccion", "");
					}
					// The title has spaces turned into underscores and is then cleaned before it
					// is substituted.
					if (cadenaMarcar.contains("#titulo") && this.titulo() != null && !this.titulo().equals("")) {
						cadenaMarcar	= cadenaMarcar.replace("#titulo", ADCatalogosMilenio.eliminarCaracteres(ADCatalogosMilenio.limpiarCadena((this.titulo().replace(" ", "_")))));
					} else {
						cadenaMarcar	= cadenaMarcar.replace(".#titulo", "");
					}
					// Any ".#debatetitulo" segment is always dropped.
					if (cadenaMarcar.contains("#debatetitulo")) {
						cadenaMarcar	= cadenaMarcar.replace(".#debatetitulo", "");
					}
					set_marcarComscore(cadenaMarcar);
				}
			}
		}
	}
	
	//
	//	Getters y setters
	//
	
	public String get_idDebate() {
		return _idDebate;
	}
	
	public void set_idDebate(String _idDebate) {
		this._idDebate = _idDebate;
	}
	
	/**
	 * Asigna directamente la uri de noticia del debate.
	 */
	public void setUriForDebate(URI nUri) {
		// Replaces the URI that setUriNoticia built from the id.
		this._uriNoticia =	nUri;
	}
	
    public static final Parcelable.Creator<ADNoticiaMilenioTribuna> CREATOR = new Parcelable.Creator<ADNoticiaMilenioTribuna>() {
		
		@Override
		public ADNoticiaMilenioTribuna[] newArray(int size) {
			return new ADNoticiaMilenioTribuna[size];
		}
		
		@Override
		public ADNoticiaMilenioTribuna createFromParcel(Parcel source) {
			return new ADNoticiaMilenioTribuna(source);
		}
	};
 }
