/*
 * Renders a list of news items into rows built from one layout. Each row shows the one content
 * block that matches the item's type, and banner ads are added at positions 1 and 3. Every row
 * first hides all blocks and clears old listeners, then the matching branch shows its block, fills
 * it and stores the item as the block's tag. Tapping a block calls onClick, which reads the item
 * back from the tag. Depending on the type, onClick forwards the item to the listener, ignores the
 * tap, or shows the progress dialog and starts a download. The download callbacks pass the result
 * on and close that dialog. The banner views are created once, cached in _adUnitViews and moved
 * between recycled rows.
 */
package com.lanvatix.mileniomovil.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioFirmas;
import com.lanvatix.mileniomovil.admodelos.ADTipoMediaNoticia;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

/**
 * Uses state it inherits from the base adapter: the item list, the click listener, the ad unit id
 * array and the progress dialog. The class is also the click listener for every row block and the
 * callback target for each download started in onClick.
 */
public class ADColeccionTitularesEdicionAdapter extends ADColeccionBaseAdapter{

	/**
	 * Kept from the constructor. If it is null, getView fills it from the parent's context the
	 * first time a row is drawn.
	 */
	private Context _context;
    /**
     * Cache of banner views: index 0 is the banner for _pubColeccion[0] and index 1 the one for
     * _pubColeccion[1]. It is created only when at least one ad unit id is given, and getView
     * reads it only behind the same non-empty check on the id array.
     */
    private LinkedList<AdView> _adUnitViews;

	/**
	 * When false, getView never adds a banner to any row. The content blocks are drawn the same
	 * either way.
	 */
	private boolean _mostrar;

	/**
	 * Banners are shown by default with this constructor. The id array is passed to the base class
	 * and also stored in _pubColeccion here.
	 */
	public ADColeccionTitularesEdicionAdapter(LinkedList<? super ADNoticia> nLista, ADListenerNoticiaClicked listener,
                                              Context context, String[] pubColeccion) {
		super(nLista, listener, pubColeccion);
		_context = context;
		_pubColeccion = pubColeccion;

        if ( _pubColeccion != null && _pubColeccion.length > 0)
            _adUnitViews = new LinkedList<AdView>();

		_mostrar = true;
	}

	/**
	 * Same as the other constructor, but the caller decides through mostrar whether banners are
	 * shown.
	 */
	public ADColeccionTitularesEdicionAdapter(LinkedList<? super ADNoticia> nLista, ADListenerNoticiaClicked listener,
			Context context, boolean mostrar, String[] pubColeccion) {
		super(nLista, listener, pubColeccion);
		_context = context;
		_pubColeccion = pubColeccion;

        if ( _pubColeccion != null && _pubColeccion.length > 0)
            _adUnitViews = new LinkedList<AdView>();

		_mostrar = mostrar;
	}

	/**
	 * Returns a row for the item at position, reusing convertView when the list hands one back.
	 * Since a recycled row may still show another item's block, listener or banner, everything is
	 * reset before the branch for the item's type fills its block.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		inicializaDialog(parent.getContext());

		if (_context == null)
			_context = parent.getContext();

		// The cast requires every item in the list to be an ADNoticiaMilenio. Any other item type
		// throws ClassCastException here.
		ADNoticiaMilenio noticia = (ADNoticiaMilenio) _listaNoticias
				.get(position);
		
		// A new row is inflated only when there is no view to reuse. Otherwise every view looked
		// up below belongs to a row that showed some earlier item.
		if(convertView == null){
			convertView = View.inflate(parent.getContext(), R.layout.admilenio_titulares_noticia_row,
					null);
		}

        TextView separadorTitulo = (TextView) convertView.findViewById(R.id.separadorTitulo);
		LinearLayout contenedorFirma = (LinearLayout) convertView.findViewById(R.id.contenedorFirma);
        LinearLayout contenedorNoticia = (LinearLayout) convertView.findViewById(R.id.contenedorNoticia);
        LinearLayout contenedorMasContenidos = (LinearLayout) convertView.findViewById(R.id.masContenidos);
        LinearLayout contenedorPublicidad = (LinearLayout) convertView.findViewById(R.id.contenedorPublicidad);
        FrameLayout contenedorEntrevista = (FrameLayout)convertView.findViewById(R.id.contenedorEntrevista);
        LinearLayout contenedorEntrevistaSF = (LinearLayout)convertView.findViewById(R.id.contenedorEntrevistaSF);
        FrameLayout contenedorCronica = (FrameLayout)convertView.findViewById(R.id.contenedorCronica);
        LinearLayout contenedorCronicaSF = (LinearLayout)convertView.findViewById(R.id.contenedorCronicaSF);
        LinearLayout contenedorDebate = (LinearLayout)convertView.findViewById(R.id.contenedorDebate);
        FrameLayout contenedorFinancial = (FrameLayout)convertView.findViewById(R.id.contenedorFinancial);
        LinearLayout contenedorFinancialSF = (LinearLayout)convertView.findViewById(R.id.contenedorFinancialSF);

        // Hiding every block first means a reused row that showed, for example, an interview
        // cannot keep that block when it now holds a plain news item. Each branch below then makes
        // only its own block visible.
        separadorTitulo.setVisibility(View.GONE);
        contenedorFirma.setVisibility(View.GONE);
        contenedorNoticia.setVisibility(View.GONE);
        contenedorMasContenidos.setVisibility(View.GONE);
        contenedorPublicidad.setVisibility(View.GONE);
        contenedorEntrevista.setVisibility(View.GONE);
        contenedorEntrevistaSF.setVisibility(View.GONE);
        contenedorCronica.setVisibility(View.GONE);
        contenedorCronicaSF.setVisibility(View.GONE);
        contenedorDebate.setVisibility(View.GONE);
        contenedorFinancial.setVisibility(View.GONE);
        contenedorFinancialSF.setVisibility(View.GONE);

        // Removes any banner left from an earlier position. A banner is added again further down
        // only for rows 1 and 3.
        contenedorPublicidad.removeAllViewsInLayout();

        // Only these four listeners are cleared. The other blocks get this class as listener again
        // each time they are shown, and hidden (GONE) views do not receive taps.
        separadorTitulo.setOnClickListener(null);
        contenedorFirma.setOnClickListener(null);
        contenedorNoticia.setOnClickListener(null);
        contenedorMasContenidos.setOnClickListener(null);

        ADTipoNoticia tipo = noticia.tipo();

        // Both types show the same bar with the item as its tag. onClick tells them apart later:
        // PersonalizarPortada goes straight to the listener, while MasContenidosLocales is
        // ignored.
        if ( tipo == ADTipoNoticia.ADTipoNoticiaMasContenidosLocales || tipo == ADTipoNoticia.ADTipoNoticiaPersonalizarPortada ){
            contenedorMasContenidos.setVisibility(View.VISIBLE);
            contenedorMasContenidos.setTag(noticia);
            contenedorMasContenidos.setOnClickListener(this);

            TextView txtMasContenidos = (TextView)convertView.findViewById(R.id.txtMasContenidos);
            txtMasContenidos.setText(noticia.titulo());
            txtMasContenidos.setTypeface(ADFuentes.get_fuenteAMPLIT02());
        }
		else if ( tipo == ADTipoNoticia.ADTipoNoticiaTitulo ){
            // The title separator gets no click listener, so it only displays the section title.
            separadorTitulo.setVisibility(View.VISIBLE);
            separadorTitulo.setText(noticia.titulo());
        }
        else if ( tipo == ADTipoNoticia.ADTipoNoticiaFirmas ){
            contenedorFirma.setVisibility(View.VISIBLE);
            contenedorFirma.setTag(noticia);
            // A signature whose title contains "No se publica" is still displayed, but it gets no
            // listener, so tapping it does nothing.
            if (!noticia.titulo().contains("No se publica")) {
                contenedorFirma.setOnClickListener(this);
            }

            ImageView ivAutor = (ImageView) convertView
                    .findViewById(R.id.ivAutor);
            Picasso.with(parent.getContext()).load(noticia.thumbnail().urlThumbnail())
                    .placeholder(R.drawable.img_imagen_no_encontrada).into(ivAutor);

            TextView txtAutor = (TextView) convertView.findViewById(R.id.txtAutor);
            txtAutor.setText(noticia.credito());
            TextView txtColumna = (TextView) convertView
                    .findViewById(R.id.txtPrueba);
            // For items of the Firmas type, the column text is read through this cast. Such items
            // must therefore be ADNoticiaMilenioFirmas.
            txtColumna.setText(((ADNoticiaMilenioFirmas) noticia).columna());
            TextView txtTitle = (TextView) convertView
                    .findViewById(R.id.txtTitle);
            txtTitle.setText(noticia.titulo());

            txtAutor.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtColumna.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtTitle.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        }
        else if ( tipo == ADTipoNoticia.ADTipoNoticiaEntrevista ){
            // These five views are picked from the with-image or the SF block below and then
            // filled once. This keeps the text-setting code shared by both variants.
            TextView txtTipoContenido = null;
            TextView txtSeccion = null;
            TextView txtTitulo = null;
            TextView txtEntrevistado = null;
            TextView txtProfesion = null;

            // An item with a thumbnail uses the framed block and loads its image. Without one, the
            // SF block is used and no image is requested.
            if ( noticia.thumbnail() != null ){
                contenedorEntrevista.setVisibility(View.VISIBLE);
                contenedorEntrevista.setTag(noticia);
                contenedorEntrevista.setOnClickListener(this);

                txtTipoContenido = (TextView)convertView.findViewById(R.id.txtTipoContenidoEntrevista);
                txtSeccion = (TextView)convertView.findViewById(R.id.txtSeccionEntrevista);
                txtTitulo = (TextView)convertView.findViewById(R.id.txtTituloEntrevista);
                txtEntrevistado = (TextView)convertView.findViewById(R.id.txtNombreEntrevistado);
                txtProfesion = (TextView)convertView.findViewById(R.id.txtProfesionEntrevistado);

                ImageView imgThumbnail = (ImageView)convertView.findViewById(R.id.imgThumbnailEntrevista);
                Picasso.with(parent.getContext()).load(noticia.thumbnail().urlThumbnail())
                        .placeholder(R.drawable.img_imagen_no_encontrada).into(imgThumbnail);
            }
            else {
                contenedorEntrevistaSF.setVisibility(View.VISIBLE);
                contenedorEntrevistaSF.setTag(noticia);
                contenedorEntrevistaSF.setOnClickListener(this);

                txtTipoContenido = (TextView)convertView.findViewById(R.id.txtTipoContenidoEntrevistaSF);
                txtSeccion = (TextView)convertView.findViewById(R.id.txtSeccionEntrevistaSF);
                txtTitulo = (TextView)convertView.findViewById(R.id.txtTituloEntrevistaSF);
                txtEntrevistado = (TextView)convertView.findViewById(R.id.txtNombreEntrevistadoSF);
                txtProfesion = (TextView)convertView.findViewById(R.id.txtProfesionEntrevistadoSF);
            }

            txtTipoContenido.setText(noticia.etiquetaContenido());
            txtSeccion.setText(noticia.seccion());
            txtTitulo.setText(noticia.titulo());
            // The interviewee's name and profession are upper-cased, so both must be non-null for
            // interview items, or toUpperCase throws.
            txtEntrevistado.setText(noticia.nombreEntrevistado().toUpperCase());
            txtProfesion.setText(noticia.profesionEntrevistado().toUpperCase().toUpperCase());

            txtTipoContenido.setTypeface(ADFuentes.get_fuenteAMPLIT02());
            txtSeccion.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtEntrevistado.setTypeface(ADFuentes.get_fuenteAMPLITUR());
            txtProfesion.setTypeface(ADFuentes.get_fuenteAMPLITUR());
        }
        else if ( tipo == ADTipoNoticia.ADTipoNoticiaCronica || tipo == ADTipoNoticia.ADTipoNoticiaReportaje){
            TextView txtTipoContenido = null;
            TextView txtSeccion = null;
            TextView txtTitulo = null;
            TextView txtResumen = null;

            if ( noticia.thumbnail() != null ){
                contenedorCronica.setVisibility(View.VISIBLE);
                contenedorCronica.setTag(noticia);
                contenedorCronica.setOnClickListener(this);

                txtTipoContenido = (TextView)convertView.findViewById(R.id.txtTipoContenidoCronica);
                txtSeccion = (TextView)convertView.findViewById(R.id.txtSeccionCronica);
                txtTitulo = (TextView)convertView.findViewById(R.id.txtTituloCronica);
                txtResumen = (TextView)convertView.findViewById(R.id.txtResumenCronica);

                ImageView imgThumb = (ImageView)convertView.findViewById(R.id.imgThumbnailCronica);
                Picasso.with(parent.getContext()).load(noticia.thumbnail().urlThumbnail())
                        .placeholder(R.drawable.img_imagen_no_encontrada).into(imgThumb);
            }
            else {
                contenedorCronicaSF.setVisibility(View.VISIBLE);
                contenedorCronicaSF.setTag(noticia);
                contenedorCronicaSF.setOnClickListener(this);

                txtTipoContenido = (TextView)convertView.findViewById(R.id.txtTipoContenidoCronicaSF);
                txtSeccion = (TextView)convertView.findViewById(R.id.txtSeccionCronicaSF);
                txtTitulo = (TextView)convertView.findViewById(R.id.txtTituloCronicaSF);
                txtResumen = (TextView)convertView.findViewById(R.id.txtResumenCronicaSF);
            }

            txtTipoContenido.setText(noticia.etiquetaContenido());
            txtSeccion.setText(noticia.seccion());
            txtTitulo.setText(noticia.titulo());
            txtResumen.setText(noticia.resumen());

            txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUR());
            txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtSeccion.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtTipoContenido.setTypeface(ADFuentes.get_fuenteAMPLIT02());

        }
        else if ( tipo == ADTipoNoticia.ADTipoNoticiaFinancialTimes ){
            TextView txtTipoContenido = null;
            TextView txtSeccion = null;
            TextView txtTitulo = null;
            TextView txtResumen = null;

            if ( noticia.thumbnail() != null ){
                contenedorFinancial.setVisibility(View.VISIBLE);
                contenedorFinancial.setTag(noticia);
                contenedorFinancial.setOnClickListener(this);

                txtTipoContenido = (TextView)convertView.findViewById(R.id.txtTipoContenidoFinancial);
                txtSeccion = (TextView)convertView.findViewById(R.id.txtSeccionFinancial);
                txtTitulo = (TextView)convertView.findViewById(R.id.txtTituloFinancial);
                txtResumen = (TextView)convertView.findViewById(R.id.txtResumenFinancial);

                ImageView imgThumb = (ImageView)convertView.findViewById(R.id.imgThumbnailFinancial);
                Picasso.with(parent.getContext()).load(noticia.thumbnail().urlThumbnail())
                        .placeholder(R.drawable.img_imagen_no_encontrada).into(imgThumb);
            }
            else {
                contenedorFinancialSF.setVisibility(View.VISIBLE);
                contenedorFinancialSF.setTag(noticia);
                contenedorFinancialSF.setOnClickListener(this);

                txtTipoContenido = (TextView)convertView.findViewById(R.id.txtTipoContenidoFinancialSF);
                txtSeccion = (TextView)convertView.findViewById(R.id.txtSeccionFinancialSF);
                txtTitulo = (TextView)convertView.findViewById(R.id.txtTituloFinancialSF);
                txtResumen = (TextView)convertView.findViewById(R.id.txtResumenFinancialSF);
            }

            txtTipoContenido.setText(noticia.etiquetaContenido());
            txtSeccion.setText(noticia.seccion());
            txtTitulo.setText(noticia.titulo());
            txtResumen.setText(noticia.resumen());

            txtTipoContenido.setTypeface(ADFuentes.get_fuenteAMPLIT02());
            txtSeccion.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUR());

        }
        else if ( tipo == ADTipoNoticia.ADTipoNoticiaTribuna ){
            contenedorDebate.setVisibility(View.VISIBLE);
            contenedorDebate.setTag(noticia);
            contenedorDebate.setOnClickListener(this);

            FrameLayout contenedorImagen = (FrameLayout) convertView
                    .findViewById(R.id.contenedorImagenDebate);

            if ( noticia.thumbnail() != null ){
                contenedorImagen.setVisibility(View.VISIBLE);

                ImageView imgThumbnail = (ImageView)convertView.findViewById(R.id.imgThumbnailDebate);
                // The image also carries the item and the listener, so tapping the picture opens
                // the item just like tapping the block.
                imgThumbnail.setTag(noticia);
                imgThumbnail.setOnClickListener(this);

                // An empty or null URL skips loading and shows the placeholder image instead.
                if (noticia.thumbnail().urlThumbnail() != null
                        && !noticia.thumbnail().urlThumbnail().equals("")) {
                    Picasso.with(parent.getContext()).load(noticia.thumbnail().urlThumbnail())
                            .placeholder(R.drawable.img_imagen_no_encontrada).into(imgThumbnail);
                }
                else {
                    // Cancels any load still pending on this reused ImageView from an earlier
                    // item. Without this, that load could finish later and replace the placeholder
                    // with the wrong picture.
                    Picasso.with(parent.getContext()).cancelRequest(imgThumbnail);
                    imgThumbnail.setImageResource(R.drawable.img_imagen_no_encontrada);
                }
            }
            else {
                contenedorImagen.setVisibility(View.GONE);
            }

            TextView txtTitulo = (TextView)convertView.findViewById(R.id.txtTituloDebate);
            txtTitulo.setText(noticia.titulo());

            TextView txtResumen = (TextView)convertView.findViewById(R.id.txtResumenDebate);
            txtResumen.setText(noticia.contenido());

            txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtResumen.setTypeface(ADFuentes.get_fuenteAMPLIT02());
        }
        else {
            // Covers every type not handled above, as a standard news row with an optional image,
            // a media icon, a section label, a title and a summary.
            contenedorNoticia.setVisibility(View.VISIBLE);
            contenedorNoticia.setTag(noticia);
            contenedorNoticia.setOnClickListener(this);

            FrameLayout contenedorImagen = (FrameLayout) convertView
                    .findViewById(R.id.contenedorImagen);

            ImageView imgIndicador = (ImageView) convertView
                    .findViewById(R.id.imgIndicador);

            if ( noticia.thumbnail() != null ){
                contenedorImagen.setVisibility(View.VISIBLE);

                ImageView imgThumbnail = (ImageView)convertView.findViewById(R.id.imgThumbnail);
                imgThumbnail.setTag(noticia);
                imgThumbnail.setOnClickListener(this);

                Picasso.with(parent.getContext()).load(noticia.thumbnail().urlThumbnail())
                        .placeholder(R.drawable.img_imagen_no_encontrada).into(imgThumbnail);

                // The media icon is set only when the image frame is shown. When the frame is
                // hidden, the icon is hidden with it.
                ponerIndicador(noticia.tipoMediaNoticia(), imgIndicador);
            }
            else {
                contenedorImagen.setVisibility(View.GONE);
            }

            TextView txtSeccion = (TextView)convertView.findViewById(R.id.txtSeccion);
            // Visibility is set in both cases because a reused row may have hidden the label for
            // an earlier item with no section.
            if (noticia.seccion() == null)
                txtSeccion.setVisibility(View.GONE);
            else
                txtSeccion.setVisibility(View.VISIBLE);
            txtSeccion.setText(noticia.seccion());

            TextView txtTitulo = (TextView)convertView.findViewById(R.id.txtTitulo);
            txtTitulo.setText(noticia.titulo());

            TextView txtResumen = (TextView)convertView.findViewById(R.id.txtResumen);
            txtResumen.setText(noticia.resumen());

            txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtSeccion.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        }

        // Banners are added only to rows 1 and 3, and both ask for a 320x50 ad. Row 3 gets a
        // banner only when at least two ad unit ids exist. For example, with one id, only row 1
        // ever shows an ad.
        if (_mostrar && _pubColeccion != null){
			if ( position == 1 ){
                if ( _pubColeccion.length > 0 ) {
                    // Each banner is built and asked to load only once, then reused whenever its
                    // row is drawn again. Scrolling back to row 1 therefore does not send a new ad
                    // request.
                    if (_adUnitViews.size() == 0) {
                        AdView adview = new AdView(parent.getContext());
                        adview.setAdUnitId(_pubColeccion[0]);
                        adview.setAdSize(new AdSize(320, 50));

                        _adUnitViews.add(adview);
                        _adUnitViews.get(0).loadAd(new AdRequest.Builder().build());
                    }

                    // A view can have only one parent, and the banner may still sit in the ad
                    // container of another reused row. That whole container is emptied first,
                    // because adding a view that already has a parent throws
                    // IllegalStateException.
                    if (_adUnitViews.get(0).getParent() != null)
                        ((ViewGroup) _adUnitViews.get(0).getParent()).removeAllViewsInLayout();

                    contenedorPublicidad.addView(_adUnitViews.get(0), new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
                    contenedorPublicidad.setVisibility(View.VISIBLE);
                }
			}
			else if (position == 3 && _pubColeccion.length > 1){
                // The first banner is built here if row 1 has not been shown yet, and the second
                // only when exactly one is cached, so index 1 always holds the banner for
                // _pubColeccion[1].
                if (_adUnitViews.size() == 0) {
                    // Happens only when row 3 is drawn before row 1 has ever been shown. For
                    // example, with an empty cache, row 3 first creates index 0 here, then index 1
                    // below, and displays index 1.
                    AdView primero = new AdView(parent.getContext());
                    primero.setAdUnitId(_pubColeccion[0]);
                    primero.setAdSize(new AdSize(320, 50));

                    _adUnitViews.add(primero);
                    primero.loadAd(new AdRequest.Builder().build());
                }
                if (_adUnitViews.size() == 1 ) {
                    AdView adview = new AdView(parent.getContext());
                    adview.setAdUnitId(_pubColeccion[1]);
                    adview.setAdSize(new AdSize(320, 50));

                    _adUnitViews.add(adview);
                    _adUnitViews.get(1).loadAd(new AdRequest.Builder().build());
                }

                // The second banner is taken out of whatever container still holds it, for the
                // same one-parent rule as the first banner.
                if (_adUnitViews.get(1).getParent() != null)
                    ((LinearLayout) _adUnitViews.get(1).getParent()).removeAllViewsInLayout();

                contenedorPublicidad.removeAllViewsInLayout();

                contenedorPublicidad.addView( _adUnitViews.get(1), new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
				contenedorPublicidad.setVisibility(View.VISIBLE);
			}
		}
		
		
		// The returned row shows one content block, plus a banner at positions 1 and 3 when ads
		// are enabled.
		return convertView;
	}

	/**
	 * Every view that registers this listener has its item set as its tag, so the cast reads back
	 * the item that was drawn into that row.
	 */
	@Override
	public void onClick(View v) {
		ADNoticiaMilenio noticia = (ADNoticiaMilenio)v.getTag();
		// PersonalizarPortada items need no download and go straight to the listener.
		// MasContenidosLocales and title items are ignored, and all other types are downloaded
		// first.
		if (noticia.tipo() == ADTipoNoticia.ADTipoNoticiaPersonalizarPortada)
			_onADNoticiaClickedListener.onADNoticiaContenidoClick(noticia);
		else if (noticia.tipo() == ADTipoNoticia.ADTipoNoticiaMasContenidosLocales || noticia.tipo() == ADTipoNoticia.ADTipoNoticiaTitulo){
			return;
		}
		else {
            // The dialog is shown before the download starts. Each of the two callbacks below
            // dismisses it, whether the download succeeds or fails.
            _pd.show();
            noticia.descargaNoticia(this);
        }
	}

    /**
     * Called when the download started in onClick succeeds. The downloaded object goes to the
     * listener, if one is set, and then the progress dialog is closed.
     */
    @Override
    public void onADNoticiaFinishedSucces(Object obj) {
        if(_onADNoticiaClickedListener != null)
            _onADNoticiaClickedListener.onADNoticiaContenidoClick(obj);
        _pd.dismiss();
    }

    /**
     * Called when the download fails. The listener, if one is set, is told of the failure, and the
     * progress dialog is closed so the list can be used again.
     */
    @Override
    public void onADNoticiaFinishedFailed() {
        if(_onADNoticiaClickedListener != null)
            _onADNoticiaClickedListener.onADNoticiaFailed();
        _pd.dismiss();
    }

	/**
	 * Picks the icon for the item's media type: audio, photo, multimedia or video. A null type,
	 * and any value not listed, gets the photo icon, the same as ADTipoMediaNoticiaImagen.
	 */
	private void ponerIndicador(ADTipoMediaNoticia tipoMedia, ImageView imgIndic){
		if ( tipoMedia  != null ){
			switch (tipoMedia) {
				case ADTipoMediaNoticiaAudio:
					imgIndic.setImageResource(R.drawable.ind_audio);
					break;
				case ADTipoMediaNoticiaImagen:
					imgIndic.setImageResource(R.drawable.ind_foto);
					break;
				case ADTipoMediaNoticiaMultimedia:
					imgIndic.setImageResource(R.drawable.ind_mult);
					break;
				case ADTipoMediaNoticiaVideo:
					imgIndic.setImageResource(R.drawable.ind_video);
					break;
				default:
					imgIndic.setImageResource(R.drawable.ind_foto);
					break;
			}
		}
		else
			imgIndic.setImageResource(R.drawable.ind_foto);
	}

}
