/*
 * Lists job suggestions and opens a detail screen for a tapped one. onCreateView sets up the
 * layout, the loading overlay and the row click. onActivityCreated then requests step 18 from
 * ADStepsBolsaTrabajoManager using only filters found in the activity's preferences, and its
 * listener either fills ADAdapterSugerenciasEmpleo or shows the no-results text. A tap copies the
 * row's step into one reused ADStepBusquedaVacantesBolsaTrabajo and passes it to the host. Only
 * the catalog map is kept across recreation, and the suggestions are requested again each time
 * onActivityCreated runs.
 */
package com.lanvatix.mileniouniversal.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.mileniomovil.fragments.ADFragment;
import com.lanvatix.mileniouniversal.adapters.ADAdapterSugerenciasEmpleo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionStep;
import com.lanvatix.mileniouniversal.models.ADStepBusquedaVacantesBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepsBolsaTrabajoManager;
import com.calvidex.Milenio.R;

import java.util.HashMap;

public class ADFragmentSugerencias extends ADFragment{

    private ListView _listViewSugerencias;
    private TextView _textSinResultados;
    /**
     * Replaced on each successful response, so a repeated request replaces the list contents.
     */
    private ADAdapterSugerenciasEmpleo _adAdapterSugerenciasEmpleo;
    /**
     * The host activity, cast from the inflated view's context and used to open the suggestion
     * detail screen.
     */
    private ListenerADPantallaChange _listenerPantalla;

    private FrameLayout _frameLayoutCargar;
    private AnimationDrawable _animationDrawable;

    /**
     * One instance is reused for every tap, and each click overwrites its fields with the last row
     * tapped.
     */
    private ADStepBusquedaVacantesBolsaTrabajo _adStepBusquedaVacantesBolsaTrabajo;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only the catalog map is restored; this screen keeps no search criteria of its own.
        if(bundle != null){
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) bundle.getSerializable("ADCatalogosBolsaTrabajoManager"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView;
        rootView = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_sugerencias, container, false);

        Context context = rootView.getContext();
        // The host activity must implement ListenerADPantallaChange, otherwise this cast throws
        // ClassCastException.
        _listenerPantalla = (ListenerADPantallaChange) context;

        // Uses the listViewResultadoBusqueda id, so ad_fragment_bolsatrabajo_sugerencias must
        // declare a ListView with that id.
        _listViewSugerencias  = (ListView) rootView.findViewById(R.id.listViewResultadoBusqueda);
        _textSinResultados = (TextView) rootView.findViewById(R.id.textSinResultados);
        ImageView imgViewCargar = (ImageView) rootView.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) rootView.findViewById(R.id.frameLayoutCargar);

        _adStepBusquedaVacantesBolsaTrabajo = new ADStepBusquedaVacantesBolsaTrabajo();

        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        // The drawable resource set above must be an animation list, otherwise this cast throws.
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
        // The spinner runs until one of the listener callbacks in obtenerStepSugerencias stops it.
        setAnimationReproduction(true);

        _listViewSugerencias.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each row view must carry its ADStepBusquedaVacantesBolsaTrabajo as its tag; the
                // position argument is not used.
                ADStepBusquedaVacantesBolsaTrabajo step = (ADStepBusquedaVacantesBolsaTrabajo) view.getTag();
                _adStepBusquedaVacantesBolsaTrabajo.setBusquedaVacantes(
                        step.get_id(),
                        step.get_localidad(),
                        step.get_localidadStatus(),
                        step.get_nombre(),
                        step.get_fecha(),
                        step.get_area(),
                        step.get_areaStatus(),
                        step.get_detalle(),
                        step.get_empresa(),
                        step.get_telefono(),
                        step.get_correo(),
                        step.get_tipoEmpleo(),
                        step.get_tipoEmpleoStatus(),
                        step.get_subarea(),
                        step.get_subareaStatus()
                );

                if(_listenerPantalla!=null){
                    // Asks the host to switch to the "SugerenciaDetalle" screen with the copied
                    // step.
                    _listenerPantalla.onChangePantalla("SugerenciaDetalle", _adStepBusquedaVacantesBolsaTrabajo, "");
                }
            }
        });

        return  rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so the views that the callbacks touch already exist, and
        // getActivity() is available for the preferences read.
        obtenerStepSugerencias();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the catalog map is saved; the suggestion list itself is not kept.
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
    }

    /**
     * Unlike the search results screen, there is no fallback object here: a filter is sent only
     * when its key exists in preferences, and it is sent even if its stored value is empty. For
     * example, with only vac_categoria stored, the map holds step, action and vac_categoria. With
     * nothing stored, just step and action are sent.
     */
    public void obtenerStepSugerencias(){

        HashMap<String, String> mapParams = new HashMap<>();
        // The same step number is also passed as the last argument to obtenerStep.
        mapParams.put("step", "18");
        mapParams.put("action", "search");

        SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);

        if(sharedPreferences.contains("vac_busqueda")) {
            mapParams.put("vac_busqueda", sharedPreferences.getString("vac_busqueda", ""));
        }
        if(sharedPreferences.contains("vac_localidad")) {
            mapParams.put("vac_localidad", sharedPreferences.getString("vac_localidad", ""));
        }
        if(sharedPreferences.contains("vac_categoria")) {
            mapParams.put("vac_categoria", sharedPreferences.getString("vac_categoria", ""));
        }
        if(sharedPreferences.contains("vac_subcategoria")) {
            mapParams.put("vac_subcategoria", sharedPreferences.getString("vac_subcategoria", ""));
        }
        if(sharedPreferences.contains("vac_salario")) {
            mapParams.put("vac_salario", sharedPreferences.getString("vac_salario", ""));
        }

        // Results come back through this listener, and every path through it hides the loading
        // overlay.
        ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
            @Override
            public void onColeccionSuccess(ADColeccionStep coleccion) {
                if(coleccion != null){
                    // A collection whose list is null hides the spinner but shows no text, leaving
                    // the screen blank.
                    if(coleccion.get_listaStep()!=null){
                        _adAdapterSugerenciasEmpleo = new ADAdapterSugerenciasEmpleo();
                        _adAdapterSugerenciasEmpleo.setLista(coleccion.get_listaStep());
                        _listViewSugerencias.setAdapter(_adAdapterSugerenciasEmpleo);
                        // An empty list still gets an adapter, so the ListView is empty and the
                        // no-results text becomes visible.
                        if(coleccion.get_listaStep().size() <= 0){
                            _textSinResultados.setVisibility(View.VISIBLE);
                        }

                    }
                    // The overlay is hidden only after the adapter has been set, so the spinner
                    // stays up until the rows are in place.
                    setAnimationReproduction(false);
                    // Logs at error level even on success.
                    Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = " + coleccion.get_tipoStepBolsaTrabajo());
                }else{
                    // A null collection is treated the same as an empty result.
                    _textSinResultados.setVisibility(View.VISIBLE);
                    setAnimationReproduction(false);
                }
            }

            @Override
            public void onColeccionFail() {
                // A failure is shown to the user the same way as an empty result.
                _textSinResultados.setVisibility(View.VISIBLE);
                setAnimationReproduction(false);
                Log.e("StepManager", "---------coleccionFail----->> ");
            }
        }, mapParams, "18");

    }

    /**
     * true starts the animation and then shows the overlay; false hides the overlay and then stops
     * the animation. It uses fields assigned in onCreateView, so a call before that throws
     * NullPointerException.
     */
    private void setAnimationReproduction(boolean status){
        if (status){
            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(View.VISIBLE);
        }else{
            _frameLayoutCargar.setVisibility(View.GONE);
            _animationDrawable.stop();
        }
    }

}
