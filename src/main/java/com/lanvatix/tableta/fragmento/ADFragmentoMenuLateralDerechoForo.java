/*
 * Shows a news collection in a side panel as a pull-to-refresh list, with a colored header, an
 * optional banner ad and a loading overlay. The collection parcel comes from the arguments, or
 * from saved state when there are none. onCreateView picks the header style and one of three
 * adapters from the collection's configuration and type, then starts the ad load. A pull-down
 * refresh asks the collection to update itself and pushes the new items into the attached reusable
 * adapter, hiding the overlay on success or error. The ad view is kept in a field so that resume,
 * pause and view destruction reach it, and the host context must implement three callback
 * interfaces.
 */
package com.lanvatix.tableta.fragmento;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.tableta.adaptador.ADAdapterFirmasTableta;
import com.lanvatix.tableta.adaptador.ADColeccionPoligrafoAdapterTableta;
import com.lanvatix.tableta.adaptador.ADTitularesListViewAdapterTableta;
import com.lanvatix.tableta.interfaces.OnADChangeFragment;
import com.lanvatix.tableta.menu.ADTipoHeaderColeccion;
import com.lanvatix.tableta.modelos.ADColecionTPLNoticias;
import com.lanvatix.tableta.modelos.ADTipoNoticia;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ADFragmentoMenuLateralDerechoForo extends ADFragmentDetalleTableta implements PullToRefreshBase.OnRefreshListener2{

    private PullToRefreshListView list;
    /**
     * The firmas and titulares adapters live in fields and survive view recreation. Each is filled
     * once on creation and afterwards only by onPullDownToRefresh.
     */
    private ADAdapterFirmasTableta _firmasAdapter;
    private ADColecionTPLNoticias coleccionNoticia;
    private ADTitularesListViewAdapterTableta _titularesAdapter;
    private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _cerrarFrag;
    private FrameLayout _contAll;
    /**
     * Typeface loaded from assets once per fragment instance and reused on later view creations.
     */
    private Typeface _fuente;
    /**
     * Held only so the lifecycle methods can resume, pause and destroy the ad. It is null when the
     * collection has no fixed ad and after the view is destroyed.
     */
    private AdView _adViewCuadro;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state supplies the collection only when onCreateView finds no arguments, because
        // the arguments, read later, overwrite it.
        if(savedInstanceState!=null) {
            coleccionNoticia = savedInstanceState.getParcelable("coleccion");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.admilenio_fragment_titulares_contextual_tableta, container , false);
        // Each cast throws ClassCastException unless the context implements the matching
        // interface. _listenerRemoverDetalle is inherited from ADFragmentDetalleTableta.
        final OnADChangeFragment _listener =(OnADChangeFragment) inflater.getContext();
        _listenerRemoverDetalle = (ADFragmentDetalleTableta.ADDetalleRemovido) inflater.getContext();
        _cerrarFrag = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle)inflater.getContext();
        final TextView encabezado = (TextView)rootView.findViewById(R.id.encabezado);

        list = (PullToRefreshListView) rootView.findViewById(R.id.listViewColeccionNoticia);
        ImageView cerrarFragment = (ImageView) rootView.findViewById(R.id.cerrarFragment);
        final ImageView encabezadoImag = (ImageView) rootView.findViewById(R.id.encabezadoImag);
        final FrameLayout fondoEncabezado  = (FrameLayout)rootView.findViewById(R.id.fondoEncabezado);
        final FrameLayout containerPublicidad = (FrameLayout)rootView.findViewById(R.id.contenedorPublicidad);
        // Registers this fragment for both pull directions, though only pull-down does any work.
        list.setOnRefreshListener(this);

        cerrarFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_cerrarFrag!=null){
                    _cerrarFrag.cerrarFragment();
                }
            }
        });
        _contAll = (FrameLayout)rootView.findViewById(R.id.contenedorTodo);
        // The frame animation on the loading overlay starts here, so it is already running
        // whenever a refresh shows the overlay.
        ImageView _imagenAnimacion = (ImageView) _contAll.findViewById(R.id.imagenAnimacion);
        _imagenAnimacion.setBackgroundResource(R.drawable.animacionprogress_tableta);
        AnimationDrawable animation = (AnimationDrawable) _imagenAnimacion.getBackground();
        if(animation!=null){
            animation.start();
        }
        // Capturar los argumentos del bundle.
        Bundle datos = getArguments();
        if(datos!=null) {
            coleccionNoticia = datos.getParcelable("coleccion");
        }
        //Agrega el color adecuado según la colección
        if(coleccionNoticia!=null && coleccionNoticia.get_item().get_configuracion()!=null) {
            if(coleccionNoticia.get_item().get_configuracion().tipoHeaderColeccion() != ADTipoHeaderColeccion.TipoHeaderCustom) {

                fondoEncabezado.setBackgroundResource(coleccionNoticia.get_item().get_configuracion().get_resoucerHeaderSuperior());

                if(coleccionNoticia.get_item().get_configuracion().tipoHeaderColeccion() ==  ADTipoHeaderColeccion.TipoHeaderHey){
                    encabezadoImag.setImageResource(R.drawable.img_hey_logo_tableta);
                }
                else{
                    encabezadoImag.setVisibility(View.GONE);
                }
            }
        }
        else {
            fondoEncabezado.setBackgroundResource(R.color.rojo_milenio);
        }

        if(_fuente==null) {
            _fuente = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/AMPLIT02.OTF");
        }
        encabezado.setTypeface(_fuente);
        //Agregar el titulo opcional dde la colección
        if(coleccionNoticia!=null) {
            encabezado.setText(coleccionNoticia.titulo());
        }
        /**
         * Analiza si se carga el adaptador de firmas, el del polígrafo o el
         * adaptador general de titulares
         */
        if(coleccionNoticia!=null) {
            // An empty list leaves the list without any adapter, but the ad below is still
            // requested.
            if (coleccionNoticia.listaNoticias().size() != 0) {
                if (coleccionNoticia.get_item().get_tipoClase() == ADTipoNoticia.ADTipoNoticiaFirmas) {
                    // The adapter is created and filled only once, while the listener is
                    // reassigned on every view creation so it points at the current context.
                    if (_firmasAdapter == null) {
                        _firmasAdapter = new ADAdapterFirmasTableta();
                        _firmasAdapter.setLista(coleccionNoticia.listaNoticias());
                    }
                    _firmasAdapter.setListener(_listener);
                    list.setAdapter(_firmasAdapter);
                } else if (coleccionNoticia.get_item().get_tipoClase() == ADTipoNoticia.ADTipoNoticiaElPoligrafo) {
                    // The polígrafo adapter is rebuilt on each view creation with a null second
                    // argument. Pull-down refresh never updates it, since that only handles the
                    // two cached adapter types.
                    ADColeccionPoligrafoAdapterTableta poligrafoAdapter = new ADColeccionPoligrafoAdapterTableta(coleccionNoticia.listaNoticias(), null);
                    list.setAdapter(poligrafoAdapter);
                } else {
                    if (_titularesAdapter == null) {
                        _titularesAdapter = new ADTitularesListViewAdapterTableta(getActivity());
                        _titularesAdapter.setLista(coleccionNoticia.listaNoticias());
                    }
                    _titularesAdapter.set_listener(_listener);
                    list.setAdapter(_titularesAdapter);
                }
            }

            // Cargar la publicidad adecuada
            if (coleccionNoticia.publicidadFija() != null) {

                // A new banner-sized AdView is created on each view creation, using the
                // collection's fixed unit id.
                final AdView adViewCuadro = new AdView(rootView.getContext());
                _adViewCuadro = adViewCuadro;
                adViewCuadro.setAdUnitId(coleccionNoticia.publicidadFija());
                adViewCuadro.setAdSize(AdSize.BANNER);
                adViewCuadro.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // On failure the list's margins are zeroed so it spans the space otherwise
                        // left for the ad, and the ad container is hidden.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) list.getLayoutParams();
                        if (params != null) {
                            params.setMargins(0, 0, 0, 0);
                            list.setLayoutParams(params);
                        }
                        containerPublicidad.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Clearing the container first lets the same AdView be added again after a
                        // later successful load. Adding a view that still has a parent throws
                        // IllegalStateException.
                        if (containerPublicidad.getChildCount() > 0) {
                            containerPublicidad.removeAllViews();
                        }
                        containerPublicidad.addView(adViewCuadro);
                    }
                });
                adViewCuadro.loadAd(new AdRequest.Builder().build());
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (_adViewCuadro != null) {
            _adViewCuadro.resume();
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before the superclass call here and resumed after it in onResume.
        if (_adViewCuadro != null) {
            _adViewCuadro.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (_adViewCuadro != null) {
            // Destroying the ad and clearing the field makes later onResume and onPause calls skip
            // the ad of a discarded view.
            _adViewCuadro.destroy();
            _adViewCuadro = null;
        }
        super.onDestroyView();
    }
    /**
     * Guarda la colección en el estado del fragmento
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key as the argument so that onCreate can restore it after
        // recreation.
        outState.putParcelable("coleccion",coleccionNoticia);
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if(list!=null) {
            if(coleccionNoticia!=null) {
                // The loading overlay covers the list until one of the two callbacks hides it.
                _contAll.setVisibility(View.VISIBLE);
                // actualizarColeccion is called with true. On success the new items are read back
                // from coleccionNoticia rather than from the callback's argument.
                coleccionNoticia.actualizarColeccion(true,new ADColecionTPLNoticias.ADColeccionInterface() {
                    @Override
                    public void coleccionSuccess(ADColecionTPLNoticias coleccion) {
                        if(list!=null) {
                            list.getAdapter();
                            // Only the adapter currently attached to the list is refreshed. With a
                            // polígrafo adapter or no adapter the data stays unchanged, though the
                            // indicator is still reset.
                            if(list.getAdapter() instanceof ADAdapterFirmasTableta) {
                                if(_firmasAdapter!=null) {
                                    _firmasAdapter.setLista(coleccionNoticia.listaNoticias());
                                }

                            }
                            else if(list.getAdapter() instanceof ADTitularesListViewAdapterTableta){
                                if(_titularesAdapter!=null) {
                                    _titularesAdapter.setLista(coleccionNoticia.listaNoticias());
                                }

                            }
                            // The refresh indicator and the overlay are reset on success and on
                            // error.
                            list.onRefreshComplete();
                            _contAll.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void coleccionError() {
                        if(list!=null) {
                            list.onRefreshComplete();
                            _contAll.setVisibility(View.GONE);
                        }
                    }
                });
            }

        }
    }

    /**
     * A pull-up has no action, but OnRefreshListener2 requires this method.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
