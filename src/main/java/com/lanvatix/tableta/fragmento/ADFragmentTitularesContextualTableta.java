/*
 * Shows the news collection passed in the "coleccion" argument as a pull-to-refresh list, with a
 * header styled from the collection's configuration, an optional close button and a banner ad.
 * onCreateView picks an adapter by the item's class type and wires it to the host activity, which
 * must implement OnADChangeFragment and CerrarFragmentoDetalle. Pulling down shows the loading
 * overlay and asks the collection to update itself. The success callback passes the list to the
 * current adapter, and both callbacks end the refresh. The banner is resumed, paused and destroyed
 * from onResume, onPause and onDestroyView.
 */
package com.lanvatix.tableta.fragmento;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

/**
 * Both pull callbacks are implemented, but only pulling down does any work.
 */
public class ADFragmentTitularesContextualTableta extends Fragment implements PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView list;

    private ADTitularesListViewAdapterTableta _titularesAdapter;

    /**
     * The collection shown is restored in onCreate, replaced in onCreateView when arguments exist,
     * and written back in onSaveInstanceState under the same key.
     */
    private ADColecionTPLNoticias coleccionNoticia;

    private FrameLayout _contAll;
    /**
     * Comes from the "remover" argument; true shows the close button and false hides it.
     */
    private boolean _remover = false;


    /**
     * Built from the asset font the first time a view is created and then reused on later views.
     */
    private Typeface _fuente;


    private ADAdapterFirmasTableta _firmasAdapter;

    /**
     * The host activity cast in onCreateView; the close button asks it to close this fragment.
     */
    private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _cerrarFrag;

    /**
     * Kept so the lifecycle methods can drive the banner; it stays null when there is no
     * collection and is reset to null after the view is destroyed.
     */
    private AdView _adViewCuadro;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance survives configuration changes, so _fuente and _firmasAdapter keep
        // their values and are reused when the view is rebuilt.
        setRetainInstance(true);
        if (savedInstanceState != null) {
            coleccionNoticia = (ADColecionTPLNoticias)savedInstanceState.getParcelable("coleccion");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup vistaRaiz = (ViewGroup) inflater.inflate(R.layout.admilenio_fragment_titulares_contextual_tableta, container, false);
        // Both casts throw ClassCastException unless the host activity implements
        // OnADChangeFragment and CerrarFragmentoDetalle.
        final OnADChangeFragment _listener = (OnADChangeFragment) inflater.getContext();

        _cerrarFrag = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) inflater.getContext();
        TextView encabezado = (TextView) vistaRaiz.findViewById(R.id.encabezado);
        list = (PullToRefreshListView) vistaRaiz.findViewById(R.id.listViewColeccionNoticia);
        ImageView cerrarFragment = (ImageView) vistaRaiz.findViewById(R.id.cerrarFragment);
        ImageView encabezadoImag = (ImageView) vistaRaiz.findViewById(R.id.encabezadoImag);
        FrameLayout fondoEncabezado = (FrameLayout)vistaRaiz.findViewById(R.id.fondoEncabezado);

        final FrameLayout containerPublicidad = (FrameLayout)vistaRaiz.findViewById(R.id.contenedorPublicidad);
        list.setOnRefreshListener(this);



        cerrarFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_cerrarFrag != null) {
                    _cerrarFrag.cerrarFragment();
                }
            }
        });
        _contAll = (FrameLayout)vistaRaiz.findViewById(R.id.contenedorTodo);
        ImageView _imagenAnimacion = (ImageView)_contAll.findViewById(R.id.imagenAnimacion);
        // The progress frames are set as the background and started right away; refresh shows and
        // hides the surrounding _contAll overlay.
        _imagenAnimacion.setBackgroundResource(R.drawable.animacionprogress_tableta);

        AnimationDrawable animation = (AnimationDrawable)_imagenAnimacion.getBackground();
        if (animation != null) {
            animation.start();
        }


        Bundle datos = getArguments();


        // Arguments are read after the saved state, so when both exist the collection from the
        // arguments wins.
        if (datos != null) {
            coleccionNoticia =  (ADColecionTPLNoticias)datos.getParcelable("coleccion");
            _remover = datos.getBoolean("remover");
        }

        if (_remover) {
            cerrarFragment.setVisibility(View.VISIBLE);
        }
        else {
            cerrarFragment.setVisibility(View.GONE);
        }

        // Non-custom headers take their configured background, and only the Hey type shows its
        // logo while the others hide the image. A custom header keeps the layout's defaults. A
        // missing collection or configuration falls back to the red background.
        if ((coleccionNoticia != null)&&(coleccionNoticia.get_item().get_configuracion() != null)) {
            if (coleccionNoticia.get_item().get_configuracion().tipoHeaderColeccion() != ADTipoHeaderColeccion.TipoHeaderCustom) {
                fondoEncabezado.setBackgroundResource(coleccionNoticia.get_item().get_configuracion().get_resoucerHeaderSuperior());
                if (coleccionNoticia.get_item().get_configuracion().tipoHeaderColeccion() == ADTipoHeaderColeccion.TipoHeaderHey) {

                    encabezadoImag.setImageResource(R.drawable.img_hey_logo_tableta);
                }
                else {
                    encabezadoImag.setVisibility(View.GONE);
                }
            }

        }
        else {
            fondoEncabezado.setBackgroundResource(R.color.rojo_milenio);
        }


        if (_fuente == null) {
            _fuente = Typeface.createFromAsset(vistaRaiz.getContext().getAssets(),"fonts/AMPLIT02.OTF");
        }


        encabezado.setTypeface(_fuente);
        if ( coleccionNoticia != null) {
            encabezado.setText(coleccionNoticia.titulo());
        }

        if ( coleccionNoticia != null) {
            // An empty list leaves the list without an adapter, but the banner below is still
            // requested.
            if (coleccionNoticia.listaNoticias().size() != 0) {
                if (coleccionNoticia.get_item().get_tipoClase() == ADTipoNoticia.ADTipoNoticiaFirmas) {

                    // Built and filled only once per instance; later views reuse it, set a new
                    // listener and reattach it.
                    if (_firmasAdapter == null) {
                        _firmasAdapter = new ADAdapterFirmasTableta();
                        _firmasAdapter.setLista(coleccionNoticia.listaNoticias());

                    }

                    _firmasAdapter.setListener(_listener);


                    list.setAdapter(_firmasAdapter);

                }
                else if (coleccionNoticia.get_item().get_tipoClase() == ADTipoNoticia.ADTipoNoticiaElPoligrafo) {

                    // Rebuilt on every view creation, with no listener and a null second argument.
                    ADColeccionPoligrafoAdapterTableta poligrafoAdapter = new ADColeccionPoligrafoAdapterTableta(coleccionNoticia.listaNoticias(),null);

                    list.setAdapter(poligrafoAdapter);

                } else {



                    // This field is cleared in onDestroyView, unlike _firmasAdapter, so each new
                    // view builds and fills a fresh adapter.
                    if (_titularesAdapter == null) {
                        _titularesAdapter = new ADTitularesListViewAdapterTableta(getActivity());
                        _titularesAdapter.setLista(coleccionNoticia.listaNoticias());
                    }


                    _titularesAdapter.set_listener(_listener);


                    list.setAdapter(_titularesAdapter);



                }


            }


            // The banner uses the collection's fixed ad unit and is added to the container only
            // once it loads.
            final AdView adViewCuadro = new AdView(vistaRaiz.getContext());
            _adViewCuadro = adViewCuadro;
            adViewCuadro.setAdUnitId(coleccionNoticia.publicidadFija());
            adViewCuadro.setAdSize(AdSize.BANNER);

            adViewCuadro.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // On failure the list's margins are zeroed and the ad container is hidden so
                    // the list takes the freed space; the cast requires the list's layout params
                    // to be FrameLayout params.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)list.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.setMargins(0,0,0,0);
                        list.setLayoutParams(layoutParams);
                    }
                    containerPublicidad.setVisibility(View.GONE);

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    // Removes any earlier banner so the container holds at most one child after
                    // each load.
                    if (containerPublicidad.getChildCount() > 0) {
                        containerPublicidad.removeAllViews();
                    }

                    containerPublicidad.addView(adViewCuadro);
                }
            });
            adViewCuadro.loadAd(new AdRequest.Builder().build());
        }




        return vistaRaiz;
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
        if (_adViewCuadro != null) {
            _adViewCuadro.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Destroys the banner along with the view and drops the titulares adapter, while
        // _firmasAdapter and _fuente remain for the next view.
        if (_adViewCuadro != null) {
            _adViewCuadro.destroy();
            _adViewCuadro = null;
        }
        _titularesAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);


        
        outState.putParcelable("coleccion", coleccionNoticia);
    }



    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Both the list and a collection are needed; otherwise the pull starts nothing here.
        if (list != null) {
            if (coleccionNoticia != null) {
                // The loading overlay stays visible until the success or error callback hides it.
                _contAll.setVisibility(View.VISIBLE);
                coleccionNoticia.actualizarColeccion(true,new ADColecionTPLNoticias.ADColeccionInterface() {
                    @Override
                    public void coleccionSuccess(ADColecionTPLNoticias coleccion) {
                        if (list != null) {
                            list.getAdapter();
                            if (list.getAdapter() instanceof ADAdapterFirmasTableta ) {
                                if (_firmasAdapter != null) {
                                    // The new list is read from the coleccionNoticia field rather
                                    // than the callback's argument. Only the firmas and titulares
                                    // adapters receive it, and a poligrafo adapter matches neither
                                    // branch.
                                    _firmasAdapter.setLista(coleccionNoticia.listaNoticias());
                                }

                            }
                            else if (list.getAdapter() instanceof ADTitularesListViewAdapterTableta)
                            {
                                if (_titularesAdapter != null) {
                                    _titularesAdapter.setLista(coleccionNoticia.listaNoticias());
                                }

                            }

                            // Ends the pull indicator and hides the overlay that was shown when
                            // the pull began.
                            list.onRefreshComplete();
                            _contAll.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void coleccionError() {
                        if (list != null) {
                            list.onRefreshComplete();
                            _contAll.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

    }


    /**
     * Pulling up does nothing.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }




}
