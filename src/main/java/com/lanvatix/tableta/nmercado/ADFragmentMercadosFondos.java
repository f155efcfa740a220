/*
 * Shows a tablet list of funds, switchable between the "fondosalza" and "fondosbaja" collections
 * fetched through ADModelMercado, with a four-page pager that picks the sort key for the list.
 * onCreateView builds the views, reads an optional "coleccion" argument into mercados and then
 * checks the Alza radio button, which fires onCheckedChanged and starts the first fetch. Each
 * fetch shows the _frameAll loading overlay and hides it when its callback returns. A successful,
 * non-empty result replaces mercados, and later pager changes rebuild the list adapter from that
 * shared collection.
 */
package com.lanvatix.tableta.nmercado;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.tableta.adaptador.ADAdapterMercadoFondosTableta;
import com.lanvatix.tableta.adaptador.ADPagerAdapterMercadosTableta;
import com.lanvatix.tableta.mercados.ADFondo;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

/**
 * Fragment that also acts as the radio group's listener, so each change of the Alza/Baja selection
 * triggers a fresh fetch.
 */
public class ADFragmentMercadosFondos extends Fragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Seeded from the argument collection; list adapters are built from mercados, not from this
     * field.
     */
    private LinkedList<ADFondo> _fondos = new LinkedList<>();

    /**
     * Current collection behind the list: set from the arguments, then replaced by each accepted
     * fetch result; null until one of those supplies it.
     */
    private ADColeccionMercados mercados;

    /**
     * Vista pager
     */
    private ViewPager _pager;
    private ImageView _flechaIzq, _flechaDer,_imagenAnimacion;
    private TextView _tvEmisora;
    private ADPagerAdapterMercadosTableta _pagerAdapterMercados;
    /**
     * Page titles for the pager; index i matches case i in onPageSelected, so changing the order
     * or count here requires the same change to that switch.
     */
    private String[] _arrayPager = {"Administrador", "Tipo de inversionista", "Ultimo Valor", "Variacion porcentual dia"};

    /*Variables para la vista*/
    private LinearLayout _contDetalle;
    private RadioGroup _radioGroupFondos;
    private RadioButton _radioAlza, _radioBaja;
    private Typeface _fuente,_fuenteTitulo;
    private ListView _listview;
    private ProgressDialog _pd;
    private FrameLayout _frameAll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup raiz = (ViewGroup) inflater.inflate(R.layout.admilenio_mercados_fondos_tableta,container,false);
        _frameAll = (FrameLayout)raiz.findViewById(R.id.frameAll);
        _imagenAnimacion = (ImageView)_frameAll.findViewById(R.id.imagenAnimacion);
        // The loading animation is the background of the image inside the overlay, which stays
        // visible until the first fetch callback hides it.
        _imagenAnimacion.setBackgroundResource(R.drawable.animacionprogress_tableta);
        AnimationDrawable animation = (AnimationDrawable) _imagenAnimacion.getBackground();
        if(animation != null)animation.start();
        Bundle extras = getArguments();
        mercados = (ADColeccionMercados)extras.getParcelable("coleccion");
        if(mercados!=null){
            _fondos = mercados.get_listaFondos();
            // Progress dialog
            _pd = new ProgressDialog(raiz.getContext());
            _pd.setTitle(raiz.getContext().getResources().getString(R.string.progress_dialog_titulo));
            _pd.setMessage(raiz.getContext().getResources().getString(R.string.progress_dialog_mensaje));
            _pd.setCancelable(false);
        }
        // Fonts are loaded from assets only while still unset, so a retained fragment instance
        // reuses them when its view is recreated.
        if(_fuente==null || _fuenteTitulo==null){
            _fuente = Typeface.createFromAsset(raiz.getContext().getAssets(),"fonts/AMPLITUM.OTF");
            _fuenteTitulo = Typeface.createFromAsset(raiz.getContext().getAssets(),"fonts/AMPLIT02.OTF");
        }
        _radioGroupFondos = (RadioGroup)raiz.findViewById(R.id.radioGroupFondos);
        _radioAlza = (RadioButton)raiz.findViewById(R.id.radioBtnAlza);
        _radioBaja = (RadioButton)raiz.findViewById(R.id.radioBtnBaja);
        _contDetalle = (LinearLayout)raiz.findViewById(R.id.contDetalle);
        // Inicializar vista
        View vista = inflater.inflate(R.layout.admilenio_mercados_tabla_vista_tableta,null);
        _listview = (ListView)vista.findViewById(R.id.listViewBolsaMexicana);
        // ViewPager
        _pager = (ViewPager)vista.findViewById(R.id.pager_mercados);
        _tvEmisora = (TextView)vista.findViewById(R.id.txtEmisora);
        _flechaIzq = (ImageView)vista.findViewById(R.id.btnLeft);
        _flechaDer = (ImageView)vista.findViewById(R.id.btnRight);
        _contDetalle.addView(vista);
        // Aplicar fuentes
        _radioAlza.setTypeface(_fuente);
        _radioBaja.setTypeface(_fuente);
        _tvEmisora.setTypeface(_fuenteTitulo);
        // Pager
        _pagerAdapterMercados = new ADPagerAdapterMercadosTableta();
        _pagerAdapterMercados.setDatos(_arrayPager);
        _pager.setAdapter(_pagerAdapterMercados);

        // The listener is registered before the button is checked, and _pager is already assigned,
        // so setChecked(true) runs onCheckedChanged at once and starts the "fondosalza" fetch.
        _radioGroupFondos.setOnCheckedChangeListener(this);
        _radioAlza.setChecked(true);
        // One listener serves both arrows: the left arrow steps back one page and any other view
        // steps forward.
        View.OnClickListener clic = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int nPos;
                // Verificar cual es el boton que se esta presionando
                if (v.getId() == _flechaIzq.getId()) {
                    nPos = _pager.getCurrentItem() - 1;
                } else {
                    nPos = _pager.getCurrentItem() + 1;
                }
                // Validar que nPos no rebase limitel del arreglo
                if (nPos < 0 || nPos > _pager.getAdapter().getCount() - 1)
                    return;
                _pager.setCurrentItem(nPos);
            }
        };
        // Asignar eventos
        _flechaIzq.setOnClickListener(clic);
        _flechaDer.setOnClickListener(clic);
        // Evento de pager
        _pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page index selects the sort key passed to a new adapter; for example, page 2
                // builds the list sorted by "UltimoValor".
                int pos = _pager.getCurrentItem();
                ADAdapterMercadoFondosTableta adapter;
                // No collection has been received yet, so there is nothing to sort.
                if (mercados == null) return;
                // Ordenar de acuerdo selecion de pager
                switch (pos) {
                    case 0:
                        adapter = new ADAdapterMercadoFondosTableta(mercados.get_listaFondos(), "Administrador");
                        _listview.setAdapter(adapter);
                        break;
                    case 1:
                        adapter = new ADAdapterMercadoFondosTableta(mercados.get_listaFondos(), "TipoDeInversionista");
                        _listview.setAdapter(adapter);
                        break;
                    case 2:
                        adapter = new ADAdapterMercadoFondosTableta(mercados.get_listaFondos(), "UltimoValor");
                        _listview.setAdapter(adapter);
                        break;
                    case 3:
                        adapter = new ADAdapterMercadoFondosTableta(mercados.get_listaFondos(), "VariacionPorcentualDia");
                        _listview.setAdapter(adapter);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return raiz;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(_radioAlza.getId()== checkedId){
            _frameAll.setVisibility(View.VISIBLE);
            // Resets the pager to the "Administrador" page to match the adapter the callback
            // builds.
            _pager.setCurrentItem(0);
            ADModelMercado.obtenerColecionMercadiConIdentificador("fondosalza", "fondosalza", new ADColeccionMercados.ADRegresaBolsa() {
                @Override
                public void onBlosaLista(ADColeccionMercados coleccion) {
                    // The result is applied only if Alza is still checked, so a late response
                    // after switching to Baja cannot overwrite that list; null or empty results
                    // keep the previous collection.
                    if (_radioAlza.isChecked() && coleccion != null && coleccion.get_listaFondos().size() > 0) {
                        mercados = coleccion;
                        ADAdapterMercadoFondosTableta adapter = new ADAdapterMercadoFondosTableta(coleccion.get_listaFondos(), "Administrador");
                        _listview.setAdapter(adapter);
                    }
                    // The overlay is hidden whether or not the result was applied.
                    _frameAll.setVisibility(View.GONE);
                }

                @Override
                public void onBlosaError() {
                    // On error only the overlay is removed; the list keeps whatever it showed
                    // before.
                    _frameAll.setVisibility(View.GONE);
                }
            });
        }else if (_radioBaja.getId()==checkedId){
            _frameAll.setVisibility(View.VISIBLE);
            _pager.setCurrentItem(0);
            ADModelMercado.obtenerColecionMercadiConIdentificador("fondosbaja", "fondosbaja", new ADColeccionMercados.ADRegresaBolsa() {
                @Override
                public void onBlosaLista(ADColeccionMercados coleccion) {
                    // Same guard as the Alza branch: only a non-empty result that arrives while
                    // Baja is still selected replaces mercados and the list.
                    if (_radioBaja.isChecked() && coleccion != null && coleccion.get_listaFondos().size() > 0) {
                        mercados = coleccion;
                        ADAdapterMercadoFondosTableta adapter = new ADAdapterMercadoFondosTableta(coleccion.get_listaFondos(), "Administrador");
                        _listview.setAdapter(adapter);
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
