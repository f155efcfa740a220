/*
 * Binds a mixed list of headline items to rows of one tablet list layout. Each row can hold
 * template news, plain news or a widget carousel, and the item's runtime type picks the branch.
 * Every call to getView first hides all containers in the row, then shows only those the item
 * needs. It then fills in text, fonts, images and media icons. It also sets up nested ViewPagers
 * for related items and colors the separators by the item's parent identifier. At rows 1 and 3 it
 * places ad views that are cached across binds. Row clicks read the item back from the view tag
 * and pass it to one of two listeners.
 */
package com.lanvatix.tableta.adaptador;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanvatix.admodelostpls.utils.ADCustomViewPager;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.admodelostpls.viewpagerindicator.CirclePageIndicator;
import com.lanvatix.tableta.interfaces.OnADChangeFragment;
import com.lanvatix.tableta.interfaces.OnADChangeVideo;
import com.lanvatix.tableta.mileniowidgets.ADAdapterPagerWidgetNoticias;
import com.lanvatix.tableta.mileniowidgets.ADWidgetNoticias;
import com.lanvatix.tableta.modelos.ADNoticia;
import com.lanvatix.tableta.modelos.ADNoticiaMilenio;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioBlog;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioFirmas;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioVideo;
import com.lanvatix.tableta.modelos.ADNoticiaPlantilla;
import com.lanvatix.tableta.modelos.ADNoticiaTPL;
import com.lanvatix.tableta.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.tableta.modelos.ADTipoNoticia;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.LinkedList;

/**
 * Serves as both the list adapter and the click handler for every row it returns. Rows register
 * this object at the end of getView, and onClick reads the item from the view tag set in the same
 * step.
 */
public class ADTitularesListViewAdapterTableta extends BaseAdapter implements View.OnClickListener{
	
	/**
	 * Holds items of several unrelated types, so it is typed as Object. getView tells them apart
	 * with instanceof checks for ADNoticiaTPL, ADNoticia and ADWidgetNoticias, in that order. An
	 * item matching none of these gets a row with every content container hidden.
	 */
	private LinkedList<Object> _listaNoticias = new LinkedList<Object>();
	/**
	 * Receives row clicks for items that are not videos. It is also passed to each widget carousel
	 * adapter so clicks inside a carousel reach it too. When it is null, those clicks are ignored.
	 */
	private OnADChangeFragment _listener;
	/**
	 * Receives row clicks whose tag is an ADNoticiaMilenioVideo. When it is null, video items fall
	 * back to _listener.
	 */
	private OnADChangeVideo _listenerVideo;
	/**
	 * Last page selected in any widget carousel. It is shared by every widget row, so a rebound
	 * carousel opens on whichever page was selected last in any widget row.
	 */
	private int _posPagerWidget;
	/**
	 * Caches up to two ad views across binds, so ads are not requested again each time a row is
	 * recycled. Index 0 is the ad for row 1 and index 1 is the ad for row 3. The second one is
	 * only created while exactly one exists, so it depends on row 1 having been bound first.
	 */
	private LinkedList<AdView> _adUnitViews = new LinkedList<AdView>();
	/**
	 * Ad unit identifiers: index 0 serves row 1 and index 1 serves row 3. While this is null, the
	 * ad blocks are skipped, and cont_publicidad stays hidden after the reset at the start of
	 * getView.
	 */
	private String []_pubCol;
	
	/**
	 * The context argument is not stored; rows inflate from the parent's context in getView
	 * instead.
	 */
	public ADTitularesListViewAdapterTableta(Context context) {
	}
	
	public void set_listener(OnADChangeFragment _listener) {
		this._listener = _listener;
	}
	
	public void set_listenerVideo(OnADChangeVideo _listenerVideo) {
		this._listenerVideo = _listenerVideo;
	}
	
	/**
	 * Replaces the list reference without copying it. Because BaseAdapter only redraws after
	 * notifyDataSetChanged, the caller must trigger that for the new list to appear.
	 */
	public void setLista(LinkedList<Object> lista){
		this._listaNoticias = lista;
	}
	
	/**
	 * Passing null turns off the ad slots for every row bound afterwards.
	 */
	public void setColeccionpublicidad(String[] publicoleccion){
		this._pubCol = publicoleccion;
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so the ListView never calls getView on it.
		if(_listaNoticias != null && _listaNoticias.size() > 0){
			return _listaNoticias.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Has no bounds check; an index past the end raises IndexOutOfBoundsException from
		// LinkedList.get.
		return _listaNoticias.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// A single layout holds the containers for every row kind, so any recycled view can
			// show any item after the visibility reset below.
			convertView = View.inflate(parent.getContext(), R.layout.admilenio_listview_titulares_tableta,null);
		}
		
		final LinearLayout contenedorPrincipal = (LinearLayout)convertView.findViewById(R.id.contenedor);
		// Even and odd rows get different background color values, set again on every bind because
		// recycled rows keep the previous value.
		if(position % 2 == 0){
			contenedorPrincipal.setBackgroundColor(0xFF00);
		}
		else{
			contenedorPrincipal.setBackgroundColor(0xFF);
		}
		
		final int pos = position;
		// Both separators and the ad container are looked up before the branches because every row
		// kind sets their visibility or color later.
		LinearLayout cont_separador = (LinearLayout) convertView.findViewById(R.id.cont_separador);
		LinearLayout cont_pleca = (LinearLayout)convertView.findViewById(R.id.cont_pleca);
		View cont_publicidad = convertView.findViewById(R.id.cont_publicidad);
		
		View cont_0_default = convertView.findViewById(R.id.cont_0_default);
		View cont_1_envivo = convertView.findViewById(R.id.cont_1_envivo);
		View cont_2_apertura_sm = convertView.findViewById(R.id.cont_2_apertura_sm);
		View cont_2_apertura_cm = convertView.findViewById(R.id.cont_2_apertura_cm);
		View cont_3_estandar_sm = convertView.findViewById(R.id.cont_2_estandar_sm);
		View cont_3_estandar_cm = convertView.findViewById(R.id.cont_2_estandar_cm);
		View cont_4_overlay_cm = convertView.findViewById(R.id.cont_4_overlay_cm);
		View cont_4_overlay_sm = convertView.findViewById(R.id.cont_4_overlay_sm);
		View cont_5_monero = convertView.findViewById(R.id.cont_5_monero);
		
		View cont_6_financial_sm = convertView.findViewById(R.id.cont_6_financial_sm);
		View cont_6_financial_sm_pager = convertView.findViewById(R.id.cont_6_financial_sm_pager);
		View cont_7_afondo = convertView.findViewById(R.id.cont_7_afondo);
		View cont_8_cronica_cm = convertView.findViewById(R.id.cont_8_cronica_cm);
		View cont_9_entrevista_cm = convertView.findViewById(R.id.cont_9_entrevista_cm);
		
		View cont_10_hey_cm = convertView.findViewById(R.id.cont_10_hey_cm);
		View cont_11_laaficion_cm = convertView.findViewById(R.id.cont_11_laaficion_cm);
		View cont_11_laaficion_sm = convertView.findViewById(R.id.cont_11_laaficion_sm);
		View cont_13_en_breve_cm = convertView.findViewById(R.id.cont_13_en_breve_cm);
		View cont_14_en_imagen_lateral_cn = convertView.findViewById(R.id.cont_14_en);
		View cont_14_en_imagen_lateral_sn = convertView.findViewById(R.id.cont_14_en_sin);
		
		View cont_noticias_blog = convertView.findViewById(R.id.cont_noticia_milenio_blog);
		
		View cont_pager_relacionadas = convertView.findViewById(R.id.cont_pager_relacionadas);
		View cont_noticia_mascontenido = convertView.findViewById(R.id.cont_noticia_mascontenidos);
		View cont_noticia_firma = convertView.findViewById(R.id.cont_noticia_firmas);
		View cont_noticia_titulo = convertView.findViewById(R.id.cont_noticia_titulo);
		View cont_noticia_milenio = convertView.findViewById(R.id.cont_noticia_milenio);
		View cont_noticia_milenio_foto = convertView.findViewById(R.id.cont_noticia_milenio_fotogaleria);
		
		View cont_pager_widgets = convertView.findViewById(R.id.cont_widgets);
		
		// A recycled row still shows whatever the previous item made visible. Hiding every
		// container first means each branch below only has to reveal its own containers.
		cont_pleca.setVisibility(View.GONE);
		cont_publicidad.setVisibility(View.GONE);
		cont_0_default.setVisibility(View.GONE);
		cont_1_envivo.setVisibility(View.GONE);
		cont_2_apertura_sm.setVisibility(View.GONE);
		cont_2_apertura_cm.setVisibility(View.GONE);
		cont_3_estandar_sm.setVisibility(View.GONE);
		cont_3_estandar_cm.setVisibility(View.GONE);
		cont_4_overlay_cm.setVisibility(View.GONE);
		cont_4_overlay_sm.setVisibility(View.GONE);
		cont_5_monero.setVisibility(View.GONE);
		cont_6_financial_sm.setVisibility(View.GONE);
		cont_6_financial_sm_pager.setVisibility(View.GONE);
		cont_7_afondo.setVisibility(View.GONE);
		cont_8_cronica_cm.setVisibility(View.GONE);
		cont_9_entrevista_cm.setVisibility(View.GONE);
		cont_9_entrevista_cm.setVisibility(View.GONE);
		cont_10_hey_cm.setVisibility(View.GONE);
		cont_11_laaficion_cm.setVisibility(View.GONE);
		cont_11_laaficion_sm.setVisibility(View.GONE);
		cont_13_en_breve_cm.setVisibility(View.GONE);
		cont_14_en_imagen_lateral_cn.setVisibility(View.GONE);
		cont_14_en_imagen_lateral_sn.setVisibility(View.GONE);
		cont_noticias_blog.setVisibility(View.GONE);
		cont_pager_relacionadas.setVisibility(View.GONE);
		cont_pager_widgets.setVisibility(View.GONE);
		cont_noticia_mascontenido.setVisibility(View.GONE);
		cont_noticia_firma.setVisibility(View.GONE);
		cont_noticia_titulo.setVisibility(View.GONE);
		cont_noticia_milenio.setVisibility(View.GONE);
		cont_noticia_milenio_foto.setVisibility(View.GONE);
		
		// Template-based news: the plantilla value picks the container, and the presence of an
		// image URL often picks the image or no-image variant.
		if(_listaNoticias.get(pos) instanceof ADNoticiaTPL){
			
			ADNoticiaPlantilla plantilla = ((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).plantilla();
			
			// Each case fills only the views its layout has and leaves the rest null. The null
			// checks after the switch then set text, fonts and images only on views that were
			// found.
			TextView txtTitulo = null;
			TextView txtSeccion = null;
			TextView txtResumen = null;
			TextView txtEntrevistado = null;
			TextView txtCintillo = null;
			LinearLayout contRelacionadas = null;
			ImageView imgNoticia = null;
		
			ImageView imgIndicador = null;
			
			
			// The live-video view sits in the row layout whatever the item type. Stopping it on
			// every template bind keeps a recycled row from playing the previous item's stream.
			final VideoView video = ((VideoView)cont_1_envivo.findViewById(R.id.video_view));
			
			video.stopPlayback();
			
			switch (plantilla) {
			
				// The live template keeps its container hidden, so the row shows only separators
				// and ads.
				case PlantillaEnVivo:{
					cont_1_envivo.setVisibility(View.GONE);
					break;
				}
				case PlantillaApertura:{
					
					// An image counts as present only when the URL is non-null, non-empty and not
					// the literal text "null". For example, urlImagen() returning "null" selects
					// the no-image container cont_2_apertura_sm.
					if(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen() != null && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen().isEmpty() && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen().equals("null")){
						cont_2_apertura_cm.setVisibility(View.VISIBLE);
						cont_2_apertura_sm.setVisibility(View.GONE);
						txtTitulo = ((TextView)cont_2_apertura_cm.findViewById(R.id.txtTitulo));
						txtResumen = ((TextView)cont_2_apertura_cm.findViewById(R.id.txtResumen));
						imgNoticia = ((ImageView)cont_2_apertura_cm.findViewById(R.id.imgNoticia));
						imgIndicador = (ImageView)cont_2_apertura_cm.findViewById(R.id.img_indicador);
						
						
					}else{
						// The no-image opening layout has a related-items container but no image
						// or media indicator, so imgNoticia and imgIndicador stay null.
						cont_2_apertura_sm.setVisibility(View.VISIBLE);
						cont_2_apertura_cm.setVisibility(View.GONE);
						txtTitulo = (TextView)(cont_2_apertura_sm.findViewById(R.id.txtTitulo));
						txtResumen = (TextView)(cont_2_apertura_sm.findViewById(R.id.txtResumen));
						contRelacionadas = (LinearLayout) cont_2_apertura_sm.findViewById(R.id.contRelacionadas);
						
					}
					
					
					
					
					break;
				}
				case PlantillaEstandar:{
					
					// Uses the same three-part image test as the opening template to choose
					// between the standard layouts with and without an image.
					if(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen() != null && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen().isEmpty() && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen().equals("null")){
					
						cont_3_estandar_cm.setVisibility(View.VISIBLE);
						
						txtTitulo = ((TextView)cont_3_estandar_cm.findViewById(R.id.txtTitulo));
						txtResumen = ((TextView)cont_3_estandar_cm.findViewById(R.id.txtResumen));
						imgNoticia = ((ImageView)cont_3_estandar_cm.findViewById(R.id.imgNoticia));
						contRelacionadas = (LinearLayout)cont_3_estandar_cm.findViewById(R.id.contRelacionadas);
						imgIndicador = (ImageView)cont_3_estandar_cm.findViewById(R.id.img_indicador);
					}
					else{
						cont_3_estandar_sm.setVisibility(View.VISIBLE);
						
						txtTitulo = ((TextView)cont_3_estandar_sm.findViewById(R.id.txtTitulo));
						txtResumen = ((TextView)cont_3_estandar_sm.findViewById(R.id.txtResumen));
						contRelacionadas = (LinearLayout)cont_3_estandar_sm.findViewById(R.id.contRelacionadas);
						
					}
					
					
					
					
					break;
				}
				case PlantillaOverlayNegro:
				{
					// The overlay variants add a section label; only the image variant also gets a
					// media indicator.
					if(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen() != null && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen().isEmpty() && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen().equals("null")){
						
						cont_4_overlay_cm.setVisibility(View.VISIBLE);
						
						txtTitulo = ((TextView)cont_4_overlay_cm.findViewById(R.id.txtTitulo));
						txtResumen = ((TextView)cont_4_overlay_cm.findViewById(R.id.txtResumen));
						imgNoticia = ((ImageView)cont_4_overlay_cm.findViewById(R.id.imgNoticia));
						imgIndicador = (ImageView)cont_4_overlay_cm.findViewById(R.id.img_indicador);
						txtSeccion =  (TextView)cont_4_overlay_cm.findViewById(R.id.seccion);
						
						
					}else{
						cont_4_overlay_sm.setVisibility(View.VISIBLE);
						
						txtTitulo =((TextView) cont_4_overlay_sm.findViewById(R.id.txtTitulo));
						txtResumen =((TextView) cont_4_overlay_sm.findViewById(R.id.txtResumen));
						txtSeccion =  (TextView)cont_4_overlay_sm.findViewById(R.id.seccion);
					}
					
					
					
					break;
				}
				case PlantillaMonero:
				{
					
					cont_5_monero.setVisibility(View.VISIBLE);
					
					txtTitulo = (TextView)cont_5_monero.findViewById(R.id.txtTitulo);
					// The summary and cartoonist views are local here and get only a font. They
					// are not filled by the shared text code after the switch, which knows only
					// txtTitulo and imgNoticia for this template.
					TextView txtHoy =  (TextView)cont_5_monero.findViewById(R.id.txtResumen);
					TextView txtMonero =  (TextView)cont_5_monero.findViewById(R.id.txtMonero);
					imgNoticia = (ImageView)cont_5_monero.findViewById(R.id.imgNoticia);
					txtMonero.setTypeface(ADFuentes.get_fuenteAMPLIT02());
					txtHoy.setTypeface(ADFuentes.get_fuenteAMPLITUM());
					break;
				}
				case PlantillaFinancial:
				{
					
					// Both arrows are made visible here as a reset; the financial pager block
					// further down hides one of them depending on the current page.
					cont_6_financial_sm_pager.setVisibility(View.VISIBLE);
					
					ImageView imgIzq = (ImageView)cont_6_financial_sm_pager.findViewById(R.id.flecha_izq);
					ImageView imgDer = (ImageView)cont_6_financial_sm_pager.findViewById(R.id.flecha_der);
					
					imgIzq.setVisibility(View.VISIBLE);
					imgDer.setVisibility(View.VISIBLE);
					
					break;
				}
				case PlantillaAFondo:
				{
					cont_7_afondo.setVisibility(View.VISIBLE);
					
					txtTitulo = ((TextView)cont_7_afondo.findViewById(R.id.txtTitulo));
					imgNoticia = (ImageView) cont_7_afondo.findViewById(R.id.imgNoticia);
					
					LinearLayout contTipoNota = (LinearLayout)cont_7_afondo.findViewById(R.id.contenedorTipoNota);
					ADTipoNoticia tipoF = (((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).obtenerTipo());
					// Report, interview and chronicle items show the note-type box and hide the
					// strapline. Any other type shows the strapline instead and sets txtCintillo,
					// so its text is filled after the switch.
					switch(tipoF){
						case ADTipoNoticiaReportaje:
							case ADTipoNoticiaEntrevista:
							case ADTipoNoticiaCronica:{
							TextView tipo = (TextView)cont_7_afondo.findViewById(R.id.txtTipoContenido);
							cont_7_afondo.findViewById(R.id.contenedorTipoNota).setVisibility(View.VISIBLE);
							cont_7_afondo.findViewById(R.id.txtCintillo).setVisibility(View.GONE);
							break;
						}
						default:{
							cont_7_afondo.findViewById(R.id.txtCintillo).setVisibility(View.VISIBLE);
							contTipoNota.setVisibility(View.GONE);
							txtCintillo = ((TextView)cont_7_afondo.findViewById(R.id.txtCintillo));
							txtCintillo.setTypeface(ADFuentes.get_fuenteAMPLITUR());
							break;
						}
					}
					
					imgIndicador = (ImageView)cont_7_afondo.findViewById(R.id.img_indicador);
					
					break;
				}
				case PlantillaCronica:
				{
					cont_8_cronica_cm.setVisibility(View.VISIBLE);
			
					txtTitulo = (TextView)cont_8_cronica_cm.findViewById(R.id.txtTitulo);
					imgNoticia = (ImageView) cont_8_cronica_cm.findViewById(R.id.imgNoticia);
					LinearLayout contTipoNota = (LinearLayout)cont_8_cronica_cm.findViewById(R.id.contenedorTipoNota);
					// Unlike the in-depth case, the report, interview and chronicle branch here
					// does not touch the strapline's visibility. The default branch leaves it to
					// the txtCintillo code after the switch, which shows it only when it has text.
					ADTipoNoticia tipoC = (((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).obtenerTipo());
					switch(tipoC){
					case ADTipoNoticiaCronica:
					case ADTipoNoticiaEntrevista:
					case ADTipoNoticiaReportaje:
					{
						TextView tipo = (TextView)cont_8_cronica_cm.findViewById(R.id.txtTipoContenido);
						contTipoNota.setVisibility(View.VISIBLE);
						break;
					}
					default:
					{
						contTipoNota.setVisibility(View.GONE);
						txtCintillo = (TextView)cont_8_cronica_cm.findViewById(R.id.txtCintillo);
						break;
					}
		}
			
					imgIndicador = (ImageView)cont_8_cronica_cm.findViewById(R.id.img_indicador);
					
					break;
				}
				case PlantillaEntrevista:
				{
					cont_9_entrevista_cm.setVisibility(View.VISIBLE);
					
					txtTitulo = (TextView)cont_9_entrevista_cm.findViewById(R.id.txtTitulo);
					// Only the interview template sets txtEntrevistado, so the interviewee line is
					// filled only for this template.
					txtEntrevistado = (TextView)cont_9_entrevista_cm.findViewById(R.id.txtEntrevistado);
					imgNoticia = (ImageView) cont_9_entrevista_cm.findViewById(R.id.imgNoticia);
					
					LinearLayout contTipoNota = (LinearLayout)cont_9_entrevista_cm.findViewById(R.id.contenedorTipoNota);
					ADTipoNoticia tipoE = (((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).obtenerTipo());
					switch(tipoE){
					case ADTipoNoticiaReportaje:
					case ADTipoNoticiaEntrevista:
					case ADTipoNoticiaCronica:
					{
						TextView tipo = (TextView)cont_9_entrevista_cm.findViewById(R.id.txtTipoContenido);
						contTipoNota.setVisibility(View.VISIBLE);
						cont_9_entrevista_cm.findViewById(R.id.txtCintillo).setVisibility(View.GONE);
						break;
					}
					default:
					{
						cont_9_entrevista_cm.findViewById(R.id.txtCintillo).setVisibility(View.VISIBLE);
						contTipoNota.setVisibility(View.GONE);
						txtCintillo = (TextView)cont_9_entrevista_cm.findViewById(R.id.txtCintillo);
						break;
					}
		}
					imgIndicador = (ImageView)cont_9_entrevista_cm.findViewById(R.id.img_indicador);
					
					break;
				}
				case PlantillaHey:
				{
					cont_10_hey_cm.setVisibility(View.VISIBLE);
					
					txtTitulo = (TextView)cont_10_hey_cm.findViewById(R.id.txtTitulo);
					txtSeccion = (TextView)cont_10_hey_cm.findViewById(R.id.txtSeccion);
					imgNoticia = (ImageView)cont_10_hey_cm.findViewById(R.id.imgNoticia);
					
					break;
				}
				case PlantillaLaAficion:
				{
					
					// With an image, the sports variant shows title, section and picture; without
					// one, only title and section.
					if(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen() != null && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen().isEmpty() && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen().equals("null")){
						
						cont_11_laaficion_cm.setVisibility(View.VISIBLE);
						
						txtTitulo = ((TextView)cont_11_laaficion_cm.findViewById(R.id.txtTitulo));
						txtSeccion = ((TextView)cont_11_laaficion_cm.findViewById(R.id.txtSeccion));
						imgNoticia = ((ImageView)cont_11_laaficion_cm.findViewById(R.id.imgNoticia));
					}else{
						
						cont_11_laaficion_sm.setVisibility(View.VISIBLE);
						
						txtTitulo = ((TextView)cont_11_laaficion_sm.findViewById(R.id.txtTitulo));
						txtSeccion =  (TextView)cont_11_laaficion_sm.findViewById(R.id.txtSeccion);
						
					}
					
					break;
				}
				
				case PlantillaEnBreve:
				{
					cont_13_en_breve_cm.setVisibility(View.VISIBLE);
					
					final FrameLayout contImagen =  (FrameLayout) cont_13_en_breve_cm.findViewById(R.id.cont_imagen);
					
					txtTitulo = (TextView)cont_13_en_breve_cm.findViewById(R.id.txtTitulo);
					
					// The short-news template keeps one container and toggles only its image
					// frame, rather than switching between two layouts.
					if(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen() != null && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen().isEmpty() && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen().equals("null")){
						
						contImagen.setVisibility(View.VISIBLE);
						imgNoticia =((ImageView) cont_13_en_breve_cm.findViewById(R.id.imgNoticia));
						imgIndicador = (ImageView)cont_13_en_breve_cm.findViewById(R.id.img_indicador);
					}else{
						
						contImagen.setVisibility(View.GONE);
					}
					
					break;
				}
				
				case PlantillaEnNuevo:
				{
				
					// A non-empty summary selects the side-image layouts. An empty or null summary
					// falls back to the standard containers, using the same image test as
					// PlantillaEstandar.
					if(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).resumen() != null && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).resumen().isEmpty()){
						
						if(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen() != null && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen().isEmpty() && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen().equals("null")){
							
							cont_14_en_imagen_lateral_cn.setVisibility(View.VISIBLE);
							LinearLayout cont_14_en_Imagen = (LinearLayout) cont_14_en_imagen_lateral_cn.findViewById(R.id.contenedorImagen);
							txtTitulo = (TextView) cont_14_en_imagen_lateral_cn.findViewById(R.id.text_titulo_noticia);
							txtResumen = (TextView)cont_14_en_imagen_lateral_cn.findViewById(R.id.text_resumen_noticia);
							
							if(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen() != null && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen().isEmpty() && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen().equals("null")){
								cont_14_en_Imagen.setVisibility(View.VISIBLE);
								imgNoticia = (ImageView)(cont_14_en_imagen_lateral_cn.findViewById(R.id.imgNoticia));
								imgIndicador = (ImageView)cont_14_en_imagen_lateral_cn.findViewById(R.id.img_indicador);
								
							}else{
								cont_14_en_Imagen.setVisibility(View.GONE);
							}
							
						}else{
							
							cont_14_en_imagen_lateral_sn.setVisibility(View.VISIBLE);
							
							txtTitulo = (TextView) cont_14_en_imagen_lateral_sn.findViewById(R.id.text_titulo_noticia);
							txtResumen = (TextView)cont_14_en_imagen_lateral_sn.findViewById(R.id.text_resumen_noticia);
							
						}
					}else{
						
						if(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen() != null && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen().isEmpty() && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen().equals("null")){
						
							cont_3_estandar_cm.setVisibility(View.VISIBLE);
							
							txtTitulo = ((TextView)cont_3_estandar_cm.findViewById(R.id.txtTitulo));
							txtResumen = ((TextView)cont_3_estandar_cm.findViewById(R.id.txtResumen));
							imgNoticia = ((ImageView)cont_3_estandar_cm.findViewById(R.id.imgNoticia));
							contRelacionadas = (LinearLayout)cont_3_estandar_cm.findViewById(R.id.contRelacionadas);
							imgIndicador = (ImageView)cont_3_estandar_cm.findViewById(R.id.img_indicador);
						}else{
							cont_3_estandar_sm.setVisibility(View.VISIBLE);
							
							txtTitulo = ((TextView)cont_3_estandar_sm.findViewById(R.id.txtTitulo));
							txtResumen = ((TextView)cont_3_estandar_sm.findViewById(R.id.txtResumen));
							contRelacionadas = (LinearLayout)cont_3_estandar_sm.findViewById(R.id.contRelacionadas);
						}
					}
					break;
				}
				
			}
			
			
			
			// Titles, sections and summaries get their fonts here rather than in each case, so any
			// template that sets these views is styled the same way.
			if(txtTitulo != null){
				txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT02());
				txtTitulo.setText(((ADNoticiaTPLMilenio)(_listaNoticias.get(position))).titulo());
			}
			if(txtSeccion != null){
				txtSeccion.setTypeface(ADFuentes.get_fuenteAMPLITUR());
				txtSeccion.setText(((ADNoticiaTPLMilenio)(_listaNoticias.get(position))).seccion());
			}
			if(txtResumen != null){
				txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
				txtResumen.setText(((ADNoticiaTPLMilenio)(_listaNoticias.get(position))).resumen());
			}
			if(txtCintillo != null){
				// The strapline is shown only when it holds real text; null, empty or the literal
				// "null" hides it.
				if(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).cintillo() != null && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).cintillo().isEmpty() && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).cintillo().equals("null")){
					txtCintillo.setVisibility(View.VISIBLE);
					txtCintillo.setText(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).cintillo());
				}
				else{
					txtCintillo.setVisibility(View.GONE);
				}
			}
			if(txtEntrevistado != null){
				if(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).entrevistado() != null && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).entrevistado().isEmpty() && !((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).entrevistado().equals("null")){
					txtEntrevistado.setVisibility(View.VISIBLE);
					txtEntrevistado.setText(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).entrevistado());
				}
				else
				{
					txtEntrevistado.setVisibility(View.GONE);
				}
			}
			if(imgNoticia != null){
				// Loads the item's image into whichever image view the template chose. If loading
				// fails for lack of memory, the listener clears the loader's memory and disk
				// caches and requests a garbage collection; other failures and successes do
				// nothing.
				ImageLoader.getInstance().displayImage(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).urlImagen(), imgNoticia,new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
			
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						if(failReason.getType() == FailReason.FailType.OUT_OF_MEMORY){
							ImageLoader.getInstance().clearMemoryCache();
							ImageLoader.getInstance().clearDiskCache();
							System.gc();
						}
						
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
			
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
			
					}
				});
		}
			if(imgIndicador != null){
				
				
				// A null media type hides the indicator. Video, audio and multimedia get their own
				// icons, and every other type gets the photo icon.
				if(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).tipoMediaNoticia()!= null){
					imgIndicador.setVisibility(View.VISIBLE);
					switch(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).tipoMediaNoticia()){
						
						case ADTipoMediaNoticiaVideo:{
							Drawable imgDrawable = imgIndicador.getContext().getResources().getDrawable(R.drawable.ind_video);
							imgIndicador.setImageDrawable(imgDrawable);
							break;
							}
						case ADTipoMediaNoticiaAudio: {
							Drawable imgDrawable = imgIndicador.getContext().getResources().getDrawable(R.drawable.ind_audio);
							imgIndicador.setImageDrawable(imgDrawable);
							break;
							}
						case ADTipoMediaNoticiaMultimedia:{
							Drawable imgDrawable = imgIndicador.getContext().getResources().getDrawable(R.drawable.ind_mult);
							imgIndicador.setImageDrawable(imgDrawable);
							break;
							}
							
						default:{
							Drawable imgDrawable = imgIndicador.getContext().getResources().getDrawable(R.drawable.ind_foto);
							imgIndicador.setImageDrawable(imgDrawable);
							break;
						}
					}
				}else{
					imgIndicador.setVisibility(View.GONE);
					
				}
			}
			
			
			// Financial items page through their related items in an embedded pager with arrow
			// buttons. Other templates with related items use the separate related-items pager
			// below.
			if(plantilla == ADNoticiaPlantilla.PlantillaFinancial){
				
				final ViewPager pager =(ViewPager) cont_6_financial_sm_pager.findViewById(R.id.pager_finantial);
				TextView txtTitulo1 = (TextView)cont_6_financial_sm_pager.findViewById(R.id.txtTitulo);
				txtTitulo1.setTypeface(ADFuentes.get_fuenteQuivira());
				
				// A fresh adapter is built on every bind with this adapter as its second argument,
				// so the pager pages always show the item now bound to the recycled row.
				ADColeccionTPLSRelacionadasFinancialPagerAdapterTableta adapter = new ADColeccionTPLSRelacionadasFinancialPagerAdapterTableta();
				adapter.setDatos(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).relacionadas(),this);
				// A recycled row's pager still has the listener from its previous item, which
				// would record page changes on that other item. Clearing it before adding the new
				// one prevents that.
				pager.clearOnPageChangeListeners();
				pager.setAdapter(adapter);
				
				// Starts on the page stored on the item, so scrolling the list away and back keeps
				// the carousel where the user left it.
				pager.setCurrentItem(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).posActual());
				
				final LinearLayout contIzq = (LinearLayout)cont_6_financial_sm_pager.findViewById(R.id.cont_izq);
				LinearLayout contDer = (LinearLayout)cont_6_financial_sm_pager.findViewById(R.id.cont_der);
				
				final ImageView imgIzq = (ImageView)cont_6_financial_sm_pager.findViewById(R.id.flecha_izq);
				final ImageView imgDer = (ImageView)cont_6_financial_sm_pager.findViewById(R.id.flecha_der);

				// Trace with 3 pages: page 0 hides the left arrow, page 2 hides the right arrow,
				// and page 1 shows both. With a single page, page 0 matches first, so only the
				// left arrow hides.
				if(pager.getCurrentItem() == 0){
					
					imgIzq.setVisibility(View.GONE);
				}
				else if(pager.getCurrentItem() == (pager.getAdapter().getCount() - 1)){
					
					imgDer.setVisibility(View.GONE);
				}else{
					imgIzq.setVisibility(View.VISIBLE);
					imgDer.setVisibility(View.VISIBLE);
				}
				
				
				// A single listener serves both arrow containers and tells them apart by view id.
				// A click on the left arrow moves back one page; a click on any other view moves
				// forward.
				android.view.View.OnClickListener clic = new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int nPos = 0;
						if(v.getId() == contIzq.getId()){
							nPos = pager.getCurrentItem() - 1;
						}else{
							nPos = pager.getCurrentItem() + 1;
						}
						// Ignores moves past either end. For example, with 3 pages and page 2
						// showing, a right click gives 3, which fails the check, so nothing
						// happens.
						if(nPos >= 0 && nPos <= pager.getAdapter().getCount() - 1){
							pager.setCurrentItem(nPos);
						}
					}
				};
				
				// Writes each newly selected page back to the item with setPos, which posActual()
				// reads on the next bind, and updates the arrows to match the new page.
				pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					
					@Override
					public void onPageSelected(int arg0) {
						int nPos = pager.getCurrentItem();
						
						((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).setPos(nPos);
						if(nPos == 0){
							imgDer.setVisibility(View.VISIBLE);
							
							imgIzq.setVisibility(View.GONE);
						}
						else if(nPos == pager.getAdapter().getCount() - 1){
							imgIzq.setVisibility(View.VISIBLE);
							
							imgDer.setVisibility(View.GONE);
						}
						else{
							imgIzq.setVisibility(View.VISIBLE);
							imgDer.setVisibility(View.VISIBLE);
						}
							
						
					}
					
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
						
					}
					
					@Override
					public void onPageScrollStateChanged(int arg0) {
						
					}
				});
				
				contIzq.setOnClickListener(clic);
				contDer.setOnClickListener(clic);
				
				
			}
			else if(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).relacionadas() != null && ((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).relacionadas().length > 0){
				
				// Only the opening, standard and new-layout templates show the related-items
				// pager; the other templates with related items skip it.
				if(plantilla == ADNoticiaPlantilla.PlantillaApertura || plantilla == ADNoticiaPlantilla.PlantillaEstandar || plantilla == ADNoticiaPlantilla.PlantillaEnNuevo){
					cont_pager_relacionadas.setVisibility(View.VISIBLE);
					cont_pager_relacionadas.setBackgroundResource(R.color.grisOscuro);
					
					// Set up like the financial pager: a new adapter on each bind, old listeners
					// cleared, and the stored page restored from posActual().
					final ViewPager pagerRel = (ViewPager)cont_pager_relacionadas.findViewById(R.id.pager_relacionadas);
					ADColeccionTPLSRelacionadasPagerAdapterTableta adapter = new ADColeccionTPLSRelacionadasPagerAdapterTableta();
					adapter.setDatos(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).relacionadas(), this);
					pagerRel.clearOnPageChangeListeners();
					pagerRel.setAdapter(adapter);
					
					pagerRel.setCurrentItem(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).posActual());
					
					final View contRelIzq = cont_pager_relacionadas.findViewById(R.id.cont_izq);
					final View contRelDer = cont_pager_relacionadas.findViewById(R.id.cont_der);
					
					// A single related item hides both arrows. INVISIBLE keeps the arrows' space,
					// so the pager keeps the same width as multi-item rows.
					if(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).relacionadas().length == 1)
					{
						contRelIzq.setVisibility(View.INVISIBLE);
						contRelDer.setVisibility(View.INVISIBLE);
					}
					else if(pagerRel.getCurrentItem() == 0){
						contRelIzq.setVisibility(View.INVISIBLE);
						contRelDer.setVisibility(View.VISIBLE);
					}else if(pagerRel.getCurrentItem() == (pagerRel.getAdapter().getCount() - 1)){
						contRelIzq.setVisibility(View.VISIBLE);
						contRelDer.setVisibility(View.INVISIBLE);
					}
					else{
						contRelIzq.setVisibility(View.VISIBLE);
						contRelDer.setVisibility(View.VISIBLE);
					}
					
					// Stores the new page on the item and recomputes both arrows. An arrow is
					// INVISIBLE at the matching end and VISIBLE otherwise.
					pagerRel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						
						@Override
						public void onPageSelected(int arg0) {
							int nPos = pagerRel.getCurrentItem();
							((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).setPos(nPos);
							if(nPos == 0){
								
								contRelIzq.setVisibility(View.INVISIBLE);
								contRelDer.setVisibility(View.VISIBLE);
							}
							else if(nPos == pagerRel.getAdapter().getCount() - 1){
								contRelIzq.setVisibility(View.VISIBLE);
								contRelDer.setVisibility(View.INVISIBLE);
							}
							else{
								contRelIzq.setVisibility(View.VISIBLE);
								contRelDer.setVisibility(View.VISIBLE);
							}
						}
						
						
						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
							
						}
						
						
						@Override
						public void onPageScrollStateChanged(int arg0) {
							
						}
					});
					
					// Works like the financial arrow listener: the left container steps back,
					// anything else steps forward, and moves outside 0 to count minus 1 are
					// dropped.
					android.view.View.OnClickListener clicRel = new android.view.View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							int nPos = 0;
							if(v.getId() == contRelIzq.getId()){
								nPos = pagerRel.getCurrentItem() - 1;
							}else{
								nPos = pagerRel.getCurrentItem() + 1;
							}
							if(nPos >= 0 && nPos <= pagerRel.getAdapter().getCount() - 1){
								pagerRel.setCurrentItem(nPos);
							}
						}
					};
					contRelIzq.setOnClickListener(clicRel);
					contRelDer.setOnClickListener(clicRel);
				}
				
			}
			if(contRelacionadas != null && (plantilla != ADNoticiaPlantilla.PlantillaApertura || plantilla != ADNoticiaPlantilla.PlantillaEstandar || plantilla != ADNoticiaPlantilla.PlantillaEnNuevo)){
				
				contRelacionadas.setVisibility(View.GONE);
			}
			
			
			// This separator sits inside the ad container and gets the same color as the row
			// separator, so an ad row matches the item above it.
			final LinearLayout separadorPub = (LinearLayout)cont_publicidad.findViewById(R.id.contSeparador);

		
			ADTipoNoticia tipoNoticia = ((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).obtenerTipo();
			separadorPub.setVisibility(View.VISIBLE);
			

			// The first row has no top separator; every later row shows one unless the
			// parent-identifier check below hides it again.
			if(position == 0){
				cont_separador.setVisibility(View.GONE);
			}else{
				cont_separador.setVisibility(View.VISIBLE);
				
				}
			

			// The section color comes from identificadorPadre(). The first three branches pick
			// sports green, politics blue or the gray for the section checked in the third branch.
			// The blog identifiers hide both separators, and any other identifier falls to the
			// finance red.
			if(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).obtenerTipo() == tipoNoticia && ((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).identificadorPadre().equals("titularesLaAficion") || ((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).identificadorPadre().equals("bellaLaAficion") ||  ((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).identificadorPadre().equals("milenioSeccionesLaAficion") || ((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).identificadorPadre().equals("titularesRio2016")){

				cont_separador.setBackgroundResource(R.color.verde_aficion);
				separadorPub.setBackgroundResource(R.color.verde_aficion);

			}
			else if(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).obtenerTipo() == tipoNoticia && ((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).identificadorPadre().equals("titularesPolitica")){

				cont_separador.setBackgroundResource(R.color.azulPoligrafo);
				separadorPub.setBackgroundResource(R.color.azulPoligrafo);

			}
			else if(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).obtenerTipo() == tipoNoticia && ((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).identificadorPadre().equals("titularesHey")){

				cont_separador.setBackgroundResource(R.color.gris_hey);
				separadorPub.setBackgroundResource(R.color.gris_hey);

			}else if(((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).identificadorPadre().equals("milenioBlogsAntesBellaQueSencilla") || ((ADNoticiaTPLMilenio)(_listaNoticias.get(pos))).identificadorPadre().equals("milenioBlogsEnSerio")){
				cont_separador.setVisibility(View.GONE);
				separadorPub.setVisibility(View.GONE);
				
			}
			else{
				
				cont_separador.setBackgroundResource(R.color.rojoFinanzas);
				separadorPub.setBackgroundResource(R.color.rojoFinanzas);
				

			}
			// Ads appear only at rows 1 and 3. The ad view is cached in _adUnitViews and moved
			// into whichever recycled row is at that position now.
			if(_pubCol != null){
				final LinearLayout contenedorPublicidad = (LinearLayout)cont_publicidad.findViewById(R.id.contenedorPublicidad);
				if(pos == 1){
					cont_publicidad.setVisibility(View.VISIBLE);
					contenedorPublicidad.setVisibility(View.VISIBLE);
					// The height is a fixed 600 pixels. The ad
					// inside is requested at 300x250 density-independent pixels.
					contenedorPublicidad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
							if(_pubCol != null && _pubCol.length > 0){
								// Creates and requests the first ad only once; later binds of row
								// 1 reuse the same view rather than requesting a new ad.
								if(this._adUnitViews.size() == 0){
									AdView adview =new AdView(parent.getContext());
									adview.setAdUnitId(_pubCol[0]);
									adview.setAdSize(new AdSize(300, 250));
									adview.setAdListener(new AdListener() {
										public void onAdFailedToLoad(int errorCode) {
											super.onAdFailedToLoad(errorCode);
											Log.e("Ads", "--------ad-failed-------->> " + errorCode);
										}
										public void onAdLoaded() {
											super.onAdLoaded();
											contenedorPublicidad.setVisibility(View.VISIBLE);
										}
									});
									this._adUnitViews.add(adview);
									this._adUnitViews.get(0).loadAd(new AdRequest.Builder().build());
								}
								// A view can have only one parent, and addView throws
								// IllegalStateException if it already has one. The cached ad is
								// therefore detached from the row that last held it before it is
								// added here.
								if (this._adUnitViews.get(0).getParent() != null){
									ViewGroup parentV = (ViewGroup) this._adUnitViews.get(0).getParent();
									parentV.removeAllViewsInLayout();
								}
								contenedorPublicidad.removeAllViewsInLayout();
								contenedorPublicidad.addView(this._adUnitViews.get(0),
										new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
												ViewGroup.LayoutParams.MATCH_PARENT));
								
							}else{
								cont_publicidad.setVisibility(View.GONE);
								contenedorPublicidad.setVisibility(View.GONE);
							}
					}
					else if(pos == 3){
						cont_publicidad.setVisibility(View.VISIBLE);
						contenedorPublicidad.setVisibility(View.VISIBLE);
						contenedorPublicidad.setOnClickListener(null);
						contenedorPublicidad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
						// Row 3 needs a second identifier. With fewer than two entries in _pubCol,
						// the slot is hidden instead.
						if(_pubCol != null && _pubCol.length > 1){
							if(this._adUnitViews.size() == 1){
									AdView adview = new AdView(parent.getContext());
									adview.setAdUnitId(_pubCol[1]);
									adview.setAdSize(new AdSize(300, 250));
									adview.setAdListener(new AdListener() {
										public void onAdFailedToLoad(int errorCode) {
											super.onAdFailedToLoad(errorCode);
											Log.e("Ads", "--------ad-failed-------->> " + errorCode);
										}
										public void onAdLoaded() {
											super.onAdLoaded();
											contenedorPublicidad.setVisibility(View.VISIBLE);
										}
									});
									this._adUnitViews.add(adview);
									this._adUnitViews.get(1).loadAd(new AdRequest.Builder().build());
								}
								// Guards the lookup of index 1: if row 3 is bound before any ad
								// exists, nothing is added and the container stays empty.
								if(this._adUnitViews.size() > 1){
									if (this._adUnitViews.get(1).getParent() != null){
										LinearLayout parentV = (LinearLayout) this._adUnitViews.get(1).getParent();
										parentV.removeAllViewsInLayout();
									}
									contenedorPublicidad.removeAllViewsInLayout();
									contenedorPublicidad.addView(this._adUnitViews.get(1),
											new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
													ViewGroup.LayoutParams.MATCH_PARENT));
									
								}
							}else{
								cont_publicidad.setVisibility(View.GONE);
								contenedorPublicidad.setVisibility(View.GONE);
							}
					}else{
							cont_publicidad.setVisibility(View.GONE);
						}
				}
			
				
			
		}
		else if(_listaNoticias.get(pos) instanceof ADNoticia){
			
			// Plain news items: the type picks the container, and the text is later read through
			// the ADNoticiaMilenio accessors.
			ADTipoNoticia tipo = ((ADNoticia)(_listaNoticias.get(pos))).tipo();
			
			
			TextView txtTitulo = null;
			TextView txtSeccion = null;
			TextView txtResumen = null;
			ImageView thumbnail = null;
			TextView txtCredito = null;
			TextView txtColumna = null;
			
			// Repeats part of the reset at the top. It also hides the row separator here, which is
			// shown again later for every row except the first.
			cont_noticia_mascontenido.setVisibility(View.GONE);
			cont_separador.setVisibility(View.GONE);
			cont_noticia_firma.setVisibility(View.GONE);
			cont_noticia_titulo.setVisibility(View.GONE);
			cont_noticia_milenio.setVisibility(View.GONE);
			cont_noticia_milenio_foto.setVisibility(View.GONE);
			
			switch(tipo){
				
				case ADTipoNoticiaTitulo:
				case ADTipoNoticiaTopicos:{
					cont_noticia_titulo.setVisibility(View.VISIBLE);
					// For title and topic rows, the container is itself the text view, so it is
					// cast directly instead of being searched for a child.
					txtTitulo = (TextView)cont_noticia_titulo;
					break;
				}
				// Blog rows set their fonts in this case because the shared text code after the
				// switch sets text only, not fonts.
				case ADTipoNoticiaBlog:{
					cont_noticias_blog.setVisibility(View.VISIBLE);
					txtTitulo = (TextView)cont_noticias_blog.findViewById(R.id.txtTitulo);
					thumbnail = (ImageView)cont_noticias_blog.findViewById(R.id.imgNoticia);
					txtColumna = (TextView)cont_noticias_blog.findViewById(R.id.txtSeccion);
					txtCredito = (TextView)cont_noticias_blog.findViewById(R.id.txtAutor);
					
					txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT02());
					txtColumna.setTypeface(ADFuentes.get_fuenteAMPLIT02());
					txtCredito.setTypeface(ADFuentes.get_fuenteAMPLITUM());
					
					break;
				}
				case ADTipoNoticiaPersonalizarPortada:{
					cont_noticia_mascontenido.setVisibility(View.VISIBLE);
					txtTitulo = (TextView)cont_noticia_mascontenido.findViewById(R.id.txtTitulo);
					break;
				}
				case ADTipoNoticiaFirmas:{
					
					cont_noticia_firma.setVisibility(View.VISIBLE);
					
					txtTitulo = (TextView)cont_noticia_firma.findViewById(R.id.txtTitulo);
					txtCredito = (TextView)cont_noticia_firma.findViewById(R.id.txtCredito);
					txtColumna = (TextView)cont_noticia_firma.findViewById(R.id.txtColumna);
					thumbnail = (ImageView)cont_noticia_firma.findViewById(R.id.imgThumb);
					
					
					break;
				}
				case ADTipoNoticiaMilenio:
				case ADTipoNoticiaVideo:
				case ADTipoNoticiaVideoDemanda:
				{
					
					cont_noticia_milenio.setVisibility(View.VISIBLE);
					
					FrameLayout contImagen =  (FrameLayout) cont_noticia_milenio.findViewById(R.id.contenedorImagen);
					
					// The image frame is shown when a thumbnail object exists, even before its URL
					// is checked, and the media indicator is always hidden for these types.
					if(((ADNoticiaMilenio)(_listaNoticias.get(pos))).thumbnail() != null  ){
						contImagen.setVisibility(View.VISIBLE);
						thumbnail = (ImageView)cont_noticia_milenio.findViewById(R.id.imgThumbnail);
						ImageView indicador = (ImageView)cont_noticia_milenio.findViewById(R.id.imgIndicador);
						indicador.setVisibility(View.GONE);
					}else{
						contImagen.setVisibility(View.GONE);
						
					}
					txtTitulo = (TextView)cont_noticia_milenio.findViewById(R.id.txtTitulo);
					txtSeccion = (TextView)cont_noticia_milenio.findViewById(R.id.txtSeccion);
					txtResumen = (TextView)cont_noticia_milenio.findViewById(R.id.txtResumen);
					
					txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT02());
					txtSeccion.setTypeface(ADFuentes.get_fuenteAMPLIT02());
					txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
					break;
					
				}
				case ADTipoNoticiaGaleria:
				case ADTipoNoticiaTribunaInvitado:
				case ADTipoNoticiaTribuna:
				case ADTipoNoticiaElPoligrafo:
				case ADTipoNoticiaBusqueda:
				{
					
					// Gallery, op-ed, fact-check and search items reuse the standard template
					// containers. A thumbnail counts only when the object and its URL exist and
					// the URL is not the literal "null".
					if(((ADNoticiaMilenio)(_listaNoticias.get(pos))).thumbnail() != null  && ((ADNoticiaMilenio)(_listaNoticias.get(pos))).thumbnail().urlThumbnail() != null && !((ADNoticiaMilenio)(_listaNoticias.get(pos))).thumbnail().urlThumbnail().equals("null") ){
						cont_3_estandar_cm.setVisibility(View.VISIBLE);
						cont_separador.setVisibility(View.VISIBLE);
						txtTitulo = ((TextView)cont_3_estandar_cm.findViewById(R.id.txtTitulo));
						txtResumen = ((TextView)cont_3_estandar_cm.findViewById(R.id.txtResumen));
						thumbnail = ((ImageView)cont_3_estandar_cm.findViewById(R.id.imgNoticia));
					}
					else{
						cont_3_estandar_sm.setVisibility(View.VISIBLE);
						cont_separador.setVisibility(View.VISIBLE);
						txtTitulo = ((TextView)cont_3_estandar_sm.findViewById(R.id.txtTitulo));
						txtResumen =((TextView) cont_3_estandar_sm.findViewById(R.id.txtResumen));
						
					}
					txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT02());
					txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
					
					
					break;
				}
				case ADTipoNoticiaFinancialTimes:{
					// Same image test and containers as the case above, but this case does not set
					// the row separator's visibility here.
					if(((ADNoticiaMilenio)(_listaNoticias.get(pos))).thumbnail() != null && ((ADNoticiaMilenio)(_listaNoticias.get(pos))).thumbnail().urlThumbnail() != null && !((ADNoticiaMilenio)(_listaNoticias.get(pos))).thumbnail().urlThumbnail().equals("null")){
						cont_3_estandar_cm.setVisibility(View.VISIBLE);
						txtTitulo = ((TextView)cont_3_estandar_cm.findViewById(R.id.txtTitulo));
						txtResumen = ((TextView)cont_3_estandar_cm.findViewById(R.id.txtResumen));
						thumbnail = ((ImageView)cont_3_estandar_cm.findViewById(R.id.imgNoticia));
					}
					else{
						cont_3_estandar_sm.setVisibility(View.VISIBLE);
						txtTitulo = ((TextView)cont_3_estandar_sm.findViewById(R.id.txtTitulo));
						txtResumen = ((TextView)cont_3_estandar_sm.findViewById(R.id.txtResumen));
					}
					txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT02());
					txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
					
					
					break;
				}
				
				// Unlisted types leave every content container hidden; the row still gets
				// separators, ads and a click target.
				default:
					break;
				
			}
			
			
			if(txtTitulo != null){
				
				txtTitulo.setText(((ADNoticiaMilenio)_listaNoticias.get(pos)).titulo());
			}
			if(txtSeccion != null){
				
				txtSeccion.setText(((ADNoticiaMilenio)_listaNoticias.get(pos)).seccion());
			}
			if(txtResumen != null){
				
				txtResumen.setText(((ADNoticiaMilenio)_listaNoticias.get(pos)).resumen());
			}
			if(txtCredito != null){
				txtCredito.setText(((ADNoticiaMilenio)_listaNoticias.get(pos)).credito());
			}
			if(txtColumna != null){
				// The second text line comes from the column name for signed columns or the blog
				// name for blog posts. For any other type the view keeps its old text.
				if(_listaNoticias.get(pos) instanceof ADNoticiaMilenioFirmas){
					txtColumna.setText(((ADNoticiaMilenioFirmas)_listaNoticias.get(pos)).columna());
				}else if(_listaNoticias.get(pos) instanceof ADNoticiaMilenioBlog){
					txtColumna.setText(((ADNoticiaMilenioBlog)_listaNoticias.get(pos)).blog());
				}
			}
			if(thumbnail != null){
				// A thumbnail object is enough to show the view and start loading. When it is
				// missing, the image view is hidden so a recycled picture does not linger.
				if(((ADNoticiaMilenio)(_listaNoticias.get(pos))).thumbnail() != null){
					
						thumbnail.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(((ADNoticiaMilenio)_listaNoticias.get(pos)).thumbnail().urlThumbnail(), thumbnail,new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String imageUri, View view) {
					
							}
							
							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
								// When memory runs out, this listener clears only the disk cache
								// before requesting a garbage collection, unlike the template
								// branch, which also clears the memory cache.
								if(failReason.getType() == FailReason.FailType.OUT_OF_MEMORY){
									ImageLoader.getInstance().clearDiskCache();
									System.gc();
								}
								
							}
							
							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
					
							}
							
							@Override
							public void onLoadingCancelled(String imageUri, View view) {
					
							}
						});
				}
				else{
					thumbnail.setVisibility(View.GONE);
					
				}
			}
			
			
			final LinearLayout separadorPub = (LinearLayout)cont_publicidad.findViewById(R.id.contSeparador);
			
			
			ADTipoNoticia tipoNoticia = ((ADNoticiaMilenio)(_listaNoticias.get(pos))).tipo();
			separadorPub.setVisibility(View.VISIBLE);
			// Same first-row rule as in the template branch: no top separator at position 0.
			if(position == 0){
				cont_separador.setVisibility(View.GONE);
			}else{
			cont_separador.setVisibility(View.VISIBLE);
				
			}
			
			// With a null parent identifier the colors are not set, so the separators keep the
			// color from the row's previous bind.
			if(((ADNoticiaMilenio)(_listaNoticias.get(pos))).idenPadre() != null){
				// Uses the same identifier-to-color mapping as the template branch, through
				// idenPadre() instead of identificadorPadre().
				if(((ADNoticiaMilenio)(_listaNoticias.get(pos))).tipo() == tipoNoticia && ((ADNoticiaMilenio)(_listaNoticias.get(pos))).idenPadre().equals("titularesLaAficion") || ((ADNoticiaMilenio)(_listaNoticias.get(pos))).idenPadre().equals("bellaLaAficion") ||  ((ADNoticiaMilenio)(_listaNoticias.get(pos))).idenPadre().equals("milenioSeccionesLaAficion") || ((ADNoticiaMilenio)(_listaNoticias.get(pos))).idenPadre().equals("titularesRio2016")){
	
					cont_separador.setBackgroundResource(R.color.verde_aficion);
					separadorPub.setBackgroundResource(R.color.verde_aficion);
	
				}
				else if(((ADNoticiaMilenio)(_listaNoticias.get(pos))).tipo() == tipoNoticia && ((ADNoticiaMilenio)(_listaNoticias.get(pos))).idenPadre().equals("titularesPolitica")){
	
					cont_separador.setBackgroundResource(R.color.azulPoligrafo);
					separadorPub.setBackgroundResource(R.color.azulPoligrafo);
	
				}
				else if(((ADNoticiaMilenio)(_listaNoticias.get(pos))).tipo() == tipoNoticia && ((ADNoticiaMilenio)(_listaNoticias.get(pos))).idenPadre().equals("titularesHey")){
	
					cont_separador.setBackgroundResource(R.color.gris_hey);
					separadorPub.setBackgroundResource(R.color.gris_hey);
	
				}else if(((ADNoticiaMilenio)(_listaNoticias.get(pos))).idenPadre().equals("milenioBlogsAntesBellaQueSencilla") || ((ADNoticiaMilenio)(_listaNoticias.get(pos))).idenPadre().equals("milenioBlogsEnSerio")){
					cont_separador.setVisibility(View.GONE);
					separadorPub.setVisibility(View.GONE);
					
				}
				else{
					cont_separador.setBackgroundResource(R.color.rojoFinanzas);
					separadorPub.setBackgroundResource(R.color.rojoFinanzas);
					
	
				}
			}
		}
		else if(_listaNoticias.get(pos) instanceof ADWidgetNoticias){
				// Widget rows replace the separator with a colored header strip. Its color, the
				// title color and the background all come from color strings on the item.
				cont_separador.setVisibility(View.GONE);
				cont_pleca.setVisibility(View.VISIBLE);
					CirclePageIndicator indicator = (CirclePageIndicator)cont_pager_widgets.findViewById(R.id.indicatorNotas);
						// The indicator's dot sizes scale with screen density. For example, on a
						// density of 2.0 the radius is 12 pixels and the stroke 2 pixels.
						final float density = cont_pager_widgets.getResources().getDisplayMetrics().density;
						indicator.setBackgroundColor(Color.TRANSPARENT);
						indicator.setRadius(6 * density);
						indicator.setPageColor(0xFF434343);
						indicator.setFillColor(0xFFA7A7A7);
						indicator.setStrokeColor(Color.TRANSPARENT);
						indicator.setStrokeWidth(1 * density);
						// Color.parseColor throws IllegalArgumentException for a string it cannot
						// parse, so each widget color must be in a format Android accepts, such as
						// #RRGGBB.
						cont_pleca.setBackgroundColor(Color.parseColor(((ADWidgetNoticias)_listaNoticias.get(pos)).get_colorCintillo()));

						TextView txtTitulo = (TextView)cont_pager_widgets.findViewById(R.id.txtTitulo);
						txtTitulo.setText(((ADWidgetNoticias)_listaNoticias.get(pos)).get_titulo());
						txtTitulo.setTextColor(Color.parseColor(((ADWidgetNoticias)_listaNoticias.get(pos)).get_color()));
						txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
			
					final ADCustomViewPager viewPager =  (ADCustomViewPager)cont_pager_widgets.findViewById(R.id.pagerNoticias);

					LinearLayout linearFondo = (LinearLayout)cont_pager_widgets.findViewById(R.id.linearFondo);

					linearFondo.setBackgroundColor(Color.parseColor(((ADWidgetNoticias)_listaNoticias.get(pos)).get_background()));

					ADAdapterPagerWidgetNoticias adapterPagerWidgetNoticias = new ADAdapterPagerWidgetNoticias();

					
					// Gives the carousel the same detail listener as the rows, so taps on carousel
					// pages open details the same way row clicks do.
					adapterPagerWidgetNoticias.setListenerChangeFragment(_listener);

					adapterPagerWidgetNoticias.setColorTextos(((ADWidgetNoticias)_listaNoticias.get(pos)).get_color());

					adapterPagerWidgetNoticias.setLista(((ADWidgetNoticias)_listaNoticias.get(pos)).get_listaNoticias());


					viewPager.setAdapter(adapterPagerWidgetNoticias);

					// Only records the selected page in the shared field. The next bind reads that
					// field at the setCurrentItem call that follows.
					viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

						}

						@Override
						public void onPageSelected(int position) {

							_posPagerWidget = position;
						}

						@Override
						public void onPageScrollStateChanged(int state) {

						}
	            });
	            	
						// Restores the page last selected in any widget carousel. The indicator is
						// attached afterwards, so it starts on the restored page.
						viewPager.setCurrentItem(_posPagerWidget);
	            indicator.setViewPager(viewPager);
	            cont_pager_widgets.setVisibility(View.VISIBLE);
			}
		
	
		// This ad block runs after every branch, for template, plain and widget rows alike. It
		// places the cached ads at rows 1 and 3 the same way the block in the template branch
		// does.
		if(_pubCol != null){
			final LinearLayout contenedorPublicidad = (LinearLayout)cont_publicidad.findViewById(R.id.contenedorPublicidad);
			if(pos == 1){
				cont_publicidad.setVisibility(View.VISIBLE);
				contenedorPublicidad.setVisibility(View.VISIBLE);
				contenedorPublicidad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
						if(_pubCol != null && _pubCol.length > 0){
							// The first ad is created and requested at most once per adapter.
							// After that, every bind of row 1 reuses it.
							if(this._adUnitViews.size() == 0){
								AdView adview =new AdView(parent.getContext());
								adview.setAdUnitId(_pubCol[0]);
								adview.setAdSize(new AdSize(300, 250));
								adview.setAdListener(new AdListener() {
									public void onAdFailedToLoad(int errorCode) {
										super.onAdFailedToLoad(errorCode);
										Log.e("Ads", "--------ad-failed-------->> " + errorCode);
									}
									public void onAdLoaded() {
										super.onAdLoaded();
										contenedorPublicidad.setVisibility(View.VISIBLE);
									}
								});
								this._adUnitViews.add(adview);
								this._adUnitViews.get(0).loadAd(new AdRequest.Builder().build());
							}
							// Detaches the cached ad from the row that last held it; addView would
							// throw if the view still had a parent.
							if (this._adUnitViews.get(0).getParent() != null){
								ViewGroup parentV = (ViewGroup) this._adUnitViews.get(0).getParent();
								parentV.removeAllViewsInLayout();
							}
							contenedorPublicidad.removeAllViewsInLayout();
							contenedorPublicidad.addView(this._adUnitViews.get(0),
									new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
											ViewGroup.LayoutParams.MATCH_PARENT));
							
						}else{
							cont_publicidad.setVisibility(View.GONE);
							contenedorPublicidad.setVisibility(View.GONE);
						}
				}
				else if(pos == 3){
					cont_publicidad.setVisibility(View.VISIBLE);
					contenedorPublicidad.setVisibility(View.VISIBLE);
					contenedorPublicidad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
					if(_pubCol != null && _pubCol.length > 1){
						// Creates the second ad only when exactly one is cached, so it depends on
						// row 1 having been bound earlier.
						if(this._adUnitViews.size() == 1){
								AdView adview = new AdView(parent.getContext());
								adview.setAdUnitId(_pubCol[1]);
								adview.setAdSize(new AdSize(300, 250));
								adview.setAdListener(new AdListener() {
									public void onAdFailedToLoad(int errorCode) {
										super.onAdFailedToLoad(errorCode);
										Log.e("Ads", "--------error-------->> " + errorCode);
									}
									public void onAdLoaded() {
										super.onAdLoaded();
										contenedorPublicidad.setVisibility(View.VISIBLE);
									}
								});
								this._adUnitViews.add(adview);
								this._adUnitViews.get(1).loadAd(new AdRequest.Builder().build());
							}
							if(this._adUnitViews.size() > 1){
								if (this._adUnitViews.get(1).getParent() != null){
									LinearLayout parentV = (LinearLayout) this._adUnitViews.get(1).getParent();
									parentV.removeAllViewsInLayout();
								}
								contenedorPublicidad.removeAllViewsInLayout();
								contenedorPublicidad.addView(this._adUnitViews.get(1),
										new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
												ViewGroup.LayoutParams.MATCH_PARENT));
								
							}
						}else{
							cont_publicidad.setVisibility(View.GONE);
							contenedorPublicidad.setVisibility(View.GONE);
						}
				}else{
						// Rows other than 1 and 3 hide the ad area so a recycled row that held an
						// ad shows none.
						cont_publicidad.setVisibility(View.GONE);
					}
			
			}
		
		
		// Every row uses this adapter as its click listener; the item stored in the tag below
		// tells onClick what was tapped.
		convertView.setOnClickListener(this);
		
		// The tag holds the current item, so a recycled row always reports the item it shows now,
		// not the one it was created for.
		convertView.setTag(_listaNoticias.get(pos));
		

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Video items go to the video listener when one is set. Everything else, including videos
		// when there is no video listener, goes to the detail listener. The click is dropped if
		// that listener is null too.
		if(v.getTag() instanceof ADNoticiaMilenioVideo && _listenerVideo != null){
			_listenerVideo.onChangeVideoFragment(v.getTag());
		}else{
			if(_listener != null){
				
				
				_listener.onChangeFragmentDetalleListener(v.getTag());
			}
		}
		
	}
}
