/*
 * Shows market tables on a tablet screen. A top radio group picks a category: Tasas, Siefores,
 * Metales or PetroleoGas. A second group picks the Primario, Secundario or Internacional market
 * for Tasas, and a ViewPager of column titles picks which value the list shows. onCreateView
 * builds the views from a collection passed in the arguments and fills the list with its rate
 * list. Each later choice shows a loading overlay, requests a new collection by identifier through
 * ADModelMercado and, on a non-empty reply, swaps in new list and pager adapters. The field
 * mercados keeps the last collection that had data, and _isSiefore records whether Siefores is
 * active; onPageSelected reads both to rebuild the list for the page shown.
 */
package com.lanvatix.tableta.nmercado;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.lanvatix.tableta.adaptador.ADAdapterMercadoSiaforeTableta;
import com.lanvatix.tableta.adaptador.ADAdapterMercadoTasasTableta;
import com.lanvatix.tableta.adaptador.ADPagerAdapterMercadosTableta;
import com.lanvatix.tableta.mercados.ADSiefore;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

/**
 * At first this fragment listens to both radio groups; onCheckedChanged dispatches only on the
 * checked id, never on which group sent it.
 */
public class ADFragmentMercadosIndicadores extends Fragment implements OnCheckedChangeListener{

    private TextView _tvEmisora;
    private ProgressDialog _pd;
    private RadioGroup radioGroupIndicadores, radioGroupTasas;
    private ViewPager _pager;
    private RadioButton radioPrimario, radioSecundario, radioInternacional, radioTasas, radioSiefores, radioMetales, radioPretoleoGas;
    private LinearLayout _contDetalle;
    private ListView _listView;
    private Typeface _fuente, _fuenteTitulo;
    private ADPagerAdapterMercadosTableta pagerAdapterMercados;
    /**
     * Column titles for three-page tables, used by the Tasas and PetroleoGas choices; the Siefores
     * and Metales choices build four-title pager adapters instead.
     */
    private String[] _arrayPager = {"Valor Actual", "Valor Anterior", "Variacion Unitaria"};
    private LinkedList<ADSiefore> _siafores = new LinkedList<ADSiefore>();
    /**
     * Filled from the argument collection and read only to build the first list adapter; it stays
     * empty when no collection is passed.
     */
    private LinkedList<ADTasas> _tasas = new LinkedList<ADTasas>();
    /**
     * True only while Siefores is the chosen category. onPageSelected uses it to switch to the
     * Siefore adapter, and the siefores callback uses it to drop a reply that arrives after
     * another category was chosen.
     */
    private boolean _isSiefore = false;
    private ImageView _flechaIzq, _flechaDer;
    /**
     * Loading overlay holding the animated image; each fetch shows it first, and every callback
     * path (data, empty list, null reply or error) hides it again.
     */
    private FrameLayout _frameAll;
    private ImageView _imagenAnimacion;
    /**
     * Replaced only by a reply whose list is non-empty, so an empty or null reply leaves the
     * previous data in place for onPageSelected.
     */
    private ADColeccionMercados mercados;

    /**
     * Steps run in a fixed order. The loader starts, the argument collection and fonts load, the
     * table view is added, and the first adapters are set. Only then are listeners attached and
     * the default radios checked, so the check handlers find every field they touch already
     * assigned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.admilenio_mercados_indicadores_tableta, container,false);
        _frameAll = (FrameLayout) root.findViewById(R.id.frameAll);
        _imagenAnimacion = (ImageView) _frameAll.findViewById(R.id.imagenAnimacion);
        // The animation frames come from the background drawable, so the background must be set
        // before getBackground is cast to AnimationDrawable.
        _imagenAnimacion.setBackgroundResource(R.drawable.animacionprogress_tableta);
        AnimationDrawable animation = (AnimationDrawable) _imagenAnimacion.getBackground();
        if (animation!=null)
            animation.start();

        // Reads the collection stored under the key coleccion. When it is absent, mercados stays
        // null and _tasas keeps its empty list, so the first table starts empty.
        mercados = getArguments().getParcelable("coleccion");
        if (mercados != null) {
            this._tasas = mercados.get_listaTasas();
            this._siafores = mercados.get_listaSiafore();
            _pd = new ProgressDialog(root.getContext());
            _pd.setTitle(root.getContext().getResources().getString(R.string.progress_dialog_titulo));
            _pd.setMessage(root.getContext().getResources().getString(R.string.progress_dialog_mensaje));
            _pd.setCancelable(false);
        }
        // Fields survive when the view is rebuilt for the same fragment instance, so the font
        // assets are read only on the first onCreateView call.
        if (_fuente == null || _fuenteTitulo == null) {
            _fuente = Typeface.createFromAsset(root.getContext().getAssets(),
                    "fonts/AMPLITUM.OTF");
            _fuenteTitulo = Typeface.createFromAsset(root.getContext().getAssets(),
                    "fonts/AMPLIT02.OTF");
        }


        _contDetalle = (LinearLayout) root.findViewById(R.id.contDetalle);
        radioGroupIndicadores = (RadioGroup) root
                .findViewById(R.id.radioGroupIndicadores);
        radioGroupTasas = (RadioGroup) root
                .findViewById(R.id.radioGroupTasas);
        radioPrimario = (RadioButton) root
                .findViewById(R.id.radioBtnPrimario);

        radioSecundario = (RadioButton) root
                .findViewById(R.id.radioBtnSecundario);

        radioInternacional = (RadioButton) root
                .findViewById(R.id.radioBtnInternacional);
        radioTasas = (RadioButton) root
                .findViewById(R.id.radioBtnTasas);
        radioSiefores = (RadioButton) root
                .findViewById(R.id.radioBtnSiefores);
        radioMetales = (RadioButton) root
                .findViewById(R.id.radioBtnMetales);
        radioPretoleoGas = (RadioButton) root
                .findViewById(R.id.radioBtnPetroleoGas);


        // Inflated without a parent and attached by addView below, so the list, pager, title and
        // arrows all end up inside _contDetalle.
        View vista = inflater.inflate(
                R.layout.admilenio_mercados_tabla_vista_tableta, null);
        _listView = (ListView) vista.findViewById(R.id.listViewBolsaMexicana);
        _pager = (ViewPager) vista.findViewById(R.id.pager_mercados);
        _tvEmisora = (TextView) vista.findViewById(R.id.txtEmisora);
        _flechaIzq = (ImageView) vista.findViewById(R.id.btnLeft);
        _flechaDer = (ImageView) vista.findViewById(R.id.btnRight);
        _tvEmisora = (TextView) vista.findViewById(R.id.txtEmisora);

        _contDetalle.addView(vista);

        radioPrimario.setTypeface(_fuente);
        radioSecundario.setTypeface(_fuente);
        radioInternacional.setTypeface(_fuente);
        radioTasas.setTypeface(_fuente);
        radioSiefores.setTypeface(_fuente);
        radioMetales.setTypeface(_fuente);
        radioPretoleoGas.setTypeface(_fuente);

        _tvEmisora.setTypeface(_fuenteTitulo);
        pagerAdapterMercados = new ADPagerAdapterMercadosTableta();
        // The first table shows the argument collection's rates with the tasasmercadoprimario key,
        // before any fetch runs.
        ADAdapterMercadoTasasTableta adapterTasas = new ADAdapterMercadoTasasTableta(_tasas, "tasasmercadoprimario");
        _listView.setAdapter(adapterTasas);
        // Both groups start with this fragment as listener; the Tasas branch later replaces the
        // sub-group's listener with its own anonymous one.
        radioGroupIndicadores.setOnCheckedChangeListener(this);
        radioGroupTasas.setOnCheckedChangeListener(this);
        // Checking Tasas runs onCheckedChanged, which installs the three-title pager adapter and
        // shows the sub-group. If Tasas is already checked, no event fires and none of that runs.
        radioTasas.setChecked(true);
        // If the Tasas branch has already checked radioPrimario, this call changes nothing and
        // fires no event, so no fetch starts and the list stays the one built from the arguments.
        radioPrimario.setChecked(true);
        // Arrows move the pager one page left or right, within bounds
        OnClickListener clic = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: on page 2 of a three-page adapter, the right arrow gives 3, which
                // exceeds count minus one (2), so the click is ignored. The left arrow on page 0
                // gives -1 and is ignored as well.
                int nPos = 0;
                if (v.getId() == _flechaIzq.getId()) {
                    nPos = _pager.getCurrentItem() - 1;
                } else {
                    nPos = _pager.getCurrentItem() + 1;
                }
                if (nPos >= 0
                        && nPos <= _pager.getAdapter().getCount() - 1)
                    _pager.setCurrentItem(nPos);
            }
        };
        // Each page selection rebuilds the list adapter from mercados with a key for that page, so
        // the list follows the column title the pager shows.
        _pager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                int pagina = _pager.getCurrentItem();

                ADAdapterMercadoTasasTableta adapter;
                ADAdapterMercadoSiaforeTableta adapterSiafore;
                // Rate tables get the keys valorActual, valorAnterior, variacionUnitaria and
                // variacionPorcentual for pages 0 to 3. With Siefores active, a Siefore adapter
                // follows, keyed ultimoHecho, variacionPorcentual, variacionPorcentual30 and
                // variacionPorcentual12, matching the four Siefore titles.
                switch (pagina) {
                    case 0:

                        adapter = new ADAdapterMercadoTasasTableta(
                                mercados.get_listaTasas(), "valorActual");
                        _listView.setAdapter(adapter);
                        // In Siefores mode the rate adapter just set is replaced at once, so the
                        // list ends on the Siefore data for this page.
                        if (_isSiefore) {
                            adapterSiafore = new ADAdapterMercadoSiaforeTableta(
                                    mercados.get_listaSiafore(), "ultimoHecho");
                            _listView.setAdapter(adapterSiafore);
                        }
                        break;
                    case 1:

                        adapter = new ADAdapterMercadoTasasTableta(
                                mercados.get_listaTasas(), "valorAnterior");
                        _listView.setAdapter(adapter);
                        if (_isSiefore) {
                            adapterSiafore = new ADAdapterMercadoSiaforeTableta(
                                    mercados.get_listaSiafore(),
                                    "variacionPorcentual");
                            _listView.setAdapter(adapterSiafore);
                        }
                        break;
                    case 2:
                        adapter = new ADAdapterMercadoTasasTableta(
                                mercados.get_listaTasas(), "variacionUnitaria");
                        _listView.setAdapter(adapter);
                        if (_isSiefore) {
                            adapterSiafore = new ADAdapterMercadoSiaforeTableta(
                                    mercados.get_listaSiafore(),
                                    "variacionPorcentual30");
                            _listView.setAdapter(adapterSiafore);
                        }
                        break;
                    // Page 3 exists only with the four-title adapters built for Siefores and
                    // Metales; the shared three-title adapter stops at page 2.
                    case 3:

                        adapter = new ADAdapterMercadoTasasTableta(
                                mercados.get_listaTasas(),
                                "variacionPorcentual");
                        _listView.setAdapter(adapter);
                        if (_isSiefore) {
                            adapterSiafore = new ADAdapterMercadoSiaforeTableta(
                                    mercados.get_listaSiafore(),
                                    "variacionPorcentual12");
                            _listView.setAdapter(adapterSiafore);
                        }
                        break;
                    // Any other page leaves the current list adapter in place.
                    default:

                        break;
                }
            }
        });

        // Both arrows share one listener, which tells them apart by comparing the clicked view's
        // id with the left arrow's id; any other id moves right.
        _flechaIzq.setOnClickListener(clic);
        _flechaDer.setOnClickListener(clic);

        return root;
    }

    /**
     * Each branch resets _isSiefore, the title text and the sub-group's visibility, then either
     * shows the rate sub-group or requests its category's collection directly. The sub-group's
     * button ids match no branch here, so checks routed to this method from the sub-group do
     * nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (R.id.radioBtnTasas == checkedId) {




            // Tasas restores the shared three-title pager adapter and page 0 before the sub-group
            // decides which rate market to request.
            _isSiefore = false;
            _tvEmisora.setText("Descripcion");
            pagerAdapterMercados.setDatos(_arrayPager);
            _pager.setAdapter(pagerAdapterMercados);
            _pager.setCurrentItem(0);
            // isShown is false whenever the group or an ancestor is not visible, as after
            // Siefores, Metales or PetroleoGas hid it, so returning to Tasas runs this setup
            // again. While the group is shown, the block is skipped.
            if (!radioGroupTasas.isShown()) {
                radioGroupTasas.setVisibility(View.VISIBLE);
                // This check happens before the listener below is installed, so it reaches this
                // fragment's onCheckedChanged, which matches none of the sub-group ids and fetches
                // nothing. Clearing first makes the check fire a change event even when
                // radioPrimario was already checked.
                radioGroupTasas.clearCheck();
                radioPrimario.setChecked(true);
                // This listener takes over from the fragment as the sub-group's listener. On later
                // returns to Tasas, the clearCheck above reaches it with no matching id, and the
                // radioPrimario check then starts a fetch.
                radioGroupTasas
                        .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(RadioGroup group,
                                                         int checkedId) {


                                // Each market choice shows the overlay and requests its own
                                // identifier. The reply replaces mercados and the list only if its
                                // rate list is non-empty, and the overlay is hidden on every
                                // outcome.
                                if (R.id.radioBtnPrimario == checkedId) {
                                    _frameAll.setVisibility(View.VISIBLE);
                                    ADModelMercado.obtenerColecionMercadiConIdentificador
                                            ("tasasmercadoprimario", "tasasmercadoprimario", new
                                                    ADColeccionMercados.ADRegresaBolsa() {
                                                @Override
                                                public void onBlosaLista(ADColeccionMercados
                                                                                 coleccion) {
                                                    if (coleccion != null) {
                                                        if (coleccion.get_listaTasas().size()
                                                                > 0) {
                                                            // Storing the reply lets later page changes rebuild
                                                            // the list from this market's rates instead of the
                                                            // previous ones.
                                                            mercados = coleccion;
                                                            ADAdapterMercadoTasasTableta
                                                                    adapter = new
                                                                    ADAdapterMercadoTasasTableta
                                                                    (
                                                                            coleccion
                                                                                    .get_listaTasas(), "tasasmercadoprimario");
                                                            _listView.setAdapter(adapter);
                                                        }
                                                    }
                                                    _frameAll.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onBlosaError() {
                                                    _frameAll.setVisibility(View.GONE);
                                                }

                                            });



                                } else if (R.id.radioBtnSecundario == checkedId) {

                                    _frameAll.setVisibility(View.VISIBLE);
                                    // Secundario and Internacional return the pager to its first
                                    // page before requesting data; the Primario branch leaves the
                                    // page as it is.
                                    _pager.setCurrentItem(0);
                                    ADModelMercado.obtenerColecionMercadiConIdentificador
                                            ("tasasmercadosecundario", "tasasmercadosecundario",
                                                    new
                                                            ADColeccionMercados.ADRegresaBolsa() {
                                                        @Override
                                                        public void onBlosaLista(ADColeccionMercados
                                                                                         coleccion) {
                                                            if (coleccion != null) {
                                                                if (coleccion.get_listaTasas().size()
                                                                        > 0) {
                                                                    mercados = coleccion;
                                                                    ADAdapterMercadoTasasTableta
                                                                            adapter = new
                                                                            ADAdapterMercadoTasasTableta
                                                                            (
                                                                                    coleccion
                                                                                            .get_listaTasas(), "tasasmercadosecundario");
                                                                    _listView.setAdapter(adapter);
                                                                }
                                                            }
                                                            _frameAll.setVisibility(View.GONE);
                                                        }

                                                        @Override
                                                        public void onBlosaError() {
                                                            _frameAll.setVisibility(View.GONE);
                                                        }

                                                    });



                                } else if (R.id.radioBtnInternacional == checkedId) {

                                    _frameAll.setVisibility(View.VISIBLE);
                                    _pager.setCurrentItem(0);

                                    ADModelMercado.obtenerColecionMercadiConIdentificador
                                            ("tasasmercadointernacional",
                                                    "tasasmercadointernacional", new
                                                            ADColeccionMercados.ADRegresaBolsa() {
                                                        @Override
                                                        public void onBlosaLista(ADColeccionMercados
                                                                                         coleccion) {
                                                            if (coleccion != null) {
                                                                if (coleccion.get_listaTasas().size()
                                                                        > 0) {
                                                                    mercados = coleccion;
                                                                    ADAdapterMercadoTasasTableta
                                                                            adapter = new
                                                                            ADAdapterMercadoTasasTableta
                                                                            (
                                                                                    coleccion
                                                                                            .get_listaTasas(), "tasasmercadointernacional");
                                                                    _listView.setAdapter(adapter);
                                                                }
                                                            }
                                                            _frameAll.setVisibility(View.GONE);
                                                        }

                                                        @Override
                                                        public void onBlosaError() {
                                                            _frameAll.setVisibility(View.GONE);
                                                        }

                                                    });



                                }
                            }
                        });
            }
        } else if (R.id.radioBtnSiefores == checkedId) {
            // The four-title pager adapter is installed only once data arrives, so until then the
            // pager keeps whatever adapter it had.
            _frameAll.setVisibility(View.VISIBLE);
            _isSiefore = true;
            _pager.setCurrentItem(0);
            _tvEmisora.setText("Siafore");
            radioGroupTasas.setVisibility(View.GONE);
            // Declared final so the reply callback below can read it.
            final String _array[] = {"Ultimo Hecho", "Variacion Porcentual",
                    "Variacion Porcentual 30", "Variacion Porcentual 12"};

            ADModelMercado.obtenerColecionMercadiConIdentificador
                    ("siefores", "siefores", new
                            ADColeccionMercados.ADRegresaBolsa() {
                        @Override
                        public void onBlosaLista(ADColeccionMercados
                                                         coleccion) {
                            // A reply that arrives after another category was picked finds
                            // _isSiefore false and is dropped; the overlay is still hidden below.
                            if (coleccion != null && _isSiefore) {
                                if (coleccion.get_listaSiafore().size()
                                        > 0) {
                                    mercados = coleccion;
                                    ADPagerAdapterMercadosTableta pagerAdapter = new
                                            ADPagerAdapterMercadosTableta();
                                    pagerAdapter.setDatos(_array);
                                    // A fresh pager adapter gives four pages whose titles line up
                                    // with the four Siefore keys used in onPageSelected.
                                    _pager.setAdapter(pagerAdapter);
                                    ADAdapterMercadoSiaforeTableta adapterSiafo = new
                                            ADAdapterMercadoSiaforeTableta(coleccion
                                            .get_listaSiafore(), "ultimoHecho");
                                    _listView.setAdapter(adapterSiafo);
                                }
                            }
                            _frameAll.setVisibility(View.GONE);
                        }

                        @Override
                        public void onBlosaError() {
                            _frameAll.setVisibility(View.GONE);
                        }

                    });

        } else if (R.id.radioBtnMetales == checkedId) {
            // Metales keeps _isSiefore false and reads its rows from the reply's rate list, so
            // onPageSelected builds rate adapters for it. The four-title adapter adds page 3 with
            // the variacionPorcentual key.
            _frameAll.setVisibility(View.VISIBLE);
            _isSiefore = false;
            _pager.setCurrentItem(0);
            _tvEmisora.setText("Descripcion");
            radioGroupTasas.setVisibility(View.GONE);
            final String _array[] = {"Valor Actual", "Valor Anterior",
                    "Variacion Unitaria", "Variacion Porcentual"};


            ADModelMercado.obtenerColecionMercadiConIdentificador
                    ("metales", "metales", new
                            ADColeccionMercados.ADRegresaBolsa() {
                        @Override
                        public void onBlosaLista(ADColeccionMercados
                                                         coleccion) {
                            if (coleccion != null) {
                                if (coleccion.get_listaTasas().size()
                                        > 0) {

                                    mercados = coleccion;
                                    ADPagerAdapterMercadosTableta pagerAdapter = new
                                            ADPagerAdapterMercadosTableta();
                                    pagerAdapter.setDatos(_array);
                                    _pager.setAdapter(pagerAdapter);
                                    ADAdapterMercadoTasasTableta adapterTasas =
                                            new ADAdapterMercadoTasasTableta(coleccion
                                                    .get_listaTasas(), "metales");
                                    // Until a page is selected the list uses the metales key;
                                    // after that, onPageSelected switches to the per-page keys.
                                    _listView.setAdapter(adapterTasas);


                                }
                            }
                            _frameAll.setVisibility(View.GONE);
                        }

                        @Override
                        public void onBlosaError() {
                            _frameAll.setVisibility(View.GONE);
                        }

                    });


        } else if (R.id.radioBtnPetroleoGas == checkedId) {
            // PetroleoGas reuses the shared three-title adapter and installs it before the fetch,
            // unlike Siefores and Metales, so its table has pages 0 to 2 only.
            _frameAll.setVisibility(View.VISIBLE);
            _isSiefore = false;
            _tvEmisora.setText("Descripcion");
            pagerAdapterMercados.setDatos(_arrayPager);
            _pager.setAdapter(pagerAdapterMercados);
            _pager.setCurrentItem(0);
            radioGroupTasas.setVisibility(View.GONE);

            ADModelMercado.obtenerColecionMercadiConIdentificador
                    ("petroleogas", "petroleogas", new
                            ADColeccionMercados.ADRegresaBolsa() {
                        @Override
                        public void onBlosaLista(ADColeccionMercados
                                                         coleccion) {
                            if (coleccion != null) {
                                if (coleccion.get_listaTasas().size()
                                        > 0) {
                                    // Storing the reply lets later page changes rebuild the list
                                    // from this category's rows.
                                    mercados = coleccion;
                                    ADAdapterMercadoTasasTableta adapterTasas =
                                            new ADAdapterMercadoTasasTableta(coleccion
                                                    .get_listaTasas(), "petroleogas");
                                    _listView.setAdapter(adapterTasas);
                                }
                            }
                            _frameAll.setVisibility(View.GONE);
                        }

                        @Override
                        public void onBlosaError() {
                            _frameAll.setVisibility(View.GONE);
                        }

                    });


        }
    }

}
