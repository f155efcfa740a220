/*
 * Shows the job vacancies that match a search and opens the detail screen of the row the user
 * taps. onCreate fixes the search criteria: saved state comes first, then the "objeto" argument,
 * then an empty search. onCreateView builds the list and starts the loading animation.
 * onActivityCreated sends the step 14 request, and its callback either fills the list or shows the
 * no-results text. The catalog map lives in static state on ADCatalogosBolsaTrabajoManager and is
 * written to the saved state so it can be put back when the fragment is recreated.
 */
package com.lanvatix.tableta.fragmento;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

public class ADFragmentResultadoBusqueda extends Fragment implements View.OnClickListener
{
    private ListView _listViewResultadoBusqueda;
    private FrameLayout _frameLayoutCargar;
    /**
     * Made visible when the request fails, returns no collection or returns an empty list; nothing
     * in this class hides it again.
     */
    TextView _textSinResultados;

    private ADAdapterResultadoBusqueda _adAdapterResultadoBusqueda;
    /**
     * Search criteria that serve as the fallback for each filter in obtenerStepBusquedaVacante;
     * set on every onCreate path, though it is null if the Bundle read holds nothing under its
     * key.
     */
    private ADBusquedaEmpleo _adBusquedaEmpleo;
    /**
     * Single instance handed to the detail screen; each row tap first overwrites its fields with
     * the values of the tapped row.
     */
    private ADStepBusquedaVacantesBolsaTrabajo _adStepBusquedaVacantesBolsaTrabajo;

    private ListenerADPantallaChange _listenerPantalla;

    private AnimationDrawable _animationDrawable;
    @Override
    public void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);

        // Saved state takes precedence over the arguments, so criteria restored after recreation
        // are not replaced by the ones the fragment was first opened with.
        if(savedInstance!=null)
        {
            // Puts the catalog map back into the manager's static state, read under the same key
            // that onSaveInstanceState writes.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap)savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _adBusquedaEmpleo = savedInstance.getParcelable("ADBusquedaEmpleo");
        }
        else
        {
            Bundle bundle=getArguments();

            if(bundle!=null)
            {
                _adBusquedaEmpleo=bundle.getParcelable("objeto");
            }

            else
            {
                // Without arguments the search is empty, so only stored preferences can add
                // filters to the request.
                _adBusquedaEmpleo=new ADBusquedaEmpleo();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup viewGroupRoot=(ViewGroup)inflater.inflate(R.layout.ad_fragment_bolsatrabajo_resultado_busqueda, container, false);

        // The inflating context must implement ListenerADPantallaChange; otherwise this cast
        // throws ClassCastException while the view is being built.
        _listenerPantalla=(ListenerADPantallaChange) viewGroupRoot.getContext();

        _listViewResultadoBusqueda=(ListView)viewGroupRoot.findViewById(R.id.listViewResultadoBusqueda);

        _textSinResultados=(TextView)viewGroupRoot.findViewById(R.id.textSinResultados);

        ImageView imageViewCargar=(ImageView)viewGroupRoot.findViewById(R.id.imgViewCargar);

        _frameLayoutCargar=(FrameLayout)viewGroupRoot.findViewById(R.id.frameLayoutCargar);

        imageViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);

        // The drawable is read only after setBackgroundResource, because the background set there
        // is the AnimationDrawable that start and stop act on.
        _animationDrawable=(AnimationDrawable) imageViewCargar.getBackground();

        // The overlay stays visible from the moment the view exists until either callback of the
        // request hides it.
        setAnimationReproduction(true);

        _adStepBusquedaVacantesBolsaTrabajo=new ADStepBusquedaVacantesBolsaTrabajo();

        _listViewResultadoBusqueda.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Relies on each row view carrying an ADStepBusquedaVacantesBolsaTrabajo as its
                // tag; the position and id arguments are not used.
                ADStepBusquedaVacantesBolsaTrabajo stepSeleccionado=(ADStepBusquedaVacantesBolsaTrabajo)view.getTag();
                _adStepBusquedaVacantesBolsaTrabajo.setBusquedaVacantes(stepSeleccionado.get_id(), stepSeleccionado.get_localidad(), stepSeleccionado.get_localidadStatus(), stepSeleccionado.get_nombre(), stepSeleccionado.get_fecha(), stepSeleccionado.get_area(), stepSeleccionado.get_areaStatus(), stepSeleccionado.get_detalle(), stepSeleccionado.get_empresa(), stepSeleccionado.get_telefono(), stepSeleccionado.get_correo(), stepSeleccionado.get_tipoEmpleo(), stepSeleccionado.get_tipoEmpleoStatus(), stepSeleccionado.get_subarea(), stepSeleccionado.get_subareaStatus());

                if(_listenerPantalla!=null)
                {
                    // The key VacanteDetalle tells the host which screen to show; the empty third
                    // argument is passed unchanged.
                    _listenerPantalla.onChangePantalla("VacanteDetalle", _adStepBusquedaVacantesBolsaTrabajo,"");
                }
            }
        });

        return viewGroupRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance)
    {
        super.onActivityCreated(savedInstance);

        // Runs here rather than in onCreate because the request reads the activity's preferences
        // and its callback writes to views created in onCreateView.
        obtenerStepBusquedaVacante();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Both keys must match the ones onCreate reads back.
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());

        outState.putParcelable("ADBusquedaEmpleo", _adBusquedaEmpleo);
    }

    //Método que se encarga hacer la consulta y mostrar los nuevos datos
    public void obtenerStepBusquedaVacante()
    {
        HashMap<String, String> _hashMapParametrosURL=new HashMap<String, String>();

        // Step 14 is sent both as a URL parameter and as the last argument of obtenerStep.
        _hashMapParametrosURL.put("step", "14");

        _hashMapParametrosURL.put("action", "search");

        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);

        //Los valores guardados en preferencias tienen prioridad sobre los de la búsqueda
        if(preferences.contains("vac_busqueda"))
        {
            // Because contains guards the read, the default is never what gets sent; a stored
            // empty string is still sent as it is.
            _hashMapParametrosURL.put("vac_busqueda", preferences.getString("vac_busqueda", "default"));
        }
        else if(_adBusquedaEmpleo.get_palabraBusqueda()!=null && !_adBusquedaEmpleo.get_palabraBusqueda().equals(""))
        {
            // Example: with no stored vac_busqueda and a search word of "", neither branch runs
            // and the request carries no vac_busqueda key.
            _hashMapParametrosURL.put("vac_busqueda", _adBusquedaEmpleo.get_palabraBusqueda());
        }

        if(preferences.contains("vac_localidad"))
        {
            _hashMapParametrosURL.put("vac_localidad", preferences.getString("vac_localidad", "default"));
        }
        else if(_adBusquedaEmpleo.get_localidad()!=null && !_adBusquedaEmpleo.get_localidad().equals(""))
        {
            // Example: a stored vac_localidad "A" with a search localidad "B" sends "A"; with
            // nothing stored, "B" is sent.
            _hashMapParametrosURL.put("vac_localidad", _adBusquedaEmpleo.get_localidad());
        }

        if(preferences.contains("vac_categoria"))
        {
            _hashMapParametrosURL.put("vac_categoria", preferences.getString("vac_categoria", "default"));
        }
        else if(_adBusquedaEmpleo.get_categoria()!=null && !_adBusquedaEmpleo.get_categoria().equals(""))
        {
            _hashMapParametrosURL.put("vac_categoria", _adBusquedaEmpleo.get_categoria());
        }

        if(preferences.contains("vac_subcategoria"))
        {
            _hashMapParametrosURL.put("vac_subcategoria", preferences.getString("vac_subcategoria", "default"));
        }
        else if(_adBusquedaEmpleo.get_subcategoria()!=null && !_adBusquedaEmpleo.get_subcategoria().equals(""))
        {
            _hashMapParametrosURL.put("vac_subcategoria", _adBusquedaEmpleo.get_subcategoria());
        }

        if(preferences.contains("vac_salario"))
        {
            _hashMapParametrosURL.put("vac_salario", preferences.getString("vac_salario", "default"));
        }
        else if(_adBusquedaEmpleo.get_salario()!=null && !_adBusquedaEmpleo.get_salario().equals(""))
        {
            _hashMapParametrosURL.put("vac_salario", _adBusquedaEmpleo.get_salario());
        }

        ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep()
        {
            @Override
            public void onColeccionSuccess(ADColeccionStep coleccionStep)
            {
                // Hiding the overlay first makes it disappear on every success path, including a
                // null collection.
                setAnimationReproduction(false);
                if(coleccionStep!=null)
                {
                    if(coleccionStep.get_listaStep()!=null)
                    {
                        // A new adapter per response replaces any earlier one, so a repeated call
                        // shows only the latest list.
                        _adAdapterResultadoBusqueda=new ADAdapterResultadoBusqueda();

                        _adAdapterResultadoBusqueda.setLista(coleccionStep.get_listaStep());

                        _listViewResultadoBusqueda.setAdapter(_adAdapterResultadoBusqueda);

                        // An empty list still gets an adapter, so the list is blank and the
                        // no-results text is shown.
                        if(coleccionStep.get_listaStep().size()<=0)
                        {
                            _textSinResultados.setVisibility(View.VISIBLE);
                        }

                        setAnimationReproduction(false);
                    }

                    // A collection whose list is null reaches only this log line, so neither the
                    // list nor the no-results text changes.
                    Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = "+coleccionStep.get_tipoStepBolsaTrabajo());
                }
                else
                {
                    _textSinResultados.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onColeccionFail()
            {
                // On failure any list shown by an earlier call stays in place; only the no-results
                // text and the overlay change.
                _textSinResultados.setVisibility(View.VISIBLE);

                setAnimationReproduction(false);

                Log.e("StepManager", "---------coleccionFail----->> ");
            }
        }, _hashMapParametrosURL, "14");
    }

    @Override
    public void onClick(View view)
    {

    }

    /**
     * true starts the animation and then shows the overlay; false hides the overlay and then stops
     * the animation. Called before onCreateView, it throws NullPointerException because both
     * fields are still null.
     */
    private void setAnimationReproduction(boolean reproductionStatus)
    {
        if(reproductionStatus==true)
        {
            _animationDrawable.start();

            _frameLayoutCargar.setVisibility(View.VISIBLE);
        }
        else
        {
            _frameLayoutCargar.setVisibility(View.GONE);

            _animationDrawable.stop();
        }
    }
}
