/*
 * Last screen of the equipment/packages pair: it shows catalog "6" as checkboxes pre-checked from
 * the package string of the step object it receives. The object comes from the "objeto" argument,
 * or from saved state after recreation. Each checkbox change rewrites the object's package string.
 * The next button sends both selections as a save of step "9" and then switches to the
 * "CurriculumCompletado" screen. The hosting activity must implement the close, screen-change and
 * back listener interfaces.
 */
package com.lanvatix.tableta.fragmento;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.lanvatix.tableta.ADMainActivityTableta;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ADFragmentEstudiosHabilidadesPaquetes extends Fragment implements View.OnClickListener, ListenerADCheckBoxEquiposPaquetes {

    private LinearLayout _linearHeader;
    private TextView _textProgress;
    private ADAdapterEquipos _adAdapterEquipos;
    private ADNonScrollListView _listViewPaquetes;
    private String _listaPaquetes = "";
    /**
     * Received from the equipment screen; only its package field changes here, while the equipment
     * field is sent back unchanged on save.
     */
    private ADStepOtrosEstudiosBolsaTrabajo _adStepOtrosEstudiosBolsaTrabajo;
    private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _listenerCerrarFragment;
    private ListenerADPantallaChange _listenerPantalla;
    private Button _btnSiguiente;
    private ImageView _btnAnterior;
    private ListenerADBackScreen _listenerADBackScreen;
    private FrameLayout _frameLayoutCargar;
    private AnimationDrawable _animationDrawable;
    /**
     * Lets the anonymous catalog callback register the fragment, not itself, as the checkbox
     * listener.
     */
    private ListenerADCheckBoxEquiposPaquetes _listenerADCheckBoxEquiposPaquetes = this;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Saved state takes precedence. The "objeto" argument is read only on first creation, so
        // selections made before rotation are kept.
        if (savedInstance != null) {
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _adStepOtrosEstudiosBolsaTrabajo = savedInstance.getParcelable("ADStepOtrosEstudiosBolsaTrabajo");
        }
        else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                _adStepOtrosEstudiosBolsaTrabajo = bundle.getParcelable("objeto");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ad_fragment_bolsatrabajo_estudioshabilidades_paquetes, container, false);
        _listenerCerrarFragment = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) root.getContext();
        _listenerPantalla = (ListenerADPantallaChange) root.getContext();
        _listenerADBackScreen = (ListenerADBackScreen) root.getContext();
        _linearHeader = (LinearLayout) root.findViewById(R.id.linearHeader);
        _textProgress = (TextView) root.findViewById(R.id.textProgress);
        _listViewPaquetes = (ADNonScrollListView) root.findViewById(R.id.listViewPaquetes);
        _btnAnterior = (ImageView) root.findViewById(R.id.btnAnterior);
        _btnSiguiente = (Button) root.findViewById(R.id.btnSiguiente);
        ImageView imgViewCargar = (ImageView) root.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) root.findViewById(R.id.frameLayoutCargar);
        ImageView imageCerrarFragment = (ImageView) root.findViewById(R.id.imageCerrarFragment);

        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
        setAnimationReproduction(true);

        _btnSiguiente.setOnClickListener(this);
        _btnAnterior.setOnClickListener(this);

        _linearHeader.setVisibility(View.VISIBLE);
        imageCerrarFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_listenerCerrarFragment != null) {
                    _listenerCerrarFragment.cerrarFragment();
                }
            }
        });

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // Unlike the equipment screen, the catalog is fetched on every activity creation, restored
        // or not.
        obtenerPaquetes();
        _textProgress.setText(ADMainActivityTableta.get_progress() + "%");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (_textProgress != null) {
            _textProgress.setText(ADMainActivityTableta.get_progress() + "%");
        }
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
            if (_listenerADBackScreen != null){
                _listenerADBackScreen.onBackScreen();
            }
        }
        else if (v == _btnSiguiente) {
            // The save request starts before the screen change, and navigation does not wait for
            // its result.
            guardarOtrosEstudios();
            if (_listenerPantalla != null) {
                _listenerPantalla.onChangePantalla("CurriculumCompletado", _adStepOtrosEstudiosBolsaTrabajo, "");
            }
        }
    }

    public void obtenerPaquetes(){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("catalog","6");
        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo() {
            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo) {
                if (coleccionCatalogo != null){
                    // Pre-checked ids come from the package string split on commas, e.g. "1,4"
                    // becomes ["1","4"]. This expects both the step object and its package string
                    // to be set.
                    List<String>listaPaquetes = new ArrayList<String>(Arrays.asList(_adStepOtrosEstudiosBolsaTrabajo.get_solPaquetes().split(",")));
                    _adAdapterEquipos = new ADAdapterEquipos();
                    _adAdapterEquipos.setListaCheckBoxes((ArrayList) listaPaquetes);
                    _adAdapterEquipos.setLista(coleccionCatalogo.get_listaCatalogo());
                    _adAdapterEquipos.setListener(_listenerADCheckBoxEquiposPaquetes);
                    _listViewPaquetes.setAdapter(_adAdapterEquipos);
                    Log.e("CatalogoManager","---------coleccionSuccess----->> Tipo catalogo" + coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }
                setAnimationReproduction(false);
            }

            @Override
            public void onColeccionFail() {
                setAnimationReproduction(false);
                Log.e("CatalogoManager","---------coleccionFail----->> ");
            }
        },hashMap,"6");
    }

    public void guardarOtrosEstudios(){
        // Mirrors the equipment screen's read of step "9": the comma-joined equipment and package
        // strings go under sol_equipo and sol_paquete with action "save".
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("step","9");
        hashMap.put("action","save");
        hashMap.put("sol_equipo", _adStepOtrosEstudiosBolsaTrabajo.get_solEquipos());
        hashMap.put("sol_paquete", _adStepOtrosEstudiosBolsaTrabajo.get_solPaquetes());
        ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String cadena) {
                // The response text is only logged; nothing on screen reflects success or failure.
                Log.e("------","" + cadena);
            }
        },hashMap);
        adHiloDescarga.execute(new URI[]{URI.create("https://api.example/bolsadetrabajo/api.php")});
    }

    /**
     * Shows the overlay and runs the frame animation while loading, then hides it and stops the
     * animation. It depends on fields set in onCreateView.
     */
    private void setAnimationReproduction(boolean reproductionStatus) {
        if (reproductionStatus) {
            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(View.VISIBLE);
        } else {
            _frameLayoutCargar.setVisibility(View.GONE);
            _animationDrawable.stop();
        }
    }

    @Override
    public void onCheckBoxChanged(ArrayList<String> listaCheckBoxes) {
        // Example: checked ["6","9"] becomes "6,9" and is written straight into the received step
        // object, which must already exist at this point.
        _listaPaquetes = TextUtils.join(",", listaCheckBoxes);
        _adStepOtrosEstudiosBolsaTrabajo.set_solPaquetes(_listaPaquetes);
        Log.e("ListenerADCheckBox","ListaCheckBoxesPaquetes " + _listaPaquetes);
    }
}
