/*
 * Fills the rows of a saved-items list from a shared list of news items, choosing one of seven
 * sub-layouts in a single row layout from each item's type and setting its texts, fonts and
 * images. A single edit flag shows or hides the delete control on every row at once; setLista
 * swaps the data and always turns that flag off. Each row's delete control carries the item's id
 * as its tag and passes it to the delete listener given to the constructor. A tap on the row
 * itself goes to this adapter, which receives the item through the row's tag.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioFirmas;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

 /**
 * Controller de lista  para favoritos
 * 
 */
public class ADColeccionFavoritosAdapter extends ADColeccionBaseAdapter{

	/**
	 * Edit mode shared by all rows: when true every bound row shows its delete control, when false
	 * it is gone.
	 */
	private 	boolean 							_activo 						= false;
	/**
	 * Receives the id of the item whose delete control was tapped; set once by the constructor.
	 */
	private 	OnFavoritoDeleteClickListener	_onFavoritoDeleteClickListener	= null;
	
	public ADColeccionFavoritosAdapter(LinkedList<? super ADNoticia> nLista,ADListenerNoticiaClicked listener,OnFavoritoDeleteClickListener listenerClick,String[] pubColeccion) {
		
		super(nLista,listener,pubColeccion);
		_onFavoritoDeleteClickListener	= listenerClick;
	}
	
	
	/**
	 * Replacing the list also leaves edit mode, so a fresh list never starts with delete controls
	 * showing.
	 */
	public void setLista(LinkedList<? super ADNoticia> nLista) {
		
		this._listaNoticias	= nLista;
		this._activo		= false;
		notifyDataSetChanged();
	}
	
	/**
	 * Redraws every visible row so the delete controls appear or disappear together.
	 */
	public void setActivo(boolean valor) {
		this._activo=valor;
		notifyDataSetChanged();
	}
	
	public boolean activo() {
		return this._activo;
	}

	private static String rutaImagen(String url) {
		return (url == null || url.trim().isEmpty()) ? null : url;
	}


@Override
public View getView(final int position, View convertView, ViewGroup parent) {
	
	// The progress dialog is built lazily on the first bind, because only then is a Context
	// available through the parent.
	if (_pd==null) {
		
		this._pd = new ADCustomProgressDialog(parent.getContext());
		this._pd.setTitle(parent.getContext().getResources().getString(R.string.dialogo_titulo));
		this._pd.setMessage(parent.getContext().getResources().getString(R.string.dialogo_mensaje));
	}
	
	if (convertView == null) {
		
		convertView = View.inflate(parent.getContext(), R.layout.admilenio_favoritos_noticia_row, null);
	}
	
	LinearLayout contNoticia			= (LinearLayout) convertView.findViewById(R.id.contenedorNoticia);
	LinearLayout contFirma				= (LinearLayout) convertView.findViewById(R.id.contenedorFirmaFavorito);
	LinearLayout contCronica			= (LinearLayout) convertView.findViewById(R.id.contenedorCronica);
	LinearLayout contCronicaSF			= (LinearLayout) convertView.findViewById(R.id.contenedorCronicaSF);
	LinearLayout contEntrevista			= (LinearLayout) convertView.findViewById(R.id.contenedorEntrevista);
	LinearLayout contEntrevistaSF		= (LinearLayout) convertView.findViewById(R.id.contenedorEntrevistaSF);
	LinearLayout contFinancial			= (LinearLayout) convertView.findViewById(R.id.contenedorFinancial);
	
	TextView txtBorrarItem		= (TextView) convertView.findViewById(R.id.txtBorrarItem);
	// The listener is set again on every bind but reads the id from the view's tag at click time.
	// That tag is set near the end of this method, so a tap always refers to the item bound last.
	txtBorrarItem.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			_onFavoritoDeleteClickListener.deleteFavorito((String) v.getTag());
		}
	});
	
	if (_activo)
		txtBorrarItem.setVisibility(View.VISIBLE);
	else
		txtBorrarItem.setVisibility(View.GONE);
	
	// Rows are recycled, so every sub-layout is hidden first and at most one is shown below. An
	// item whose type matches no branch ends with all seven hidden and shows only the delete
	// control, if edit mode is on.
	contNoticia.setVisibility(View.GONE);
	contFirma.setVisibility(View.GONE);
	contCronica.setVisibility(View.GONE);
	contCronicaSF.setVisibility(View.GONE);
	contEntrevista.setVisibility(View.GONE);
	contEntrevistaSF.setVisibility(View.GONE);
	contFinancial.setVisibility(View.GONE);
	
	// Favorites and blog entries share the plain news layout with date, title, summary and an
	// optional thumbnail.
	if (((ADNoticia) _listaNoticias.get(position)).tipo() == ADTipoNoticia.ADTipoNoticiaFavorito || ((ADNoticia) _listaNoticias.get(position)).tipo() == ADTipoNoticia.ADTipoNoticiaBlog) {
		
		contNoticia.setVisibility(View.VISIBLE);
		
		TextView txtFecha			= (TextView) convertView.findViewById(R.id.txtfecha);
		ImageView ivThumb			= (ImageView) convertView.findViewById(R.id.imgThumbnail);
		TextView txtTitulo			= (TextView) convertView.findViewById(R.id.txtTitulo);
		TextView txtResumen			= (TextView) convertView.findViewById(R.id.txtResumen);
		
		txtFecha.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).horaPublicacion());
		txtTitulo.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).titulo());
		txtResumen.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).resumen());
		
		// The thumbnail is hidden when the media object or its URL is missing, empty or exactly
		// "null". This check is case-sensitive, unlike the one in the chronicle branch.
		if (((ADNoticiaMilenio)_listaNoticias.get(position)).thumbnail() == null || ((ADNoticiaMilenio)_listaNoticias.get(position)).thumbnail().urlThumbnail() == null || ((ADNoticiaMilenio)_listaNoticias.get(position)).thumbnail().urlThumbnail().equals("null") || ((ADNoticiaMilenio)_listaNoticias.get(position)).thumbnail().urlThumbnail().isEmpty()) {
			
			ivThumb.setVisibility(View.GONE);
		} else {
			
			// Set back to visible because a recycled row may have hidden this image for an earlier
			// item.
			ivThumb.setVisibility(View.VISIBLE);
			Picasso.with(convertView.getContext()).load(((ADNoticiaMilenio)_listaNoticias.get(position)).thumbnail().urlThumbnail()).placeholder(R.drawable.img_imagen_no_encontrada). into(ivThumb);
		}
		
		txtFecha.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		
	} else if (((ADNoticia) _listaNoticias.get(position)).tipo() == ADTipoNoticia.ADTipoNoticiaFirmaFavorito) {
		
		contFirma.setVisibility(View.VISIBLE);
		ImageView ivAvatar		= (ImageView) convertView.findViewById(R.id.ivAutor);
		TextView txtAutor		= (TextView) convertView.findViewById(R.id.txtAutor);
		TextView txtColumna		= (TextView) convertView.findViewById(R.id.txtColumna);
		TextView txtTitle		= (TextView) convertView.findViewById(R.id.txtTitle);
		
		txtAutor.setText(((ADNoticiaMilenioFirmas)_listaNoticias.get(position)).credito());
		txtColumna.setText(((ADNoticiaMilenioFirmas)_listaNoticias.get(position)).columna());
		txtTitle.setText(((ADNoticiaMilenioFirmas)_listaNoticias.get(position)).titulo());
		
		ADMediaNoticia mediaAvatar	= ((ADNoticiaMilenio)_listaNoticias.get(position)).thumbnail();
		// A missing media object or a blank URL both end as a null path, so the author image falls
		// back to the placeholder.
		Picasso.with(convertView.getContext()).load(mediaAvatar == null ? null : rutaImagen(mediaAvatar.urlThumbnail())).placeholder(R.drawable.img_imagen_no_encontrada).into(ivAvatar);
		
		txtAutor.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtColumna.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		txtTitle.setTypeface(ADFuentes.get_fuenteAMPLIT01());
	} else if (((ADNoticia) _listaNoticias.get(position)).tipo() == ADTipoNoticia.ADTipoNoticiaCronica || ((ADNoticia) _listaNoticias.get(position)).tipo() == ADTipoNoticia.ADTipoNoticiaReportaje) {
		
		ADMediaNoticia adMediaNoticia	= ((ADNoticiaMilenio)_listaNoticias.get(position)).thumbnail();
		TextView txtTitulo;
		TextView txtTipoContenido;
		TextView txtFecha;
		TextView txtResumen;
		ImageView imgThumbnail;
		
		if (adMediaNoticia != null && adMediaNoticia.urlMedia() != null && !adMediaNoticia.urlMedia().isEmpty() && !adMediaNoticia.urlMedia().toLowerCase().equals("null")) {
			
			contCronica.setVisibility(View.VISIBLE);
			txtTitulo			= (TextView) convertView.findViewById(R.id.txtTituloCronica);
			txtTipoContenido	= (TextView) convertView.findViewById(R.id.txtTipoContenidoCronica);
			txtFecha			= (TextView) convertView.findViewById(R.id.txtfechaCronica);
			txtResumen			= (TextView) convertView.findViewById(R.id.txtResumenCronica);
			imgThumbnail		= (ImageView) convertView.findViewById(R.id.imgThumbnailCronica);
			
			Picasso.with(convertView.getContext()).load(rutaImagen(adMediaNoticia.urlThumbnail())).placeholder(R.drawable.img_imagen_no_encontrada).into(imgThumbnail);
		} else {
			
			contCronicaSF.setVisibility(View.VISIBLE);
			txtTitulo			= (TextView) convertView.findViewById(R.id.txtTituloCronicaSF);
			txtTipoContenido	= (TextView) convertView.findViewById(R.id.txtTipoContenidoCronicaSF);
			txtFecha			= (TextView) convertView.findViewById(R.id.txtfechaCronicaSF);
			txtResumen			= (TextView) convertView.findViewById(R.id.txtResumenCronicaSF);
		}
		
		// The four views were taken from whichever layout was chosen above, so this filling code
		// serves both variants.
		txtTitulo.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).titulo());
		txtTipoContenido.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).etiquetaContenido());
		txtFecha.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).horaPublicacion());	
		txtResumen.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).resumen());
		
		txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtFecha.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		txtTipoContenido.setTypeface(ADFuentes.get_fuenteAMPLIT01());
	} else if (((ADNoticia) _listaNoticias.get(position)).tipo() == ADTipoNoticia.ADTipoNoticiaEntrevista)	{
		
		ADMediaNoticia adMediaNoticia	= ((ADNoticiaMilenio)_listaNoticias.get(position)).thumbnail();
		TextView txtTitulo;
		TextView txtTipoContenido;
		TextView txtFecha;
		TextView txtNombre;
		TextView txtProfesion;
		
		// Interviews only test whether a media object exists; a blank thumbnail URL still uses the
		// image layout and shows the placeholder.
		if (adMediaNoticia != null) {
			
			contEntrevista.setVisibility(View.VISIBLE);
			txtTipoContenido	= (TextView) convertView.findViewById(R.id.txtTipoContenidoEntrevista);
			txtFecha			= (TextView) convertView.findViewById(R.id.txtfechaEntrevista);
			txtTitulo			= (TextView) convertView.findViewById(R.id.txtTituloEntrevista);
			txtNombre			= (TextView) convertView.findViewById(R.id.txtNombreEntrevista);
			txtProfesion		= (TextView) convertView.findViewById(R.id.txtProfesionEntrevista);
			ImageView imgThumb	= (ImageView) convertView.findViewById(R.id.imgThumbnailEntrevista);
			Picasso.with(convertView.getContext()).load(rutaImagen(adMediaNoticia.urlThumbnail())).placeholder(R.drawable.img_imagen_no_encontrada).into(imgThumb);
		} else {
			
			contEntrevistaSF.setVisibility(View.VISIBLE);
			txtTipoContenido	= (TextView) convertView.findViewById(R.id.txtTipoContenidoEntrevistaSF);
			txtFecha			= (TextView) convertView.findViewById(R.id.txtfechaEntrevistaSF);
			txtTitulo			= (TextView) convertView.findViewById(R.id.txtTituloEntrevistaSF);
			txtNombre			= (TextView) convertView.findViewById(R.id.txtNombreEntrevistaSF);
			txtProfesion		= (TextView) convertView.findViewById(R.id.txtProfesionEntrevistaSF);
		}
		
		txtTitulo.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).titulo());
		txtTipoContenido.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).etiquetaContenido());
		txtFecha.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).horaPublicacion());
		txtNombre.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).nombreEntrevistado());
		txtProfesion.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).profesionEntrevistado());
		
		txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtFecha.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		txtNombre.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		txtProfesion.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		txtTipoContenido.setTypeface(ADFuentes.get_fuenteAMPLIT01());
	} else if (((ADNoticia) _listaNoticias.get(position)).tipo() == ADTipoNoticia.ADTipoNoticiaFinancialTimes) {
		
		contFinancial.setVisibility(View.VISIBLE);
		
		ADMediaNoticia adMediaNoticia	= ((ADNoticiaMilenio)_listaNoticias.get(position)).thumbnail();
		TextView txtTitulo;
		TextView txtTipoContenido;
		TextView txtFecha;
		TextView txtResumen;
		ImageView imgThumbnail;
		
		txtTitulo			= (TextView) convertView.findViewById(R.id.txtTituloFinancial);
		txtTipoContenido	= (TextView) convertView.findViewById(R.id.txtTipoContenidoFinancial);
		txtFecha			= (TextView) convertView.findViewById(R.id.txtfechaFinancial);
		txtResumen			= (TextView) convertView.findViewById(R.id.txtResumenFinancial);
		imgThumbnail		= (ImageView) convertView.findViewById(R.id.imgThumbnailFinancial);
		
		// Hidden when there is no media or when the URL is missing, empty or exactly "null".
		if (adMediaNoticia == null || adMediaNoticia.urlThumbnail() == null || adMediaNoticia.urlThumbnail().equals("null") || adMediaNoticia.urlThumbnail().isEmpty()) {
			
			imgThumbnail.setVisibility(View.GONE);
		} else {
			
			Picasso.with(convertView.getContext()).load(adMediaNoticia.urlThumbnail()).placeholder(R.drawable.img_imagen_no_encontrada).into(imgThumbnail);
			// Made visible again on each bind, since a recycled row may have hidden it for an item
			// without an image.
			imgThumbnail.setVisibility(View.VISIBLE);
		}
		
		txtTitulo.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).titulo());
		txtTipoContenido.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).etiquetaContenido());
		txtFecha.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).horaPublicacion());	
		txtResumen.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).resumen());
		
		txtFecha.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		txtTipoContenido.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
	}
	
	// The id stored here is what the delete listener receives when the control is tapped.
	txtBorrarItem.setTag(((ADNoticia) _listaNoticias.get(position)).idNoticia());
	// The row carries the whole item as its tag, and its click goes to this adapter.
	convertView.setTag(_listaNoticias.get(position));
	convertView.setOnClickListener(this);
	
	txtBorrarItem.setTypeface(ADFuentes.get_fuenteAMPLIT01());
	
	return convertView;
}

/**
 * Callback for removing an item from the saved list; it receives the item's id as taken from the
 * delete control's tag.
 */
public interface OnFavoritoDeleteClickListener {
	public void deleteFavorito(String idNoticia);
}
	
}
