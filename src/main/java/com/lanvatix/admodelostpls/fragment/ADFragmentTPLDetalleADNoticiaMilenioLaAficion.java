/*
 * Shows one news item inside a web view and adds a media area, an optional ad and layout changes
 * for orientation. onCreate reads the item from the fragment arguments, and onCreateView depends
 * on it: the view code fails if no item was passed. onCreateView sorts the item's media by type
 * into the photo, video and audio lists, picks the tab to select first, and fills a raw HTML
 * template with the body text and the saved font size. The page's JavaScript calls back through a
 * bridge to resize the web view. Link taps are sent to the host activity or to an outside app.
 * onConfigurationChanged then shows or hides the same views that onCreateView set up, using the
 * layout params it saved.
 */
package com.lanvatix.admodelostpls.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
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

import com.lanvatix.admodelostpls.modelos.ADNoticiaTPL;
import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.admodelostpls.viewpagerindicator.CirclePageIndicator;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.lanvatix.mileniomovil.admodelos.ADTipoMedia;
import com.lanvatix.mileniomovil.analytics.ADTracker;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.InputStream;
import java.util.LinkedList;

public class ADFragmentTPLDetalleADNoticiaMilenioLaAficion extends ADFragmentTPLDetalleADNoticiaMilenio implements ADListenerCerrarFullscreenGaleria
{
    //region Variables
    private LinearLayout _contenedorDetalle;
    /**
     * Receives taps on in-app article links; the host activity is cast to this type in
     * onCreateView, so it must implement it.
     */
    private ADInterfaceWebClick _webClickEvent;
    //endregion

    //region Events
    @Override
    public void onCreate(Bundle saveInstance)
    {
        super.onCreate(saveInstance);

        Bundle bundle = getArguments();
        if (bundle != null){
            // Both keys are optional; with no arguments _noticia stays null and onCreateView fails
            // on its first use of the item.
            this._identifier = bundle.getString("iden");
            this._noticia = (ADNoticiaTPL) bundle.getParcelable("objeto");
            if (this._noticia != null){
                // The tag is built from the section plus a dot plus the cleaned title, and the
                // whole section-and-title string is cleaned a second time; the fixed prefix is not
                // cleaned.
                this.COMSCORE_BASE_TAG = "laaficion.homepage.seccion." + ADCatalogosMilenio.limpiarCadena(((ADNoticiaTPLMilenio)this._noticia).seccion() + "." + ADCatalogosMilenio.limpiarCadena(this._noticia.titulo()));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View vista = inflater.inflate(R.layout.admilenio_noticia_milenio_detalle_laaficion, container, false);
        this._contexto = vista.getContext();
        // Both casts throw ClassCastException unless the host activity implements the media and
        // web-click interfaces.
        _listenerMedia = (ADListenerTocoMultimedia)inflater.getContext();
        this._webClickEvent = (ADInterfaceWebClick) getActivity();
        this._fotos = new LinkedList<ADMediaNoticia>();
        this._videos = new LinkedList<ADMediaNoticia>();
        this._audios = new LinkedList<ADMediaNoticia>();
        this._contMedi = (FrameLayout) vista.findViewById(R.id.noticiacompleta_vg);
        this._params = this._contMedi.getLayoutParams();
        this._radios = (RadioGroup) vista.findViewById(R.id.fotogaleria_tabs_bt);
        this._radios.setOnCheckedChangeListener(this);
        this._contenedorGaleria = (LinearLayout)vista.findViewById(R.id.contenedorGaleria);
        this._contenedorGaleriaAlt = (LinearLayout)vista.findViewById(R.id.contenedorGaleriaAlt);
        this._btnFotogaleria = (RadioButton) vista.findViewById(R.id.fotogaleria_tab_bt_images);
        this._btnVideos = (RadioButton) vista.findViewById(R.id.fotogaleria_tab_bt_videos);
        this._btnAudios = (RadioButton) vista.findViewById(R.id.fotogaleria_tab_bt_audios);
        this._pagerMultimedia = (ADViewPager)vista.findViewById(R.id.adViewPAgerGallery);
        this._imageFullscreen = (ViewPager)vista.findViewById(R.id.imageFullscreen);
        this._indicator = (CirclePageIndicator) vista.findViewById(R.id.indicator);

        // Defaults to the photos tab; the media loop below may change this choice.
        this._checkId = this._btnFotogaleria.getId();
        this._mostrarRadiosMultimedia = false;
        this._params = this._contMedi.getLayoutParams();
        this._txtTituloMedia = (TextView) vista.findViewById(R.id.txtPieFoto);

        this._contenedorInfo = (LinearLayout)vista.findViewById(R.id.contenedorInfo);
        this._contenedorPublicidad = (LinearLayout)vista.findViewById(R.id.contenedorPublicidadDetalle);

        this._webView = (WebView) vista.findViewById(R.id.webView);

        TextView txtTitulo =  (TextView) vista.findViewById(R.id.noticiacompleta_titulo);
        txtTitulo.setText(this._noticia.titulo());

        TextView txtResumen = (TextView) vista.findViewById(R.id.noticiacompleta_caption);
        txtResumen.setText(((ADNoticiaTPLMilenio)this._noticia).resumen());

        TextView txtSeparador = (TextView)vista.findViewById(R.id.separadorRelacionadas);

        txtResumen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADMenuCompartir.mostrar();
            }
        });

        TextView txtHora = (TextView) vista.findViewById(R.id.noticiacompleta_hora);
        // Keeps only the text after the last space, so "Lunes 14:35" shows "14:35"; with no space
        // lastIndexOf returns -1, the start index becomes 0 and the whole value is shown.
        txtHora.setText(((ADNoticiaTPLMilenio)this._noticia).hora().substring(((ADNoticiaTPLMilenio)this._noticia).hora().lastIndexOf(" ") + 1));

        TextView txtCredito = (TextView) vista.findViewById(R.id.noticiacompleta_credit);
        txtCredito.setText(((ADNoticiaTPLMilenio)this._noticia).credito());

        this._contenedorDetalle = (LinearLayout) vista.findViewById(R.id.contenedorDetalle);

        TextView txtContenido = (TextView) vista.findViewById(R.id.noticiacompleta_cuerpo);
        this._txtContenido = txtContenido;
        txtContenido.setText(((ADNoticiaTPLMilenio) this._noticia).contenido());
        txtContenido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADMenuCompartir.mostrar();
            }
        });

        ADCustomScrollView scroll = (ADCustomScrollView) vista.findViewById(R.id.notacompleta_vista);
        scroll.setOnADScrollListener(new ADCustomScrollView.ADListenerScrollListener() {
            @Override
            public void scrolled() {
                // Only a sensor-portrait lock is lifted, and it becomes full-sensor on scroll; any
                // other requested orientation is left alone.
                if(((Activity)ADFragmentTPLDetalleADNoticiaMilenioLaAficion.this._contexto).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT){
                    ((Activity)ADFragmentTPLDetalleADNoticiaMilenioLaAficion.this._contexto).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                }
            }
        });

        //Si la noticia contiene algun elemento multimedia
        LinkedList<ADMediaNoticia> medias = ((ADNoticiaTPLMilenio)this._noticia).media();
        if (medias != null && medias.size() > 0)
        {
            this._contMedi.setVisibility(View.VISIBLE);

            // Media types not matched by the switch are dropped and appear in no tab.
            for (int i = 0; i < medias.size(); i++) {
                ADTipoMedia tipo = medias.get(i).tipoMedia();
                switch (tipo)
                {
                    case ADTipoMediaImagen:
                        this._fotos.add(medias.get(i));
                        break;
                    case ADTipoMediaVideo:
                    case ADTipoMediaVideoYoutube:
                        this._videos.add(medias.get(i));
                        break;
                    case ADTipoMediaSonido:
                        this._audios.add(medias.get(i));
                        break;
                }
            }

            //Si no hay audios no se muestra la opcion
            if (this._audios.size() < 1){
                this._btnAudios.setVisibility(View.GONE);
            }else {
                this._checkId = this._btnAudios.getId();
            }

            //Si hay videos
            if (this._videos.size() < 1){
                this._btnVideos.setVisibility(View.GONE);
            }else {
                if (this._audios.size() > 0){
                    this._mostrarRadiosMultimedia = true;
                }
                //Si hay videos, se marca el videos
                this._checkId = this._btnVideos.getId();
            }

            //Si hay fotos
            if (this._fotos.size() < 1){
                this._btnFotogaleria.setVisibility(View.GONE);
            }else
            {
                if (this._audios.size() > 0 || this._videos.size() > 0){
                    // The tabs are shown only when at least two media types are present; one type
                    // alone keeps _mostrarRadiosMultimedia false.
                    this._mostrarRadiosMultimedia = true;
                }
                this._checkId = this._btnFotogaleria.getId();
            }

            //Si solo hay un tipo de multimedia no se muestran las opciones disponibles
            if (!this._mostrarRadiosMultimedia){
                this._radios.setVisibility(View.GONE);
            }
        }else
        {
            // With no media the whole media container is hidden and the tab logic is skipped.
            this._contMedi.setVisibility(View.GONE);
        }

        String htmlNoticia;

        try
        {
            Resources res = getResources();
            InputStream in_s = res.openRawResource(R.raw.noticia);

            // Reads the whole raw template into memory and decodes it with the platform default
            // charset.
            byte[] b = new byte[in_s.available()];
            in_s.read(b);
            in_s.close();
            htmlNoticia = new String(b);
        } catch (Exception e)
        {
            e.printStackTrace();
            // If the template cannot be read, the page becomes just the placeholder, so the
            // replace below leaves only the raw body text without the template markup.
            htmlNoticia = "#content";
        }

        //Obtenemos el font-size que se haya configurado
        SharedPreferences preferences = inflater.getContext().getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE);
        int fontSize = ADMenuCompartir.TXT_TAM;
        // The saved size is used only when the key exists; otherwise ADMenuCompartir.TXT_TAM
        // applies.
        if (preferences.contains(ADMenuCompartir._fuente)){
            fontSize = preferences.getInt(ADMenuCompartir._fuente, fontSize);
        }

        // Fills the body placeholder first and the font-size placeholder second in the same
        // string.
        htmlNoticia = htmlNoticia.replace("#content", ((ADNoticiaTPLMilenio)this._noticia).contenido());
        htmlNoticia = htmlNoticia.replace("#fontSize#", String.valueOf(fontSize));

        ADJavaScriptInterface javaScriptInterface = new ADJavaScriptInterface(new OnADWebViewChange() {
            @Override
            public void webViewChange(final int height)
            {
                // The callback can arrive after the fragment has left its activity; it is then
                // ignored.
                final Activity act = getActivity();
                if(act == null)
                    return;
                // JavaScript bridge methods are called on a WebView background thread, so the
                // layout change is posted to the UI thread.
                act.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        // The reported height is treated as dp and scaled by density, so 500 at
                        // density 2.0 gives a 1000-pixel-tall web view.
                        LinearLayout.LayoutParams parametros = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(height * act.getResources().getDisplayMetrics().density));
                        _webView.setLayoutParams(parametros);
                    }
                });
            }

            @Override
            public void webViewScrollEnabled(boolean enabled) {
            }
        });

        // The page script reaches the bridge under the name "Android".
        this._webView.addJavascriptInterface(javaScriptInterface, "Android");

        // The filled template is loaded as an inline HTML string with an empty base URL.
        this._webView.loadDataWithBaseURL("", htmlNoticia, "text/html", "utf-8", "about:blank");
        this._webView.getSettings().setJavaScriptEnabled(true);

        this._webView.setWebViewClient(new WebViewClient(){
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Older WebView entry point, used below API 24. It has the same routing as the
                // request-based method but logs the id and URL first.
                Log.e("WebView", "shouldOverrideUrlLoading - deprecated");
                Log.e("WebView", "url = " + url);
                String id = ADUrltoId.genrarIDNoticiaFromUrl(url);
                Log.e("ABRI UNA URL", "*************************PAGEST" + id);
                // A link opens inside the app only when an id can be taken from the URL and the
                // URL contains the domain string checked here. Every other link goes to an outside
                // app through ACTION_VIEW.
                if (!id.equals("")) {
                    Log.e("WebView", "id = " + id);
                    if (url.contains("milenio.com")) {
                        Log.e("WebView", "url contains milenio");
                        ADFragmentTPLDetalleADNoticiaMilenioLaAficion.this._webClickEvent.ClickUrlClick(id);
                        return true;
                    }
                }
                Log.e("WebView", "url = " + url);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                // Returning true in every case means the web view never navigates away from the
                // article itself.
                return true;
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Called on API 24 and above instead of the String variant.
                Log.e("WebView", "shouldOverrideUrlLoading - not deprecated");
                String id = ADUrltoId.genrarIDNoticiaFromUrl(request.getUrl().toString());
                Log.e("ABRI UNA URL", "*************************PAGEST" + id);
                if (!id.equals("") && request.getUrl().toString().contains("milenio.com")) {
                    ADFragmentTPLDetalleADNoticiaMilenioLaAficion.this._webClickEvent.ClickUrlClick(id);
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(request.getUrl());
                    startActivity(i);
                }
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs the template's script function once the content has loaded, which sets the
                // content background colour.
                super.onPageFinished(view, url);
                //Cambiamos el fondo del contenido
                _webView.loadUrl("javascript:cambiarFondoContenido('#E8E8E8')");
            }
        });

        //Publicidad
        this._contenedorPublicidad.setVisibility(View.GONE);
        // The ad area stays hidden unless the item carries a non-empty ad unit id.
        if (this._noticia.publicidadInterna() != null && !this._noticia.publicidadInterna().isEmpty())
        {
            if (this._publicidad == null)
            {
                // The ad view is created and loaded once per fragment instance and is reused when
                // the view is created again.
                this._publicidad = new AdView(this.getActivity());
                this._publicidad.setAdUnitId(this._noticia.publicidadInterna());
                // Fixed 320x50 size for the banner.
                this._publicidad.setAdSize(new AdSize(320, 50));
                this._publicidad.setAdListener(new AdListener(){
                });

                this._publicidad.loadAd(new AdRequest.Builder().build());
            }

            // A view can have only one parent, so a reused ad view is first removed from the
            // container it was in before being added here.
            if (this._publicidad.getParent() != null){
                LinearLayout lay = (LinearLayout) this._publicidad.getParent();
                lay.removeAllViewsInLayout();
            }

            this._contenedorPublicidad.removeAllViewsInLayout();
            this._contenedorPublicidad.addView(this._publicidad,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            this._contenedorPublicidad.setVisibility(View.VISIBLE);
        }

        txtContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtCredito.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtHora.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtSeparador.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        this._btnFotogaleria.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        this._btnAudios.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        this._btnVideos.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        this._txtTituloMedia.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        // Indicator sizes are given in dp and converted to pixels, so at density 3.0 the dot
        // radius is 18 px and the stroke is 3 px.
        float density = this.getResources().getDisplayMetrics().density;
        this._indicator.setBackgroundColor(0x00000000);
        this._indicator.setRadius(6.0f * density);
        this._indicator.setPageColor(0xff434343);
        this._indicator.setFillColor(0xffCA0D0D);
        this._indicator.setStrokeColor(0x00000000);
        this._indicator.setStrokeWidth(1.0f * density);

        return vista;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the header title and sets the header and share menus to this section's style each
        // time the fragment resumes.
        ADMenuSuperior.setTitulo("", ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
        ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration){
        // Portrait brings back the menus, the edge swipe for the sliding menu, the text views and
        // the media container's original layout params saved in onCreateView.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
            ((SlidingFragmentActivity) getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            ADMenuSuperior.mostrar();
            ADMenuCompartir.mostrar();

            // The tabs come back only if onCreateView found at least two media types.
            if(this._mostrarRadiosMultimedia) {
                this._radios.setVisibility(View.VISIBLE);
            }else{
                this._radios.setVisibility(View.GONE);
            }

            //Mostrar el contenedor de informacion
            this._contenedorInfo.setVisibility(View.VISIBLE);
            this._txtContenido.setVisibility(View.VISIBLE);
            this._contenedorDetalle.setVisibility(View.VISIBLE);
            this._contMedi.setLayoutParams(_params);
        }
        else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            // Landscape closes the sliding menu if it is open and turns off swipe-to-open.
            if (((SlidingFragmentActivity)getActivity()).getSlidingMenu().isMenuShowing())
            {
                ((SlidingFragmentActivity) getActivity()).getSlidingMenu().toggle();
            }
            ((SlidingFragmentActivity) getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

            // While the alternate gallery is visible, landscape opens the fullscreen image dialog
            // and passes this fragment as the listener that is called when it closes. Otherwise
            // the page is reduced to the media container at full width.
            if(this._contenedorGaleriaAlt.isShown()){
                ((ADImageViewFullscreen)this._imageFullscreen).openDialog(this);
            }else{
                ADMenuSuperior.ocultar();
                ADMenuCompartir.ocultar();
                this._radios.setVisibility(View.GONE);

                //Ocultamos el contenedor de la informacion
                this._contenedorInfo.setVisibility(View.GONE);
                this._txtContenido.setVisibility(View.GONE);
                this._contenedorDetalle.setVisibility(View.GONE);

                //Ajustar el contenedor a lo ancho de la pantalla
                this._contMedi.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    protected void marcarGoogle() {
        //Marcar Google Analytics ("noticia.idnoticia")
        ADTracker.marcarVista(getActivity(),(this._noticia.id() != null && !this._noticia.id().isEmpty())?this._noticia.id():"");
    }

    @Override
    public void onClick(final View v)
    {
        // Only views whose tag holds an ADMediaNoticia are forwarded; the tag is cast without a
        // type check.
        if (this._listenerMedia != null){
            if (v != null && v.getTag() != null)
            {
                this._listenerMedia.tocoMultimediaYoutube((ADMediaNoticia) v.getTag(), ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
            }
        }
    }
    //endregion
}
