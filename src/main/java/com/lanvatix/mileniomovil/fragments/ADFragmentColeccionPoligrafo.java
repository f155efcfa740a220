/*
 * Shows one collection of news stories in the Polígrafo style. The view is a titled
 * pull-to-refresh list, with a colored header chosen from the collection configuration and, when
 * the collection item names a fixed ad unit, a 320x50 banner below the list. It builds on
 * ADFragmentColeccionRefreshable, which owns the refresh, expiry and full-screen ad logic.
 * onCreate reads the same arguments again to pick the Polígrafo adapter and the analytics tag, and
 * onCreateView relies on verificarColeccion to build the collection when none was passed. The
 * banner lives in _adview and follows the fragment's resume, pause and view-destroy calls.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionPoligrafoAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuContextualTipo;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ADFragmentColeccionPoligrafo extends ADFragmentColeccionRefreshable {

    /**
     * Set only when onCreateView creates a banner and cleared in onDestroyView, so the lifecycle
     * methods test it for null instead of re-checking the ad unit.
     */
    private AdView _adview;

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        _context = getActivity();
        // The cast throws ClassCastException unless the hosting activity implements
        // ADListenerNoticiaClicked; the adapter gets this listener to report taps on stories.
        _onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();

        // The arguments are read again because the base onCreate stores the collection but builds
        // no adapter and no analytics tag.
        Bundle bundle = this.getArguments();

        if (bundle != null) {
            _identifier = bundle.getString("iden");
            _coleccion = bundle.getParcelable("coleccion");                                       //Obtiene la coleccion descargada previamente

            if (_coleccion != null) {
                // A collection without an item gives the adapter a null collection ad unit.
                _adapter = new ADColeccionPoligrafoAdapter(_coleccion.lista(), _onADNoticiaClickedListener, _coleccion.item() != null ? _coleccion.item().publicidadColeccion() : null);

                String cadMarcar;

                // Picks the analytics tag. A title containing "inicio" in any case maps to the
                // section root; any other title is appended after its spaces become underscores,
                // so "Mundo Hoy" gives "portada.nacional.poligrafo." plus
                // limpiarCadena("Mundo_Hoy").
                if (_coleccion.tituloColeccion().toLowerCase().contains("inicio")) {
                    cadMarcar = "portada.nacional.poligrafo";
                } else {
                    cadMarcar = "portada.nacional.poligrafo." + ADCatalogosMilenio.limpiarCadena(_coleccion.tituloColeccion().replace(" ", "_"));
                }

                COMSCORE_BASE_TAG = cadMarcar;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.admilenio_titulares_fragment_poligrafo, container, false);

        // Must run before the title is read. If no collection came in the arguments, it builds one
        // from the saved _item, along with the progress dialog, listener and adapter, so
        // _coleccion is non-null from here on.
        verificarColeccion(inflater.getContext());


        _txtTituloSecEd = (TextView) rootView.findViewById(R.id.txtTituloSecEd);
        _txtTituloSecEd.setText(_coleccion.tituloColeccion());
        _txtTituloSecEd.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        _listaNoticias = (PullToRefreshListView) rootView.findViewById(R.id.listaNoticias);                 // lista de noticias
        _listaNoticias.setOnRefreshListener(this);
        // An empty list swaps the list and title for the no-results layout; the adapter is still
        // attached below either way.
        if(_coleccion!=null && _coleccion.lista()!=null ){
            if(_coleccion.lista().size()<=0){
                LinearLayout textNaHayResultados = (LinearLayout) rootView.findViewById(R.id.textNaHayResultados);

                _listaNoticias.setVisibility(View.GONE);
                textNaHayResultados.setVisibility(View.VISIBLE);
                _txtTituloSecEd.setVisibility(View.GONE);
            }
        }

        _listaNoticias.setAdapter(_adapter);

        // The header background follows the configured header type; other values, or a missing
        // configuration, keep the layout's default. Each decode catches OutOfMemoryError and hands
        // off to manejarMemoria instead of crashing, leaving the header without that background.
        if (_coleccion.configuracion() != null)
        switch (_coleccion.configuracion().tipoHeaderColeccion()) {
            case TipoHeaderAzul:
                try {
                    _txtTituloSecEd.setBackgroundResource(R.drawable.img_fondo_titulo_titulares_azul);
                }catch(OutOfMemoryError e){
                    ADCatalogosMilenio.manejarMemoria();
                }
                break;
            case TipoHeaderGrisOscuro:
                try {
                    _txtTituloSecEd.setBackgroundResource(R.drawable.img_fondo_titulo_titulares_gris_fuerte);
                }catch(OutOfMemoryError e){
                    ADCatalogosMilenio.manejarMemoria();
                }
                break;
            case TipoHeaderGris:
                try {
                    _txtTituloSecEd.setBackgroundResource(R.drawable.img_fondo_titulo_titulares_gris);
                }catch(OutOfMemoryError e){
                    ADCatalogosMilenio.manejarMemoria();
                }
                break;
            case TipoHeaderVerde:
                try {
                    _txtTituloSecEd.setBackgroundResource(R.drawable.img_fondo_titulo_titulares_verde);
                }catch(OutOfMemoryError e){
                    ADCatalogosMilenio.manejarMemoria();
                }
                break;
            default:
                break;
        }

        final LinearLayout contenedorPublicidad = (LinearLayout) rootView.findViewById(R.id.contenedorPublicidad);
        // The fixed banner shows only when the item names a non-empty ad unit. The list then gets
        // 5dp side margins and a 50dp bottom margin matching the 50-unit banner height; at density
        // 2.0 that is 10px at the sides and 100px at the bottom, truncated by the int cast.
        if (_coleccion.item() != null && !_coleccion.item().publicidadFija().isEmpty()) {

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) _listaNoticias.getLayoutParams();
            params.setMargins((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, _listaNoticias.getContext().getResources().getDisplayMetrics()), 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, _listaNoticias.getContext().getResources().getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, _listaNoticias.getContext().getResources().getDisplayMetrics()));
            final AdView adview = new AdView(inflater.getContext());
            _adview = adview;
            adview.setAdUnitId(_coleccion.item().publicidadFija());
            adview.setAdSize(new AdSize(320, 50));
            // Only load failures are acted on, by logging the error code; the other overrides just
            // defer to AdListener.
            adview.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e("Ads","----------onAdFailedToLoad------------->> " + errorCode);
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
            adview.loadAd(new AdRequest.Builder().build());

            // A view can have only one parent, so any earlier parent is detached before the banner
            // is added to the container; the cast assumes that parent is a LinearLayout.
            if (adview.getParent() != null) {
                ((LinearLayout) adview.getParent()).removeView(adview);
            }

            contenedorPublicidad.addView(adview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            // Without an ad unit the container is hidden so it takes no space.
            contenedorPublicidad.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onResume() {

        // super.onResume reloads an expired collection and may load the full-screen ad before the
        // menus are set here.
        super.onResume();

        // Resumes the banner that onPause paused.
        if (_adview != null) _adview.resume();

        ADMenuCompartir.ocultar();

        ADMenuSuperior.mostrar();

        // Chooses the top contextual menu. An item with sub-items gets a menu built from its
        // identifier and those sub-items; a missing item, or one with no sub-items, falls back to
        // the default Polígrafo menu.
        if(_coleccion.item()==null){

            String idenf = "milenioPoligrafoInicioContextual";

            ADMenuSuperior.setMenuContextual(ADMenuContextualTipo.ADMenuContextualTipoPoligrafo, "mileniopoligrafoContextual", idenf, "", "");

        }else if(_coleccion.item() != null && _coleccion.item().items() != null && _coleccion.item().items().size()>0 )
        {
            ADMenuSuperior.setMenuContextual(_coleccion.item().identifier(), _coleccion.item().items());

        }else{
            String idenf = "milenioPoligrafoInicioContextual";

            ADMenuSuperior.setMenuContextual(ADMenuContextualTipo.ADMenuContextualTipoPoligrafo, "mileniopoligrafoContextual", idenf, "", "");

        }





        // A collection configuration sets the bar under the "EL POLÍGRAFO" title. Without one, an
        // identifier containing "aficion" in any case gets the La Afición bar with an empty title,
        // and anything else gets the Milenio bar.
        if ( _coleccion.configuracion() != null)
            ADMenuSuperior.setConfig("EL POLÍGRAFO", _coleccion.configuracion());
        else

        if (_coleccion.identifier().toLowerCase().contains("aficion"))
            ADMenuSuperior.setTitulo("", ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
        else
            ADMenuSuperior.setTitulo("EL POLÍGRAFO", ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);

    }

    @Override
    public void onPause() {
        // Pauses the banner before the superclass pause, mirroring the order in onResume.
        if (_adview != null) _adview.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Destroys the banner with the view and drops the reference so a later onResume or onPause
        // does not reach a destroyed AdView.
        if (_adview != null) {
            _adview.destroy();
            _adview = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void inicializaAdapter() {
        // Called by verificarColeccion when the collection is rebuilt, so rebuilt collections also
        // get the Polígrafo adapter; it reads the item's collection ad unit directly.
        _adapter = new ADColeccionPoligrafoAdapter(_coleccion.lista(), _onADNoticiaClickedListener, _coleccion.item().publicidadColeccion());
    }
}
