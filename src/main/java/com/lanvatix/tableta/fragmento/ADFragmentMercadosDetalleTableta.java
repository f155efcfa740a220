/*
 * Shows the tablet markets screen: a ticker strip on top and four tabs, each filled by a child
 * fragment placed in one of two containers. The arguments supply a market collection and the menu
 * item. The Bolsas tab uses that collection directly, while the other three fetch their own
 * collection by identifier and fill the shared second container when the answer arrives. A frame
 * holding a loading animation is shown while a tab loads and hidden when it finishes or fails. The
 * ticker is started in onResume according to the item's ticker type and paused in onPause, and its
 * view comes back through onTickerFinishedListener.
 */
package com.lanvatix.tableta.fragmento;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.tableta.ADMainActivityTableta;
import com.lanvatix.tableta.laaficion.ADTickerViewLaAFicion;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.lanvatix.tableta.mercados.ADMercados;
import com.lanvatix.tableta.mercados.ADTickerView;
import com.lanvatix.tableta.nmercado.ADColeccionMercados;
import com.lanvatix.tableta.nmercado.ADFragmentBolsas;
import com.lanvatix.tableta.nmercado.ADFragmentMercadosBMV;
import com.lanvatix.tableta.nmercado.ADFragmentMercadosFondos;
import com.lanvatix.tableta.nmercado.ADFragmentMercadosIndicadores;
import com.lanvatix.tableta.nmercado.ADModelMercado;
import com.calvidex.Milenio.R;

/**
 * Clase ADFragmentMercadosDetalle Clase para mostrar la informacion de los Mercados estructura.
 */
public class ADFragmentMercadosDetalleTableta extends Fragment implements RadioGroup.OnCheckedChangeListener, ADTickerView.OnTickerViewFinishedListener {
    /**
     * Collection read from the arguments; only the Bolsas tab uses it.
     */
    private ADColeccionMercados mercados;
    private Typeface _fuente;
    private Typeface _fuenteTitulo;
    private LinearLayout _contenedorTicker;
    /**
     * Overlay frame holding the loading image; visible while a tab's content is being prepared.
     */
    private FrameLayout _contAll;
    /**
     * Last child fragment built for a tab; replaced on every tab change.
     */
    private Fragment _mFragment = null;
    private ImageView _imagenAnimacion;
    private ADMainMenuParentItem _item;
    /**
     * _adBolsas holds only the Bolsas tab, while _adBMV is shared by the BMV, indicators and funds
     * tabs.
     */
    private LinearLayout _adBolsas, _adBMV;


    @Override
    public void onResume() {
        super.onResume();
        // _item comes from the arguments read in onCreateView, so without arguments neither the
        // menu nor the ticker is set up here.
        if (_item != null) {
            ((ADMainActivityTableta) getActivity()).setConfigMenu(_item);
            if (_item.get_ticker() != null) {
                // Type 0 builds a ticker view and type 1 delegates to ADMercados, and any other
                // type shows no ticker. This fragment is handed over in both cases so the finished
                // view can come back through onTickerFinishedListener.
                switch (_item.get_ticker().get_tipo()) {
                    case 0:
                        ADTickerViewLaAFicion _ticker = new ADTickerViewLaAFicion(getActivity(), _item.get_ticker().get_url());
                        _ticker.init(this);
                        break;
                    case 1:
                        ADMercados.mostrarTicker(getActivity(), this, _item.get_ticker().get_url());
                        break;
                    default:
                        break;
                }
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the ADMercados ticker is paused here, through a static call that does not depend on
        // the ticker type started in onResume.
        ADMercados.pausarTicker();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.ad_layout_mercado_tableta, container, false);

        _contAll = (FrameLayout) rootView.findViewById(R.id.contenedorTodo);

        // Declaramos mis vista
        LinearLayout fondoTitulo = (LinearLayout) rootView.findViewById(R.id.idFondoTitulo);
        // Imagen con la animacion de carga
        _imagenAnimacion = (ImageView) _contAll.findViewById(R.id.imagenAnimacion);
        // The spinner is an AnimationDrawable set as the image's background; it keeps running
        // inside the overlay until a tab hides that overlay.
        _imagenAnimacion.setBackgroundResource(R.drawable.animacionprogress_tableta);
        AnimationDrawable animation = (AnimationDrawable) _imagenAnimacion.getBackground();

        // Obtenemos nuestro bundle
        Bundle bundel = getArguments();
        if (bundel != null) {
            mercados = bundel.getParcelable("coleccion");
            _item = bundel.getParcelable("item");
        }
        if (animation != null) {
            animation.start();
        }
        // Obtengo mis contenedores de los layuot
        // Contenedor donde ira el ticker
        _contenedorTicker = (LinearLayout) rootView.findViewById(R.id.contenedorTicker);
        _adBolsas = (LinearLayout) rootView.findViewById(R.id.contenedoradBolsas);
        _adBMV = (LinearLayout) rootView.findViewById(R.id.contenedoradBMV);
        TextView tvInfo = (TextView) rootView.findViewById(R.id.info);
        // Declaramos mis variables de texto
        TextView tvTitulo = (TextView) rootView.findViewById(R.id.tvMercadoTitulo);
        // Declaramos mis vairbale de radio grupo
        RadioGroup mercadosTabs = (RadioGroup) rootView.findViewById(R.id.mercadosTabs);
        RadioButton radioBolsas = (RadioButton) rootView.findViewById(R.id.adBolsas);
        RadioButton radioBmv = (RadioButton) rootView.findViewById(R.id.adBMV);
        RadioButton radioIndicadores = (RadioButton) rootView.findViewById(R.id.adIndicadores);
        RadioButton radioFondos = (RadioButton) rootView.findViewById(R.id.adFondos);
        // Agregamos el listener para el radio group
        mercadosTabs.setOnCheckedChangeListener(this);
        // The listener is attached first, so this call runs onCheckedChanged at once and loads the
        // Bolsas tab. It must also come after the arguments are read, because that tab uses
        // mercados.
        radioBolsas.setChecked(true);
        // Declaramos nuestra fuente
        if (_fuente == null || _fuenteTitulo == null) {
            _fuente = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/AMPLIT02.OTF");
            _fuenteTitulo = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/AMPLITUM.OTF");
        }
        // Titulos
        radioBolsas.setTypeface(_fuenteTitulo);
        radioIndicadores.setTypeface(_fuenteTitulo);
        radioBmv.setTypeface(_fuenteTitulo);
        radioFondos.setTypeface(_fuenteTitulo);
        // info
        tvInfo.setTypeface(_fuente);
        tvTitulo.setTypeface(_fuente);
        fondoTitulo.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.rojo_milenio));
        // Contextual and menu setup runs only on first creation; after recreation, onResume still
        // reapplies the menu configuration.
        if (savedInstanceState == null) {
            ((ADMainActivityTableta) getActivity()).setContextual(_item);
            ((ADMainActivityTableta) getActivity()).setConfigMenu(_item);
        }
        return rootView;

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Bolsas is filled synchronously from the argument collection, so the overlay is shown and
        // hidden within this same call and a plain commit is used.
        if (R.id.adBolsas == checkedId) {
            _contAll.setVisibility(View.VISIBLE);
            if (_adBMV.isShown()) {
                _adBMV.setVisibility(View.GONE);
            }
            _adBolsas.setVisibility(View.VISIBLE);
            _mFragment = new ADFragmentBolsas();
            Bundle bundle = new Bundle();
            bundle.putParcelable("coleccion", mercados);
            _mFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(_adBolsas.getId(), _mFragment).commit();
            _contAll.setVisibility(View.GONE);
        } else if (R.id.adBMV == checkedId) {
            // For the three remote tabs the overlay stays up until the callback. On error it is
            // hidden and _adBMV keeps whatever it showed before.
            _contAll.setVisibility(View.VISIBLE);
            if (_adBolsas.isShown()) {
                _adBolsas.setVisibility(View.GONE);
            }
            ADModelMercado.obtenerColecionMercadiConIdentificador("accionesbmv", "accionesbmv", new ADColeccionMercados.ADRegresaBolsa() {
                @Override
                public void onBlosaLista(ADColeccionMercados coleccionobtenida) {
                    // The answer can arrive after the fragment has left its activity, in which
                    // case nothing is touched. Otherwise commitAllowingStateLoss lets the replace
                    // go ahead even if state was already saved.
                    if (getActivity() == null) {
                        return;
                    }
                    _adBMV.setVisibility(View.VISIBLE);
                    _mFragment = new ADFragmentMercadosBMV();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("coleccion", coleccionobtenida);
                    _mFragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(_adBMV.getId(), _mFragment).commitAllowingStateLoss();
                    _contAll.setVisibility(View.GONE);
                }

                @Override
                public void onBlosaError() {
                    _contAll.setVisibility(View.GONE);
                }
            });
        } else if (R.id.adIndicadores == checkedId) {
            _contAll.setVisibility(View.VISIBLE);
            if (_adBolsas.isShown()) {
                _adBolsas.setVisibility(View.GONE);
            }
            ADModelMercado.obtenerColecionMercadiConIdentificador("tasasmercadoprimario", "tasasmercadoprimario", new ADColeccionMercados.ADRegresaBolsa() {
                @Override
                public void onBlosaLista(ADColeccionMercados coleccionobtenida) {
                    if (getActivity() == null) {
                        return;
                    }
                    // Indicators reuse the _adBMV container, replacing whichever tab fragment it
                    // held.
                    _adBMV.setVisibility(View.VISIBLE);
                    _mFragment = new ADFragmentMercadosIndicadores();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("coleccion", coleccionobtenida);
                    _mFragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(_adBMV.getId(), _mFragment).commitAllowingStateLoss();
                    _contAll.setVisibility(View.GONE);
                }

                @Override
                public void onBlosaError() {
                    _contAll.setVisibility(View.GONE);
                }
            });

        } else if (R.id.adFondos == checkedId) {
            _contAll.setVisibility(View.VISIBLE);
            if (_adBolsas.isShown()) {
                _adBolsas.setVisibility(View.GONE);
            }
            ADModelMercado.obtenerColecionMercadiConIdentificador("fondosalza", "fondosalza", new ADColeccionMercados.ADRegresaBolsa() {
                @Override
                public void onBlosaLista(ADColeccionMercados coleccionobtenida) {
                    if (getActivity() == null) {
                        return;
                    }
                    // Funds follow the same path as indicators, with the "fondosalza" collection.
                    _adBMV.setVisibility(View.VISIBLE);
                    _mFragment = new ADFragmentMercadosFondos();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("coleccion", coleccionobtenida);
                    _mFragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(_adBMV.getId(), _mFragment).commitAllowingStateLoss();
                    _contAll.setVisibility(View.GONE);
                }

                @Override
                public void onBlosaError() {
                    _contAll.setVisibility(View.GONE);
                }
            });

        }

    }

    @Override
    public void onTickerFinishedListener(View vista) {
        // Any earlier ticker view is removed first so only one is shown; a null view hides the
        // strip instead.
        _contenedorTicker.removeAllViewsInLayout();
        if (vista != null) {
            _contenedorTicker.addView(vista, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The drop-down animation runs each time a new ticker view arrives.
            Animation animacion = AnimationUtils.loadAnimation(getActivity(), R.anim.admilenio_mercados_ticker_drop_down_tableta);
            _contenedorTicker.startAnimation(animacion);
            _contenedorTicker.setVisibility(View.VISIBLE);
        } else {
            _contenedorTicker.setVisibility(View.GONE);
        }

    }


}
