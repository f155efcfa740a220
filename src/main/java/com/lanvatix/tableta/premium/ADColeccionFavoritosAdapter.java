/*
 * Shows a user's saved favourites as list rows, picking one of seven layouts inside each row from
 * the item's tipo(). getView hides every container, then shows the one that matches the item type
 * and fills it. It also caches three typefaces and sets tags that the click handlers read back.
 * The _activo edit flag decides whether each row shows its delete text; setActivo and setLista
 * both rebuild the rows. A row tap sends the item to OnADChangeFragment, and a delete tap sends
 * the item's id string to OnFavoritoDeleteClickListener.
 */
package com.lanvatix.tableta.premium;

import android.graphics.Typeface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.tableta.interfaces.OnADChangeFragment;
import com.lanvatix.tableta.modelos.ADMediaNoticia;
import com.lanvatix.tableta.modelos.ADNoticia;
import com.lanvatix.tableta.modelos.ADNoticiaMilenio;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioFirmas;
import com.lanvatix.tableta.modelos.ADTipoNoticia;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

public class ADColeccionFavoritosAdapter extends BaseAdapter implements OnClickListener{

	/**
	 * Because of the ? super bound, get() returns Object, so every read in getView casts to
	 * ADNoticia or the subclass that its tipo() branch expects.
	 */
	private LinkedList<? super ADNoticia> _listaNoticias;
	private Typeface _fuente;
	private Typeface _fuenteSub;
	private Typeface _fuenteTitulo;
	private OnADChangeFragment _listener;
	private OnFavoritoDeleteClickListener _onFavoritoDeleteClickListener;
	/**
	 * Edit mode flag; while true every bound row shows its delete text. It starts false, and
	 * setLista sets it back to false.
	 */
	private boolean _activo = false;

	public ADColeccionFavoritosAdapter(LinkedList<? super ADNoticia> nLista, OnFavoritoDeleteClickListener listenerClick,
			OnADChangeFragment listener) {
		_listaNoticias = nLista;
		_listener = listener;
		_onFavoritoDeleteClickListener = listenerClick;
	}
	
	
	/**
	 * notifyDataSetChanged makes the list rebind its rows, which is how the delete text of visible
	 * rows picks up the new flag.
	 */
	public void setActivo(boolean valor) {
		_activo = valor;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not called for it.
		return _listaNoticias != null ? _listaNoticias.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions resolve to no item here; each row instead carries its item as the view tag set
		// at the end of getView, and onClick forwards that tag.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled view can still hold another item's state, so every container, the delete text
		// and the image views are set again below.
		if (convertView == null)
			convertView = View.inflate(parent.getContext(), R.layout.admilenio_favoritos_noticia_row_tableta, null);

		// The three fonts are loaded from assets on the first bind and then kept for the adapter's
		// lifetime; if any one is missing, all three are reloaded.
		if (_fuente == null || _fuenteSub == null || _fuenteTitulo == null) {
			_fuente = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/AMPLITUR.OTF");
			_fuenteSub = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/AMPLITUM.OTF");
			_fuenteTitulo = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/AMPLIT02.OTF");
		}

		LinearLayout contNoticia = (LinearLayout) convertView.findViewById(R.id.contenedorNoticia);
		LinearLayout contFirma = (LinearLayout) convertView.findViewById(R.id.contenedorFirmaFavorito);
		LinearLayout contCronica = (LinearLayout) convertView.findViewById(R.id.contenedorCronica);
		LinearLayout contCronicaSF = (LinearLayout) convertView.findViewById(R.id.contenedorCronicaSF);
		LinearLayout contEntrevista = (LinearLayout) convertView.findViewById(R.id.contenedorEntrevista);
		LinearLayout contEntrevistaSF = (LinearLayout) convertView.findViewById(R.id.contenedorEntrevistaSF);
		LinearLayout contFinancial = (LinearLayout) convertView.findViewById(R.id.contenedorFinancial);
		
		TextView txtBorrarItem = (TextView)convertView.findViewById(R.id.txtBorrarItem);
		// The listener reads the tag only at click time, so it gets the id stored on this view by
		// the last bind, not the id at the moment the listener was created.
		txtBorrarItem.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_onFavoritoDeleteClickListener.deleteFavorito((String)v.getTag());
			}
		});
		
		
		
		if(_activo)
			txtBorrarItem.setVisibility(View.VISIBLE);
		else
			txtBorrarItem.setVisibility(View.GONE);
		
		

		// All seven containers are hidden first because a recycled row may still show another
		// type's layout. The chain below then shows exactly one, or none when tipo() matches no
		// branch.
		contNoticia.setVisibility(View.GONE);
		contFirma.setVisibility(View.GONE);
		contCronica.setVisibility(View.GONE);
		contCronicaSF.setVisibility(View.GONE);
		contEntrevista.setVisibility(View.GONE);
		contEntrevistaSF.setVisibility(View.GONE);
		contFinancial.setVisibility(View.GONE);

		// Favorito and Blog items share the plain news layout and are read as ADNoticiaMilenio.
		if (((ADNoticia) _listaNoticias.get(position)).tipo() == ADTipoNoticia.ADTipoNoticiaFavorito || ((ADNoticia) _listaNoticias.get(position)).tipo() == ADTipoNoticia.ADTipoNoticiaBlog) {

			contNoticia.setVisibility(View.VISIBLE);
			TextView txtFecha = (TextView) convertView.findViewById(R.id.txtfecha);
			ImageView imgThumb = (ImageView) convertView.findViewById(R.id.imgThumbnail);
			TextView txtTitulo = (TextView) convertView.findViewById(R.id.txtTitulo);
			TextView txtResumen = (TextView) convertView.findViewById(R.id.txtResumen);

			txtFecha.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).horaPublicacion());

			txtTitulo.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).titulo());

			txtResumen.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).resumen());

			txtFecha.setTypeface(_fuenteSub);
			txtTitulo.setTypeface(_fuenteSub);
			txtResumen.setTypeface(_fuente);


			// The thumbnail is shown only for a URL that is non-null, not the literal "null" and
			// not empty; otherwise the image is hidden so that a recycled row's picture does not
			// stay visible.
			if (((ADNoticiaMilenio) _listaNoticias.get(position)).thumbnail() != null && ((ADNoticiaMilenio) _listaNoticias.get(position)).thumbnail().urlThumbnail() != null && !((ADNoticiaMilenio) _listaNoticias.get(position)).thumbnail().urlThumbnail().equals("null") && !((ADNoticiaMilenio) _listaNoticias.get(position)).thumbnail().urlThumbnail().isEmpty()) {
				imgThumb.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(((ADNoticiaMilenio) _listaNoticias.get(position)).thumbnail().urlThumbnail(), imgThumb);
			} else {
				imgThumb.setVisibility(View.GONE);
			}

		} else if (((ADNoticia) _listaNoticias.get(position)).tipo() == ADTipoNoticia.ADTipoNoticiaFirmaFavorito) {
			// Column items read credit, column and title as ADNoticiaMilenioFirmas, but read the
			// avatar through the ADNoticiaMilenio thumbnail.
			contFirma.setVisibility(View.VISIBLE);
			ImageView imgAvatar = (ImageView) convertView.findViewById(R.id.ivAutor);
			TextView txtAutor = (TextView) convertView.findViewById(R.id.txtAutor);
			TextView txtColumna = (TextView) convertView.findViewById(R.id.txtColumna);
			TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);

			txtAutor.setText(((ADNoticiaMilenioFirmas) _listaNoticias.get(position)).credito());

			txtColumna.setText(((ADNoticiaMilenioFirmas) _listaNoticias.get(position)).columna());

			txtTitle.setText(((ADNoticiaMilenioFirmas) _listaNoticias.get(position)).titulo());

			// With no thumbnail, null is passed as the URL and the avatar view is not hidden,
			// unlike the other branches.
			ImageLoader.getInstance().displayImage(((ADNoticiaMilenio)_listaNoticias.get(position)).thumbnail() != null ? ((ADNoticiaMilenio)_listaNoticias.get(position)).thumbnail().urlThumbnail() : null, imgAvatar);

			txtAutor.setTypeface(_fuenteSub);
			txtColumna.setTypeface(_fuente);
			txtTitle.setTypeface(_fuenteSub);

		} else if (((ADNoticia) _listaNoticias.get(position)).tipo() == ADTipoNoticia.ADTipoNoticiaCronica || ((ADNoticia) _listaNoticias.get(position)).tipo() == ADTipoNoticia.ADTipoNoticiaReportaje) {

			// Crónica and Reportaje items use either a photo layout or the SF layout without a
			// photo, chosen by the media URL.
			ADMediaNoticia thumb = ((ADNoticiaMilenio) _listaNoticias.get(position)).thumbnail();

			TextView txtTitulo, txtTipoContenido, txtFecha, txtResumen;

			// The choice tests urlMedia, comparing it to "null" without regard to case, but the
			// image actually loaded is urlThumbnail. For example, a urlMedia of "NULL" selects the
			// SF layout.
			if (thumb != null && thumb.urlMedia() != null && !thumb.urlMedia().isEmpty() && !thumb.urlMedia().toLowerCase().equals("null")) {

				contCronica.setVisibility(View.VISIBLE);

				txtTitulo = (TextView) convertView.findViewById(R.id.txtTituloCronica);
				txtTipoContenido = (TextView) convertView.findViewById(R.id.txtTipoContenidoCronica);
				txtFecha = (TextView) convertView.findViewById(R.id.txtfechaCronica);
				txtResumen = (TextView) convertView.findViewById(R.id.txtResumenCronica);

				ImageView imgThumb = (ImageView) convertView.findViewById(R.id.imgThumbnailCronica);

				ImageLoader.getInstance().displayImage(thumb.urlThumbnail(), imgThumb);

			} else {
				contCronicaSF.setVisibility(View.VISIBLE);

				txtTitulo = (TextView) convertView.findViewById(R.id.txtTituloCronicaSF);
				txtTipoContenido = (TextView) convertView.findViewById(R.id.txtTipoContenidoCronicaSF);
				txtFecha = (TextView) convertView.findViewById(R.id.txtfechaCronicaSF);
				txtResumen = (TextView) convertView.findViewById(R.id.txtResumenCronicaSF);
			}

			// Both branches assign the same four TextView variables, so these shared lines fill
			// whichever layout was chosen.
			txtTitulo.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).titulo());
			txtTipoContenido.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).etiquetaContenido());
			txtFecha.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).horaPublicacion());
			txtResumen.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).resumen());

			txtTitulo.setTypeface(_fuenteSub);
			txtTipoContenido.setTypeface(_fuenteSub);
			txtFecha.setTypeface(_fuenteSub);
			txtResumen.setTypeface(_fuente);

		} else if (((ADNoticia) _listaNoticias.get(position)).tipo() == ADTipoNoticia.ADTipoNoticiaEntrevista) {
			ADMediaNoticia thumb = ((ADNoticiaMilenio) _listaNoticias.get(position)).thumbnail();

			TextView txtTitulo, txtTipoContenido, txtFecha, txtNombre, txtProfesion;

			// Interviews choose their layout only on whether a thumbnail object exists, without
			// checking its URLs.
			if (thumb != null) {
				contEntrevista.setVisibility(View.VISIBLE);

				txtTipoContenido = (TextView) convertView.findViewById(R.id.txtTipoContenidoEntrevista);
				txtFecha = (TextView) convertView.findViewById(R.id.txtfechaEntrevista);
				txtTitulo = (TextView) convertView.findViewById(R.id.txtTituloEntrevista);
				txtNombre = (TextView) convertView.findViewById(R.id.txtNombreEntrevista);
				txtProfesion = (TextView) convertView.findViewById(R.id.txtProfesionEntrevista);

				ImageView imgThumb = (ImageView) convertView.findViewById(R.id.imgThumbnailEntrevista);

				ImageLoader.getInstance().displayImage(thumb.urlThumbnail(), imgThumb);

			} else {
				contEntrevistaSF.setVisibility(View.VISIBLE);

				txtTipoContenido = (TextView) convertView.findViewById(R.id.txtTipoContenidoEntrevistaSF);
				txtFecha = (TextView) convertView.findViewById(R.id.txtfechaEntrevistaSF);
				txtTitulo = (TextView) convertView.findViewById(R.id.txtTituloEntrevistaSF);
				txtNombre = (TextView) convertView.findViewById(R.id.txtNombreEntrevistaSF);
				txtProfesion = (TextView) convertView.findViewById(R.id.txtProfesionEntrevistaSF);
			}

			txtTitulo.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).titulo());
			txtTipoContenido.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).etiquetaContenido());
			txtFecha.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).horaPublicacion());
			txtNombre.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).nombreEntrevistado());
			txtProfesion.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).profesionEntrevistado());

			txtTitulo.setTypeface(_fuenteSub);
			txtTipoContenido.setTypeface(_fuenteSub);
			txtFecha.setTypeface(_fuenteSub);
			txtNombre.setTypeface(_fuenteSub);
			txtProfesion.setTypeface(_fuente);
		} else if(((ADNoticia) _listaNoticias.get(position)).tipo() == ADTipoNoticia.ADTipoNoticiaFinancialTimes){
			// The Financial container is always used; only its image is hidden when the thumbnail
			// URL is null or the literal "null".
			contFinancial.setVisibility(View.VISIBLE);
			
			ADMediaNoticia thumb = ((ADNoticiaMilenio) _listaNoticias.get(position)).thumbnail();
			
			TextView txtTitulo, txtTipoContenido, txtFecha, txtResumen;
			
			txtTitulo = (TextView)convertView.findViewById(R.id.txtTituloFinancial);
			txtTipoContenido = (TextView) convertView.findViewById(R.id.txtTipoContenidoFinancial);
			txtFecha = (TextView)convertView.findViewById(R.id.txtfechaFinancial);
			txtResumen = (TextView)convertView.findViewById(R.id.txtResumenFinancial);
			
			ImageView imgThumb = (ImageView)convertView.findViewById(R.id.imgThumbnailFinancial);
			
			if (thumb != null && thumb.urlThumbnail() != null && !thumb.urlThumbnail().equals("null")) {

				ImageLoader.getInstance().displayImage(thumb.urlThumbnail(), imgThumb);
				imgThumb.setVisibility(View.VISIBLE);
				
			} else {
				imgThumb.setVisibility(View.GONE);
			}
			
			txtTitulo.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).titulo());
			txtTipoContenido.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).etiquetaContenido());
			txtFecha.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).horaPublicacion());
			txtResumen.setText(((ADNoticiaMilenio) _listaNoticias.get(position)).resumen());
				
			
			txtTitulo.setTypeface(_fuenteSub);
			txtTipoContenido.setTypeface(_fuenteSub);
			txtFecha.setTypeface(_fuenteSub);
			txtResumen.setTypeface(_fuente);
		}
		
		txtBorrarItem.setTypeface(_fuenteSub);
		// This id is the string that the delete listener casts and passes to deleteFavorito.
		txtBorrarItem.setTag(((ADNoticia) _listaNoticias.get(position)).idNoticia());
		

		// The whole list element becomes the row tag, which onClick forwards to open the detail
		// view.
		convertView.setTag(_listaNoticias.get(position));
		convertView.setOnClickListener(this);
		return convertView;
	}

	/**
	 * Replacing the list also leaves edit mode, so rows come back without delete text.
	 */
	public void setLista(LinkedList<? super ADNoticia> nLista) {
		this._listaNoticias = nLista;
		_activo = false;
		notifyDataSetChanged();
	}



	/**
	 * Receives the id of the favourite whose delete text was tapped.
	 */
	public interface OnFavoritoDeleteClickListener{
		void deleteFavorito(String idFavorito);
	}



	public boolean activo() {
		return _activo;
	}


	/**
	 * Row taps arrive here; with no listener set, they are ignored.
	 */
	@Override
	public void onClick(View v) {
		if (_listener != null)
			_listener.onChangeFragmentDetalleListener(v.getTag());
	}
}
