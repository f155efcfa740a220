/*
 * Shows a news collection as a pull-to-refresh list, with a header whose style, image and text
 * depend on the collection's configuration and title, plus an optional ticker strip and a fixed
 * banner ad. onCreateView reads the collection from the arguments and records a view with
 * ADTracker. It then picks one of five adapters by the item's class type and tells the host
 * activity which item is on screen. The host must be an ADMainActivityTableta that also implements
 * OnADChangeFragment and OnADChangeVideo. onResume sets up the menu and starts the ticker named by
 * the item, whose finished view arrives through onTickerFinishedListener. Pulling down reloads the
 * collection and pushes the new list into the current adapter.
 */
package com.lanvatix.tableta.fragmento;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.tableta.ADMainActivityTableta;
import com.lanvatix.tableta.adaptador.ADAdapterFirmasTableta;
import com.lanvatix.tableta.adaptador.ADAdapterVideosDestacadosTableta;
import com.lanvatix.tableta.adaptador.ADColeccionMasTopicosTabletaAdapter;
import com.lanvatix.tableta.adaptador.ADColeccionPoligrafoAdapterTableta;
import com.lanvatix.tableta.adaptador.ADTitularesListViewAdapterTableta;
import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.interfaces.OnADChangeFragment;
import com.lanvatix.tableta.interfaces.OnADChangeVideo;
import com.lanvatix.tableta.laaficion.ADTickerViewLaAFicion;
import com.lanvatix.tableta.menu.ADTipoHeaderColeccion;
import com.lanvatix.tableta.mercados.ADMercados;
import com.lanvatix.tableta.mercados.ADTickerView;
import com.lanvatix.tableta.modelos.ADColecionTPLNoticias;
import com.lanvatix.tableta.modelos.ADTipoNoticia;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

/**
 * Serves as the list's refresh listener and as the receiver of finished ticker views.
 */
public class ADFragmentTitularesTableta extends Fragment implements PullToRefreshBase.OnRefreshListener2,ADTickerView.OnTickerViewFinishedListener {

    private PullToRefreshListView _listView;

    /**
     * There is one field per adapter type. Each is built the first time its type is shown and kept
     * while this instance lives; a successful refresh replaces the poligrafo and topicos adapters.
     */
    private ADTitularesListViewAdapterTableta _titularesAdapter;

    private ADAdapterVideosDestacadosTableta _videoAdapter;

    private ADColeccionPoligrafoAdapterTableta _poligrafoAdapter;

    private ADColeccionMasTopicosTabletaAdapter _topicosAdapter;

    /**
     * The collection on screen is restored in onCreate, replaced by the arguments in onCreateView,
     * replaced again by a successful refresh, and saved in onSaveInstanceState.
     */
    private ADColecionTPLNoticias coleccionNoticia;

    private FrameLayout _contAll;

    private FrameLayout _containerPublicidad;

    /**
     * Holds the ticker view delivered to onTickerFinishedListener.
     */
    private LinearLayout _contenedorTicker;

    private ADAdapterFirmasTableta _firmasAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            coleccionNoticia = (ADColecionTPLNoticias)savedInstanceState.getParcelable("coleccion");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup vistaRaiz = (ViewGroup) inflater.inflate(R.layout.admilenio_fragment_titulares_tableta, container, false);

        FrameLayout _encabezadoFondo = (FrameLayout)vistaRaiz.findViewById(R.id.fondoEncabezado);
        _contenedorTicker = (LinearLayout)vistaRaiz.findViewById(R.id.contenedorTicker);


        // The font is loaded from assets again on every view creation.
        Typeface _fuente = Typeface.createFromAsset(vistaRaiz.getContext().getAssets(),"fonts/AMPLIT02.OTF");

        _containerPublicidad = (FrameLayout)vistaRaiz.findViewById(R.id.contenedorPublicidad);

        // Both casts throw ClassCastException unless the host activity implements these
        // interfaces; onCreateView and onResume also cast it to ADMainActivityTableta.
        final OnADChangeFragment _listener = (OnADChangeFragment) inflater.getContext();
        final OnADChangeVideo _listenerVideo = (OnADChangeVideo) inflater.getContext();
        TextView encabezado = (TextView) vistaRaiz.findViewById(R.id.encabezado);
        encabezado.setTypeface(_fuente);
        ImageView encabezadoImag = (ImageView) vistaRaiz.findViewById(R.id.encabezadoImag);
        _listView = (PullToRefreshListView) vistaRaiz.findViewById(R.id.listViewColeccionNoticia);

        Bundle datos = getArguments();

        _listView.setOnRefreshListener(this);

        // Arguments are read after the saved state, so when both exist the argument's collection
        // wins.
        if (datos != null) {
            coleccionNoticia = (ADColecionTPLNoticias)datos.getParcelable("coleccion");
        }


        if ((coleccionNoticia != null)&&(coleccionNoticia.get_item().get_configuracion() != null)) {
            // Non-custom headers take their configured background. Hey then overwrites it with
            // grey and shows its logo, while other types hide the image.
            if (coleccionNoticia.get_item().get_configuracion().tipoHeaderColeccion() != ADTipoHeaderColeccion.TipoHeaderCustom) {

                _encabezadoFondo.setBackgroundResource(coleccionNoticia.get_item().get_configuracion().get_resoucerHeaderSuperior());
                if (coleccionNoticia.get_item().get_configuracion().tipoHeaderColeccion() == ADTipoHeaderColeccion.TipoHeaderHey) {

                    _encabezadoFondo.setBackgroundResource(R.color.gris_hey);

                    encabezadoImag.setImageResource(R.drawable.img_hey_logo_tableta);
                }
                else {
                    encabezadoImag.setVisibility(View.GONE);
                }
            }
            else {
                // Custom headers load the remote image with Picasso only when a non-empty URL is
                // set; otherwise the layout's default background and image remain.
                if ((coleccionNoticia.get_item().get_configuracion().urlHeaderColeccion() != null)&&(!coleccionNoticia.get_item().get_configuracion().urlHeaderColeccion().equals(""))) {
                    Picasso.with(encabezado.getContext()).load(coleccionNoticia.get_item().get_configuracion().urlHeaderColeccion()).into(encabezadoImag);
                    _encabezadoFondo.setBackgroundResource(R.color.fondo_coleccion_titulares);

                }

            }

        }
        else {
            // A missing collection or configuration falls back to the red background.
            _encabezadoFondo.setBackgroundResource(R.color.rojo_milenio);
        }

        if ( coleccionNoticia != null) {

            // Records a view of the collection id every time the view is created, including
            // rebuilds.
            ADTracker.marcarVista(getContext(),coleccionNoticia.id());

            // A collection titled "Busqueda" shows the search term instead of a title.
            if (coleccionNoticia.titulo().equals("Busqueda")) {
                String url = coleccionNoticia.get_item().get_url();

                // Extrae el término buscado del primer parámetro de la URL
                int index = url.lastIndexOf("?");
                // For an item URL ending in "?q=futbol&p=1", the first substring gives "?q=futbol"
                // and the second keeps what follows the first "=", which is "futbol". The URL must
                // contain a "?" followed later by an "&", or substring throws.
                url = url.substring(index,url.lastIndexOf("&"));
                url = url.substring(url.indexOf("=") + 1,url.length());

                encabezado.setText("Resultados de busqueda: " + url);
            }
            else {
                // The Hey header carries only its logo, so its text is left blank; other
                // collections show the item's title.
                if ( (coleccionNoticia.get_item() != null) && (coleccionNoticia.get_item().get_configuracion() != null) && (coleccionNoticia.get_item().get_configuracion().tipoHeaderColeccion() == ADTipoHeaderColeccion.TipoHeaderHey)) {
                    encabezado.setText("");
                }
                else {
                    encabezado.setText(coleccionNoticia.get_item().titulo());
                }
            }

        }

        if ( coleccionNoticia != null) {
            if (coleccionNoticia.listaNoticias().size() != 0) {
                // The adapter is chosen by the item's class type. Firmas, video, poligrafo and
                // topicos each have their own adapter, and any other type uses the titulares
                // adapter.
                if (coleccionNoticia.get_item().get_tipoClase() == ADTipoNoticia.ADTipoNoticiaFirmas) {

                    // Built and filled only the first time; when the view is rebuilt on the same
                    // instance the existing adapter is reattached, and only its listener is set
                    // again.
                    if (_firmasAdapter == null) {
                        _firmasAdapter = new ADAdapterFirmasTableta();

                        // The firmas adapter also takes the header type through setFuente, so this
                        // branch needs a non-null configuration.
                        _firmasAdapter.setFuente(coleccionNoticia.get_item().get_configuracion().tipoHeaderColeccion());

                        _firmasAdapter.setLista(coleccionNoticia.listaNoticias());

                        _firmasAdapter.setColeccionpublicidad(coleccionNoticia.publicidadColeccion());

                    }


                    _firmasAdapter.setListener(_listener);


                    _listView.setAdapter(_firmasAdapter);

                }
                else if (coleccionNoticia.get_item().get_tipoClase() == ADTipoNoticia.ADTipoNoticiaVideo) {


                    // The video adapter gets both the fragment-change listener and the video
                    // listener.
                    if (_videoAdapter == null) {
                        _videoAdapter = new ADAdapterVideosDestacadosTableta();

                        _videoAdapter.setLista(coleccionNoticia.listaNoticias());

                    }
                    _videoAdapter.setListener(_listener);
                    _videoAdapter.set_ListenerVideo(_listenerVideo);

                    _listView.setAdapter(_videoAdapter);


                }
                else if (coleccionNoticia.get_item().get_tipoClase() == ADTipoNoticia.ADTipoNoticiaElPoligrafo) {


                        if (_poligrafoAdapter == null) {

                            // Built with the collection's ad data; a successful refresh replaces
                            // it with a new one.
                            _poligrafoAdapter = new ADColeccionPoligrafoAdapterTableta(coleccionNoticia.listaNoticias(),coleccionNoticia.publicidadColeccion());

                        }

                    _poligrafoAdapter.setListener(_listener);

                    _listView.setAdapter(_poligrafoAdapter);

                }
                else if (coleccionNoticia.get_item().get_tipoClase() == ADTipoNoticia.ADTipoNoticiaTopicos) {


                    if (_topicosAdapter == null) {

                        _topicosAdapter = new ADColeccionMasTopicosTabletaAdapter(coleccionNoticia.listaNoticias(),coleccionNoticia.publicidadColeccion());

                    }

                    _topicosAdapter.setListener(_listener);

                    _listView.setAdapter(_topicosAdapter);


                }
                else {



                    // Built once with the collection's ad data and list; each view creation sets
                    // both listeners again.
                    if (_titularesAdapter == null ) {
                        _titularesAdapter = new ADTitularesListViewAdapterTableta(getActivity());
                        _titularesAdapter.setColeccionpublicidad(coleccionNoticia.publicidadColeccion());
                        _titularesAdapter.setLista(coleccionNoticia.listaNoticias());
                    }
                    _titularesAdapter.set_listener(_listener);
                    _titularesAdapter.set_listenerVideo(_listenerVideo);


                    _listView.setAdapter(_titularesAdapter);


                }





            }

        }

        // The host learns which item this fragment shows only on first creation, not when the view
        // is rebuilt from saved state.
        if (savedInstanceState == null) {
            ((ADMainActivityTableta)getActivity()).setContextual(coleccionNoticia.get_item());
        }

        // The overlay with the running progress animation is what the refresh callbacks show and
        // hide.
        _contAll = (FrameLayout)vistaRaiz.findViewById(R.id.contenedorTodo);
        ImageView _imagenAnimacion = (ImageView)_contAll.findViewById(R.id.imagenAnimacion);
        _imagenAnimacion.setBackgroundResource(R.drawable.animacionprogress_tableta);

        AnimationDrawable animation = (AnimationDrawable)_imagenAnimacion.getBackground();
        if (animation != null) {
            animation.start();
        }

        // The banner is requested only when the collection has a fixed ad unit.
        if (coleccionNoticia.publicidadFija() != null) {


            final AdView adViewCuadro = new AdView(vistaRaiz.getContext());
            adViewCuadro.setAdUnitId(coleccionNoticia.publicidadFija());
            adViewCuadro.setAdSize(AdSize.BANNER);

            adViewCuadro.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                   // On failure the list's margins are zeroed and the container is hidden so the
                   // list fills the space; the cast requires FrameLayout params on the list.
                   FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)_listView.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.setMargins(0,0,0,0);
                        _listView.setLayoutParams(layoutParams);
                    }
                   _containerPublicidad.setVisibility(View.GONE);

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    // Removes any earlier banner so the container holds at most one child after
                    // each load.
                    if (_containerPublicidad.getChildCount() > 0) {
                        _containerPublicidad.removeAllViews();
                    }

                    _containerPublicidad.addView(adViewCuadro);
                }
            });
            adViewCuadro.loadAd(new AdRequest.Builder().build());

        }


        return vistaRaiz;
    }

    @Override
    public void onResume() {
        super.onResume();

        ((ADMainActivityTableta)getActivity()).setConfigMenu(coleccionNoticia.get_item());
        if (coleccionNoticia.get_item().get_ticker() != null) {
            switch (coleccionNoticia.get_item().get_ticker().get_tipo()) {

                // Type 0 builds an ADTickerViewLaAFicion that reports back through init(this).
                // Type 1 asks ADMercados to show its ticker with this fragment as the listener.
                // Any other type shows no ticker.
                case 0: {
                    //Es un ticker de la aficion
                    ADTickerViewLaAFicion _ticker = new ADTickerViewLaAFicion(getActivity(),coleccionNoticia.get_item().get_ticker().get_url());
                    _ticker.init(this);
                }
                break;
                case 1: {
                    ADMercados.mostrarTicker(getActivity(),this,coleccionNoticia.get_item().get_ticker().get_url());
                }

            }

        }
    }

    /**
     * Pauses the ADMercados ticker; without the annotation this still overrides Fragment.onPause.
     */
    public void onPause() {
        super.onPause();

        ADMercados.pausarTicker();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the current collection, including one replaced by a refresh, so onCreate can
        // restore it under the same key.
        outState.putParcelable("coleccion", coleccionNoticia);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Without a collection the pull starts nothing here.
        if (coleccionNoticia != null) {
            _contAll.setVisibility(View.VISIBLE);
            coleccionNoticia.actualizarColeccion(true,new ADColecionTPLNoticias.ADColeccionInterface() {
                @Override
                public void coleccionSuccess(ADColecionTPLNoticias coleccion) {

                    // Replacing the field first means the adapters below, later reads and
                    // onSaveInstanceState all use the refreshed collection.
                    coleccionNoticia = coleccion;
                    if (_listView != null) {

                        _listView.getAdapter();
                        // Each adapter type gets the new list, and the refresh indicator and
                        // overlay are cleared either way.
                        if (_listView.getAdapter() instanceof ADAdapterFirmasTableta) {

                            if (_firmasAdapter != null) {
                                _firmasAdapter.setLista(coleccionNoticia.listaNoticias());
                            }

                        }
                        else if (_listView.getAdapter() instanceof ADTitularesListViewAdapterTableta)
                        {
                            if (_titularesAdapter != null) {
                                _titularesAdapter.setLista(coleccionNoticia.listaNoticias());
                            }

                        }
                        else if (_listView.getAdapter() instanceof ADAdapterVideosDestacadosTableta) {
                            // Of the reused adapters, only the video adapter is notified
                            // explicitly after setLista.
                            if (_videoAdapter != null) {
                                _videoAdapter.setLista(coleccionNoticia.listaNoticias());
                                _videoAdapter.notifyDataSetChanged();
                            }
                        }
                        else if (_listView.getAdapter() instanceof ADColeccionPoligrafoAdapterTableta) {
                            // Poligrafo and topicos adapters are rebuilt with the new list and ad
                            // data and then reattached, taking the listener from the current
                            // activity.
                            _poligrafoAdapter = new ADColeccionPoligrafoAdapterTableta(coleccionNoticia.listaNoticias(),coleccionNoticia.publicidadColeccion());
                            _poligrafoAdapter.setListener((OnADChangeFragment) getActivity());
                            _listView.setAdapter(_poligrafoAdapter);
                        }
                        else if (_listView.getAdapter() instanceof ADColeccionMasTopicosTabletaAdapter) {
                            _topicosAdapter = new ADColeccionMasTopicosTabletaAdapter(coleccionNoticia.listaNoticias(),coleccionNoticia.publicidadColeccion());
                            _topicosAdapter.setListener((OnADChangeFragment) getActivity());
                            _listView.setAdapter(_topicosAdapter);
                        }

                        _listView.onRefreshComplete();
                        _contAll.setVisibility(View.GONE);
                    }

                }

                @Override
                public void coleccionError() {
                    // On failure the list keeps its old contents; only the indicator and overlay
                    // are reset.
                    if (_listView != null) {
                        _listView.onRefreshComplete();
                        _contAll.setVisibility(View.GONE);
                    }
                }
            });
        }

    }


    /**
     * Pulling up does nothing.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onTickerFinishedListener(View vista) {
        // Clears any previous ticker first so at most one is shown; a null view means there is no
        // ticker, and the strip is hidden.
        _contenedorTicker.removeAllViewsInLayout();
        if (vista != null) {
            _contenedorTicker.addView(vista,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            // The drop-down animation runs each time a ticker view arrives, before the strip is
            // made visible.
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.admilenio_mercados_ticker_drop_down_tableta);
            _contenedorTicker.startAnimation(anim);
            _contenedorTicker.setVisibility(View.VISIBLE);
        }
        else {
            _contenedorTicker.setVisibility(View.GONE);
        }
    }
}
