/*
 * Shows the full detail of one news story in the "La Aficion" style. onCreate reads the story from
 * the fragment arguments and builds the analytics tag. onCreateView then fills the header texts
 * and renders the body in a WebView from a raw HTML template. It also sorts the story's media into
 * photo, video and audio lists to decide which tabs appear, and appends the related-story rows.
 * Most of the state (_noticia, the media lists, _radios, _params, _contMedi) is inherited from
 * ADFragmentDetalleADNoticiaMilenio and shared with it. onConfigurationChanged depends on views
 * and _params captured in onCreateView, so it only works after the view has been created.
 */
package com.lanvatix.mileniomovil.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.admodelostpls.viewpagerindicator.CirclePageIndicator;
import com.lanvatix.mileniomovil.adapters.ADColeccionTitularesLaAficionAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADTipoMedia;
import com.lanvatix.mileniomovil.interfaces.ADInterfaceWebClick;
import com.lanvatix.mileniomovil.interfaces.ADListenerCerrarFullscreenGaleria;
import com.lanvatix.mileniomovil.interfaces.ADListenerTocoMultimedia;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.lanvatix.mileniomovil.utils.ADCustomScrollView;
import com.lanvatix.mileniomovil.utils.ADImageViewFullscreen;
import com.lanvatix.mileniomovil.utils.ADUrltoId;
import com.lanvatix.mileniomovil.utils.ADViewPager;
import com.lanvatix.mileniouniversal.utils.ADJavaScriptInterface;
import com.lanvatix.mileniouniversal.utils.OnADWebViewChange;
import com.calvidex.Milenio.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.InputStream;
import java.util.LinkedList;

/**
 * Passes itself to the fullscreen gallery dialog as the close listener. It is also registered in
 * onCreateView as the radio-group checked-change listener and the pager page-change listener, so
 * the parent class must implement those callbacks.
 */
public class ADFragmentDetalleADNoticiaMilenioLaAficion extends ADFragmentDetalleADNoticiaMilenio implements ADListenerCerrarFullscreenGaleria {


    /**
     * Header block that is hidden in landscape and shown again in portrait by
     * onConfigurationChanged.
     */
    private LinearLayout _contenedorDetalle;

    /**
     * Receives the id of a milenio.com story tapped inside the WebView; the cast in onCreateView
     * requires the host activity to implement ADInterfaceWebClick.
     */
    private ADInterfaceWebClick _webClickEvent;


    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        // Set early for onCreate use; onCreateView later replaces it with the inflated view's
        // context.
        _context = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {

            _identifier = bundle.getString("iden");
            _noticia = bundle.getParcelable("objeto");
            // The tag is built only when a story arrived. It is the prefix plus limpiarCadena
            // applied to section, a dot and the already-cleaned title, so the title is passed
            // through limpiarCadena twice.
            if (_noticia != null) {
                COMSCORE_BASE_TAG = "laaficion.homepage.seccion."
                        + ADCatalogosMilenio.limpiarCadena(((ADNoticiaMilenio) _noticia).seccion() + "." + ADCatalogosMilenio.limpiarCadena(((ADNoticiaMilenio) _noticia).titulo()));

            }

        }
    }

    /**
     * Dereferences _noticia throughout, so the "objeto" argument must be present before the view
     * is created.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.admilenio_noticia_milenio_detalle_laaficion, container, false);
        _context = rootView.getContext();
        _contRelacionadas = (LinearLayout) rootView.findViewById(R.id.noticiacompleta_relacionado);
        _textoRelacionadas = (TextView) rootView.findViewById(R.id.separadorRelacionadas);


        // The inflater's context must implement ADListenerTocoMultimedia, otherwise this cast
        // throws ClassCastException.
        _listenerMedia = (ADListenerTocoMultimedia) inflater.getContext();

        _webClickEvent = (ADInterfaceWebClick) getActivity();
        _fotos = new LinkedList<ADMediaNoticia>();
        _videos = new LinkedList<ADMediaNoticia>();
        _audios = new LinkedList<ADMediaNoticia>();
        _contMedi = (FrameLayout) rootView.findViewById(R.id.noticiacompleta_vg);
        // Portrait layout params of the media frame, kept so that returning from landscape can
        // restore the original size.
        _params = _contMedi.getLayoutParams();
        _radios = (RadioGroup) rootView.findViewById(R.id.fotogaleria_tabs_bt);
        _radios.setOnCheckedChangeListener(this);
        _btnFotogaleria = (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_images);
        _btnVideos = (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_videos);
        _btnAudios = (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_audios);
        _pagerMultimedia = (ADViewPager) rootView.findViewById(R.id.adViewPAgerGallery);
        _indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
        _contenedorGaleria = (LinearLayout) rootView.findViewById(R.id.contenedorGaleria);
        _contenedorGaleriaAlt = (LinearLayout) rootView.findViewById(R.id.contenedorGaleriaAlt);
        _imageFullscreen = (ViewPager) rootView.findViewById(R.id.imageFullscreen);
        _webView = (WebView) rootView.findViewById(R.id.webView);
        _imageFullscreen.addOnPageChangeListener(this);

        // Default tab; the media checks below may change it.
        _checkId = _btnFotogaleria.getId();

        // Becomes true only when at least two kinds of media exist, since a single kind needs no
        // tabs.
        _mostrarRadiosMultimedia = false;
        _params = _contMedi.getLayoutParams();
        _txtTituloMedia = (TextView) rootView.findViewById(R.id.txtPieFoto);
        _contenedorInfo = (LinearLayout) rootView.findViewById(R.id.contenedorInfo);

        TextView txtTitulo = (TextView) rootView.findViewById(R.id.noticiacompleta_titulo);
        txtTitulo.setText(((ADNoticiaMilenio) _noticia).titulo());

        TextView txtResumen = (TextView) rootView.findViewById(R.id.noticiacompleta_caption);
        txtResumen.setText(((ADNoticiaMilenio) _noticia).resumen());
        txtResumen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
            }
        });
        TextView txtHora = (TextView) rootView.findViewById(R.id.noticiacompleta_hora);
        // Keeps only the text after the last space, e.g. "lunes 14:30" becomes "14:30". With no
        // space, lastIndexOf gives -1, so the whole string is kept.
        txtHora.setText(((ADNoticiaMilenio) _noticia).horaPublicacion()
                .substring(((ADNoticiaMilenio) _noticia).horaPublicacion().lastIndexOf(" ") + 1));
        TextView txtCredito = (TextView) rootView.findViewById(R.id.noticiacompleta_credit);
        txtCredito.setText(((ADNoticiaMilenio) _noticia).credito());
        _contenedorDetalle = (LinearLayout) rootView.findViewById(R.id.contenedorDetalle);

        TextView txtContenido = (TextView) rootView.findViewById(R.id.noticiacompleta_cuerpo);
        _txtContenido = txtContenido;

        txtContenido.setText(((ADNoticiaMilenio) _noticia).contenido());

        // The whole raw "noticia" template is read into a buffer sized by available(). If reading
        // throws, html becomes just "#content", so the body is shown with no template around it.
        String html;
        try{
            Resources res = getResources();
            InputStream inputStream =
                    res.openRawResource(R.raw.noticia);

            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            html = new String(buffer);
        }catch (Exception e){
            e.printStackTrace();
            html = "#content";
        }

        // The user's font size from the share menu preferences; ADMenuCompartir.TXT_TAM is used
        // when none was saved.
        SharedPreferences preferences = inflater.getContext().getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE);
        int defaultSize = ADMenuCompartir.TXT_TAM;

        if(preferences.contains(ADMenuCompartir._fuente))
            defaultSize = preferences.getInt(ADMenuCompartir._fuente, defaultSize);

        // replace() substitutes every occurrence of each placeholder, first the body and then the
        // font size.
        String nHtml = html.replace("#content", ((ADNoticiaMilenio) _noticia).contenido());

        nHtml = nHtml.replace("#fontSize#", String.valueOf(defaultSize));

         /*
        Js interface
        */
        ADJavaScriptInterface javaScriptInterface = new ADJavaScriptInterface(new OnADWebViewChange() {
            @Override
            public void webViewChange(final int height) {
                final Activity actividad = getActivity();
                if (actividad == null) {
                    return;
                }
                actividad.runOnUiThread(new Runnable() {
                    public void run() {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * actividad.getResources().getDisplayMetrics().density));
                        _webView.setLayoutParams(layoutParams);
                    }

                });
            }

            @Override
            public void webViewScrollEnabled(boolean enableScroll) {

            }
        });
        // Registered as "Android" so the template's scripts can call webViewChange.
        _webView.addJavascriptInterface(javaScriptInterface, "Android");
        _webView.loadDataWithBaseURL("", nHtml, "text/html", "utf-8", "about:blank");
        _webView.getSettings().setJavaScriptEnabled(true);

        _webView.setWebViewClient(new WebViewClient() {
            // Link handler for older API levels. A link with a non-empty story id on milenio.com
            // opens in-app through ClickUrlClick. Any other link goes to an external app via
            // ACTION_VIEW. Returning true keeps the WebView itself from ever navigating away from
            // the story.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                //this method is deprecated.
                Log.e("WebView", "shouldOverrideUrlLoading - deprecated");
                Log.e("WebView", "url = " + url);
                String id = ADUrltoId.genrarIDNoticiaFromUrl(url);
                Log.e("ABRI UNA URL", "*************************PAGEST" + id);
                if (!id.equals("")) {
                    Log.e("WebView", "id = " + id);
                    if (url.contains("milenio.com")) {
                        Log.e("WebView", "url contains milenio");
                        _webClickEvent.ClickUrlClick(id);
                        return true;
                    }
                }
                Log.e("WebView", "url = " + url);


                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

                return true;
            }

            // Same routing for newer API levels that pass a WebResourceRequest, with both
            // conditions checked together.
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e("WebView", "shouldOverrideUrlLoading - not deprecated");
                String id = ADUrltoId.genrarIDNoticiaFromUrl(request.getUrl().toString());
                Log.e("ABRI UNA URL", "*************************PAGEST" + id);
                if (!id.equals("") && request.getUrl().toString().contains("milenio.com")) {
                    _webClickEvent.ClickUrlClick(id);
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(request.getUrl());
                    startActivity(i);
                }

                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Calls cambiarFondoContenido, which the loaded template must define, to set the
                // page background once loading ends.
                _webView.loadUrl("javascript:cambiarFondoContenido('#E8E8E8')");
            }
        });

        txtContenido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
            }
        });
        ((ADCustomScrollView) rootView).setOnADScrollListener(new ADCustomScrollView.ADListenerScrollListener() {
            @Override
            public void scrolled() {

                // After the user scrolls, a lock to sensor portrait is relaxed to full sensor so
                // the device can rotate into the landscape media view.
                if (((Activity) _context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                    ((Activity) _context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                }
            }
        });


        // Regular and YouTube videos share the video list; any other media type is ignored.
        LinkedList<ADMediaNoticia> medias = ((ADNoticiaMilenio) _noticia).media();

        if (medias != null && medias.size() > 0) {
            _contMedi.setVisibility(View.VISIBLE);
            for (int i = 0; i < medias.size(); i++) {
                ADTipoMedia tipo = medias.get(i).tipoMedia();
                switch (tipo) {
                    case ADTipoMediaImagen:
                        _fotos.add(medias.get(i));
                        break;
                    case ADTipoMediaSonido:
                        _audios.add(medias.get(i));
                        break;
                    case ADTipoMediaVideo:
                    case ADTipoMediaVideoYoutube:
                        _videos.add(medias.get(i));
                        break;
                    default:
                        break;

                }
            }

            // The three checks run audio, then video, then photo, and each overrides _checkId. The
            // final preference is photo over video over audio; e.g. video plus audio selects the
            // video tab and shows the radios.
            if (_audios.size() < 1) {

                _btnAudios.setVisibility(View.GONE);
            } else {

                _checkId = _btnAudios.getId();
            }

            if (_videos.size() < 1) {

                _btnVideos.setVisibility(View.GONE);
            } else {
                if (_audios.size() > 0) {
                    _mostrarRadiosMultimedia = true;
                }
                _checkId = _btnVideos.getId();
            }

            if (_fotos.size() < 1) {

                _btnFotogaleria.setVisibility(View.GONE);
            } else {
                if (_audios.size() > 0 || _videos.size() > 0) {
                    _mostrarRadiosMultimedia = true;
                }
                _checkId = _btnFotogaleria.getId();
            }

            // With one media kind or none, the tab bar is hidden.
            if (!_mostrarRadiosMultimedia) {
                _radios.setVisibility(View.GONE);
            }


        } else {
            // With no media at all, the whole media frame is hidden.
            _contMedi.setVisibility(View.GONE);

        }

        // Each adapter row is created with a null convertView and appended directly to the
        // LinearLayout, so every related story gets its own view inside the scroll view.
        if (((ADNoticiaMilenio) _noticia).relacionadas() != null && ((ADNoticiaMilenio) _noticia).relacionadas().size() > 0) {
            _textoRelacionadas.setVisibility(View.GONE);

            ADColeccionTitularesLaAficionAdapter adapter = new ADColeccionTitularesLaAficionAdapter((LinkedList) ((ADNoticiaMilenio) _noticia).relacionadas(), _onADNoticiaClickedListener, null);

            for (int i = 0; i < adapter.getCount(); i++) {
                _contRelacionadas.addView(adapter.getView(i, null, _contRelacionadas));
            }

        } else {
            _textoRelacionadas.setVisibility(View.GONE);

        }


        _btnFotogaleria.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _btnVideos.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _btnAudios.setTypeface(ADFuentes.get_fuenteAMPLITUM());

        _txtTituloMedia.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        _textoRelacionadas.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtHora.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtCredito.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());

        // Indicator sizes are in dp; e.g. radius 6 at density 2 is 12 px.
        float density = getResources().getDisplayMetrics().density;
        _indicator.setBackgroundColor(0x00000000);
        _indicator.setRadius(6 * density);
        _indicator.setPageColor(0xFF434343);
        _indicator.setFillColor(0xFFCA0D0D);
        _indicator.setStrokeColor(0x00000000);
        _indicator.setStrokeWidth(1 * density);

        return rootView;

    }

    /**
     * Each return clears the top-menu title and shows the share menu for this variant.
     */
    public void onResume() {
        super.onResume();
        ADMenuSuperior.setTitulo("", ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
        ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);

    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Portrait restores the menus, the header, the body and the original media-frame params,
        // and allows the sliding menu to be swiped only from the margin.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((SlidingFragmentActivity) getActivity()).getSlidingMenu().setTouchModeAbove(
                    SlidingMenu.TOUCHMODE_MARGIN);
            ADMenuSuperior.mostrar();
            ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
            if (_mostrarRadiosMultimedia) {
                _radios.setVisibility(View.VISIBLE);
            } else {
                _radios.setVisibility(View.GONE);
            }
            _contenedorInfo.setVisibility(View.VISIBLE);
            _txtContenido.setVisibility(View.VISIBLE);
            _contenedorDetalle.setVisibility(View.VISIBLE);
            _contMedi.setLayoutParams(_params);



        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape closes an open sliding menu and disables swiping it.
            if (((SlidingFragmentActivity) getActivity()).getSlidingMenu().isMenuShowing()) {
                ((SlidingFragmentActivity) getActivity()).getSlidingMenu().toggle();
            }
            ((SlidingFragmentActivity) getActivity()).getSlidingMenu().setTouchModeAbove(
                    SlidingMenu.TOUCHMODE_NONE);

            // If the alternate gallery is visible, the image switches to a fullscreen dialog. The
            // layout's imageFullscreen view must be an ADImageViewFullscreen for this cast.
            // Otherwise only the media frame stays, at full width.
            if (_contenedorGaleriaAlt.isShown()) {
                ((ADImageViewFullscreen) _imageFullscreen).openDialog(this);


            } else {
                ADMenuSuperior.ocultar();
                ADMenuCompartir.ocultar();
                _radios.setVisibility(View.GONE);

                _contenedorInfo.setVisibility(View.GONE);
                _txtContenido.setVisibility(View.GONE);
                _contenedorDetalle.setVisibility(View.GONE);

                _contMedi.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only views carrying an ADMediaNoticia tag are forwarded, always as YouTube media for the
        // La Aficion menu type.
        if (_listenerMedia != null && v != null && v.getTag() != null) {
            _listenerMedia.tocoMultimediaYoutube(
                    (ADMediaNoticia) v.getTag(), ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
        }


    }



}
