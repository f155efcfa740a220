/*
 * Shows a side panel listing a collection and chooses the list adapter by the collection item's
 * type: signed columns (firmas), El Polígrafo, radio stations, or headlines for any other type.
 * The collection comes from saved state or, in preference, from the fragment arguments.
 * onCreateView also sets up the header, typeface, loading animation and an optional banner ad. A
 * pull-down refresh updates the firmas or headlines adapter in place while a progress overlay is
 * shown. The current banner is kept in a field so it can be destroyed when it is replaced or when
 * the view goes away.
 */
package com.lanvatix.tableta.fragmento;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.tableta.adaptador.ADAdapterFirmasTableta;
import com.lanvatix.tableta.adaptador.ADColeccionPoligrafoAdapterTableta;
import com.lanvatix.tableta.adaptador.ADMultimediaRadioGridViewAdapterTableta;
import com.lanvatix.tableta.adaptador.ADTitularesListViewAdapterTableta;
import com.lanvatix.tableta.interfaces.OnADChangeFragment;
import com.lanvatix.tableta.interfaces.OnADRadioClickListener;
import com.lanvatix.tableta.menu.ADTipoHeaderColeccion;
import com.lanvatix.tableta.modelos.ADColecionTPLNoticias;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioRadio;
import com.lanvatix.tableta.modelos.ADTipoNoticia;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

@SuppressWarnings("unused")
public class ADFragmentMenuLateralDerechoRadios extends Fragment implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * Collection shown by the panel. It is restored in onCreate and overwritten by the arguments
     * in onCreateView.
     */
    private ADColecionTPLNoticias coleccionNoticia;
    private PullToRefreshListView list;
    private ADTitularesListViewAdapterTableta _titularesAdapter;
    private ADAdapterFirmasTableta _firmasAdapter;
    private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _cerrarFrag;
    private Typeface _fuente;
    private FrameLayout _contAll;
    /**
     * Banner created by the latest onCreateView. It is destroyed before a new one replaces it and
     * again in onDestroyView.
     */
    private AdView _adViewCuadro;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            coleccionNoticia = savedInstanceState.getParcelable("coleccion");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup vista = (ViewGroup) inflater.inflate(
                R.layout.admilenio_fragment_titulares_contextual_tableta, container,
                false);

        // The host must implement OnADChangeFragment or the cast throws. This listener is only
        // handed to the firmas and headlines adapters, not kept by the fragment.
        OnADChangeFragment _listener = (OnADChangeFragment) inflater.getContext();
        _cerrarFrag = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) vista.getContext();
        TextView encabezado = (TextView) vista.findViewById(R.id.encabezado);
        list = (PullToRefreshListView) vista.findViewById(R.id.listViewColeccionNoticia);
        ImageView cerrarFragment = (ImageView) vista.findViewById(R.id.cerrarFragment);
        ImageView encabezadoImag = (ImageView) vista.findViewById(R.id.encabezadoImag);
        FrameLayout fondoEncabezado = (FrameLayout) vista.findViewById(R.id.fondoEncabezado);
        final FrameLayout containerPublicidad = (FrameLayout) vista.findViewById(R.id.contenedorPublicidad);
        list.setOnRefreshListener(this);

        cerrarFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_cerrarFrag != null)
                    _cerrarFrag.cerrarFragment();
            }
        });
        // The close button is hidden here whatever the arguments contain.
        cerrarFragment.setVisibility(View.GONE);
        _contAll =(FrameLayout) vista.findViewById(R.id.contenedorTodo);
        ImageView _imagenAnimacion = (ImageView) _contAll.findViewById(R.id.imagenAnimacion);
        _imagenAnimacion.setBackgroundResource(R.drawable.animacionprogress_tableta);

        AnimationDrawable animation = (AnimationDrawable)  _imagenAnimacion.getBackground();
        if (animation!=null)
            animation.start();

        Bundle datos = getArguments();

        if (datos != null) {
            // Read after onCreate, so the arguments take priority over the saved collection.
            coleccionNoticia = datos.getParcelable("coleccion");
        }

        if (coleccionNoticia !=null && coleccionNoticia.get_item().get_configuracion() != null){
            // A custom header type leaves the layout's own header. Other types use the configured
            // background, and only the Hey type keeps a logo image.
            if (coleccionNoticia.get_item().get_configuracion().tipoHeaderColeccion() != ADTipoHeaderColeccion.TipoHeaderCustom){
                fondoEncabezado.setBackgroundResource(coleccionNoticia.get_item().get_configuracion().get_resoucerHeaderSuperior());
                if (coleccionNoticia.get_item().get_configuracion().tipoHeaderColeccion() == ADTipoHeaderColeccion.TipoHeaderHey){
                    encabezadoImag.setImageResource(R.drawable.img_hey_logo_tableta);
                } else {
                    encabezadoImag.setVisibility(View.GONE);
                }
            }
        } else {
            // Without a collection or header configuration, the header falls back to the plain red
            // background.
            fondoEncabezado.setBackgroundResource(R.color.rojo_milenio );
        }


        if (_fuente == null)
            _fuente = Typeface.createFromAsset(vista.getContext().getAssets(), "fonts/AMPLIT02.OTF");

        encabezado.setTypeface(_fuente);

        if (coleccionNoticia != null)
            encabezado.setText(coleccionNoticia.titulo());

        if (coleccionNoticia != null) {
            // An empty list leaves the list view without any adapter, so no rows appear; the
            // header and banner are still set up.
            if (coleccionNoticia.listaNoticias().size()!= 0 ) {
                if (coleccionNoticia.get_item().get_tipoClase() == ADTipoNoticia.ADTipoNoticiaFirmas) {
                    // Firmas and headlines adapters are cached per fragment instance and keep
                    // their first list across view recreation, while their listener is re-attached
                    // each time. The Polígrafo and radio adapters are rebuilt on every
                    // onCreateView.
                    if (_firmasAdapter == null) {
                        _firmasAdapter = new ADAdapterFirmasTableta();
                        _firmasAdapter.setLista(coleccionNoticia.listaNoticias());
                    }
                    _firmasAdapter.setListener(_listener);
                    list.setAdapter(_firmasAdapter);
                } else if (coleccionNoticia.get_item().get_tipoClase() == ADTipoNoticia.ADTipoNoticiaElPoligrafo) {
                    ADColeccionPoligrafoAdapterTableta poligrafoAdapter = new ADColeccionPoligrafoAdapterTableta(coleccionNoticia.listaNoticias(), null);
                    list.setAdapter(poligrafoAdapter);

                } else if (coleccionNoticia.get_item().get_tipoClase() == ADTipoNoticia.ADTipoNoticiaRadio) {
                    // Stations: a tap hands the row's station to the host, which plays it.
                    ADMultimediaRadioGridViewAdapterTableta radiosAdapter = new ADMultimediaRadioGridViewAdapterTableta();
                    radiosAdapter.setLista(coleccionNoticia.listaNoticias());
                    list.setAdapter(radiosAdapter);
                    // The host activity must implement OnADRadioClickListener, and the row tag
                    // must be an ADNoticiaMilenioRadio; otherwise a tap throws ClassCastException.
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ((OnADRadioClickListener) getActivity()).onRadioClickListener((ADNoticiaMilenioRadio) view.getTag());
                        }
                    });
                } else {

                    if (_titularesAdapter == null) {
                        _titularesAdapter = new ADTitularesListViewAdapterTableta(getActivity());
                        _titularesAdapter.setLista(coleccionNoticia.listaNoticias());
                    }
                    _titularesAdapter.set_listener(_listener);
                    list.setAdapter(_titularesAdapter);
                }

            }
            if (coleccionNoticia.publicidadFija()!=null){
                final AdView adViewCuadro = new AdView(vista.getContext());
                // The previous banner is destroyed before the field is overwritten, so the
                // fragment holds at most one live AdView.
                if (_adViewCuadro != null)
                    _adViewCuadro.destroy();
                _adViewCuadro = adViewCuadro;
                adViewCuadro.setAdUnitId(coleccionNoticia.publicidadFija());
                adViewCuadro.setAdSize(AdSize.BANNER);
                adViewCuadro.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // On failure the list's margins are set to zero so it fills the space the
                        // banner would have used, and the container is hidden. The cast expects
                        // the list to sit in a FrameLayout.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) list.getLayoutParams();
                        if (params!= null){
                            params.setMargins(0,0,0,0);
                            list.setLayoutParams(params);
                        }
                        containerPublicidad.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Earlier children are removed before adding, because the same banner
                        // cannot be added to a parent twice.
                        if (containerPublicidad.getChildCount() > 0){
                            containerPublicidad.removeAllViews();
                        }
                        containerPublicidad.addView(adViewCuadro);
                    }
                });

                adViewCuadro.loadAd(new AdRequest.Builder().build());
            }
        }

        return vista;
    }

    @Override
    public void onDestroyView() {
        // The banner is destroyed together with the view, and the field is cleared so the next
        // onCreateView starts without one.
        if (_adViewCuadro != null) {
            _adViewCuadro.destroy();
            _adViewCuadro = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("coleccion", coleccionNoticia);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        // A refresh runs only when both the list view and a collection exist; it shows the
        // progress overlay first.
        if (list!= null && coleccionNoticia != null)
        {
            _contAll.setVisibility(View.VISIBLE);
            coleccionNoticia.actualizarColeccion(true, new ADColecionTPLNoticias.ADColeccionInterface() {
                @Override
                public void coleccionSuccess(ADColecionTPLNoticias coleccion) {

                    if (list != null) {

                        list.getAdapter();

                        // Only the firmas and headlines adapters receive new rows, which are
                        // re-read from the held coleccionNoticia. Polígrafo and radio lists keep
                        // their current rows.
                        if (list.getAdapter() instanceof ADAdapterFirmasTableta) {
                            if (_firmasAdapter != null)
                                _firmasAdapter.setLista(coleccionNoticia.listaNoticias());
                        } else if (list.getAdapter() instanceof ADTitularesListViewAdapterTableta) {
                            if (_titularesAdapter != null) {
                                _titularesAdapter.setLista(coleccionNoticia.listaNoticias());
                            }
                        }

                        // Success and error both end the pull state and hide the overlay.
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

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
