/*
 * Lets the user tick equipment items from catalog "7" and stores the choice, comma-joined, in a
 * step object that also carries the package selection for the next screen. On first creation it
 * reads saved step "9" from the server through ADStepsBolsaTrabajoManager, seeds both selections
 * from it, and only then loads the catalog so stored items can be pre-checked. On recreation,
 * onCreate restores the shared catalog map and the step object from the Bundle, and only the
 * catalog is reloaded. Each checkbox change rewrites the equipment string in the step object, and
 * the next button hands that object to the packages screen.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.lanvatix.tableta.ADMainActivityTableta;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own checkbox listener, so adapter callbacks land in onCheckBoxChanged and update the
 * shared step object.
 */
public class ADFragmentEstudiosHabilidadesEquipos extends Fragment implements View.OnClickListener, ListenerADCheckBoxEquiposPaquetes {

    private LinearLayout _linearHeader;
    private TextView _textProgress;
    private ADNonScrollListView _listViewEquipos;
    private ADAdapterEquipos _adAdapterEquipos;
    /**
     * Comma-joined ids of the checked equipment, where "" means none; it is rebuilt when the
     * catalog loads and on every checkbox change.
     */
    private String _listaEquipos = "";
    /**
     * Holds both the equipment and package selections; setEquipos or setPaquetes create it on
     * demand, and it is what gets saved and passed to the next screen.
     */
    private ADStepOtrosEstudiosBolsaTrabajo _adStepOtrosEstudiosBolsaTrabajo;
    private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _listenerCerrarFragment;
    private ListenerADPantallaChange _listenerPantalla;
    private ListenerADBackScreen _listenerADBackScreen;
    private ImageView _btnAnterior;
    private ImageView _btnSiguiente;
    private FrameLayout _frameLayoutCargar;
    private AnimationDrawable _animationDrawable;
    /**
     * Kept as a field because inside the anonymous catalog callback "this" would be the callback,
     * not the fragment.
     */
    private ListenerADCheckBoxEquiposPaquetes _listenerADCheckBoxEquiposPaquetes = this;

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        // A restored instance gets the catalog map back into the manager's static state and keeps
        // its previous selections, so no step read is needed.
        if (savedInstance != null){
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _adStepOtrosEstudiosBolsaTrabajo = savedInstance.getParcelable("ADStepOtrosEstudiosBolsaTrabajo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(
                R.layout.ad_fragment_bolsatrabajo_estudioshabilidades_equipos,
                container, false);
        // The hosting activity must implement all three interfaces, or these casts throw
        // ClassCastException.
        _listenerCerrarFragment = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) root.getContext();
        _listenerPantalla = (ListenerADPantallaChange) root.getContext();
        _listenerADBackScreen = (ListenerADBackScreen) root.getContext();
        _linearHeader = (LinearLayout) root.findViewById(R.id.linearHeader);
        _textProgress = (TextView) root.findViewById(R.id.textProgress);
        _listViewEquipos = (ADNonScrollListView) root.findViewById(R.id.listViewEquipos);
        _btnAnterior = (ImageView) root.findViewById(R.id.btnAnterior);
        _btnSiguiente = (ImageView) root.findViewById(R.id.btnSiguiente);
        ImageView imgViewCargar = (ImageView) root.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) root.findViewById(R.id.frameLayoutCargar);
        ImageView imageCerrarFragment = (ImageView) root.findViewById(R.id.imageCerrarFragment);

        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
        // The loading overlay stays visible until either catalog callback hides it.
        setAnimationReproduction(true);

        _btnSiguiente.setEnabled(true);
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
    public void onActivityCreated(Bundle savedInstance){
        super.onActivityCreated(savedInstance);
        // Fresh start: read the stored step, which then triggers the catalog load. Restore: the
        // step came from the Bundle, so only the catalog is fetched.
        if (savedInstance == null){
            obtenerStepOtrosEstudios();
        }else{
            obtenerCatalogoEquipos();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        if (_textProgress != null) {
            _textProgress.setText(ADMainActivityTableta.get_progress() +"%");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // Creates the step object if needed, so the saved parcel is not null. Checkbox changes
        // already copy the selection into it.
        if (_adStepOtrosEstudiosBolsaTrabajo == null) setEquipos(_listaEquipos);
        outState.putSerializable("ADCatalogosBolsaTrabajoManager",ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepOtrosEstudiosBolsaTrabajo",_adStepOtrosEstudiosBolsaTrabajo);
    }

    public void obtenerStepOtrosEstudios(){
        HashMap<String, String> hashMap = new HashMap<>();
        // The request map and the third argument both name step "9", the same step the packages
        // screen later saves.
        hashMap.put("step","9");
        hashMap.put("action","read");
        ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
            @Override
            public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                if (coleccionStep != null){
                    if (coleccionStep.get_listaStep() != null && !coleccionStep.get_listaStep().isEmpty()){
                        // Only the first entry is used, and it is cast on the assumption that step
                        // "9" yields ADStepOtrosEstudiosBolsaTrabajo.
                        Object objeto = coleccionStep.get_listaStep().get(0);
                        ADStepOtrosEstudiosBolsaTrabajo datos = (ADStepOtrosEstudiosBolsaTrabajo) objeto;
                        // Null fields are skipped, so each selection keeps whatever value it
                        // already had.
                        if (datos.get_solEquipos() != null){
                            setEquipos(datos.get_solEquipos());
                        }
                        if (datos.get_solPaquetes() != null){
                            setPaquetes(datos.get_solPaquetes());
                        }
                        if (_textProgress != null){
                            _textProgress.setText(ADMainActivityTableta.get_progress() +"%");
                        }
                    }
                    Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = " + coleccionStep.get_tipoStepBolsaTrabajo());
                }
                // Without a stored step both selections start empty, as after a failed read.
                if (_adStepOtrosEstudiosBolsaTrabajo == null){
                    setEquipos("");
                    setPaquetes("");
                }
                // The catalog is loaded only after the step outcome is known, so the pre-checked
                // list reflects the stored selection.
                obtenerCatalogoEquipos();
            }

            @Override
            public void onColeccionFail() {
                setEquipos("");
                setPaquetes("");
                obtenerCatalogoEquipos();
                Log.e("StepManager", "---------coleccionFail----->> ");
            }
        }, hashMap,"9");
    }

    public void obtenerCatalogoEquipos(){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("catalog","7");
        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo() {
            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo) {
                if (coleccionCatalogo != null){
                    // The list is rebuilt from the step object, not from the old field value. For
                    // example "3,5" splits into ["3","5"], while "" splits into one empty entry
                    // [""].
                    _listaEquipos = _adStepOtrosEstudiosBolsaTrabajo != null && _adStepOtrosEstudiosBolsaTrabajo.get_solEquipos() != null
                            ? _adStepOtrosEstudiosBolsaTrabajo.get_solEquipos() : "";
                    // Copied into an ArrayList because Arrays.asList is fixed-size and the adapter
                    // receives it as a mutable ArrayList.
                    List<String> listaEquipos = new ArrayList<>(Arrays.asList(_listaEquipos.split(",")));
                    _adAdapterEquipos = new ADAdapterEquipos();
                    _adAdapterEquipos.setListaCheckBoxes((ArrayList) listaEquipos);
                    _adAdapterEquipos.setListener(_listenerADCheckBoxEquiposPaquetes);
                    _adAdapterEquipos.setLista(coleccionCatalogo.get_listaCatalogo());
                    _listViewEquipos.setAdapter(_adAdapterEquipos);
                    Log.e("CatalogoManager","---------coleccionSuccess----->> Tipo catalogo" + coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }
                // The overlay is hidden even when the collection is null, so the screen never
                // stays stuck on loading.
                setAnimationReproduction(false);
            }

            @Override
            public void onColeccionFail() {
                setAnimationReproduction(false);
                Log.e("CatalogoManager","---------coleccionFail----->> ");
            }
        },hashMap,"7");
    }

    @Override
    public void onClick(View v) {
        if (v == _btnAnterior) {
            if (_listenerADBackScreen != null) {
                _listenerADBackScreen.onBackScreen();
            }
        }
        else if (v == _btnSiguiente) {
            if (_listenerPantalla != null) {
                // Passes the step object, with equipment and package selections, to the packages
                // screen along with the "95%" progress text.
                _listenerPantalla.onChangePantalla("EstudiosHabilidadesPaquetes",_adStepOtrosEstudiosBolsaTrabajo,"95%");
            }
        }
    }

    /**
     * Both setters share one lazily created object, so whichever runs first creates it and the
     * other only updates its own field.
     */
    private void setEquipos(String listaEquipos) {
        if(_adStepOtrosEstudiosBolsaTrabajo == null){
            _adStepOtrosEstudiosBolsaTrabajo = new ADStepOtrosEstudiosBolsaTrabajo();
        }
        _adStepOtrosEstudiosBolsaTrabajo.set_solEquipos(listaEquipos);
    }

    private void setPaquetes(String listaPaquetes) {
        if(_adStepOtrosEstudiosBolsaTrabajo == null){
            _adStepOtrosEstudiosBolsaTrabajo = new ADStepOtrosEstudiosBolsaTrabajo();
        }
        _adStepOtrosEstudiosBolsaTrabajo.set_solPaquetes(listaPaquetes);
    }

    /**
     * Uses fields assigned in onCreateView, so it must not run before the view is created.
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
        // Example: checked ["2","7"] becomes "2,7", which is written into the step object so saved
        // state and the next screen see it.
        _listaEquipos = TextUtils.join(",", listaCheckBoxes);
        setEquipos(_listaEquipos);
        Log.e("ListenerADCheckBox","ListaCheckBoxesEquipos " + _adStepOtrosEstudiosBolsaTrabajo.get_solEquipos());
    }
}
