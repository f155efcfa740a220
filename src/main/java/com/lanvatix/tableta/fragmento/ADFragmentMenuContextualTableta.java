/*
 * Shows a collection's news list as a pull-to-refresh menu panel with a styled header, an optional
 * close button, an optional banner ad and an optional ticker strip. onCreate restores the
 * collection from saved state. onCreateView then takes the one in the arguments instead, builds
 * the header and adapter from it, and starts the loading animation. Row taps and the close button
 * are forwarded to the host activity, which must implement the interfaces it is cast to. onResume
 * asks the host to configure its menu for the collection's item and starts a ticker, whose view
 * arrives later through onTickerFinishedListener.
 */
package com.lanvatix.tableta.fragmento;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.tableta.ADMainActivityTableta;
import com.lanvatix.tableta.adaptador.ADExpandibleMenuContextualAdapterTableta;
import com.lanvatix.tableta.interfaces.OnADChangeFragment;
import com.lanvatix.tableta.laaficion.ADTickerViewLaAFicion;
import com.lanvatix.tableta.menu.ADTipoHeaderColeccion;
import com.lanvatix.tableta.mercados.ADMercados;
import com.lanvatix.tableta.mercados.ADTickerView;
import com.lanvatix.tableta.modelos.ADColecionTPLNoticias;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

@SuppressWarnings("unused")
public class ADFragmentMenuContextualTableta extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2, ADTickerView.OnTickerViewFinishedListener {

    private static final int REFRESH_TICKER_TIME = 60000;
    /**
     * Collection shown by the panel. It is restored in onCreate, overwritten by the arguments in
     * onCreateView, and replaced on each successful refresh.
     */
    private ADColecionTPLNoticias _coleccion;
    private PullToRefreshListView _listView;
    private FrameLayout _contenedorPublicidad;
    private ImageView _imagenAnimacion;
    /**
     * Overlay holding the progress animation, shown while a pull-down refresh runs and hidden
     * again when it ends.
     */
    private FrameLayout _contAll;
    /**
     * Comes from the "remover" argument; true makes the close button visible.
     */
    private boolean _remover = false;
    private OnADChangeFragment _listener;
    /**
     * Created once per fragment instance, so a recreated view reuses this adapter and its earlier
     * list instead of building a new one.
     */
    private ADExpandibleMenuContextualAdapterTableta _adapterMenu;
    private Typeface _fuente;
    private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _cerrarFrag;
    private LinearLayout _contenedorTicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            _coleccion = savedInstanceState.getParcelable("coleccion");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ((ADMainActivityTableta)getActivity()).setConfigMenu(_coleccion.get_item() );

        // Without a ticker object no ticker strip is shown; an unknown tipo falls to default and
        // also shows none.
        if (_coleccion.get_item().get_ticker() != null) {
            // 0: ticker de La Afición, 1: ticker de mercados
            switch (_coleccion.get_item().get_ticker().get_tipo()) {
                case 0:

                    // The La Afición ticker is given this fragment in init, and the fragment
                    // receives its finished view in onTickerFinishedListener.
                    ADTickerViewLaAFicion _ticker = new ADTickerViewLaAFicion(getContext(), _coleccion.get_item().get_ticker().get_url());
                    _ticker.init(this);
                    break;
                case 1:
                    // The markets ticker is also given this fragment as its listener, so its view
                    // comes back through the same callback.
                    ADMercados.mostrarTicker(getActivity(),this, _coleccion.get_item().get_ticker().get_url());

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only the markets ticker is paused here; the La Afición ticker object is not kept in a
        // field.
        ADMercados.pausarTicker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup vista = (ViewGroup) inflater.inflate(
                R.layout.ad_layout_menu_expandible_contextual_tableta, container,
                false);

        // The cast requires the host activity to implement OnADChangeFragment; any other host
        // makes view creation throw ClassCastException.
        _listener = (OnADChangeFragment) inflater.getContext();
        // Same requirement for CerrarFragmentoDetalle, which the close button calls.
        _cerrarFrag = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) vista.getContext();
        _contenedorTicker = (LinearLayout) vista.findViewById(R.id.contenedorTicker);
        TextView encabezado = (TextView) vista.findViewById(R.id.encabezado);
        FrameLayout encabezadoFondo = (FrameLayout) vista.findViewById(R.id.fondoEncabezado);
        _contenedorPublicidad = (FrameLayout) vista.findViewById(R.id.contenedorPublicidad);
        ImageView cerrarFragment = (ImageView) vista.findViewById(R.id.cerrarFragment);
        ImageView encabezadoImag = (ImageView) vista.findViewById(R.id.encabezadoImag);
        _listView = (PullToRefreshListView) vista.findViewById(R.id.expListView);
        // A pull-down reaches onPullDownToRefresh; the pull-up callback does nothing.
        _listView.setOnRefreshListener(this);

        cerrarFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_cerrarFrag != null) {
                    _cerrarFrag.cerrarFragment();
                }
            }
        });

        _contAll = (FrameLayout) vista.findViewById(R.id.contenedorTodo);
        _imagenAnimacion = (ImageView) _contAll.findViewById(R.id.imagenAnimacion);
        _imagenAnimacion.setBackgroundResource(R.drawable.animacionprogress_tableta);

        // The cast depends on animacionprogress_tableta being an animation-list drawable; the null
        // check only skips start when no background was set.
        AnimationDrawable animation = (AnimationDrawable) _imagenAnimacion.getBackground();
        if (animation != null)
            animation.start();


        // Arguments are read after onCreate, so they take priority over the collection restored
        // from saved state; the saved one is used only when there are no arguments.
        Bundle datos = getArguments();

        if (datos != null) {
            _coleccion = datos.getParcelable("coleccion");
            _remover = datos.getBoolean("remover");
        }

        if (_remover) {
            cerrarFragment.setVisibility(View.VISIBLE);
        } else {
            cerrarFragment.setVisibility(View.GONE);
        }

        // The typeface is loaded from assets once and kept across view recreations.
        if (_fuente == null)
            _fuente = Typeface.createFromAsset(vista.getContext().getAssets(), "fonts/AMPLIT02.OTF");

        _listView.setOnItemClickListener(this);
        if (_coleccion != null) {
            if (_adapterMenu == null) {
                _adapterMenu = new ADExpandibleMenuContextualAdapterTableta();
                _adapterMenu.set_listaColeccion(_coleccion.listaNoticias());
            }

            if (_coleccion != null && _coleccion.get_item().get_configuracion() != null) {
                // A custom header type leaves the background and logo as the layout defines them.
                // Other types use the configured background resource, and only the Hey type keeps
                // a logo image.
                if (_coleccion.get_item().get_configuracion().tipoHeaderColeccion() != ADTipoHeaderColeccion.TipoHeaderCustom) {
                    encabezadoFondo.setBackgroundResource(_coleccion.get_item().get_configuracion().get_resoucerHeaderSuperior());
                    if (_coleccion.get_item().get_configuracion().tipoHeaderColeccion() == ADTipoHeaderColeccion.TipoHeaderHey) {
                        encabezadoImag.setImageResource(R.drawable.img_hey_logo_tableta);
                    } else {
                        encabezadoImag.setVisibility(View.GONE);
                    }
                }
            } else {
                // Without header configuration the header falls back to the plain red background.
                encabezadoFondo.setBackgroundResource(R.color.rojo_milenio);
            }
            _listView.setAdapter(_adapterMenu);
            encabezado.setText(_coleccion.titulo());
            encabezado.setTypeface(_fuente);
        }


        // The banner uses the collection's fixed ad unit. On failure the container is hidden. On
        // load any earlier child is removed before adding, because a view can have only one parent
        // and a second load would otherwise try to add the same banner again.
        if (_coleccion.publicidadFija() != null) {
            final AdView adViewCuadro = new AdView(vista.getContext());
            adViewCuadro.setAdUnitId(_coleccion.publicidadFija());
            adViewCuadro.setAdSize(AdSize.BANNER);
            adViewCuadro.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.e("", "ads onAdFailedToLoad" + i);
                    _contenedorPublicidad.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("", "ads onAdLoaded    " + _coleccion.publicidadFija());
                    if (_contenedorPublicidad.getChildCount() > 0) {
                        _contenedorPublicidad.removeAllViews();
                    }
                    _contenedorPublicidad.addView(adViewCuadro);
                }
            });

            adViewCuadro.loadAd(new AdRequest.Builder().build());
        }

        return vista;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the collection is saved; the remover flag is read again from the arguments.
        outState.putParcelable("coleccion", _coleccion);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        if (_listener != null) {
            // The host receives whatever tag the adapter attached to the tapped row view.
            _listener.onChangeFragmentDetalleListener(v.getTag());
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        if (_coleccion != null) {
            // The overlay stays visible while refreshing, and is hidden again on success or on
            // coleccionError.
            _contAll.setVisibility(View.VISIBLE);
            // On success the returned collection replaces the held one and its list is pushed into
            // the adapter. Success and error both end the pull state.
            _coleccion.actualizarColeccion(true, new ADColecionTPLNoticias.ADColeccionInterface() {
                @Override
                public void coleccionSuccess(ADColecionTPLNoticias coleccion) {
                    _coleccion = coleccion;

                    if (_adapterMenu != null) {
                        _adapterMenu.set_listaColeccion(_coleccion.listaNoticias());
                    }

                    if (_listView != null) {
                        _listView.onRefreshComplete();
                        _contAll.setVisibility(View.GONE);
                    }
                }

                @Override
                public void coleccionError() {
                    if (_listView != null) {
                        _listView.onRefreshComplete();
                        _contAll.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }



    @Override
    public void onTickerFinishedListener(View vista) {
        // Any earlier ticker view is cleared first, so repeated deliveries replace the strip
        // instead of stacking. A null view hides the container.
        _contenedorTicker.removeAllViewsInLayout();
        if (vista!=null){

            _contenedorTicker.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The drop-down animation plays each time a new ticker view is attached.
            _contenedorTicker.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.admilenio_mercados_ticker_drop_down_tableta));
            _contenedorTicker.setVisibility(View.VISIBLE);
        } else {
            _contenedorTicker .setVisibility(View.GONE);
        }
    }
}
