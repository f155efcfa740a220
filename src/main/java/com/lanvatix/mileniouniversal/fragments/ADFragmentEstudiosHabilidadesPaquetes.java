/*
 * Shows a checklist from catalog "6", pre-ticks the items stored in the step object passed in by
 * the previous screen, and writes each change back into that object. Pressing Next sends the
 * equipment and package strings of that step to the server with action "save" for step "9", then
 * moves to the completion screen without waiting for the reply. The step and the catalog cache
 * survive recreation through onSaveInstanceState and onCreate. The catalog itself is requested
 * again on every activity creation. A loading overlay runs from view creation until that request
 * answers.
 */
package com.lanvatix.mileniouniversal.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvatix.mileniomovil.fragments.ADFragment;
import com.lanvatix.mileniouniversal.adapters.ADAdapterEquipos;
import com.lanvatix.mileniouniversal.interfaces.ListenerADBackScreen;
import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBoxEquiposPaquetes;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionCatalogo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionCatalogo;
import com.lanvatix.mileniouniversal.models.ADStepOtrosEstudiosBolsaTrabajo;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;
import com.lanvatix.mileniouniversal.utils.ADNonScrollListView;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ADFragmentEstudiosHabilidadesPaquetes extends ADFragment implements View.OnClickListener, ListenerADCheckBoxEquiposPaquetes {

    private Button _btnSiguiente;
    private ImageView _btnAnterior;
    private ListenerADPantallaChange _listenerPantalla;
    private ListenerADBackScreen _listenerADBackScreen;
    private ADStepOtrosEstudiosBolsaTrabajo _adStepOtrosEstudiosBolsaTrabajo;
    /**
     * Holds this fragment so the anonymous catalog callback can register it with the adapter; this
     * inside the callback would mean the callback object.
     */
    private ListenerADCheckBoxEquiposPaquetes _listenerADCheckBoxEquiposPaquetes = this;
    private ADNonScrollListView _listViewPaquetes;
    private ADAdapterEquipos _adAdapterEquipos;
    private AnimationDrawable _animationDrawable;
    /**
     * Last joined selection, written only by onCheckBoxChanged; the step object is what gets saved
     * and passed on.
     */
    private String _listaPaquetes = "";

    private FrameLayout _frameLayoutCargar;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        if (savedInstance != null) {
            // Saved state takes priority over the arguments, so selections made before a
            // recreation are kept instead of the values first passed in.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _adStepOtrosEstudiosBolsaTrabajo = savedInstance.getParcelable("ADStepOtrosEstudiosBolsaTrabajo");
        } else {
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                // The step handed over under "objeto"; later methods call it without a null check,
                // so this fragment expects it to be present.
                _adStepOtrosEstudiosBolsaTrabajo = (ADStepOtrosEstudiosBolsaTrabajo) bundle.getParcelable("objeto");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_estudioshabilidades_paquetes, container, false);
        _listenerPantalla = (ListenerADPantallaChange) view.getContext();
        _listenerADBackScreen = (ListenerADBackScreen) view.getContext();
        _listViewPaquetes = (ADNonScrollListView) view.findViewById(R.id.listViewPaquetes);
        _btnAnterior = (ImageView) view.findViewById(R.id.btnAnterior);
        _btnSiguiente = (Button) view.findViewById(R.id.btnSiguiente);

        //Iniciar animacion de carga.
        ImageView imgViewCargar = (ImageView) view.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) view.findViewById(R.id.frameLayoutCargar);
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
        setAnimationReproduction(true);

        _btnSiguiente.setOnClickListener(this);
        _btnAnterior.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // Runs on every creation, restored or not, because the catalog list is not kept in the
        // saved state.
        obtenerPaquetes();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepOtrosEstudiosBolsaTrabajo", _adStepOtrosEstudiosBolsaTrabajo);
    }

    @Override
    public void onClick(View v) {
        if (v == _btnAnterior) {
            if (_listenerADBackScreen != null)
                _listenerADBackScreen.onBackScreen();
        } else if (v == _btnSiguiente) {
            // The save request starts before navigating; onClick does not wait for the reply.
            guardarOtrosEstudios();
            if (_listenerPantalla != null) _listenerPantalla.onChangePantalla("CurriculumCompletado", _adStepOtrosEstudiosBolsaTrabajo, "");
        }
    }

    public void obtenerPaquetes() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("catalog", "6");
        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo() {
            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo) {
                if (coleccionCatalogo != null) {

                    // The package string must be non-null here; for example "2,4" becomes
                    // ["2","4"], and "" becomes a list holding one empty string, which the adapter
                    // receives as its ticked items.
                    List<String> listaPaquetes = new ArrayList<String>(Arrays.asList(_adStepOtrosEstudiosBolsaTrabajo.get_solPaquetes().split(",")));

                    _adAdapterEquipos = new ADAdapterEquipos();
                    _adAdapterEquipos.setListaCheckBoxes((ArrayList<String>) listaPaquetes);
                    _adAdapterEquipos.setLista(coleccionCatalogo.get_listaCatalogo());
                    _adAdapterEquipos.setListener(_listenerADCheckBoxEquiposPaquetes);
                    _listViewPaquetes.setAdapter(_adAdapterEquipos);

                    Log.e("CatalogoManager", "---------coleccionSuccess----->> Tipo catalogo" + coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }
                // Runs for both null and non-null results, so the overlay is removed after any
                // reply.
                setAnimationReproduction(false);
            }

            @Override
            public void onColeccionFail() {
                setAnimationReproduction(false);
                Log.e("CatalogoManager", "---------coleccionFail----->> ");
            }
        }, hashMap, "6");
    }

    public void guardarOtrosEstudios() {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("step", "9");
        // Both strings go in one request, so the equipment chosen on the previous screen is saved
        // here together with the packages.
        hashMap.put("action", "save");
        hashMap.put("sol_equipo", _adStepOtrosEstudiosBolsaTrabajo.get_solEquipos());
        hashMap.put("sol_paquete", _adStepOtrosEstudiosBolsaTrabajo.get_solPaquetes());

        ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String cadena) {
                // The reply only reaches the log; nothing checks it for success.
                Log.e("------", "" + cadena);
            }
        }, hashMap);
        adHiloDescarga.execute(URI.create("https://api.example/bolsadetrabajo/api.php"));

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
        // stored packages.
        _listaPaquetes = TextUtils.join(",", listaCheckBoxes);
        _adStepOtrosEstudiosBolsaTrabajo.set_solPaquetes(_listaPaquetes);
        Log.e("ListenerADCheckBox", "ListaCheckBoxesPaquetes " + _listaPaquetes);
    }

}
