/*
 * Shows either a medal table or a three-tab goals view, depending on the identifier argument. For
 * the medal table, onResume binds an adapter over the list passed in the arguments, and
 * pull-to-refresh asks ADModeloGoles for fresh data and rebinds the same adapter. For goals, each
 * tab change shows the progress dialog, creates or reuses a cached component for that tab and
 * calls mostrar(). The component reports back through onADGolesComponenteFinished, which swaps its
 * view into the content area and dismisses the dialog. Every tab change also records a ComScore
 * view.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.adapter.ADAdapterItemMedallero;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADModeloGoles;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.interfaces.ADListenerGolesComponente;
import com.lanvatix.mileniomovil.interfaces.ADListenerGolesDatosComponente;
import com.lanvatix.mileniomovil.laaficion.ADLaAficionDatosComponente;
import com.lanvatix.mileniomovil.laaficion.ADLaAficionGolesComponente;
import com.lanvatix.mileniomovil.marcarapp.ComScore;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.lanvatix.mileniouniversal.models.ADColeccionMedallero;
import com.lanvatix.mileniouniversal.models.ADItemMedallero;
import com.calvidex.Milenio.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ADFragmentLaAficionGoles extends ADFragment
    implements PullToRefreshBase.OnRefreshListener<ListView>,
    RadioGroup.OnCheckedChangeListener, ADListenerGolesComponente {
    /**
     * Components keyed by tab ("porfecha", "porequipo", "portabla"), created on first selection
     * and reused after that. The map is only created when arguments exist, and onCheckedChanged
     * relies on it.
     */
    private HashMap<String, ADLaAficionGolesComponente> _componentes;
    
    private LinearLayout _golesContent;
    /**
     * Id of the currently checked tab, set to the date tab when the view is built.
     */
    private int _idPestanaAct;
    
    private FragmentManager _fragmentManager;
    private RadioButton _tabFecha, _tabEquip, _tabTabla;
    
    private String _urlMedallero;
    private ArrayList<ADItemMedallero> _listaMedallero;
    private ADAdapterItemMedallero _adapterItemMedallero;
    private PullToRefreshListView _listaMedalleroPulltoRefresh;
    /**
     * True until the date tab is first selected, so the initial selection made while building the
     * view is not sent to ADTracker.
     */
    private boolean _inicio = true;
    
    @Override
    public void onCreate(Bundle saveInstance){
        super.onCreate(saveInstance);
        _fragmentManager = getFragmentManager();
        _context = getActivity();
        Bundle b = getArguments();
        
        // With no arguments, the identifier, URL, list and component map all stay unset.
        if(null != b){
            _componentes = new HashMap<String, ADLaAficionGolesComponente>();
            _identifier = b.getString("iden");
            _urlMedallero = b.getString("urlMedallero");
            _listaMedallero = b.getParcelableArrayList("lista");
            // A non-empty medal list gives "laaficion.homepage.seccion.medallero", and an empty or
            // missing one gives "laaficion.homepage.seccion.goles". onCheckedChanged appends the
            // tab key, e.g. "laaficion.homepage.seccion.goles.porequipo".
            if(_listaMedallero != null && _listaMedallero.size() > 0){
                COMSCORE_BASE_TAG = "laaficion.homepage.seccion.medallero";
            }else{
                COMSCORE_BASE_TAG = "laaficion.homepage.seccion.goles";
            }
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        ViewGroup view = null;
        TextView txtTitulo = null;
        // Only this exact identifier builds the medal layout. Any other builds the goals tabs and
        // leaves _listaMedalleroPulltoRefresh null, which onResume uses to skip adapter binding.
        if(_identifier.equals("milenioRio2016Medallero")){
            view = (ViewGroup)inflater.inflate(R.layout.ad_fragment_medallero_movil, null);
            _listaMedalleroPulltoRefresh = (PullToRefreshListView) view.findViewById(R.id.listaMedalleroPullRefresh);
            _listaMedalleroPulltoRefresh.setOnRefreshListener(this);
            txtTitulo = (TextView) (view.findViewById(R.id.txtTituloSecEd));
            
            TextView txtPais = (TextView)view.findViewById(R.id.txtPais);
            txtPais.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            
        }else{
            view = (ViewGroup)inflater.inflate(R.layout.admilenio_laaficion_goles_fragment, null);
            txtTitulo = (TextView) (view.findViewById(R.id.txtTituloSecEd));
            RadioGroup _tabs =  (RadioGroup) view.findViewById(R.id.goles_tabs);
            _golesContent = (LinearLayout) view.findViewById(R.id.goles_detalle);
            
            _tabEquip = (RadioButton) view.findViewById(R.id.goles_porequipo);
            _tabFecha = (RadioButton) view.findViewById(R.id.goles_porfecha);
            _tabTabla = (RadioButton) view.findViewById(R.id.goles_tabla);
            _tabFecha.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            _tabEquip.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            _tabTabla.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            _tabs.setOnCheckedChangeListener(this);
            // Set before checking the tab so the current id is known even before the listener
            // runs.
            _idPestanaAct =_tabFecha.getId();
            // Checking the date tab goes through onCheckedChanged like a user tap, so the first
            // component is loaded here.
            _tabs.check(_tabFecha.getId());
        }
        
        txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if(_listaMedalleroPulltoRefresh != null){
            // One adapter is reused across resumes and rebound each time to the latest list, which
            // starts as the one from the arguments.
            if(_adapterItemMedallero == null){
                _adapterItemMedallero = new ADAdapterItemMedallero(_listaMedallero);
            }else{
                _adapterItemMedallero.setLista(_listaMedallero);
            }
            _listaMedalleroPulltoRefresh.setAdapter(_adapterItemMedallero);
        }
        
        ADMenuSuperior.setTitulo("", ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
        ADMenuCompartir.ocultar();
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Dismissed in onADGolesComponenteFinished once the component delivers its view.
        _pd.show();
        
        _idPestanaAct = checkedId;
        String idComponente = "";
        
        // Each tab adds its own label to ComScore.datosRegistro and picks its component key; an id
        // matching none of the tabs leaves the key empty.
        if (_idPestanaAct == _tabFecha.getId()) {
            ComScore.datosRegistro.add("por_fecha");
            idComponente = "porfecha";
            if(!_inicio){
                ADTracker.marcarEvento(group.getContext(), "milenio_goles", "fecha", null, -1);
            }else{
                _inicio = false;
            }
        }else if (_idPestanaAct == _tabEquip.getId()) {
            ComScore.datosRegistro.add("por_equipo");
            idComponente = "porequipo";
            ADTracker.marcarEvento(group.getContext(), "milenio_goles", "equipo", null, -1);
        }else if (_idPestanaAct == _tabTabla.getId()) {
            ComScore.datosRegistro.add("tabla_general");
            idComponente = "portabla";
            ADTracker.marcarEvento(group.getContext(), "milenio_goles", "tabla", null, -1);
        }
        
        // Creates the component once per key; later selections reuse the cached one and only call
        // mostrar() again.
        if(false == _componentes.containsKey(idComponente)){
            _componentes.put(idComponente, new ADLaAficionGolesComponente(_context, idComponente, this, _fragmentManager));
        }
        _componentes.get(idComponente).mostrar();
        ComScore.etiquetasBase.put("name", COMSCORE_BASE_TAG + "." + idComponente);
        ComScore.logView();
    }
    
    @Override
    public void onADGolesComponenteFinished(View vista) {
        _golesContent.removeAllViews();
        _golesContent.addView(vista);
        _pd.dismiss();
    }
    
    //PULL TO REFRESCH
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reloads with the identifier and URL from the arguments; the last argument is passed as
        // false.
        ADModeloGoles.obtenerMedallero(_identifier, _urlMedallero, new ADListenerGolesDatosComponente() {
            @Override
            public void onADGolesDatosComponenteFinished(ADLaAficionDatosComponente listaGoles) {

            }
            
            @Override
            public void onADDatosMedallero(ADColeccionMedallero coleccionMedallero) {
                // On new data the list field is replaced too, so a later onResume rebinds the
                // refreshed list rather than the original one. With null, the old rows stay and
                // only the refresh indicator stops.
                if(coleccionMedallero != null){
                    _listaMedallero = coleccionMedallero.get_listaMedallero();
                    _adapterItemMedallero.setLista(_listaMedallero);
                    _listaMedalleroPulltoRefresh.setAdapter(_adapterItemMedallero);
                    _listaMedalleroPulltoRefresh.onRefreshComplete();
                }else{
                    _listaMedalleroPulltoRefresh.onRefreshComplete();
                }
            }
        }, false);
        
    }
}
