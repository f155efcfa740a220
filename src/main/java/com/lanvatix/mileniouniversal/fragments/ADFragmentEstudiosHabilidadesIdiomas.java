/*
 * Runs the languages step of a job-bank form. It loads two catalogs into six spinners, lists the
 * user's saved language entries in a checkable grid, and saves or deletes entries through the
 * remote API. Catalog "3" fills the language spinner and catalog "15" fills the five level
 * spinners; each spinner adapter reports a position-to-value map through onHashMapPositionsRead,
 * and spinnerListener uses those maps to turn a chosen position into a catalog value. Saving
 * copies the chosen values into the shared ADStepIdiomasBolsaTrabajo through setIdioma, sends them
 * with action "save" and then reloads step "8". Deleting sends one "delete" request for each row
 * id that onCheckBoxChanged collected, then reloads. When the fragment is recreated, the step
 * object, the typed entry list, the catalogs and the spinner positions pass through the Bundle,
 * and restoreScreen applies them again once the grid is rebuilt.
 */
package com.lanvatix.mileniouniversal.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.lanvatix.mileniomovil.fragments.ADFragment;
import com.lanvatix.mileniouniversal.adapters.ADAdapterGridIdiomas;
import com.lanvatix.mileniouniversal.adapters.ADAdapterSpinnerServiciosEstandar;
import com.lanvatix.mileniouniversal.interfaces.ListenerADBackScreen;
import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBox;
import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBoxTodosSeleccionados;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionCatalogo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMapPositions;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionCatalogo;
import com.lanvatix.mileniouniversal.models.ADColeccionStep;
import com.lanvatix.mileniouniversal.models.ADStepIdiomasBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepsBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Fragmento con la información del paso de idiomas de la bolsa de trabajo
 */
public class ADFragmentEstudiosHabilidadesIdiomas extends ADFragment implements View.OnFocusChangeListener, View.OnClickListener,ListenerADCheckBox,ListenerADHashMapPositions {

    /**
     * The header box checks or unchecks every grid row through the adapter. The other box is
     * stored as "1" or "0" by setIdioma.
     */
    private CheckBox _checkboxIdiomasHeader,_checkboxEstudiaActualmente;
    private ListView _gridIdiomas;
    private Button _btnGuardarIdiomas,_btnEliminarIdiomas;
    private ImageView _btnAnterior,_btnSiguiente;
    private Spinner _spinnerIdiomas,_spinnerNivelDominio,_spinnerDominioHablado,_spinnerDominioEscrito,_spinnerDominioComprension,_spinnerDominioLectura;
    /**
     * Holds the form values that are sent on save and parceled on rotation. onCreateView creates
     * it only when onCreate did not restore one.
     */
    private ADStepIdiomasBolsaTrabajo _adStepIdiomasBolsaTrabajo;
    private ADAdapterSpinnerServiciosEstandar _adAdapterSpinnerServiciosEstandar;
    private ListenerADPantallaChange _listenerPantalla;
    private ListenerADBackScreen _listenerADBackScreen;
    /**
     * These are the catalog values chosen in the spinners, looked up from the position maps, not
     * the positions themselves. They stay null until the matching spinner fires its first
     * selection.
     */
    private String _idioma,_nivelDominio,_dominioHablado,_dominioEscrito,_dominioComprension,_dominioLectura,_estudiaActualmente;
    private EditText _editOtroIdioma;
    /**
     * The fragment passes itself to the spinner adapters and the grid adapter through these two
     * fields, so their callbacks land in onHashMapPositionsRead and onCheckBoxChanged.
     */
    private ListenerADHashMapPositions _listenerADHashMapPositions = this;
    private ListenerADCheckBox _listenerADCheckBox = this;
    /**
     * Each map goes from a spinner position, written as a string (position 2 becomes key "2"), to
     * the catalog value at that position. The language map comes from catalog "3"; the level map
     * comes from catalog "15" and is shared by all five level spinners.
     */
    private HashMap<String, String> _hashMapIdiomasPositionsItems = new HashMap();
    private HashMap<String, String> _hashMapNivelDominioPositionsItems = new HashMap();
    /**
     * Makes the free-text language field upper case as the user types.
     */
    private InputFilter[] _inputFilter = new InputFilter[]{new InputFilter.AllCaps()};
    private ADAdapterGridIdiomas _adAdapterGridIdiomas;
    /**
     * These positions are only saved in the Bundle and applied again by restoreScreen. They
     * default to 0 when the Bundle has no key for them.
     */
    private int _positionSpinnerIdiomas,_positionSpinnerNivelDominio,_positionSpinnerDominioHablado,_positionSpinnerDominioEscrito,_positionSpinnerDominioComprension,_positionSpinnerDominioLectura;
    /**
     * When true, restoreScreen applies the saved positions and form values after the grid loads.
     * It is set by a restored Bundle or by saving state.
     */
    private boolean _restoreScreen;
    /**
     * This is the untyped list that feeds the grid adapter. The typed list below holds the same
     * entries so they can go into a Bundle with putParcelableArrayList.
     */
    private LinkedList<Object> _listaColeccionStepIdiomas;
    private HorizontalScrollView _horizontalScroll;
    private ArrayList<ADStepIdiomasBolsaTrabajo> _arrayColeccionStepIdiomas;
    private FrameLayout _frameLayoutCargar;
    /**
     * The selected row ids and their count both come from the grid adapter through
     * onCheckBoxChanged. The delete button reads them to choose what to remove.
     */
    private ArrayList<String> _listaCheckBoxes;
    private Integer _contadorCheckBoxes = 0;
    private AnimationDrawable _animationDrawable;

    @Override
    public void onCreate(Bundle savedInstance){
        // On a restore, every saved piece is read back before the view exists, so
        // onActivityCreated and restoreScreen can use it.
        super.onCreate(savedInstance);
        if(savedInstance != null){
            // The catalog map is put back into the static manager first, so the catalog requests
            // that follow can be answered from it.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _adStepIdiomasBolsaTrabajo = savedInstance.getParcelable("ADStepIdiomasBolsaTrabajo");
            _arrayColeccionStepIdiomas = new ArrayList<ADStepIdiomasBolsaTrabajo>();
            _arrayColeccionStepIdiomas = savedInstance.getParcelableArrayList("listaColeccionStepIdiomas");
            // If the key is missing, the list stays null. onActivityCreated then takes the
            // download path.
            if (_arrayColeccionStepIdiomas != null) {
                _listaColeccionStepIdiomas = new LinkedList<Object>(_arrayColeccionStepIdiomas);
            }
            _positionSpinnerIdiomas = savedInstance.getInt("positionSpinnerIdiomas");
            _positionSpinnerNivelDominio = savedInstance.getInt("positionSpinnerNivelDominio");
            _positionSpinnerDominioHablado = savedInstance.getInt("positionSpinnerDominioHablado");
            _positionSpinnerDominioEscrito = savedInstance.getInt("positionSpinnerDominioEscrito");
            _positionSpinnerDominioComprension = savedInstance.getInt("positionSpinnerDominioComprension");
            _positionSpinnerDominioLectura = savedInstance.getInt("positionSpinnerDominioLectura");

            // Asks restoreScreen to apply the positions read above once the grid adapter is set.
            _restoreScreen = true;
        }

    }
	/*Metodo invocado por el SO cuando se crea la vista
	(LayoutInflater para inflear el Xml) (the parent view that this fragment UI should be attached to.)
	(if non-null, this fragment is being re-constructed from a previous saved state as given here.)*/
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is not attached here (attachToRoot is false); the fragment manager adds it to
        // the container.
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.ad_fragment_bolsatrabajo_estudioshabilidades_idiomas, container,
                false);
        // Both casts need the host activity to implement ListenerADPantallaChange and
        // ListenerADBackScreen; otherwise a ClassCastException is thrown here.
        _listenerPantalla = (ListenerADPantallaChange) rootView.getContext();
        _listenerADBackScreen = (ListenerADBackScreen) rootView.getContext();
        _spinnerIdiomas = (Spinner) rootView.findViewById(R.id.spinnerIdiomas);
        _spinnerNivelDominio = (Spinner) rootView.findViewById(R.id.spinnerNivelDominio);
        _spinnerDominioHablado = (Spinner) rootView.findViewById(R.id.spinnerDominioHablado);
        _spinnerDominioEscrito = (Spinner) rootView.findViewById(R.id.spinnerDominioEscrito);
        _spinnerDominioComprension = (Spinner) rootView.findViewById(R.id.spinnerDominioComprension);
        _spinnerDominioLectura = (Spinner) rootView.findViewById(R.id.spinnerDominioLectura);
        _btnGuardarIdiomas = (Button) rootView.findViewById(R.id.btnGuardarIdiomas);
        _btnEliminarIdiomas = (Button) rootView.findViewById(R.id.btnEliminarIdiomas);
        _btnAnterior = (ImageView) rootView.findViewById(R.id.btnAnterior);
        _btnSiguiente = (ImageView) rootView.findViewById(R.id.btnSiguiente);
        _editOtroIdioma = (EditText) rootView.findViewById(R.id.editOtroIdioma);
        _checkboxEstudiaActualmente = (CheckBox) rootView.findViewById(R.id.checkboxEstudiaActualmente);
        _horizontalScroll = (HorizontalScrollView) rootView.findViewById(R.id.horizontalScroll);
        ScrollView scrollContenedor = (ScrollView)rootView.findViewById(R.id.scrollContenedor);
        _gridIdiomas = (ListView) rootView.findViewById(R.id.listViewIdiomas);
        _checkboxIdiomasHeader = (CheckBox) rootView.findViewById(R.id.checkboxIdiomasHeader);
        ImageView imgViewCargar = (ImageView) rootView.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) rootView.findViewById(R.id.frameLayoutCargar);

        // The loading overlay starts out visible, because onActivityCreated begins the catalog
        // chain right away.
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
        setAnimationReproduction(true);

        // The free-text field stays hidden until spinnerListener sees the catalog value "8" in the
        // language spinner.
        _editOtroIdioma.setVisibility(View.GONE);
        // Keeps a step object restored in onCreate, so saved values are not lost when the view is
        // built again.
        if(_adStepIdiomasBolsaTrabajo == null){
            _adStepIdiomasBolsaTrabajo = new ADStepIdiomasBolsaTrabajo();
        }
        _checkboxIdiomasHeader.setOnClickListener(this);
        _btnGuardarIdiomas.setEnabled(true);
        _btnGuardarIdiomas.setOnClickListener(this);
        _btnEliminarIdiomas.setEnabled(true);
        _btnEliminarIdiomas.setOnClickListener(this);
        _btnSiguiente.setEnabled(true);
        _btnAnterior.setOnClickListener(this);
        _btnSiguiente.setOnClickListener(this);
        _spinnerIdiomas.setOnItemSelectedListener(spinnerListener);
        _spinnerNivelDominio.setOnItemSelectedListener(spinnerListener);
        _spinnerDominioHablado.setOnItemSelectedListener(spinnerListener);
        _spinnerDominioEscrito.setOnItemSelectedListener(spinnerListener);
        _spinnerDominioComprension.setOnItemSelectedListener(spinnerListener);
        _spinnerDominioLectura.setOnItemSelectedListener(spinnerListener);
        // Applies the upper-case filter to the free-text field.
        _editOtroIdioma.setFilters(_inputFilter);
        // A touch on the outer vertical scroll lets the horizontal scroll's parent take touches
        // again. The grid and horizontal-scroll listeners below block that, so sideways and list
        // scrolling inside them are not taken over. Each listener returns false, so the touch
        // still reaches the view itself.
        scrollContenedor.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Allow the parent scroll to intercept the touch again
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        _gridIdiomas.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        _horizontalScroll.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        return rootView;
    }

    // Invocado por el SO cuando la actividad en la que se encuentra el fragmento se crea.
    @Override
    public void onActivityCreated(Bundle savedInstance) {
        // The catalog chain starts here and not in onCreateView, because its callbacks set
        // adapters on views that must already exist.
        super.onActivityCreated(savedInstance);
        if (savedInstance != null && _listaColeccionStepIdiomas != null) {
            // With a saved step list, `download` is false, so the step list is rebuilt from the
            // restored list and not fetched again.
            obtenerCatalogo("3",false);
        } else {
            // With no saved step list, the chain ends by fetching step "8" from the server.
            obtenerCatalogo("3", true);

        }

    }

    //Metodo invocado por el SO cuando se guarda el estado del fragmento
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the current spinner values, free text and checkbox into the step object first, so
        // the parcel holds the user's unsaved edits.
        setIdioma();
        outState.putSerializable("ADCatalogosBolsaTrabajoManager",ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepIdiomasBolsaTrabajo",_adStepIdiomasBolsaTrabajo);
        outState.putParcelableArrayList("listaColeccionStepIdiomas",_arrayColeccionStepIdiomas);
        outState.putInt("positionSpinnerIdiomas", _positionSpinnerIdiomas);
        outState.putInt("positionSpinnerNivelDominio",_positionSpinnerNivelDominio);
        outState.putInt("positionSpinnerDominioHablado",_positionSpinnerDominioHablado);
        outState.putInt("positionSpinnerDominioEscrito",_positionSpinnerDominioEscrito);
        outState.putInt("positionSpinnerDominioComprension",_positionSpinnerDominioComprension);
        outState.putInt("positionSpinnerDominioLectura",_positionSpinnerDominioLectura);

        // Also marks the screen for restoring in case the view is rebuilt later.
        _restoreScreen = true;
    }

    /**
     * Requests one catalog by id from ADCatalogosBolsaTrabajoManager. The download flag is passed
     * unchanged through the chain down to obtenerStepIdiomas.
     */
    public void obtenerCatalogo(final String identificador,final boolean download){
        HashMap<String, String> hashMap = new HashMap<String,String>();
        hashMap.put("catalog",identificador);
        // The catalogs load in a chain: catalog "3" fills the language spinner and then requests
        // "15", which fills the five level spinners and then loads the step list. If a catalog
        // fails or returns null, the chain still moves on, so the step list is always requested.
        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo() {
            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo) {
                if(coleccionCatalogo!= null){
                    // Each catalog gets a new adapter. The identifier set on it is handed back in
                    // onHashMapPositionsRead, which uses it to choose the map to fill.
                    _adAdapterSpinnerServiciosEstandar = new ADAdapterSpinnerServiciosEstandar();
                    _adAdapterSpinnerServiciosEstandar.setIdentificador(identificador);
                    _adAdapterSpinnerServiciosEstandar.setLista(coleccionCatalogo.get_listaCatalogo());
                    _adAdapterSpinnerServiciosEstandar.setListenerPositions(_listenerADHashMapPositions);
                    if(identificador.equals("3")){
                        _spinnerIdiomas.setAdapter(_adAdapterSpinnerServiciosEstandar);
                        obtenerCatalogo("15",download);
                    }
                    else if(identificador.equals("15")){
                        // All five level spinners share one adapter, so a single position map
                        // serves all of them.
                        _spinnerNivelDominio.setAdapter(_adAdapterSpinnerServiciosEstandar);
                        _spinnerDominioHablado.setAdapter(_adAdapterSpinnerServiciosEstandar);
                        _spinnerDominioEscrito.setAdapter(_adAdapterSpinnerServiciosEstandar);
                        _spinnerDominioComprension.setAdapter(_adAdapterSpinnerServiciosEstandar);
                        _spinnerDominioLectura.setAdapter(_adAdapterSpinnerServiciosEstandar);
                        obtenerStepIdiomas(download);
                    }
                    Log.e("CatalogoManager", "---------coleccionFail----->> Tipo catalogo" + coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }
                else{
                    // A null collection takes the same path as a failure, so the chain still goes
                    // on to the next step.
                    onColeccionFail();
                }
            }

            @Override
            public void onColeccionFail() {

                // On failure the spinner's adapter is left unchanged. On a first load it has none,
                // so its position map stays empty.
                if(identificador.equals("3")){
                    obtenerCatalogo("15",download);
                }
                else if(identificador.equals("15")){
                    obtenerStepIdiomas(download);
                }
                Log.e("CatalogoManager", "---------coleccionFail----->> ");

            }
        },hashMap,identificador);
    }

    /**
     * With download true, step "8" is read from the server with action "read". With download
     * false, the grid is rebuilt from the list restored in onCreate. Both paths set the grid
     * adapter, call restoreScreen and hide the overlay.
     */
    public void obtenerStepIdiomas(final boolean download){
        if(download){
            HashMap<String, String> hashMap = new HashMap<String,String>();
            hashMap.put("step","8");
            hashMap.put("action", "read");

            ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {

                @Override
                public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                    if (coleccionStep != null) {

                        _adAdapterGridIdiomas = new ADAdapterGridIdiomas();
                        _arrayColeccionStepIdiomas = new ArrayList<ADStepIdiomasBolsaTrabajo>();
                        _listaColeccionStepIdiomas = new LinkedList<Object>() ;

                        // Copies each entry into the typed list used by onSaveInstanceState. The
                        // cast fails if the step list holds any other type.
                        for(int i=0; i < coleccionStep.get_listaStep().size(); i++){
                            _arrayColeccionStepIdiomas.add((ADStepIdiomasBolsaTrabajo) coleccionStep.get_listaStep().get(i));
                        }
                        // The grid and the saved state now use the collection's own list, not the
                        // empty one made above.
                        _listaColeccionStepIdiomas = coleccionStep.get_listaStep();
                        _adAdapterGridIdiomas.setListener(_listenerADCheckBox);
                        _adAdapterGridIdiomas.setLista(coleccionStep.get_listaStep());
                        _gridIdiomas.setAdapter(_adAdapterGridIdiomas);
                        // Called only after the grid has an adapter, so the saved spinner
                        // positions are applied to spinners whose catalogs are already set.
                        restoreScreen();
                        setAnimationReproduction(false);
                        Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = " + coleccionStep.get_tipoStepBolsaTrabajo());
                    }
                }

                @Override
                public void onColeccionFail() {
                    // On failure, the typed list is reset to empty, so a later save parcels no
                    // entries. The grid keeps its previous adapter.
                    _arrayColeccionStepIdiomas = new ArrayList<ADStepIdiomasBolsaTrabajo>();
                    setAnimationReproduction(false);
                    Log.e("StepManager", "---------coleccionFail----->> ");

                }
            },hashMap,"8");

        }else{
            // Here no request is made. The restored LinkedList goes straight into a new adapter,
            // and the adapter's checkbox callbacks are wired again.
            _adAdapterGridIdiomas = new ADAdapterGridIdiomas();
            _adAdapterGridIdiomas.setListener(_listenerADCheckBox);
            _adAdapterGridIdiomas.setLista(_listaColeccionStepIdiomas);
            _gridIdiomas.setAdapter(_adAdapterGridIdiomas);
            restoreScreen();
            setAnimationReproduction(false);
        }
    }

    /**
     * Sends one "delete" request for each id in the list, each on its own ADHiloDescarga. The
     * responses are only logged.
     */
    public void eliminarStepIdiomas(ArrayList<String> arrayIdiId){
        for(int i=0; i < arrayIdiId.size(); i++){
            HashMap<String, String> hashMap = new HashMap<String,String>();
            hashMap.put("step","8");
            // Each id is copied into its own request map here, so clearing the caller's list after
            // this method returns does not change what was sent.
            hashMap.put("idi_id", arrayIdiId.get(i));
            hashMap.put("action", "delete");

            ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {

                @Override
                public void onDownlandFinished(String cadena) {
                    Log.e("------", "" + cadena);
                }
            }, hashMap);

            URI uri = URI.create("https://api.example/empleos/api.php");

            adHiloDescarga.execute(uri);
        }
        // If every row is checked (the row count equals the checked count), the grid is emptied at
        // once instead of keeping rows that are being deleted.
        if(_gridIdiomas.getCount() == _contadorCheckBoxes){
            _gridIdiomas.setAdapter(null);
        }
        // The reload starts right after the delete requests are sent and is not chained to their
        // callbacks.
        obtenerStepIdiomas(true);
    }

    /**
     * Sends the form values held in the step object. The caller must run setIdioma first, or the
     * previous values are sent.
     */
    public void guardarIdiomas(){
        HashMap<String, String> hashMap = new HashMap<String,String>();
        hashMap.put("step","8");
        hashMap.put("action","save");
        // Values the user never chose are still put into the map as null.
        hashMap.put("idi_idioma",_adStepIdiomasBolsaTrabajo.get_idiIdioma());
        hashMap.put("idi_otro_idioma",_adStepIdiomasBolsaTrabajo.get_idiOtroIdioma());
        hashMap.put("idi_nivel_dominio",_adStepIdiomasBolsaTrabajo.get_idiNivelDominio());
        hashMap.put("idi_dominio_hablado",_adStepIdiomasBolsaTrabajo.get_idiDominioHablado());
        hashMap.put("idi_dominio_escrito",_adStepIdiomasBolsaTrabajo.get_idiDominioEscrito());
        hashMap.put("idi_dominio_comprension",_adStepIdiomasBolsaTrabajo.get_idiDominioComprension());
        hashMap.put("idi_dominio_lectura",_adStepIdiomasBolsaTrabajo.get_idiDominioLectura());
        hashMap.put("idi_estudia_actualmente",_adStepIdiomasBolsaTrabajo.get_idiEstudiaActualmente());

        ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {

            @Override
            public void onDownlandFinished(String cadena) {
                Log.e("------",""+cadena);
            }
        },hashMap);

        URI uri = URI.create("https://api.example/empleos/api.php");

        adHiloDescarga.execute(uri);
        // The step list is read again right after the save request is sent, and the overlay is
        // hidden when that read finishes.
        obtenerStepIdiomas(true);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setEnabledButton();
    }

    /**
     * Enables Next only when the free-text field has at least two characters: "EN" enables it, "E"
     * or an empty field disables it.
     */
    private void setEnabledButton() {
        if (_editOtroIdioma.length()>1) {
            _btnSiguiente.setEnabled(true);
        } else {
            _btnSiguiente.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == _btnSiguiente){
            if (_listenerPantalla != null) {
                // Asks the host to move to the "EstudiosHabilidadesEquipos" screen, passing an
                // empty object and the progress label "90%".
                _listenerPantalla.onChangePantalla("EstudiosHabilidadesEquipos", new Object(),"90%");
            }
        }
        else if(v == _btnGuardarIdiomas){

            // Value "8" is the one that shows the free-text field, so saving with it selected
            // needs text in that field; otherwise an error is shown and nothing is sent.
            if("8".equals(_idioma) && _editOtroIdioma.getText().toString().equals("")){
                _editOtroIdioma.setError(getResources().getString(R.string.bolsadetrabajo_error_idioma));
            }else{
                // The form is copied into the step object before guardarIdiomas reads it. Only
                // after that are the text field and checkbox cleared.
                setIdioma();
                _editOtroIdioma.setError(null);
                setAnimationReproduction(true);
                guardarIdiomas();
                _editOtroIdioma.setText("");
                _checkboxEstudiaActualmente.setChecked(false);
            }
        }
        else if(v == _btnEliminarIdiomas){
            // A null list means no row checkbox has been touched yet. An empty list means every
            // checked box was unchecked again. Both cases show the same dialog.
            if(_listaCheckBoxes != null){
                if(_listaCheckBoxes.size() > 0){
                    setAnimationReproduction(true);
                    // eliminarStepIdiomas reads every id before returning, so clearing the list
                    // afterward is done only when the requests are already built.
                    eliminarStepIdiomas(_listaCheckBoxes);
                    _listaCheckBoxes.clear();

                }else{
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                            .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                            .setMessage(R.string.bolsadetrabajo_error_grid_mensaje).setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }

            }else{
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_grid_mensaje).setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

            // Unchecks the header after every delete attempt, whether or not anything was deleted.
            _checkboxIdiomasHeader.setChecked(false);
        }
        else if(v == _checkboxIdiomasHeader){

            // Before the step list has loaded there is no grid adapter, and the header click does
            // nothing.
            if(_adAdapterGridIdiomas != null){
                boolean todosSeleccionados;
                todosSeleccionados = _checkboxIdiomasHeader.isChecked();

                // The grid adapter itself implements the select-all listener. It receives the
                // header's new checked state and applies it to the rows.
                ListenerADCheckBoxTodosSeleccionados listenerADCheckBoxTodosSeleccionados = _adAdapterGridIdiomas;
                if(listenerADCheckBoxTodosSeleccionados != null){
                    listenerADCheckBoxTodosSeleccionados.onTodosSeleccionadosClick(todosSeleccionados);
                }
            }
        }
        else if (v == _btnAnterior){

            if (_listenerADBackScreen != null) {
                _listenerADBackScreen.onBackScreen();
            }
        }

    }

    /**
     * Shared by all six spinners. It branches on the view id and turns the chosen position into a
     * catalog value using the map for that spinner's catalog.
     */
    AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view,
                                   int position, long id) {
            switch (adapterView.getId()) {
                case (R.id.spinnerIdiomas):
                    // Position 3, for example, is looked up under key "3" in the language map, and
                    // its value is kept as the chosen language.
                    _idioma = _hashMapIdiomasPositionsItems.get(""+position);
                    _positionSpinnerIdiomas = position;
                    // Choosing "8" shows the free-text field. Any other value clears the field and
                    // hides it, so stale text is not saved with a different language.
                    if(_idioma.equals("8")){
                        _editOtroIdioma.setVisibility(View.VISIBLE);
                    }else{
                        _editOtroIdioma.setText("");
                        _editOtroIdioma.setVisibility(View.GONE);
                    }
                    Log.e("IDItemSpinner","Idioma = "+_idioma);

                    break;
                case (R.id.spinnerNivelDominio):
                    // All five level spinners read from the same catalog-"15" map. Each stores its
                    // value and position in its own fields.
                    _nivelDominio = _hashMapNivelDominioPositionsItems.get(""+position);
                    _positionSpinnerNivelDominio = position;
                    Log.e("IDItemSpinner","NivelIdioma = "+_nivelDominio);
                    break;
                case (R.id.spinnerDominioHablado):
                    _dominioHablado = _hashMapNivelDominioPositionsItems.get(""+position);
                    _positionSpinnerDominioHablado = position;
                    Log.e("IDItemSpinner","DominioHablado = "+_dominioHablado);
                    break;
                case (R.id.spinnerDominioEscrito):
                    _dominioEscrito = _hashMapNivelDominioPositionsItems.get(""+position);
                    _positionSpinnerDominioEscrito = position;
                    Log.e("IDItemSpinner","DominioEscrito = "+_dominioEscrito);
                    break;
                case (R.id.spinnerDominioComprension):
                    _dominioComprension = _hashMapNivelDominioPositionsItems.get(""+position);
                    _positionSpinnerDominioComprension = position;
                    Log.e("IDItemSpinner","DominioComprension = "+_dominioComprension);
                    break;
                case (R.id.spinnerDominioLectura):
                    _dominioLectura = _hashMapNivelDominioPositionsItems.get(""+position);
                    _positionSpinnerDominioLectura = position;
                    Log.e("IDItemSpinner","DominioLectura = "+_dominioLectura);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    /**
     * Applies the saved positions and form values only when a restore was marked. On a fresh start
     * it does nothing, and the spinners keep their default selections.
     */
    private void restoreScreen(){
        if(_restoreScreen){
            _spinnerIdiomas.setSelection(_positionSpinnerIdiomas);
            _spinnerNivelDominio.setSelection(_positionSpinnerNivelDominio);
            _spinnerDominioHablado.setSelection(_positionSpinnerDominioHablado);
            _spinnerDominioEscrito.setSelection(_positionSpinnerDominioEscrito);
            _spinnerDominioComprension.setSelection(_positionSpinnerDominioComprension);
            _spinnerDominioLectura.setSelection(_positionSpinnerDominioLectura);

            // The free-text field and checkbox come from the restored step object, not from the
            // spinners, because their text and checked state are not saved as positions.
            if(_adStepIdiomasBolsaTrabajo.get_idiIdioma() != null){
                if(_adStepIdiomasBolsaTrabajo.get_idiIdioma().equals("8")){
                    _editOtroIdioma.setText(_adStepIdiomasBolsaTrabajo.get_idiOtroIdioma());
                    _editOtroIdioma.setVisibility(View.VISIBLE);
                }else{
                    _editOtroIdioma.setText("");
                    _editOtroIdioma.setVisibility(View.GONE);
                }
            }

            if(_adStepIdiomasBolsaTrabajo.get_idiEstudiaActualmente() != null){
                // "1" checks the box; any other non-null value unchecks it. A null value leaves
                // the box as it is.
                if(_adStepIdiomasBolsaTrabajo.get_idiEstudiaActualmente().equals("1")){
                    _checkboxEstudiaActualmente.setChecked(true);
                }else{
                    _checkboxEstudiaActualmente.setChecked(false);
                }
            }
        }
    }
    /**
     * Turns the checkbox into "1" or "0" and writes it, the free text and the six spinner values
     * into the step object in one call.
     */
    private void setIdioma(){
        if(_checkboxEstudiaActualmente.isChecked()){
            _estudiaActualmente = "1";
        }else{
            _estudiaActualmente = "0";
        }
        _adStepIdiomasBolsaTrabajo.set_idiomas(_idioma,_editOtroIdioma.getText().toString(),_nivelDominio,_dominioHablado,_dominioEscrito,_dominioComprension,_dominioLectura,_estudiaActualmente);
    }

    /**
     * true starts the frame animation and shows the overlay that covers the form; false hides the
     * overlay and stops the animation.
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

    /**
     * Called by a spinner adapter with its identifier. The map for that catalog is replaced as a
     * whole, and identifiers other than "3" and "15" are ignored.
     */
    @Override
    public void onHashMapPositionsRead(String identificador, HashMap<String, String> hashMapPositions) {
        if(identificador.equals("3")){
            _hashMapIdiomasPositionsItems = hashMapPositions;
        }
        else if(identificador.equals("15")){
            _hashMapNivelDominioPositionsItems = hashMapPositions;
        }
    }

    @Override
    public void onCheckBoxChanged(Object datosCheckBox,boolean statusCheckBoxChecked,int position,int contadorCheckBoxes,ArrayList<String> listaCheckBoxes) {
        _listaCheckBoxes = listaCheckBoxes;
        _contadorCheckBoxes = contadorCheckBoxes;

        // The log casts each row object to ADStepIdiomasBolsaTrabajo, so the grid must hold only
        // that type.
        Log.e("ListenerADCheckBox", "idi_id = " + ((ADStepIdiomasBolsaTrabajo)datosCheckBox).get_idiId() +
                                    " idi_idioma = " + ((ADStepIdiomasBolsaTrabajo)datosCheckBox).get_idiIdioma() +
                                    " checked = " + statusCheckBoxChecked + " position = " + position + " contadorCheckBox = " + _contadorCheckBoxes + " ListaCheckBoxes = "+_listaCheckBoxes);
    }
}
