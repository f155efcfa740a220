/*
 * Binds a mixed list of news models into rows of one recycled layout that holds a container per
 * template, and shows only the container that matches each item. getView hides every container,
 * then picks a branch by the item's runtime type: template news, plain news or a news widget. Each
 * branch fills texts, fonts, images and media badges, wires small horizontal pagers for related
 * items, and places up to two cached banner ads at rows 1 and 3. Each row is tagged with its model
 * so onClick can start a download behind a shared progress dialog. Every download callback
 * dismisses that dialog, and some pass the result to the listeners registered through the setters.
 */
package com.lanvatix.admodelostpls.adapter;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanvatix.admodelostpls.mileniowidgets.ADAdapterPagerWidgetNoticias;
import com.lanvatix.admodelostpls.mileniowidgets.ADListenerNoticiaWidget;
import com.lanvatix.admodelostpls.mileniowidgets.ADModeloItemWidget;
import com.lanvatix.admodelostpls.mileniowidgets.ADWidgetNoticias;
import com.lanvatix.admodelostpls.modelos.ADNoticiaPlantilla;
import com.lanvatix.admodelostpls.modelos.ADNoticiaTPL;
import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.admodelostpls.utils.ADCustomViewPager;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.admodelostpls.viewpagerindicator.CirclePageIndicator;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioFirmas;
import com.lanvatix.mileniomovil.admodelos.ADTipoMediaNoticia;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticiaWidget;
import com.lanvatix.mileniomovil.iMenu.ADTipoHeaderColeccion;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * Acts as list adapter, row click listener and download callback at once. Passing this to the
 * models and pager adapters routes their results back to the same instance, so the dialog, the
 * widget item and the listeners kept in its fields are shared by every row.
 */
public class ADColeccionTPLSNoticiasBaseAdapter extends BaseAdapter implements
        View.OnClickListener, ADNoticiaTPLMilenio.OnADNoticiaListener, ADListenerNoticiaFinished, ADListenerNoticiaWidget {

    /**
     * Items may be ADNoticiaTPL, ADNoticia or ADWidgetNoticias, and getView tests them with
     * instanceof in that order. The field is null until setData runs, which getCount reports as
     * zero rows.
     */
    private LinkedList<Object> _listaNoticias;
    /**
     * Created on the first click that starts a download and reused after that. Every download
     * callback dismisses it, so those callbacks expect a click to have created it first.
     */
    private ProgressDialog _pogDia;

    /**
     * Receives the template news in noticiaSucces and is also passed on for widget details in
     * descargaSuccess. It is checked for null only in noticiaSucces.
     */
    private ADNoticiaTPLMilenio.OnADNoticiaListener _onADNoticiaListener;
    /**
     * Called for forum and personalize-cover clicks and in onADNoticiaFinishedSucces. None of
     * those calls checks it for null, so it must be set before rows can be clicked.
     */
    private ADListenerNoticiaClicked _onADNoticiaClickedListener;

    /**
     * Holds the widget item from the most recent widget click. descargaSuccess reads its image URL
     * for Monero widgets, so a second widget click before the first download returns replaces it.
     */
    private ADModeloItemWidget _itemWidget;

    /**
     * One page index shared by every widget row. The last page selected in any widget pager is the
     * page each widget row opens on the next time it is bound.
     */
    private int _posPagerWidget;
    /**
     * Ad unit ids. Index 0 feeds the banner at row 1 and index 1 the banner at row 3. A null array
     * turns off banner handling entirely.
     */
    private String[] _pubCol;
    /**
     * Header style of the collection. It overrides the separator colours and picks the background
     * of the content-type label. Null leaves the colours chosen from the item type.
     */
    private ADTipoHeaderColeccion _tipoHeader;

    /**
     * Cache of banner views kept across binds, so each ad is requested once and then moved between
     * recycled rows. Slot i pairs with _pubCol[i]. Slot 0 may hold null until row 1 is bound.
     */
    private LinkedList<AdView> _adUnitViews = new LinkedList<>();

    public ADColeccionTPLSNoticiasBaseAdapter() {
    }

    /**
     * Only stores the value and triggers no redraw. Rows already on screen keep their colours
     * until they are bound again.
     */
    public void setTipoTitulo(ADTipoHeaderColeccion tipo) {
        _tipoHeader = tipo;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws. The pager listeners later
     * write page positions back into its items through setPos.
     */
    public void setData(LinkedList<Object> noticias) {
        _listaNoticias = noticias;
        notifyDataSetChanged();
    }

    /**
     * Triggers no redraw. The ids are read the next time rows 1 or 3 are bound.
     */
    public void setPublicidadColeccion(String[] publicidad) {
        _pubCol = publicidad;
    }

    public void setInterfase(ADNoticiaTPLMilenio.OnADNoticiaListener mInterfase) {
        _onADNoticiaListener = mInterfase;
    }

    public void setNoticiasInterfase(ADListenerNoticiaClicked nListener) {
        _onADNoticiaClickedListener = nListener;
    }

    @Override
    public int getCount() {
        // Returning zero when setData has not run keeps the list empty instead of failing on the
        // null field.
        return (_listaNoticias != null) ? _listaNoticias.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        // Throws if called before setData, because the list is still null then.
        return _listaNoticias.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so ids shift whenever the list changes and do not
        // identify an item across updates.
        return arg0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // pos is a final copy so the anonymous pager listeners below can capture it. They keep
        // writing into this item's model until their listeners are cleared on a later bind.
        final int pos = position;

        // Rows are recycled. A non-null view still holds every container and the content of an
        // earlier item, so the resets below keep that old content from showing through.
        if (view == null) {
            view = View.inflate(parent.getContext(),
                    R.layout.adcolecciontplsnoticias_adapterrow, null);
        }

        // The background depends only on the row's parity: rows 0, 2 and 4 take the first colour
        // and rows 1, 3 and 5 take the second.
        LinearLayout contenedorPrincipal = view.findViewById(R.id.contenedor);
        if (position % 2 == 0) {
            contenedorPrincipal.setBackgroundColor(0x00FF00);
        } else {
            contenedorPrincipal.setBackgroundColor(0x0000FF);
        }

        // Each lookup below finds one template container inside the shared row layout. The lookups
        // run on every bind, and nothing is cached in the tag because the tag carries the model.
        final LinearLayout cont_separador = view
                .findViewById(R.id.cont_separador);
        final LinearLayout cont_pleca = view
                .findViewById(R.id.cont_pleca);
        final View cont_publicidad = view
                .findViewById(R.id.cont_publicidad);
        final View cont_1_envivo = view
                .findViewById(R.id.cont_1_envivo);
        final View cont_2_apertura_sm = view
                .findViewById(R.id.cont_2_apertura_sm);
        final View cont_2_apertura_cm = view
                .findViewById(R.id.cont_2_apertura_cm);
        final View cont_3_estandar_sm = view
                .findViewById(R.id.cont_3_estandar_sm);
        final View cont_3_estandar_cm = view
                .findViewById(R.id.cont_3_estandar_cm);
        final View cont_4_overlay_cm = view
                .findViewById(R.id.cont_4_overlay_cm);
        final View cont_4_overlay_sm = view
                .findViewById(R.id.cont_4_overlay_sm);
        final View cont_5_monero = view
                .findViewById(R.id.cont_5_monero);
        final View cont_6_financial_sm_pager = view
                .findViewById(R.id.cont_6_financial_sm_pager);
        final View cont_7_afondo = view
                .findViewById(R.id.cont_7_afondo);
        final View cont_8_cronica_cm = view
                .findViewById(R.id.cont_8_cronica_cm);
        final View cont_9_entrevista_cm = view
                .findViewById(R.id.cont_9_entrevista_cm);
        final View cont_10_hey_cm = view
                .findViewById(R.id.cont_10_hey_cm);
        final View cont_11_laaficion_cm = view
                .findViewById(R.id.cont_11_laaficion_cm);
        final View cont_11_laaficion_sm = view
                .findViewById(R.id.cont_11_laaficion_sm);
        final View cont_13_en_breve_cm = view
                .findViewById(R.id.cont_13_en_breve_cm);
        final View cont_14_en_imagen_lateral_cn = view
                .findViewById(R.id.cont_14_en);
        final View cont_14_en_imagen_lateral_sn = view
                .findViewById(R.id.cont_14_en_sin);
        final View cont_pager_relacionadas = view
                .findViewById(R.id.cont_pager_relacionadas);
        final View cont_pager_widgets = view
                .findViewById(R.id.cont_widgets);
        final View cont_noticia_mascontenido = view
                .findViewById(R.id.cont_noticia_mascontenidos);
        final View cont_noticia_firma = view
                .findViewById(R.id.cont_noticia_firmas);
        final View cont_noticia_titulo = view
                .findViewById(R.id.cont_noticia_titulo);
        final View cont_noticia_milenio = view
                .findViewById(R.id.cont_noticia_milenio);

        // Every content container is hidden first, so each branch only has to turn on the one it
        // uses. cont_separador is left out here because each branch sets it.
        cont_pleca.setVisibility(View.GONE);
        cont_publicidad.setVisibility(View.GONE);
        cont_1_envivo.setVisibility(View.GONE);
        cont_2_apertura_sm.setVisibility(View.GONE);
        cont_2_apertura_cm.setVisibility(View.GONE);
        cont_3_estandar_sm.setVisibility(View.GONE);
        cont_3_estandar_cm.setVisibility(View.GONE);
        cont_4_overlay_cm.setVisibility(View.GONE);
        cont_4_overlay_sm.setVisibility(View.GONE);
        cont_5_monero.setVisibility(View.GONE);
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
        cont_pager_relacionadas.setVisibility(View.GONE);
        cont_pager_widgets.setVisibility(View.GONE);
        cont_noticia_mascontenido.setVisibility(View.GONE);
        cont_noticia_firma.setVisibility(View.GONE);
        cont_noticia_titulo.setVisibility(View.GONE);
        cont_noticia_milenio.setVisibility(View.GONE);

        // Template news branch. The item is read as ADNoticiaTPLMilenio throughout, and the switch
        // on its template sets the local view references. Only the references still non-null after
        // the switch are filled by the shared steps that follow.
        if (_listaNoticias.get(pos) instanceof ADNoticiaTPL) {
            ADNoticiaPlantilla plantilla = ((ADNoticiaTPLMilenio) _listaNoticias
                    .get(pos)).plantilla();

            // These stay null unless the chosen template assigns them. That is how the later fill
            // steps know what to skip.
            TextView txtTitulo = null, txtSeccion = null, txtResumen = null, txtEntrevistado = null, txtCintillo = null, txtTipoContenido = null;
            LinearLayout contRelacionadas = null;
            ImageView imgNoticia = null, imgIndicador = null;

            LinearLayout contTipoNota = null;

            // Stopped on every template bind, so a recycled row that was streaming does not keep
            // playing under a different item.
            VideoView video = cont_1_envivo.findViewById(R.id.video_view);
            video.stopPlayback();

            switch (plantilla) {
                case PlantillaEnVivo:
                    cont_1_envivo.setVisibility(View.VISIBLE);
                    txtTitulo = cont_1_envivo.findViewById(R.id.txtTitulo);

                    // Playback does not begin here. The prepared listener below starts it once the
                    // stream is ready.
                    video.setVideoPath("http://bcoveliveios-i.akamaihd.net/hls/live/201661/57828478001/milenio_center_512k@51752.m3u8");
                    // When the stream is ready, the play button is hidden and the video view is
                    // resized to the container's measured size before start, so it fills the space
                    // the layout gave the live block.
                    video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            cont_1_envivo.findViewById(R.id.btn_play).
                                    setVisibility(View.GONE);

                            cont_1_envivo.findViewById(R.id.video_view).
                                    setLayoutParams(
                                            new FrameLayout.LayoutParams(
                                                    cont_1_envivo.getMeasuredWidth(),
                                                    cont_1_envivo.getMeasuredHeight()));
                            mp.start();
                        }
                    });

                    txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                    break;
                // Apertura has two layouts: _sm when there is no image, and _cm with image and
                // media badge. Only _sm provides contRelacionadas. For example, a urlImagen of ""
                // or the text "null" selects _sm, while a real URL selects _cm.
                case PlantillaApertura:

                    // The literal text "null" counts as missing, the same as null or empty. The
                    // same three-way test repeats in every image-dependent template below.
                    if (((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen() == null
                            || ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen().isEmpty()
                            || ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen().equals("null")) {

                        cont_2_apertura_sm.setVisibility(View.VISIBLE);
                        cont_2_apertura_cm.setVisibility(View.GONE);

                        txtTitulo = cont_2_apertura_sm.findViewById(R.id.txtTitulo);
                        txtResumen = cont_2_apertura_sm.findViewById(R.id.txtResumen);
                        contRelacionadas = cont_2_apertura_sm.findViewById(R.id.contRelacionadas);
                    } else {
                        cont_2_apertura_cm.setVisibility(View.VISIBLE);
                        cont_2_apertura_sm.setVisibility(View.GONE);

                        txtTitulo = cont_2_apertura_cm.findViewById(R.id.txtTitulo);
                        txtResumen = cont_2_apertura_cm.findViewById(R.id.txtResumen);
                        imgNoticia = cont_2_apertura_cm.findViewById(R.id.imgNoticia);
                        imgIndicador = cont_2_apertura_cm.findViewById(R.id.img_indicador);
                    }

                    txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                    txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
                    break;
                // Estándar splits on the image the same way as Apertura, but both of its layouts
                // provide contRelacionadas.
                case PlantillaEstandar:

                    if (((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen() == null
                            || ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen().isEmpty()
                            || ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen().equals("null")) {

                        cont_3_estandar_sm.setVisibility(View.VISIBLE);

                        txtTitulo = cont_3_estandar_sm.findViewById(R.id.txtTitulo);
                        txtResumen = cont_3_estandar_sm.findViewById(R.id.txtResumen);
                        contRelacionadas = cont_3_estandar_sm.findViewById(R.id.contRelacionadas);
                    } else {
                        cont_3_estandar_cm.setVisibility(View.VISIBLE);

                        txtTitulo = cont_3_estandar_cm.findViewById(R.id.txtTitulo);
                        txtResumen = cont_3_estandar_cm.findViewById(R.id.txtResumen);
                        imgNoticia = cont_3_estandar_cm.findViewById(R.id.imgNoticia);
                        contRelacionadas = cont_3_estandar_cm.findViewById(R.id.contRelacionadas);
                        imgIndicador = cont_3_estandar_cm.findViewById(R.id.img_indicador);
                    }

                    txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                    txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
                    break;
                // Overlay adds a section label. Both variants set txtSeccion, so the section font
                // call after the if always has a view.
                case PlantillaOverlayNegro:

                    if (((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen() == null
                            || ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen().isEmpty()
                            || ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen().equals("null")) {

                        cont_4_overlay_sm.setVisibility(View.VISIBLE);

                        txtTitulo = cont_4_overlay_sm.findViewById(R.id.txtTitulo);
                        txtResumen = cont_4_overlay_sm.findViewById(R.id.txtResumen);
                        txtSeccion = cont_4_overlay_sm.findViewById(R.id.seccion);
                    } else {
                        cont_4_overlay_cm.setVisibility(View.VISIBLE);

                        txtTitulo = cont_4_overlay_cm.findViewById(R.id.txtTitulo);
                        txtResumen = cont_4_overlay_cm.findViewById(R.id.txtResumen);
                        imgNoticia = cont_4_overlay_cm.findViewById(R.id.imgNoticia);
                        imgIndicador = cont_4_overlay_cm.findViewById(R.id.img_indicador);
                        txtSeccion = cont_4_overlay_cm.findViewById(R.id.seccion);
                    }

                    txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                    txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
                    txtSeccion.setTypeface(ADFuentes.get_fuenteAMPLITUM());
                    break;
                // Monero's section and summary views are locals that only receive fonts here; this
                // adapter never sets their text. The title and image go through the shared steps.
                case PlantillaMonero:
                    cont_5_monero.setVisibility(View.VISIBLE);

                    txtTitulo = cont_5_monero.findViewById(R.id.txtTitulo);
                    TextView txtSeccionMonero = cont_5_monero.findViewById(R.id.txtSeccionMonero);
                    TextView txtResumenMonero = cont_5_monero.findViewById(R.id.txtResumenMonero);
                    imgNoticia = cont_5_monero.findViewById(R.id.imgNoticia);

                    txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                    txtSeccionMonero.setTypeface(ADFuentes.get_fuenteAMPLITUM());
                    txtResumenMonero.setTypeface(ADFuentes.get_fuenteAMPLITUM());
                    break;
                // Financial sets only its title font and arrows here. Its pager and the final
                // arrow visibility are set after the switch, once the related items are bound.
                // Both arrows are made visible first so the later position check only has to hide
                // one.
                case PlantillaFinancial:
                    cont_6_financial_sm_pager.setVisibility(View.VISIBLE);

                    TextView txtFinancial = cont_6_financial_sm_pager
                            .findViewById(R.id.txtTitulo);
                    ImageView imgIzq = cont_6_financial_sm_pager
                            .findViewById(R.id.flecha_izq);
                    ImageView imgDer = cont_6_financial_sm_pager
                            .findViewById(R.id.flecha_der);

                    txtFinancial.setTypeface(ADFuentes.get_fuenteNeutonLight());

                    imgIzq.setVisibility(View.VISIBLE);
                    imgDer.setVisibility(View.VISIBLE);

                    break;
                // A fondo shows either a content-type label or a cintillo, never both, chosen by
                // the item type. Crónica, entrevista and reportaje get the label; any other type
                // gets the cintillo.
                case PlantillaAFondo:
                    cont_7_afondo.setVisibility(View.VISIBLE);

                    txtTitulo = cont_7_afondo.findViewById(R.id.txtTitulo);
                    imgNoticia = cont_7_afondo.findViewById(R.id.imgNoticia);
                    contTipoNota = cont_7_afondo.findViewById(R.id.contenedorTipoNota);

                    ADTipoNoticia tipoF = ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).obtenerTipo();

                    switch (tipoF) {
                        case ADTipoNoticiaCronica:
                        case ADTipoNoticiaEntrevista:
                        case ADTipoNoticiaReportaje:
                            txtTipoContenido = cont_7_afondo.findViewById(R.id.txtTipoContenido);
                            cont_7_afondo.findViewById(R.id.contenedorTipoNota).setVisibility(View.VISIBLE);
                            cont_7_afondo.findViewById(R.id.txtCintillo).setVisibility(View.GONE);
                            txtTipoContenido.setTypeface(ADFuentes.get_fuenteAMPLIT02());
                            break;
                        default:
                            cont_7_afondo.findViewById(R.id.txtCintillo).setVisibility(View.VISIBLE);
                            contTipoNota.setVisibility(View.GONE);
                            txtCintillo = cont_7_afondo.findViewById(R.id.txtCintillo);
                            txtCintillo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                            break;
                    }
                    imgIndicador = cont_7_afondo.findViewById(R.id.img_indicador);
                    txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLITUM());
                    break;
                // Crónica uses the same type test as A fondo but has no cintillo fallback. Other
                // types only hide the label.
                case PlantillaCronica:
                    cont_8_cronica_cm.setVisibility(View.VISIBLE);

                    txtTitulo = cont_8_cronica_cm.findViewById(R.id.txtTitulo);
                    imgNoticia = cont_8_cronica_cm.findViewById(R.id.imgNoticia);
                    contTipoNota = cont_8_cronica_cm.findViewById(R.id.contenedorTipoNota);

                    ADTipoNoticia tipoC = ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).obtenerTipo();

                    switch (tipoC) {
                        case ADTipoNoticiaCronica:
                        case ADTipoNoticiaEntrevista:
                        case ADTipoNoticiaReportaje:
                            txtTipoContenido = cont_8_cronica_cm.findViewById(R.id.txtTipoContenido);
                            contTipoNota.setVisibility(View.VISIBLE);
                            txtTipoContenido.setTypeface(ADFuentes.get_fuenteAMPLIT02());
                            break;
                        default:
                            contTipoNota.setVisibility(View.GONE);
                            break;
                    }

                    txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLITUM());
                    imgIndicador = cont_8_cronica_cm.findViewById(R.id.img_indicador);
                    break;
                // Entrevista repeats A fondo's choice between label and cintillo and adds the
                // interviewee line. That line is hidden later when its field is missing.
                case PlantillaEntrevista:
                    cont_9_entrevista_cm.setVisibility(View.VISIBLE);

                    txtTitulo = cont_9_entrevista_cm.findViewById(R.id.txtTitulo);
                    txtEntrevistado = cont_9_entrevista_cm.findViewById(R.id.txtEntrevistado);
                    imgNoticia = cont_9_entrevista_cm.findViewById(R.id.imgNoticia);
                    contTipoNota = cont_9_entrevista_cm.findViewById(R.id.contenedorTipoNota);

                    ADTipoNoticia tipoE = ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).obtenerTipo();

                    switch (tipoE) {
                        case ADTipoNoticiaCronica:
                        case ADTipoNoticiaEntrevista:
                        case ADTipoNoticiaReportaje:
                            txtTipoContenido = cont_9_entrevista_cm.findViewById(R.id.txtTipoContenido);
                            contTipoNota.setVisibility(View.VISIBLE);
                            cont_9_entrevista_cm.findViewById(R.id.txtCintillo).setVisibility(View.GONE);
                            txtTipoContenido.setTypeface(ADFuentes.get_fuenteAMPLIT02());
                            break;
                        default:
                            cont_9_entrevista_cm.findViewById(R.id.txtCintillo).setVisibility(View.VISIBLE);
                            contTipoNota.setVisibility(View.GONE);
                            txtCintillo = cont_9_entrevista_cm.findViewById(R.id.txtCintillo);
                            txtCintillo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                            break;
                    }

                    imgIndicador = cont_9_entrevista_cm.findViewById(R.id.img_indicador);
                    txtEntrevistado.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                    txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLITUM());

                    break;
                // Hey uses a single image layout with no empty-image variant. The Picasso step
                // later skips the load when the URL is null or empty.
                case PlantillaHey:
                    cont_10_hey_cm.setVisibility(View.VISIBLE);

                    txtTitulo = cont_10_hey_cm.findViewById(
                            R.id.txtTitulo);
                    txtSeccion = cont_10_hey_cm.findViewById(R.id.txtSeccion);
                    imgNoticia = cont_10_hey_cm.findViewById(R.id.imgNoticia);

                    txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                    txtSeccion.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                    break;
                // La Afición switches layout by image like the others, but the section font
                // differs: AMPLIT01 without an image, AMPLITUM with one.
                case PlantillaLaAficion:

                    if (((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen() == null
                            || ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen().isEmpty()
                            || ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen().equals("null")) {
                        cont_11_laaficion_sm.setVisibility(View.VISIBLE);

                        txtTitulo = cont_11_laaficion_sm.findViewById(R.id.txtTitulo);
                        txtSeccion = cont_11_laaficion_sm.findViewById(R.id.txtSeccion);

                        txtSeccion.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                    } else {
                        cont_11_laaficion_cm.setVisibility(View.VISIBLE);

                        txtTitulo = cont_11_laaficion_cm.findViewById(R.id.txtTitulo);
                        txtSeccion = cont_11_laaficion_cm.findViewById(R.id.txtSeccion);
                        imgNoticia = cont_11_laaficion_cm.findViewById(R.id.imgNoticia);

                        txtSeccion.setTypeface(ADFuentes.get_fuenteAMPLITUM());
                    }

                    txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                    break;
                // En breve keeps one layout and only hides its image frame when there is no image.
                // In that case imgNoticia and imgIndicador stay null, so no image load and no
                // badge follow.
                case PlantillaEnBreve:
                    cont_13_en_breve_cm.setVisibility(View.VISIBLE);
                    FrameLayout contImagen = cont_13_en_breve_cm.findViewById(R.id.cont_imagen);
                    txtTitulo = cont_13_en_breve_cm.findViewById(R.id.txtTitulo);

                    txtCintillo = cont_13_en_breve_cm.findViewById(R.id.txtCintillo);

                    if (((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen() == null
                            || ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen().isEmpty()
                            || ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen().equals("null")) {
                        contImagen.setVisibility(View.GONE);
                    } else {
                        contImagen.setVisibility(View.VISIBLE);
                        imgNoticia = cont_13_en_breve_cm.findViewById(R.id.imgNoticia);
                        imgIndicador = cont_13_en_breve_cm.findViewById(R.id.img_indicador);
                    }

                    txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                    txtCintillo.setTypeface(ADFuentes.get_fuente9913());
                    break;
                // En nuevo picks a layout by summary first, then by image. Without a summary it
                // reuses the Estándar layouts; with one it uses the side-image layouts. For
                // example, a summary with a null urlImagen shows cont_14_en_sin.
                case PlantillaEnNuevo:
                    if (((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).resumen() == null
                            || ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).resumen().isEmpty()) {

                        if (((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen() == null
                                || ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen().isEmpty()
                                || ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen().equals("null")) {

                            cont_3_estandar_sm.setVisibility(View.VISIBLE);

                            txtTitulo = cont_3_estandar_sm.findViewById(R.id.txtTitulo);
                            txtResumen = cont_3_estandar_sm.findViewById(R.id.txtResumen);
                            contRelacionadas = cont_3_estandar_sm.findViewById(R.id.contRelacionadas);
                        } else {
                            cont_3_estandar_cm.setVisibility(View.VISIBLE);

                            txtTitulo = cont_3_estandar_cm.findViewById(R.id.txtTitulo);
                            txtResumen = cont_3_estandar_cm.findViewById(R.id.txtResumen);
                            imgNoticia = cont_3_estandar_cm.findViewById(R.id.imgNoticia);
                            contRelacionadas = cont_3_estandar_cm.findViewById(R.id.contRelacionadas);
                            imgIndicador = cont_3_estandar_cm.findViewById(R.id.img_indicador);
                        }

                        txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                        txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
                    } else {
                        if (((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen() == null
                                || ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen().isEmpty()
                                || ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).urlImagen().equals("null")) {
                            cont_14_en_imagen_lateral_sn.setVisibility(View.VISIBLE);

                            txtTitulo = cont_14_en_imagen_lateral_sn
                                    .findViewById(R.id.txtTitulo);
                            txtResumen = cont_14_en_imagen_lateral_sn
                                    .findViewById(R.id.txtResumen);
                        } else {
                            // With both a summary and an image, the side-image layout is used, and
                            // its image frame and badge are turned on before the shared image
                            // steps.
                            cont_14_en_imagen_lateral_cn.setVisibility(View.VISIBLE);
                            LinearLayout cont_14_en_Imagen = cont_14_en_imagen_lateral_cn
                                    .findViewById(R.id.contenedorImagen);
                            txtTitulo = cont_14_en_imagen_lateral_cn.findViewById(R.id.txtTitulo);
                            txtResumen = cont_14_en_imagen_lateral_cn
                                    .findViewById(R.id.txtResumen);

                            if (((ADNoticiaTPLMilenio) _listaNoticias
                                    .get(pos)).urlImagen() == null
                                    || ((ADNoticiaTPLMilenio) _listaNoticias
                                    .get(pos)).urlImagen().isEmpty()
                                    || ((ADNoticiaTPLMilenio) _listaNoticias
                                    .get(pos)).urlImagen().equals("null")) {
                                cont_14_en_Imagen.setVisibility(View.GONE);
                            } else {
                                cont_14_en_Imagen.setVisibility(View.VISIBLE);
                                imgNoticia = cont_14_en_imagen_lateral_cn
                                        .findViewById(R.id.imgNoticia);
                                imgIndicador = cont_14_en_imagen_lateral_cn
                                        .findViewById(R.id.img_indicador);
                            }
                        }

                        txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                        txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
                    }
                    break;
            }// FIN DEL SWITCH DEL PLANTILLADO

            // Shared fill steps. Each view is written only if the switch selected it, so templates
            // without that field are left untouched.
            if (txtTitulo != null) {
                txtTitulo.setText(((ADNoticiaTPLMilenio) _listaNoticias.get(pos))
                        .titulo());
            }
            if (txtSeccion != null) {
                txtSeccion.setText(((ADNoticiaTPLMilenio) _listaNoticias.get(pos))
                        .seccion());
            }
            if (txtResumen != null) {
                txtResumen.setText(((ADNoticiaTPLMilenio) _listaNoticias.get(pos))
                        .resumen());
            }
            // The cintillo hides itself when its field is null, empty or the text "null", so a
            // recycled view never keeps an old cintillo.
            if (txtCintillo != null) {
                if (((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).cintillo() == null
                        || ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).cintillo().isEmpty()
                        || ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).cintillo().equals("null")) {
                    txtCintillo.setVisibility(View.GONE);
                } else {
                    txtCintillo.setVisibility(View.VISIBLE);
                    txtCintillo.setText(
                            ((ADNoticiaTPLMilenio) _listaNoticias
                                    .get(pos)).cintillo());
                }
            }
            // The content-type label shows the cintillo text. Its background follows the header
            // style. Header styles not listed, and a null header, keep whatever background the
            // view already had.
            if (txtTipoContenido != null && contTipoNota != null) {

                txtTipoContenido.setText(((ADNoticiaTPLMilenio) _listaNoticias
                        .get(pos)).cintillo());
                if (_tipoHeader != null) {
                    switch (_tipoHeader) {
                        case TipoHeaderAzul:
                            contTipoNota.setBackgroundResource(R.drawable.img_fondo_tipo_noticia_azul);
                            break;
                        case TipoHeaderHey:
                            contTipoNota.setBackgroundResource(R.drawable.img_fondo_tipo_noticia_gris_fuerte);
                            break;
                        case TipoHeaderGrisOscuro:
                            contTipoNota.setBackgroundResource(R.drawable.img_fondo_tipo_noticia_gris_fuerte);
                            break;
                    }
                }
            }
            // Follows the same null, empty or "null" rule as the cintillo: the line is hidden
            // rather than shown blank.
            if (txtEntrevistado != null) {
                if (((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).entrevistado() == null
                        || ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).entrevistado().isEmpty()
                        || ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).entrevistado().equals("null")) {
                    txtEntrevistado.setVisibility(View.GONE);
                } else {
                    txtEntrevistado.setVisibility(View.VISIBLE);
                    txtEntrevistado.setText(
                            ((ADNoticiaTPLMilenio) _listaNoticias.get(pos))
                                    .entrevistado());
                }
            }
            // Picasso loads the image in the background and shows the placeholder drawable until
            // it arrives.
            if (imgNoticia != null
                    && ((ADNoticiaTPLMilenio) _listaNoticias.get(pos))
                    .urlImagen() != null
                    && !((ADNoticiaTPLMilenio) _listaNoticias.get(pos))
                    .urlImagen().equals("")) {

                Picasso.with(parent.getContext())
                        .load(((ADNoticiaTPLMilenio) _listaNoticias.get(pos))
                                .urlImagen())
                        .placeholder(R.drawable.img_imagen_no_encontrada)
                        .into(imgNoticia);
            }
            // The media type picks one of four badges; any type other than audio, multimedia or
            // video shows the photo badge. A null type hides the badge, unlike ponerIndicador,
            // which shows the photo badge for null.
            if (imgIndicador != null) {
                if (((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).tipoMediaNoticia() != null) {
                    imgIndicador.setVisibility(View.VISIBLE);
                    switch (((ADNoticiaTPLMilenio) _listaNoticias.get(pos))
                            .tipoMediaNoticia()) {
                        case ADTipoMediaNoticiaAudio:
                            Drawable imgDrawable = imgIndicador.getContext()
                                    .getResources()
                                    .getDrawable(R.drawable.ind_audio);
                            imgIndicador.setImageDrawable(imgDrawable);
                            break;
                        case ADTipoMediaNoticiaMultimedia:
                            imgDrawable = imgIndicador.getContext()
                                    .getResources()
                                    .getDrawable(R.drawable.ind_mult);
                            imgIndicador.setImageDrawable(imgDrawable);
                            break;
                        case ADTipoMediaNoticiaVideo:
                            imgDrawable = imgIndicador.getContext()
                                    .getResources()
                                    .getDrawable(R.drawable.ind_video);
                            imgIndicador.setImageDrawable(imgDrawable);
                            break;
                        default:
                            imgDrawable = imgIndicador.getContext()
                                    .getResources()
                                    .getDrawable(R.drawable.ind_foto);
                            imgIndicador.setImageDrawable(imgDrawable);
                            break;
                    }
                } else {
                    imgIndicador.setVisibility(View.GONE);
                }
            }

            // Financial rows always get their own pager. The related-items pager below is only for
            // Apertura, Estándar and En nuevo items with at least one related item.
            if (plantilla == ADNoticiaPlantilla.PlantillaFinancial) {
                final ViewPager pager = cont_6_financial_sm_pager
                        .findViewById(R.id.pager_finantial);
                // Removes listeners left by the item this recycled view showed before. Otherwise
                // the old listener would keep writing page changes into the previous item's model.
                pager.clearOnPageChangeListeners();

                // A new pager adapter is created on each bind. It receives the related items and
                // this adapter as the click target for its pages.
                ADColeccionTPLSRelacionadasFinancialPagerAdapter adapter = new ADColeccionTPLSRelacionadasFinancialPagerAdapter();
                adapter.setDatos(((ADNoticiaTPLMilenio) _listaNoticias.get(pos))
                        .relacionadas(), this);
                pager.setAdapter(adapter);
                // posActual restores the page last chosen for this item, which onPageSelected
                // saves through setPos, so scrolling the row away and back keeps the same page.
                pager.setCurrentItem(((ADNoticiaTPLMilenio) _listaNoticias.get(pos))
                        .posActual());
                final LinearLayout contIzq = cont_6_financial_sm_pager.findViewById(R.id.cont_izq);
                final LinearLayout contDer = cont_6_financial_sm_pager.findViewById(R.id.cont_der);
                final ImageView imgIzq = cont_6_financial_sm_pager
                        .findViewById(R.id.flecha_izq);
                final ImageView imgDer = cont_6_financial_sm_pager
                        .findViewById(R.id.flecha_der);

                // Sets the first arrow state from the restored page. For example, with 3 pages,
                // page 2 hides the right arrow, page 0 hides the left one, and page 1 shows both.
                if (pager.getCurrentItem() == 0) {
                    imgIzq.setVisibility(View.GONE);
                } else if (pager.getCurrentItem() == pager.getAdapter()
                        .getCount() - 1) {
                    imgDer.setVisibility(View.GONE);
                } else {
                    imgIzq.setVisibility(View.VISIBLE);
                    imgDer.setVisibility(View.VISIBLE);
                }

                // One listener serves both arrows. A click on the left container steps back, a
                // click on any other view steps forward, and a step past either end is ignored.
                // For example, on page 0 a left click gives -1 and nothing happens.
                final android.view.View.OnClickListener clic = new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int nPos;

                        if (v.getId() == contIzq.getId()) {
                            nPos = pager.getCurrentItem() - 1;
                        } else {
                            nPos = pager.getCurrentItem() + 1;
                        }

                        if (nPos >= 0
                                && nPos <= pager.getAdapter().getCount() - 1) {
                            pager.setCurrentItem(nPos);
                        }

                    }
                };

                // Keeps the arrows and the stored page in step with both swipes and arrow clicks,
                // because both end in onPageSelected.
                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int arg0) {
                        int nPos = pager.getCurrentItem();
                        ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).setPos(nPos);
                        if (nPos == 0) {
                            imgIzq.setVisibility(View.GONE);
                            imgDer.setVisibility(View.VISIBLE);
                        } else if (nPos == pager.getAdapter().getCount() - 1) {
                            imgIzq.setVisibility(View.VISIBLE);
                            imgDer.setVisibility(View.GONE);
                        } else {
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
            } else if (((ADNoticiaTPLMilenio) _listaNoticias.get(pos))
                    .relacionadas() != null
                    && ((ADNoticiaTPLMilenio) _listaNoticias.get(pos))
                    .relacionadas().length > 0
                    && (plantilla == ADNoticiaPlantilla.PlantillaApertura
                    || plantilla == ADNoticiaPlantilla.PlantillaEstandar
                    || plantilla == ADNoticiaPlantilla.PlantillaEnNuevo)) {

                // The background marks La Afición items with the green image and all other items
                // with dark gray.
                cont_pager_relacionadas.setVisibility(View.VISIBLE);

                if (((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).obtenerTipo() == ADTipoNoticia.ADTipoNoticiaAficion) {
                    cont_pager_relacionadas.setBackgroundResource(R.drawable.img_fondo_item_verde);
                } else {
                    cont_pager_relacionadas.setBackgroundResource(R.color.grisOscuro);
                }

                final ViewPager pagerRel = cont_pager_relacionadas
                        .findViewById(R.id.pager_relacionadas);
                // Same reason as for the financial pager: this drops listeners that still point at
                // the previous item.
                pagerRel.clearOnPageChangeListeners();

                ADColeccionTPLSRelacionadasPagerAdapter adapter = new ADColeccionTPLSRelacionadasPagerAdapter();
                adapter.setDatos(((ADNoticiaTPLMilenio) _listaNoticias.get(pos))
                        .relacionadas(), this);
                pagerRel.setAdapter(adapter);
                pagerRel.setCurrentItem(((ADNoticiaTPLMilenio) _listaNoticias.get(pos))
                        .posActual());
                final View contRelIzq = cont_pager_relacionadas.findViewById(R.id.cont_izq);
                final View contRelDer = cont_pager_relacionadas.findViewById(R.id.cont_der);

                // These arrows use INVISIBLE, which keeps their space so the pager does not change
                // width. One related item hides both arrows; otherwise the restored page decides.
                // For example, 4 items on page 3 shows only the left arrow.
                if (((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).relacionadas()
                        .length == 1) {
                    contRelIzq
                            .setVisibility(View.INVISIBLE);
                    contRelDer
                            .setVisibility(View.INVISIBLE);
                } else if (pagerRel.getCurrentItem() == 0) {
                    contRelIzq.setVisibility(View.INVISIBLE);
                    contRelDer.setVisibility(View.VISIBLE);
                } else if (pagerRel.getCurrentItem() == pagerRel
                        .getAdapter().getCount() - 1) {
                    contRelIzq.setVisibility(View.VISIBLE);
                    contRelDer.setVisibility(View.INVISIBLE);
                } else {
                    contRelIzq.setVisibility(View.VISIBLE);
                    contRelDer.setVisibility(View.VISIBLE);
                }

                // Same bookkeeping as the financial pager: it saves the page into the item and
                // updates the arrows at either end.
                pagerRel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int arg0) {
                        int nPos = pagerRel.getCurrentItem();
                        ((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).setPos(nPos);

                        if (nPos == 0) {
                            contRelIzq
                                    .setVisibility(View.INVISIBLE);
                            contRelDer
                                    .setVisibility(View.VISIBLE);
                        } else if (nPos == pagerRel
                                .getAdapter().getCount() - 1) {
                            contRelIzq
                                    .setVisibility(View.VISIBLE);
                            contRelDer
                                    .setVisibility(View.INVISIBLE);
                        } else {
                            contRelIzq
                                    .setVisibility(View.VISIBLE);
                            contRelDer
                                    .setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });

                // Arrow clicks move one page at a time, bounded by the adapter's count. The pager
                // itself stays the single source of the current position for both swiping and
                // clicking.
                final android.view.View.OnClickListener clicRel = new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int nPos;

                        if (v.getId() == contRelIzq.getId()) {
                            nPos = pagerRel.getCurrentItem() - 1;
                        } else {
                            nPos = pagerRel.getCurrentItem() + 1;
                        }

                        if (nPos >= 0 && nPos <= pagerRel.getAdapter().getCount() - 1) {
                            pagerRel.setCurrentItem(nPos);
                        }

                    }
                };

                contRelIzq.setOnClickListener(clicRel);
                contRelDer.setOnClickListener(clicRel);
            }

            if (contRelacionadas != null
                    && (plantilla != ADNoticiaPlantilla.PlantillaApertura
                    || plantilla != ADNoticiaPlantilla.PlantillaEstandar
                    || plantilla != ADNoticiaPlantilla.PlantillaEnNuevo)) {
                contRelacionadas.setVisibility(View.GONE);
            }

            //Colocamos el primer color del separador
            LinearLayout separadorPub = cont_publicidad.findViewById(R.id.contSeparador);
            // The default colour comes from the item type: green for La Afición, red otherwise.
            // The header switch just below overrides it when a header style is set. For example,
            // an Afición item under TipoHeaderAzul ends up dark blue.
            if (((ADNoticiaTPLMilenio) _listaNoticias.get(pos)).obtenerTipo() == ADTipoNoticia.ADTipoNoticiaAficion) {
                cont_separador.setBackgroundResource(R.color.verde_aficion);
                separadorPub.setBackgroundResource(R.color.verde_aficion);
            } else {
                cont_separador.setBackgroundResource(R.color.rojoFinanzas);
                separadorPub.setBackgroundResource(R.color.rojoFinanzas);
            }

            // Header types not listed here leave the colour chosen from the item type above.
            if (_tipoHeader != null) {
                switch (_tipoHeader) {
                    case TipoHeaderAzul:
                        cont_separador.setBackgroundResource(R.color.tpl_azul_oscuro);
                        separadorPub.setBackgroundResource(R.color.tpl_azul_oscuro);
                        break;
                    case TipoHeaderGrisOscuro:
                        cont_separador.setBackgroundResource(R.color.tpl_gris_oscuro);
                        separadorPub.setBackgroundResource(R.color.tpl_gris_oscuro);
                        break;
                    case TipoHeaderHey:
                        cont_separador.setBackgroundResource(R.color.tpl_gris_oscuro);
                        separadorPub.setBackgroundResource(R.color.tpl_gris_oscuro);
                        break;
                    case TipoHeaderVerde:
                        cont_separador.setBackgroundResource(R.color.verde_aficion);
                        separadorPub.setBackgroundResource(R.color.verde_aficion);
                        break;
                }
            }

            // The first row has no separator above it; every later template row shows one.
            if (position == 0) {
                cont_separador.setVisibility(View.GONE);
            } else {
                cont_separador.setVisibility(View.VISIBLE);
            }

            // Banners appear only at rows 1 and 3, and only when ad ids were given. Every other
            // template row hides the ad container, so a recycled row that held a banner loses it.
            if (_pubCol != null) {
                LinearLayout contenedorPublicidad = cont_publicidad
                        .findViewById(R.id.contenedorPublicidad);
                // pos 1 is the second row, so the first banner sits right after the opening item.
                if (pos == 1) {
                    cont_publicidad.setVisibility(View.VISIBLE);
                    contenedorPublicidad.setVisibility(View.VISIBLE);
                    if (_pubCol.length > 0) {
                        // An AdView is built and loaded only when slot 0 is missing or still holds
                        // the null placeholder left by a row-3 bind. Otherwise the loaded view is
                        // reused without a new request. For example, if row 3 binds first, slot 0
                        // holds null and set(0, ...) replaces it here.
                        if (_adUnitViews.size() == 0 || _adUnitViews.get(0) == null) {
                            AdView adview = new AdView(parent.getContext());
                            adview.setAdUnitId(_pubCol[0]);
                            adview.setAdSize(new AdSize(300, 250));
                            if (_adUnitViews.isEmpty()) {
                                _adUnitViews.add(adview);
                            } else {
                                _adUnitViews.set(0, adview);
                            }
                            // Each listener override only calls the base method, so ad events
                            // change nothing in this adapter.
                            adview.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();

                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                }

                                @Override
                                public void onAdLeftApplication() {
                                    super.onAdLeftApplication();
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                }
                            });

                            // The request is made right after creation, so each slot loads its
                            // banner once for the life of the adapter.
                            _adUnitViews.get(0).loadAd(new AdRequest.Builder().build());
                        }
                        // An Android view can have only one parent, and addView throws if the view
                        // already has one, so the banner is detached from the row that showed it
                        // last. This call empties that whole old container, not just the ad.
                        if (_adUnitViews.get(0).getParent() != null) {
                            ((ViewGroup) _adUnitViews.get(0).getParent()).removeAllViewsInLayout();
                        }
                        // Clears whatever this recycled container held before, such as the other
                        // banner.
                        contenedorPublicidad.removeAllViewsInLayout();
                        // MATCH_PARENT width with WRAP_CONTENT height lets the fixed 300 by 250
                        // banner set its own height inside the row.
                        contenedorPublicidad.addView(_adUnitViews.get(0),
                                new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT));

                    }
                } else if (pos == 3) {
                    cont_publicidad.setVisibility(View.VISIBLE);
                    contenedorPublicidad.setVisibility(View.VISIBLE);
                    if (_pubCol.length > 1) {
                        // The second AdView is created while the list holds fewer than two, with an
                        // empty slot 0 kept for the first ad, so list index 1 always lines up with
                        // _pubCol[1].
                        if (_adUnitViews.size() < 2) {
                            AdView adview = new AdView(parent.getContext());
                            adview.setAdUnitId(_pubCol[1]);
                            adview.setAdSize(new AdSize(300, 250));
                            adview.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                }

                                @Override
                                public void onAdLeftApplication() {
                                    super.onAdLeftApplication();
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                }
                            });
                            if (_adUnitViews.isEmpty()) {
                                _adUnitViews.add(null);
                            }
                            _adUnitViews.add(adview);
                            _adUnitViews.get(1).loadAd(new AdRequest.Builder().build());
                        }
                        // Detached from its old parent for the same one-parent reason as the row-1
                        // banner. The cast expects that parent to be a LinearLayout.
                        if (_adUnitViews.get(1).getParent() != null) {
                            ((LinearLayout) _adUnitViews.get(1).getParent()).removeAllViewsInLayout();
                        }
                        contenedorPublicidad.removeAllViewsInLayout();
                        contenedorPublicidad
                                .addView(_adUnitViews.get(1),
                                        new FrameLayout.LayoutParams(
                                                FrameLayout.LayoutParams.MATCH_PARENT,
                                                FrameLayout.LayoutParams.WRAP_CONTENT));
                    }
                } else {
                    cont_publicidad.setVisibility(View.GONE);
                }
            }

            //FIN DEL IF PRINCIPAL

        } else if (_listaNoticias.get(pos) instanceof ADNoticia) {

            // Plain news branch. The news type picks one of four containers; any other type shows
            // nothing, because all four were hidden just before.
            ADTipoNoticia tipo = ((ADNoticia) _listaNoticias.get(pos)).tipo();

            TextView txtTitulo = null, txtSeccion = null, txtResumen = null, txtCredito = null, txtColumna = null;
            ImageView thumbnail = null;
            ImageView indicador = null;

            cont_noticia_mascontenido.setVisibility(View.GONE);
            // These rows never show a separator, whatever their position.
            cont_separador.setVisibility(View.GONE);
            cont_noticia_firma.setVisibility(View.GONE);
            cont_noticia_titulo.setVisibility(View.GONE);
            cont_noticia_milenio.setVisibility(View.GONE);

            switch (tipo) {
                case ADTipoNoticiaPersonalizarPortada:
                    cont_noticia_mascontenido.setVisibility(View.VISIBLE);

                    txtTitulo = cont_noticia_mascontenido.findViewById(R.id.txtTitulo);
                    txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT02());
                    break;
                case ADTipoNoticiaFirmas:
                    cont_noticia_firma.setVisibility(View.VISIBLE);

                    txtTitulo = cont_noticia_firma.findViewById(R.id.txtTitulo);
                    txtCredito = cont_noticia_firma.findViewById(R.id.txtCredito);
                    txtColumna = cont_noticia_firma.findViewById(R.id.txtColumna);
                    thumbnail = cont_noticia_firma.findViewById(R.id.imgThumb);

                    txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                    txtCredito.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                    txtColumna.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                    break;
                case ADTipoNoticiaTitulo:
                    cont_noticia_titulo.setVisibility(View.VISIBLE);

                    // The title container is itself the text view, so the view found for
                    // cont_noticia_titulo is used directly and must be a TextView in the layout.
                    txtTitulo = (TextView) cont_noticia_titulo;

                    txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                    break;
                // The image frame appears only when a thumbnail object exists. Otherwise the
                // thumbnail and badge views stay null, so the later image and badge steps are
                // skipped.
                case ADTipoNoticiaMilenio:
                    cont_noticia_milenio.setVisibility(View.VISIBLE);

                    FrameLayout contImagen = cont_noticia_milenio
                            .findViewById(R.id.contenedorImagen);

                    if (((ADNoticiaMilenio) _listaNoticias.get(pos)).thumbnail() != null) {
                        contImagen.setVisibility(View.VISIBLE);

                        thumbnail = cont_noticia_milenio.findViewById(R.id.imgThumbnail);
                        indicador = cont_noticia_milenio
                                .findViewById(R.id.imgIndicador);
                    } else {
                        contImagen.setVisibility(View.GONE);
                    }

                    txtTitulo = cont_noticia_milenio.findViewById(R.id.txtTitulo);
                    txtSeccion = cont_noticia_milenio.findViewById(R.id.txtSeccion);
                    txtResumen = cont_noticia_milenio.findViewById(R.id.txtResumen);

                    txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                    txtSeccion.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                    txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUR());
                    break;
            }

            // The text steps read the item as ADNoticiaMilenio, so each selected field expects the
            // item to be of that type.
            if (txtTitulo != null) {
                txtTitulo.setText(((ADNoticiaMilenio) (_listaNoticias.get(pos))).titulo());
            }

            if (txtSeccion != null) {
                txtSeccion.setText(
                        ((ADNoticiaMilenio) (_listaNoticias.get(pos))).seccion());
            }

            if (txtResumen != null) {
                txtResumen.setText(
                        ((ADNoticiaMilenio) (_listaNoticias.get(pos))).resumen());
            }

            if (txtCredito != null) {
                txtCredito.setText(
                        ((ADNoticiaMilenio) (_listaNoticias.get(pos))).credito());
            }

            // The column name exists only on ADNoticiaMilenioFirmas, so only items of that type
            // set it.
            if (txtColumna != null
                    && (_listaNoticias.get(pos) instanceof ADNoticiaMilenioFirmas)) {
                txtColumna.setText(
                        ((ADNoticiaMilenioFirmas) (_listaNoticias.get(pos))).columna());
            }

            // The image loads only when the thumbnail object and its URL are both present and the
            // URL is not empty.
            if (thumbnail != null
                    && ((ADNoticiaMilenio) _listaNoticias.get(pos)).thumbnail() != null
                    && ((ADNoticiaMilenio) _listaNoticias
                    .get(pos)).thumbnail().urlThumbnail() != null
                    && !((ADNoticiaMilenio) _listaNoticias
                    .get(pos)).thumbnail().urlThumbnail().equals("")) {

                Picasso.with(view.getContext())
                        .load(((ADNoticiaMilenio) _listaNoticias.get(pos)).thumbnail().urlThumbnail())
                        .placeholder(R.drawable.img_imagen_no_encontrada)
                        .into(thumbnail);
            }

            // ponerIndicador always shows a badge and falls back to the photo badge for a null
            // media type.
            if (indicador != null) {
                ponerIndicador(
                        ((ADNoticiaMilenio) _listaNoticias
                                .get(pos)).tipoMediaNoticia(),
                        indicador);
            }

        } else if (_listaNoticias.get(pos) instanceof ADWidgetNoticias) {

            // Widget rows use the coloured band (pleca) instead of the separator.
            cont_separador.setVisibility(View.GONE);
            cont_pleca.setVisibility(View.VISIBLE);

            CirclePageIndicator indicator = cont_pager_widgets.findViewById(R.id.indicatorNotas);
            // The radius and stroke are given in dp and scaled to pixels. For example, a density
            // of 2.0 gives a 12 px radius and a 2 px stroke.
            float density = cont_pager_widgets.getResources().getDisplayMetrics().density;
            indicator.setBackgroundColor(Color.TRANSPARENT);
            indicator.setRadius(6 * density);
            indicator.setPageColor(0xFF434343);
            indicator.setFillColor(0xFFD9D9D9);
            indicator.setStrokeColor(Color.TRANSPARENT);
            indicator.setStrokeWidth(1 * density);

            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so the
            // widget's colour fields must be in a form it accepts, such as #RRGGBB.
            cont_pleca.setBackgroundColor(Color.parseColor(
                    ((ADWidgetNoticias) _listaNoticias.get(pos))
                            .get_colorCintillo()));

            TextView txtTitulo = cont_pager_widgets.findViewById(R.id.txtTitulo);
            txtTitulo.setText(((ADWidgetNoticias) _listaNoticias.get(pos)).get_titulo());
            txtTitulo.setTextColor(
                    Color.parseColor(((ADWidgetNoticias) _listaNoticias.get(pos)).get_color()));
            txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());

            ADCustomViewPager viewPager = cont_pager_widgets.findViewById(R.id.pagerNoticias);

            LinearLayout linearFondo = cont_pager_widgets.findViewById(R.id.linearFondo);
            linearFondo.setBackgroundColor(Color.parseColor(
                    ((ADWidgetNoticias) _listaNoticias.get(pos))
                            .get_background()));


            // A new pager adapter is created on each bind, with this adapter passed as its click
            // listener. onClick handles the ADModeloItemWidget tags that reach it.
            final ADAdapterPagerWidgetNoticias adapterPagerWidgetNoticias = new ADAdapterPagerWidgetNoticias();
            adapterPagerWidgetNoticias.setOnClickListener(this);
            adapterPagerWidgetNoticias.setColorTextos(
                    ((ADWidgetNoticias) _listaNoticias.get(pos))
                            .get_color());
            adapterPagerWidgetNoticias.setLista(((ADWidgetNoticias) _listaNoticias.get(pos))
                    .get_listaNoticias());
            viewPager.setAdapter(adapterPagerWidgetNoticias);
            // Each widget pager writes its selected page into the one shared field, and the next
            // bind of any widget row restores that page.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    _posPagerWidget = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // The page is set before the indicator is attached, so the dots start on the restored
            // page.
            viewPager.setCurrentItem(_posPagerWidget);
            indicator.setViewPager(viewPager);

            // The container is made visible last, after the pager and indicator are fully set up.
            cont_pager_widgets.setVisibility(View.VISIBLE);
        }

        // The whole row is clickable, and its tag carries the model that onClick dispatches on.
        view.setOnClickListener(this);
        view.setTag(_listaNoticias.get(pos));

        return view;
    }

    /**
     * Dispatches on the tag's type. Forum template items and personalize-cover news go straight to
     * the click listener. Other news with a usable id starts a download behind the shared dialog,
     * and widget items always download. For example, a template item whose id is the text "null"
     * does nothing.
     */
    @Override
    public void onClick(View arg0) {
        if (arg0.getTag() instanceof ADNoticiaTPLMilenio) {

            ADNoticiaTPLMilenio noticia = (ADNoticiaTPLMilenio) arg0.getTag();

            if (noticia.obtenerTipo() == ADTipoNoticia.ADTipoForos) {
                _onADNoticiaClickedListener.onADNoticiaContenidoClick(noticia);
            } else {
                // The id must be non-null, non-empty and not the text "null", and live-video items
                // are never opened from here.
                if (noticia.id() != null
                        && !noticia.id().equals("null")
                        && !noticia.id().isEmpty()
                        && noticia.plantilla() != ADNoticiaPlantilla.PlantillaEnVivo) {

                    // Built once with the first click's context and then reused. It cannot be
                    // cancelled, so it stays up until a callback dismisses it.
                    if (_pogDia == null) {
                        _pogDia = new ADCustomProgressDialog(arg0.getContext());
                        _pogDia.setCancelable(false);
                        _pogDia.setTitle(arg0.getContext().getResources()
                                .getString(R.string.progress_dialog_titulo));
                        _pogDia.setMessage(arg0.getContext().getResources()
                                .getString(R.string.progress_dialog_mensaje));
                    }

                    _pogDia.show();
                    // The dialog is shown before the download starts so it covers the wait. Every
                    // callback method of this class dismisses it.
                    noticia.descargaNoticia(this);
                }
            }

        } else if (arg0.getTag() instanceof ADNoticia) {

            ADNoticia noticia = (ADNoticia) arg0.getTag();

            if (noticia.tipo() == ADTipoNoticia.ADTipoNoticiaPersonalizarPortada) {
                _onADNoticiaClickedListener.onADNoticiaContenidoClick(noticia);
            } else {
                // Requires a usable id and excludes the local more-content and title types, so
                // rows of those types do nothing on click.
                if (noticia.idNoticia() != null
                        && !noticia.idNoticia().equals("null")
                        && !noticia.idNoticia().isEmpty()
                        && noticia.tipo() != ADTipoNoticia.ADTipoNoticiaMasContenidosLocales
                        && noticia.tipo() != ADTipoNoticia.ADTipoNoticiaTitulo) {

                    if (_pogDia == null) {
                        _pogDia = new ADCustomProgressDialog(arg0.getContext());
                        _pogDia.setCancelable(false);
                        _pogDia.setTitle(arg0.getContext().getResources()
                                .getString(R.string.progress_dialog_titulo));
                        _pogDia.setMessage(arg0.getContext().getResources()
                                .getString(R.string.progress_dialog_mensaje));
                    }

                    _pogDia.show();
                    noticia.descargaNoticia(this);
                }
            }

        } else if (arg0.getTag() instanceof ADModeloItemWidget) {

            // Widget items skip any id check and always show the dialog and download.
            if (_pogDia == null) {
                _pogDia = new ADCustomProgressDialog(arg0.getContext());
                _pogDia.setCancelable(false);
                _pogDia.setTitle(arg0.getContext().getResources()
                        .getString(R.string.progress_dialog_titulo));
                _pogDia.setMessage(arg0.getContext().getResources()
                        .getString(R.string.progress_dialog_mensaje));
            }

            _pogDia.show();

            // Stored before the download starts, because descargaSuccess reads it for the Monero
            // image.
            _itemWidget = (ADModeloItemWidget) arg0.getTag();

            ((ADModeloItemWidget) arg0.getTag()).descargarNoticiaWidget(this);
        }

    }

    /**
     * Dismisses the dialog before forwarding the news. The forward is skipped when no listener was
     * set through setInterfase.
     */
    @Override
    public void noticiaSucces(ADNoticiaTPL noticia) {
        _pogDia.dismiss();
        if (_onADNoticiaListener != null) {
            _onADNoticiaListener.noticiaSucces(noticia);
        }
    }

    /**
     * A failure only closes the dialog; no listener is told.
     */
    @Override
    public void noticiaError() {
        _pogDia.dismiss();
    }

    /**
     * Passes the downloaded object to the click listener, which has to have been set, since it is
     * not checked for null.
     */
    @Override
    public void onADNoticiaFinishedSucces(Object obj) {
        _pogDia.dismiss();
        _onADNoticiaClickedListener.onADNoticiaContenidoClick(obj);
    }

    @Override
    public void onADNoticiaFinishedFailed() {
        _pogDia.dismiss();
    }

    /**
     * Builds a template news from the widget's JSON and, for Monero widgets, copies in the image
     * URL of the stored widget item. It then calls setDetalleNoticiaCompleto with the JSON, the
     * identifier, the debate id and the template listener.
     */
    @Override
    public void descargaSuccess(JSONObject jsonObject,
                                ADTipoNoticiaWidget tipoNoticiaWidget, String identificador,
                                String idDebate) {

        ADNoticiaTPLMilenio noticiaTPLMilenio = new ADNoticiaTPLMilenio(
                jsonObject, "", "", "", "", null);
        if (tipoNoticiaWidget == ADTipoNoticiaWidget.WTipoMonero) {
            // Only Monero widgets carry the image over from the clicked widget item.
            noticiaTPLMilenio.setImagenMoneroWidget(_itemWidget.get_urlImagen());
        }
        noticiaTPLMilenio.setDetalleNoticiaCompleto(jsonObject, identificador,
                _onADNoticiaListener, idDebate);
        // The dialog closes only after the detail call returns.
        _pogDia.dismiss();
    }

    @Override
    public void descargaFailed() {
        _pogDia.dismiss();
    }

    /**
     * Unlike the inline switch in the template branch, this shows the photo badge for a null media
     * type instead of hiding the view.
     */
    private void ponerIndicador(ADTipoMediaNoticia tipoMedia, ImageView imgIndic) {
        if (tipoMedia != null) {
            switch (tipoMedia) {
                case ADTipoMediaNoticiaAudio:
                    imgIndic.setImageResource(R.drawable.ind_audio);
                    break;
                case ADTipoMediaNoticiaMultimedia:
                    imgIndic.setImageResource(R.drawable.ind_mult);
                    break;
                case ADTipoMediaNoticiaVideo:
                    imgIndic.setImageResource(R.drawable.ind_video);
                    break;
                default:
                    imgIndic.setImageResource(R.drawable.ind_foto);
            }
        } else {
            imgIndic.setImageResource(R.drawable.ind_foto);
        }

    }

}
