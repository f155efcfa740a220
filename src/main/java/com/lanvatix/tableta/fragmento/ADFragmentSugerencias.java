/*
 * Shows job suggestions built only from filters stored in the activity's preferences and opens the
 * detail screen of the row the user taps. onCreateView builds the list and starts the loading
 * animation, and onActivityCreated sends the step 18 request. Its callback fills the list, shows
 * the no-results text, or does both when the list is empty. The catalog map kept in the static
 * state of ADCatalogosBolsaTrabajoManager is written in onSaveInstanceState and restored in
 * onCreate.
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

import com.lanvatix.mileniouniversal.adapters.ADAdapterSugerenciasEmpleo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionStep;
import com.lanvatix.mileniouniversal.models.ADStepBusquedaVacantesBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepsBolsaTrabajoManager;
import com.calvidex.Milenio.R;

import java.util.HashMap;

public class ADFragmentSugerencias extends Fragment
{
    private FrameLayout _frameLayoutCargar;
    private ListView _listViewSugerencias;
    /**
     * Made visible on failure, on a null collection or on an empty list, and never hidden again by
     * this class.
     */
    private TextView _textSinResultados;

    private ADAdapterSugerenciasEmpleo _adAdapterSugerenciasEmpleo;
    /**
     * Reused for every tap: its fields are overwritten with the tapped row before it is handed to
     * the host.
     */
    private ADStepBusquedaVacantesBolsaTrabajo _adStepBusquedaVacantesBolsaTrabajo;

    private ListenerADPantallaChange _listenerPantalla;

    private AnimationDrawable _animationDrawable;

    @Override
    public void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);

        if(savedInstance!=null)
        {
            // Only the catalog map is restored, since this fragment keeps no search criteria of
            // its own.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap)savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup viewGroupRoot=(ViewGroup)inflater.inflate(R.layout.ad_fragment_bolsatrabajo_sugerencias, container, false);

        // The inflating context must implement ListenerADPantallaChange, or this cast throws
        // ClassCastException.
        _listenerPantalla=(ListenerADPantallaChange) viewGroupRoot.getContext();

        // The list in this layout uses the id listViewResultadoBusqueda, the same id as in the
        // search-results layout.
        _listViewSugerencias=(ListView)viewGroupRoot.findViewById(R.id.listViewResultadoBusqueda);

        _textSinResultados=(TextView)viewGroupRoot.findViewById(R.id.textSinResultados);

        ImageView imageViewCargar=(ImageView)viewGroupRoot.findViewById(R.id.imgViewCargar);

        _frameLayoutCargar=(FrameLayout)viewGroupRoot.findViewById(R.id.frameLayoutCargar);

        _adStepBusquedaVacantesBolsaTrabajo=new ADStepBusquedaVacantesBolsaTrabajo();

        imageViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);

        _animationDrawable=(AnimationDrawable) imageViewCargar.getBackground();

        // The loading overlay shows until either callback of the request hides it.
        setAnimationReproduction(true);

        _listViewSugerencias.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Each row view must carry an ADStepBusquedaVacantesBolsaTrabajo as its tag for
                // this cast to succeed.
                ADStepBusquedaVacantesBolsaTrabajo stepSeleccionado=(ADStepBusquedaVacantesBolsaTrabajo)view.getTag();
                _adStepBusquedaVacantesBolsaTrabajo.setBusquedaVacantes(stepSeleccionado.get_id(), stepSeleccionado.get_localidad(), stepSeleccionado.get_localidadStatus(), stepSeleccionado.get_nombre(), stepSeleccionado.get_fecha(), stepSeleccionado.get_area(), stepSeleccionado.get_areaStatus(), stepSeleccionado.get_detalle(), stepSeleccionado.get_empresa(), stepSeleccionado.get_telefono(), stepSeleccionado.get_correo(), stepSeleccionado.get_tipoEmpleo(), stepSeleccionado.get_tipoEmpleoStatus(), stepSeleccionado.get_subarea(), stepSeleccionado.get_subareaStatus());

                if(_listenerPantalla!=null)
                {
                    // SugerenciaDetalle is the screen key the host receives, together with the
                    // filled step.
                    _listenerPantalla.onChangePantalla("SugerenciaDetalle", _adStepBusquedaVacantesBolsaTrabajo, "");
                }
            }
        });

        return viewGroupRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance)
    {
        super.onActivityCreated(savedInstance);

        // Deferred to this point because the request needs getActivity() for the preferences and
        // the views from onCreateView for its callback.
        obtenerStepSugerencias();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
    }

    //Método que se encarga hacer la consulta y mostrar los nuevos datos
    public void obtenerStepSugerencias()
    {
        HashMap<String, String> _hashMapParametrosURL=new HashMap<String, String>();

        // Step 18 goes into both the parameters and the last argument of obtenerStep.
        _hashMapParametrosURL.put("step", "18");

        _hashMapParametrosURL.put("action", "search");

        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);

        // A filter is sent only if it is stored in the preferences; with none stored, the request
        // carries just step and action. The empty default is never used because contains guards
        // each read.
        if(preferences.contains("vac_busqueda"))
        {
            _hashMapParametrosURL.put("vac_busqueda", preferences.getString("vac_busqueda", ""));
        }

        if(preferences.contains("vac_localidad"))
        {
            _hashMapParametrosURL.put("vac_localidad", preferences.getString("vac_localidad", ""));
        }

        if(preferences.contains("vac_categoria"))
        {
            _hashMapParametrosURL.put("vac_categoria", preferences.getString("vac_categoria", ""));
        }

        if(preferences.contains("vac_subcategoria"))
        {
            _hashMapParametrosURL.put("vac_subcategoria", preferences.getString("vac_subcategoria", ""));
        }

        if(preferences.contains("vac_salario"))
        {
            _hashMapParametrosURL.put("vac_salario", preferences.getString("vac_salario", ""));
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
                        // Each response gets a fresh adapter, which replaces whatever list was
                        // shown before.
                        _adAdapterSugerenciasEmpleo=new ADAdapterSugerenciasEmpleo();

                        _adAdapterSugerenciasEmpleo.setLista(coleccionStep.get_listaStep());

                        _listViewSugerencias.setAdapter(_adAdapterSugerenciasEmpleo);

                        // An empty list leaves the list blank and shows the no-results text.
                        if(coleccionStep.get_listaStep().size()<=0)
                        {
                            _textSinResultados.setVisibility(View.VISIBLE);
                        }

                        setAnimationReproduction(false);
                    }

                    // When the list is null, only this log runs, and the screen keeps neither list
                    // nor no-results text.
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
                // Failure keeps any earlier list on screen and only shows the text and hides the
                // overlay.
                _textSinResultados.setVisibility(View.VISIBLE);

                setAnimationReproduction(false);

                Log.e("StepManager", "---------coleccionFail----->> ");
            }
        }, _hashMapParametrosURL, "18");
    }

    /**
     * true starts the animation and shows the overlay; false hides the overlay and stops the
     * animation. Both fields come from onCreateView, so calling this earlier throws
     * NullPointerException.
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
