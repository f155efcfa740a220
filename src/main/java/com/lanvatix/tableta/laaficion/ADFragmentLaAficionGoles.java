/*
 * Shows one of two screens, chosen by the "iden" argument. The exact value
 * "milenioRio2016Medallero" gives a medal table in a RecyclerView; any other value gives a goals
 * screen with three tabs. Checking a tab creates, or reuses, a cached ADLaAficionGolesComponente
 * keyed "porfecha", "porequipo" or "portabla" and calls its mostrar(). That component calls
 * onADGolesComponenteFinished back with a view, and the view replaces the content area. The medal
 * branch builds its adapter in onResume from the list read in onCreate, so the arguments must be
 * set before the fragment is created.
 */
package com.lanvatix.tableta.laaficion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniouniversal.adapters.ADAdapterMedallero;
import com.lanvatix.mileniouniversal.models.ADItemMedallero;
import com.lanvatix.tableta.analytics.ADTracker;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ADFragmentLaAficionGoles extends Fragment implements RadioGroup.OnCheckedChangeListener, OnADGolesComponenteListener
{
    /**
     * Assigned only in the tabs branch and passed to each component built in onCheckedChanged, so
     * it is null when the medal layout was inflated.
     */
    private FragmentManager _fragmentManager;
    private String _identificador;
    private LinearLayout _golesContent;
    private int _idPestanaAct;
    /**
     * Holds one component per tab key, each built on first selection and reused after that.
     */
    private HashMap<String, ADLaAficionGolesComponente> _componentes = new HashMap<>();
    private RadioButton _tabEquip;
    private RadioButton _tabFecha;
    private RadioButton _tabTabla;
    /**
     * Cleared the first time the date branch of onCheckedChanged runs.
     */
    private boolean _inicio = true;

    /**
     * Read from the "lista" argument and handed to the adapter as it is, null included.
     */
    private ArrayList<ADItemMedallero> _listaMedallero;
    private ADAdapterMedallero _adapterMedallero;
    /**
     * Non-null only when the medal layout was inflated; onResume uses this to tell which branch is
     * active.
     */
    private RecyclerView _recyclerViewMedallero;

    @Override
    public void onCreate(Bundle saveInstance)
    {
        super.onCreate(saveInstance);
        // With no arguments, _identificador stays null and onCreateView takes the tabs branch.
        if (getArguments() != null)
        {
            _identificador = getArguments().getString("iden");
            _listaMedallero =  getArguments().getParcelableArrayList("lista");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup raiz;

        // Only the exact medal identifier selects the table; null or any other value falls through
        // to the goal tabs.
        if (_identificador != null && !_identificador.equals("") && _identificador.equals("milenioRio2016Medallero"))
        {
            raiz = (ViewGroup) inflater.inflate(R.layout.ad_fragment_medallero_tableta, null);

            _recyclerViewMedallero = (RecyclerView)  raiz.findViewById(R.id.recyclerViewMedallero);

            TextView txtTituloHeader = (TextView) raiz.findViewById(R.id.txtTituloHeader);
            TextView txtPais = (TextView) raiz.findViewById(R.id.txtPais);

            txtTituloHeader.setTypeface(ADFuentes.get_fuenteAMPLIT02());
            txtPais.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        }
        else
        {
            raiz = (ViewGroup) inflater.inflate(R.layout.admilenio_laaficion_goles_fragment_tableta, null);

            // Stored before check() below because the handler that check() triggers passes it to
            // the new component.
            _fragmentManager = getFragmentManager();
            TextView tvHeader = (TextView) raiz.findViewById(R.id.txtTituloSecEd);
            RadioGroup _tabs = (RadioGroup) raiz.findViewById(R.id.goles_tabs);
            _tabs.setOnCheckedChangeListener(this);
            _golesContent = (LinearLayout) raiz.findViewById(R.id.goles_detalle);

            _tabEquip = (RadioButton) raiz.findViewById(R.id.goles_porequipo);
            _tabFecha = (RadioButton) raiz.findViewById(R.id.goles_porfecha);
            _tabTabla = (RadioButton) raiz.findViewById(R.id.goles_tabla);

            // The listener was registered first, so check() runs onCheckedChanged right away and
            // shows the date tab. The three tab buttons and _golesContent must already be found by
            // then, because that handler reads them.
            _idPestanaAct = _tabFecha.getId();
            _tabs.check(_tabFecha.getId());

            tvHeader.setTypeface(ADFuentes.get_fuenteAMPLIT02());
            _tabFecha.setTypeface(ADFuentes.get_fuenteAMPLITUR());
            _tabEquip.setTypeface(ADFuentes.get_fuenteAMPLITUR());
            _tabTabla.setTypeface(ADFuentes.get_fuenteAMPLITUR());
        }

        return raiz;
    }
    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume. An existing adapter gets the current list through setLista, but a
        // new LinearLayoutManager is installed each time.
        if (_recyclerViewMedallero != null)
        {
            if (_adapterMedallero == null)
                _adapterMedallero = new ADAdapterMedallero(_listaMedallero);
            else
                _adapterMedallero.setLista(_listaMedallero);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            _recyclerViewMedallero.setLayoutManager(layoutManager);
            _recyclerViewMedallero.setAdapter(_adapterMedallero);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        String idComponente = "";
        // Maps the checked button to a component key and a tracking label; a checkedId matching no
        // tab leaves the key empty.
        _idPestanaAct = checkedId;
        if (_idPestanaAct == _tabFecha.getId())
        {
            idComponente = "porfecha";
            // The initial selection made in onCreateView is not tracked
            if (!_inicio)
                ADTracker.marcarEvento("milenio_goles", "fecha", null, -1);
            else
                _inicio = false;
        }
        else if (_idPestanaAct == _tabEquip.getId())
        {
            idComponente = "porequipo";
            ADTracker.marcarEvento("milenio_goles", "equipo", null, -1);
        }
        else if (_idPestanaAct == _tabTabla.getId())
        {
            idComponente = "portabla";
            ADTracker.marcarEvento("milenio_goles", "tabla", null, -1);
        }

        // The map is created at declaration; this only rebuilds it if the field was set to null.
        if (_componentes == null)
            _componentes = new HashMap<>();

        // Each key gets one component with this fragment as its callback, so returning to a tab
        // calls mostrar() on the same instance.
        if (!_componentes.containsKey(idComponente))
            _componentes.put(idComponente, new ADLaAficionGolesComponente(getActivity(), idComponente, this, _fragmentManager));

        _componentes.get(idComponente).mostrar();
    }

    @Override
    public void onADGolesComponenteFinished(View vista)
    {
        // The content area holds one view at a time: each callback replaces whatever was shown,
        // whichever component sent it.
        _golesContent.removeAllViews();
        _golesContent.addView(vista);
    }
}
