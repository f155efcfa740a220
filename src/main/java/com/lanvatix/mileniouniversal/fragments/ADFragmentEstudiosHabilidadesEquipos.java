/*
 * Shows a checklist built from catalog "7" and keeps the ticked items as a comma-separated string
 * on a shared step object. On a fresh start it first reads stored step "9", then loads the catalog
 * into an adapter that pre-ticks the stored items. After a restore it skips that read and rebuilds
 * the list from the saved step. Each checkbox callback from the adapter rewrites the equipment
 * string, and the Next button hands the same step object, with its package string as read, to the
 * packages screen. A loading overlay runs from view creation until the catalog request answers.
 */
package com.lanvatix.mileniouniversal.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvatix.mileniomovil.fragments.ADFragment;
import com.lanvatix.mileniouniversal.adapters.ADAdapterEquipos;
import com.lanvatix.mileniouniversal.interfaces.ListenerADBackScreen;
import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBoxEquiposPaquetes;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionCatalogo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionCatalogo;
import com.lanvatix.mileniouniversal.models.ADColeccionStep;
import com.lanvatix.mileniouniversal.models.ADStepOtrosEstudiosBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepsBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.utils.ADNonScrollListView;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ADFragmentEstudiosHabilidadesEquipos extends ADFragment implements View.OnClickListener, ListenerADCheckBoxEquiposPaquetes {

    private ImageView _btnSiguiente, _btnAnterior;
    private ListenerADPantallaChange _listenerPantalla;
    private ListenerADBackScreen _listenerADBackScreen;
    private ADStepOtrosEstudiosBolsaTrabajo _adStepOtrosEstudiosBolsaTrabajo;
    /**
     * Holds this fragment as the checkbox listener so the anonymous catalog callback can hand it
     * to the adapter; inside that callback, this would mean the callback object instead.
     */
    private ListenerADCheckBoxEquiposPaquetes _listenerADCheckBoxEquiposPaquetes = this;
    private ADNonScrollListView _listViewEquipos;
    private ADAdapterEquipos _adAdapterEquipos;
    private AnimationDrawable _animationDrawable;
    private FrameLayout _frameLayoutCargar;
    /**
     * The ticked items joined by commas, rebuilt from the step when the catalog arrives and on
     * each checkbox change; it starts as "" so splitting it never meets null.
     */
    private String _listaEquipos = "";

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        if (savedInstance != null) {
            // Restores the catalog cache and the step written under the same keys by
            // onSaveInstanceState; onActivityCreated then uses this step instead of reading it
            // from the server again.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _adStepOtrosEstudiosBolsaTrabajo = savedInstance.getParcelable("ADStepOtrosEstudiosBolsaTrabajo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_estudioshabilidades_equipos, container, false);
        // The context of the inflated view must implement both navigation listeners, or these
        // casts throw ClassCastException.
        _listenerPantalla = (ListenerADPantallaChange) view.getContext();
        _listenerADBackScreen = (ListenerADBackScreen) view.getContext();
        _listViewEquipos = (ADNonScrollListView) view.findViewById(R.id.listViewEquipos);
        _btnAnterior = (ImageView) view.findViewById(R.id.btnAnterior);
        _btnSiguiente = (ImageView) view.findViewById(R.id.btnSiguiente);

        //Iniciar animacion de carga.
        ImageView imgViewCargar = (ImageView) view.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) view.findViewById(R.id.frameLayoutCargar);
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
        // Needs _animationDrawable and _frameLayoutCargar assigned just above; the overlay stays
        // up until a catalog callback hides it.
        setAnimationReproduction(true);

        _btnSiguiente.setEnabled(true);
        _btnSiguiente.setOnClickListener(this);
        _btnAnterior.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // The catalog screen pre-ticks items from the step's equipment string, so on a fresh start
        // the step is read first and the catalog request starts from its callbacks; after a
        // restore the saved step is already present.
        if (savedInstance == null) {
            obtenerStepOtrosEstudios();
        } else {
            obtenerCatalogoEquipos();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Creates the step object if needed, so the saved parcel is not null. Checkbox changes
        // already copy the selection into it.
        if (_adStepOtrosEstudiosBolsaTrabajo == null) setEquipos(_listaEquipos);
        // These keys must match the ones onCreate reads back.
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepOtrosEstudiosBolsaTrabajo", _adStepOtrosEstudiosBolsaTrabajo);
    }


    public void obtenerStepOtrosEstudios() {

        //CARGAR LOS DATOS DEL STEPS DE OTROSESTUDIOS
        HashMap<String, String> hashMap = new HashMap<>();
        // Reads step "9"; the same id is passed again as the last argument of obtenerStep.
        hashMap.put("step", "9");
        hashMap.put("action", "read");
        ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
            @Override
            public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                if (coleccionStep != null) {
                    if (coleccionStep.get_listaStep() != null && !coleccionStep.get_listaStep().isEmpty()) {
                        // Only the first entry of the step list is used, and it is cast to the
                        // other-studies step type.
                        Object objeto = coleccionStep.get_listaStep().get(0);

                        ADStepOtrosEstudiosBolsaTrabajo datos = ((ADStepOtrosEstudiosBolsaTrabajo) objeto);

                        // Each non-null value is copied through the setters, which create the step
                        // object on first use.
                        if (datos.get_solEquipos() != null)
                            setEquipos(datos.get_solEquipos());
                        if (datos.get_solPaquetes() != null)
                            setPaquetes(datos.get_solPaquetes());

                    }
                    Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = " + coleccionStep.get_tipoStepBolsaTrabajo());
                }
                // Without a stored step both selections start empty, as after a failed read, so
                // the packages screen that follows gets a step object to split.
                if (_adStepOtrosEstudiosBolsaTrabajo == null) {
                    setEquipos("");
                    setPaquetes("");
                }
                // The catalog is requested only after the step values are set, and the failure
                // path below does the same, so the list is shown either way.
                obtenerCatalogoEquipos();
            }

            @Override
            public void onColeccionFail() {
                // A failed read leaves both selections empty but still loads the catalog so the
                // user can choose.
                setEquipos("");
                setPaquetes("");
                obtenerCatalogoEquipos();
                Log.e("StepManager", "---------coleccionFail----->> ");

            }
        }, hashMap, "9");
    }


    public void obtenerCatalogoEquipos() {
        //CARGAR DATOS PARA CATALOGO DE EQUIPOS
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("catalog", "7");
        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo() {
            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo) {
                if (coleccionCatalogo != null) {

                    // Falls back to "" when there is no step or no equipment value; "".split(",")
                    // gives a list holding one empty string, while "3,5" gives ["3","5"].
                    _listaEquipos = _adStepOtrosEstudiosBolsaTrabajo != null && _adStepOtrosEstudiosBolsaTrabajo.get_solEquipos() != null
                            ? _adStepOtrosEstudiosBolsaTrabajo.get_solEquipos() : "";

                    // Copied into an ArrayList because Arrays.asList returns a fixed-size list and
                    // the next line casts to ArrayList.
                    List<String> listaEquipos = new ArrayList<String>(Arrays.asList(_listaEquipos.split(",")));

                    _adAdapterEquipos = new ADAdapterEquipos();
                    _adAdapterEquipos.setListaCheckBoxes((ArrayList<String>) listaEquipos);
                    _adAdapterEquipos.setListener(_listenerADCheckBoxEquiposPaquetes);
                    _adAdapterEquipos.setLista(coleccionCatalogo.get_listaCatalogo());
                    _listViewEquipos.setAdapter(_adAdapterEquipos);

                    Log.e("CatalogoManager", "---------coleccionSuccess----->> Tipo catalogo" + coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }
                // Runs whether or not a catalog came back, so a null result leaves an empty list
                // instead of a running overlay.
                setAnimationReproduction(false);
            }

            @Override
            public void onColeccionFail() {
                setAnimationReproduction(false);
                Log.e("CatalogoManager", "---------coleccionFail----->> ");

            }
        }, hashMap, "7");
    }

    @Override
    public void onClick(View v) {
        // The buttons are told apart by identity, since both share this listener.
        if (v == _btnAnterior) {
            if (_listenerADBackScreen != null)
                _listenerADBackScreen.onBackScreen();
        } else if (v == _btnSiguiente) {
            // Passes the step object itself, so the packages screen receives the current equipment
            // string along with the package string.
            if (_listenerPantalla != null) _listenerPantalla.onChangePantalla("EstudiosHabilidadesPaquetes", _adStepOtrosEstudiosBolsaTrabajo, "95%");
        }
    }

    private void setEquipos(String listaEquipos) {
        // Creates the step on demand so the equipment and package setters can run in either order;
        // both write into the same object.
        if (_adStepOtrosEstudiosBolsaTrabajo == null) _adStepOtrosEstudiosBolsaTrabajo = new ADStepOtrosEstudiosBolsaTrabajo();
        _adStepOtrosEstudiosBolsaTrabajo.set_solEquipos(listaEquipos);
    }

    private void setPaquetes(String listaPaquetes) {
        if (_adStepOtrosEstudiosBolsaTrabajo == null) _adStepOtrosEstudiosBolsaTrabajo = new ADStepOtrosEstudiosBolsaTrabajo();
        _adStepOtrosEstudiosBolsaTrabajo.set_solPaquetes(listaPaquetes);
    }

    /**
     * Funcion para iniciar o cerrar la animación de carga.
     */
    private void setAnimationReproduction(boolean reproductionStatus) {
        if (reproductionStatus) {
            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(FrameLayout.VISIBLE);
        } else {
            _frameLayoutCargar.setVisibility(FrameLayout.GONE);
            _animationDrawable.stop();
        }
    }

    @Override
    public void onCheckBoxChanged(ArrayList<String> listaCheckBoxes) {
        // For example ["A","B"] becomes "A,B", and an empty list becomes "", which clears the
        // stored equipment.
        _listaEquipos = TextUtils.join(",", listaCheckBoxes);
        setEquipos(_listaEquipos);
        Log.e("ListenerADCheckBox", "ListaCheckBoxesEquipos " + _adStepOtrosEstudiosBolsaTrabajo.get_solEquipos());
    }
}
