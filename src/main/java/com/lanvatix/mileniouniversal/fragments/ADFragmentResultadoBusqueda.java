/*
 * Shows the vacancies that match a job search as a list and opens a detail screen for a tapped
 * row. onCreate takes the search criteria from saved state, from the fragment arguments or from a
 * new empty ADBusquedaEmpleo. onCreateView wires the list, the loading animation and the row
 * click. onActivityCreated then builds the request parameters and asks ADStepsBolsaTrabajoManager
 * for step 14, and its listener either fills the adapter or shows the no-results text. On a tap,
 * the row's step is copied into one reused ADStepBusquedaVacantesBolsaTrabajo and handed to the
 * host activity.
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
import com.lanvatix.mileniouniversal.adapters.ADAdapterResultadoBusqueda;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADBusquedaEmpleo;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionStep;
import com.lanvatix.mileniouniversal.models.ADStepBusquedaVacantesBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepsBolsaTrabajoManager;
import com.calvidex.Milenio.R;

import java.util.HashMap;

public class ADFragmentResultadoBusqueda extends ADFragment implements View.OnClickListener{

    /**
     * A new adapter is created on each successful response, so a repeated request replaces the
     * list contents rather than adding to them.
     */
    private ADAdapterResultadoBusqueda _adAdapterResultadoBusqueda;
    private ListView _listViewResultadoBusqueda;
    TextView _textSinResultados;
    /**
     * The host activity, cast from the inflated view's context and used to switch to the detail
     * screen.
     */
    private ListenerADPantallaChange _listenerPantalla;

    /**
     * Loading overlay that setAnimationReproduction shows and hides together with
     * _animationDrawable.
     */
    private FrameLayout _frameLayoutCargar;
    private AnimationDrawable _animationDrawable;

    /**
     * Search criteria whose non-empty fields fill the request when no stored preference overrides
     * them.
     */
    private ADBusquedaEmpleo _adBusquedaEmpleo;
    /**
     * One instance is reused for every tap, and each click overwrites its fields, so the object
     * passed to the listener always holds the last row tapped.
     */
    private ADStepBusquedaVacantesBolsaTrabajo _adStepBusquedaVacantesBolsaTrabajo;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // A saved bundle means the fragment is being recreated, so the state written in
        // onSaveInstanceState takes priority over the original arguments.
        if(bundle != null){
            // Puts the catalog map saved in onSaveInstanceState back into
            // ADCatalogosBolsaTrabajoManager.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) bundle.getSerializable("ADCatalogosBolsaTrabajoManager"));
           _adBusquedaEmpleo = bundle.getParcelable("ADBusquedaEmpleo");
        }else{
            Bundle args = getArguments();
            if (args != null){
                // The caller passes the criteria under the "objeto" key.
                _adBusquedaEmpleo = args.getParcelable("objeto");
            }else{
                // With no arguments the criteria start empty, so only stored preferences can add
                // filters.
                _adBusquedaEmpleo = new ADBusquedaEmpleo();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView;
        rootView = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_resultado_busqueda, container, false);

        Context context = rootView.getContext();
        // The host activity must implement ListenerADPantallaChange, otherwise this cast throws
        // ClassCastException.
        _listenerPantalla = (ListenerADPantallaChange) context;

        _listViewResultadoBusqueda = (ListView) rootView.findViewById(R.id.listViewResultadoBusqueda);
        _textSinResultados = (TextView) rootView.findViewById(R.id.textSinResultados);
        ImageView imgViewCargar = (ImageView) rootView.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) rootView.findViewById(R.id.frameLayoutCargar);

        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        // The drawable resource set above must be an animation list, otherwise this cast throws.
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
        // The spinner starts before the request is sent in onActivityCreated, and both listener
        // callbacks stop it.
        setAnimationReproduction(true);

        _adStepBusquedaVacantesBolsaTrabajo = new ADStepBusquedaVacantesBolsaTrabajo();

        _listViewResultadoBusqueda.setOnItemClickListener( new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Each row view must carry its ADStepBusquedaVacantesBolsaTrabajo as its tag; the
                // position argument is not used.
                ADStepBusquedaVacantesBolsaTrabajo step = (ADStepBusquedaVacantesBolsaTrabajo) view.getTag();
                // The fields are copied into the shared instance rather than passing the row's own
                // object.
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
                    // Asks the host to switch to the "VacanteDetalle" screen with the copied step.
                    _listenerPantalla.onChangePantalla("VacanteDetalle", _adStepBusquedaVacantesBolsaTrabajo, "");
                }

            }

        });


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so the list, the text and the animation that the callbacks
        // touch already exist, and getActivity() is available for the preferences read.
        obtenerStepBusquedaVacante();


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both the catalog map and the criteria are saved so that onCreate can restore them when
        // the fragment is recreated.
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADBusquedaEmpleo", _adBusquedaEmpleo);
    }

    /**
     * For each filter key, the value comes from the activity's preferences when the key is stored
     * there. Otherwise it comes from _adBusquedaEmpleo when that field is non-null and non-empty.
     * If neither holds, the key is left out. For example, if preferences hold vac_localidad
     * "norte" and the object holds "sur", "norte" is sent. With neither, the map has no
     * vac_localidad entry.
     */
    public void obtenerStepBusquedaVacante(){

        HashMap<String, String> mapParams = new HashMap<>();
        // The same step number is also passed as the last argument to obtenerStep.
        mapParams.put("step", "14");
        mapParams.put("action", "search");

        // Stored preferences take priority over the search object's values
        SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);

        if(sharedPreferences.contains("vac_busqueda")) {
            // A stored key is sent even when its value is an empty string, unlike the object
            // fields below.
            mapParams.put("vac_busqueda", sharedPreferences.getString("vac_busqueda", "default"));
        }else{
            // A null or empty search word is left out of the request entirely.
            if(_adBusquedaEmpleo.get_palabraBusqueda() != null && !_adBusquedaEmpleo.get_palabraBusqueda().equals("")) {
                mapParams.put("vac_busqueda", _adBusquedaEmpleo.get_palabraBusqueda());
            }
        }

        // Same precedence for the location filter.
        if(sharedPreferences.contains("vac_localidad")) {
            mapParams.put("vac_localidad", sharedPreferences.getString("vac_localidad", "default"));
        }else{
            if(_adBusquedaEmpleo.get_localidad() != null && !_adBusquedaEmpleo.get_localidad().equals("")) {
                mapParams.put("vac_localidad", _adBusquedaEmpleo.get_localidad());
            }
        }

        // Same precedence for the category filter.
        if(sharedPreferences.contains("vac_categoria")) {
            mapParams.put("vac_categoria", sharedPreferences.getString("vac_categoria", "default"));
        }else{
            if(_adBusquedaEmpleo.get_categoria() != null && !_adBusquedaEmpleo.get_categoria().equals("")) {
                mapParams.put("vac_categoria", _adBusquedaEmpleo.get_categoria());
            }
        }

        // Same precedence for the subcategory filter.
        if(sharedPreferences.contains("vac_subcategoria")) {
            mapParams.put("vac_subcategoria", sharedPreferences.getString("vac_subcategoria", "default"));
        }else{
            if(_adBusquedaEmpleo.get_subcategoria() != null && !_adBusquedaEmpleo.get_subcategoria().equals("")) {
                mapParams.put("vac_subcategoria", _adBusquedaEmpleo.get_subcategoria());
            }
        }

        // Same precedence for the salary filter.
        if(sharedPreferences.contains("vac_salario")) {
            mapParams.put("vac_salario", sharedPreferences.getString("vac_salario", "default"));
        }else{
            if(_adBusquedaEmpleo.get_salario() != null && !_adBusquedaEmpleo.get_salario().equals("")){
                mapParams.put("vac_salario", _adBusquedaEmpleo.get_salario());
            }
        }

        // Results come back through this listener, and every path through it hides the loading
        // overlay.
        ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
            @Override
            public void onColeccionSuccess(ADColeccionStep coleccion) {
                // The overlay is hidden before any branch runs, so null and empty results also
                // clear the spinner.
                setAnimationReproduction(false);
                // A null collection shows the no-results text. A collection whose list is null
                // leaves the screen blank and only logs.
                if(coleccion != null){
                    if(coleccion.get_listaStep()!=null){
                        _adAdapterResultadoBusqueda = new ADAdapterResultadoBusqueda();
                        _adAdapterResultadoBusqueda.setLista(coleccion.get_listaStep());
                        _listViewResultadoBusqueda.setAdapter(_adAdapterResultadoBusqueda);
                        // An empty list still gets an adapter, so the ListView is empty and the
                        // no-results text becomes visible.
                        if(coleccion.get_listaStep().size() <= 0){
                            _textSinResultados.setVisibility(View.VISIBLE);
                        }

                        setAnimationReproduction(false);
                    }
                    // Logs at error level even on success.
                    Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = " + coleccion.get_tipoStepBolsaTrabajo());
                }else{
                    _textSinResultados.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onColeccionFail() {
                // A failure is shown to the user the same way as an empty result.
                _textSinResultados.setVisibility(View.VISIBLE);
                setAnimationReproduction(false);
                Log.e("StepManager", "---------coleccionFail----->> ");
            }
        }, mapParams, "14");

    }

    /**
     * Empty; taps on rows go through the item listener set in onCreateView.
     */
    @Override
    public void onClick(View view) {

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
