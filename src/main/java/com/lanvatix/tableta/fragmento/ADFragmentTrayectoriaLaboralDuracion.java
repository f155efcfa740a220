/*
 * Runs one form screen with two parts: employment records (step 5) and experience records (step
 * 6). Each part has a list with checkboxes, a button to save a new record and a button to delete
 * the checked ones. Catalog data fills an area spinner and then, for the chosen area, a subarea
 * spinner; each spinner adapter reports a position-to-id map back through onHashMapPositionsRead.
 * Saves and deletes go out as background requests and are followed by a fresh read, which rebuilds
 * the list adapter and the flags that gate the next-screen button. On rotation, the form models,
 * record lists and spinner positions are stored in the Bundle and put back once the area catalog
 * has loaded again.
 */
package com.lanvatix.tableta.fragmento;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.adapters.ADAdapterGridEmpleo;
import com.lanvatix.mileniouniversal.adapters.ADAdapterGridExperiencia;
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
import com.lanvatix.mileniouniversal.models.ADStepEmpleoBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepExperienciaBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepsBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Definición de métodos y variables en el fragmento que despliega contenido para la "TrayectoriaLaboral" del step 5 que es empleos y del step 6 que es experiencia
 *
 */

public class ADFragmentTrayectoriaLaboralDuracion extends Fragment implements View.OnClickListener,ListenerADCheckBox,ListenerADHashMapPositions {

    private LinearLayout _linearHeader;
    private Button _btnSiguiente;
    private Button _btnIngreso,_btnSeparacion,_btnGuardarEmpleo,_btnGuardarExperiencia,_btnEliminarEmpleo,_btnEliminarExperiencia;
    private ImageView _btnAnterior;
    /**
     * Both edit fields get the all-caps filter in onCreateView, so typed text is upper-cased
     * before it reaches the models.
     */
    private EditText _editFuncionalesActividades,_editDuracion;
    /**
     * Horizontal wrappers around the two lists; their touch listeners keep the outer vertical
     * ScrollView from taking over horizontal drags on the tables.
     */
    private HorizontalScrollView _horizontalScroll,_horizontalScroll2;
    private Spinner _spinnerArea,_spinnerSubarea;
    /**
     * Catalog ids of the selected area and subarea, looked up in the adapters' position maps; null
     * until a selection happens while the matching map is filled.
     */
    private String _area,_subarea;
    /**
     * Selected spinner positions, updated on every selection and saved in the Bundle so
     * restoreScreen and restoreSpinnerExperiencia can reselect them after rotation.
     */
    private int _spinnerPositionArea,_spinnerPositionSubarea;
    /**
     * Lists handed to the grid adapters; after rotation they are rebuilt from the parcelable
     * ArrayLists.
     */
    private LinkedList<Object> _listaColeccionStepEmpleo,_listaColeccionStepExperiencia;
    /**
     * Typed copies of the read records, kept so onSaveInstanceState can store them as parcelable
     * lists.
     */
    private ArrayList<ADStepEmpleoBolsaTrabajo> _arrayColeccionStepEmpleo;
    private ArrayList<ADStepExperienciaBolsaTrabajo> _arrayColeccionStepExperiencia;
    /**
     * Maps a spinner position, written as a decimal string, to a catalog id; filled by the area
     * adapter through onHashMapPositionsRead, so position 0 is looked up with key "0".
     */
    private HashMap<String,String> _hashMapAreasPositionsItems = new HashMap();
    /**
     * Same kind of map for the subarea spinner; replaced each time a subarea catalog is loaded for
     * a new area.
     */
    private HashMap<String,String> _hashMapSubareasPositionsItems = new HashMap();
    private ListView _gridEmpleo,_gridExperiencia;
    private TextView _textProgress;
    /**
     * _dia and _mes are scratch values shared by both date pickers; each pick overwrites them
     * before building its dd/MM/yyyy text.
     */
    private String _fechaIngreso,_fechaSeparacion,_dia,_mes;
    /**
     * _ingreso is true once an entry date is known and is required to save an employment;
     * _restoreScreen and _restoreSpinnerExperiencia are one-shot flags set only after rotation;
     * both _registroGuardado flags must be true for Siguiente to move on.
     */
    private boolean _ingreso,_restoreScreen,_restoreSpinnerExperiencia,_registroGuardadoEmpleo,_registroGuardadoExperiencia;
    private InputFilter[] _inputFilter = new InputFilter[] {new InputFilter.AllCaps()};
    /**
     * Ids of the checked rows as last reported by each grid adapter through onCheckBoxChanged;
     * null until the first checkbox event for that grid.
     */
    private ArrayList<String> _listaCheckBoxesEmpleo,_listaCheckBoxesExperiencia;
    private CheckBox _checkboxEmpleoHeader,_checkboxExperienciaHeader;
    /**
     * Number of checked rows per grid, compared with the list's row count to tell whether every
     * row is being deleted.
     */
    private Integer _contadorCheckBoxesEmpleo = 0,_contadorCheckBoxesExperiencia = 0;

    /**
     * Host callback that closes this fragment; used by the close image.
     */
    private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _listenerCerrarFragment;

    /**Listener para cambiar de pantalla*/
    private ListenerADPantallaChange _listenerPantalla;
    /**Adaptadores para spinners y grids*/
    private ADAdapterSpinnerServiciosEstandar _adAdapterSpinnerServiciosEstandar;
    /**
     * Grid adapters are created again on every read and report checkbox changes to this fragment
     * through _listenerADCheckBox.
     */
    private ADAdapterGridEmpleo _adAdapterGridEmpleo;
    private ADAdapterGridExperiencia _adAdapterGridExperiencia;
    /**Listeners que reciben desde los adaptadores las posiciones de los catálogos en los spinners y los checkboxes elegidos*/
    private ListenerADHashMapPositions _listenerADHashMapPositions = this;
    private ListenerADCheckBox _listenerADCheckBox = this;
    /**Objetos para la comunicación con el activity*/
    private ListenerADBackScreen _listenerADBackScreen;
    /**Frame container para mostrar la barra de carga y su objeto que maneja sus recursos*/
    private FrameLayout _frameLayoutCargar;
    /**
     * Frame animation of the loading overlay, taken from the image background in onCreateView;
     * setAnimationReproduction needs it to be set first.
     */
    private AnimationDrawable _animationDrawable;
    /**Objetos para el manejo de los datos del empleo y la experiencia (para asignarles los datos y mostrar a la hora de regresar o hacer rotación de pantallas)*/
    private ADStepEmpleoBolsaTrabajo _adStepEmpleoBolsaTrabajo;
    /**
     * The experience model holds the area id, subarea id and duration sent by guardarExperiencia.
     * The employment model above also supplies name, telephone and other fields that this screen
     * never edits, but that guardarEmpleo sends and the save check requires.
     */
    private ADStepExperienciaBolsaTrabajo _adStepExperienciaBolsaTrabajo;

    /**
     * With a saved state, reloads the catalog map, both form models, both record lists and the
     * spinner positions, and sets the one-shot restore flags; otherwise it only takes the
     * employment model passed in the arguments under "objeto". No view exists yet, so putting
     * values back into widgets waits for restoreScreen.
     */
    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        if(savedInstance != null){
            // Puts the saved catalog map back into the manager's static state before
            // onActivityCreated makes any catalog request.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _adStepEmpleoBolsaTrabajo = (ADStepEmpleoBolsaTrabajo) savedInstance.getParcelable("ADStepEmpleoBolsaTrabajo");
            _adStepExperienciaBolsaTrabajo = (ADStepExperienciaBolsaTrabajo) savedInstance.getParcelable("ADStepExperienciaBolsaTrabajo");
            _arrayColeccionStepEmpleo = new ArrayList<>();
            // This is null when the list was null at save time, for example if no read had
            // answered yet; the LinkedList is only built from a present list, and
            // onActivityCreated reads again when either LinkedList is missing.
            _arrayColeccionStepEmpleo = savedInstance.getParcelableArrayList("listaColeccionStepEmpleo");
            if (_arrayColeccionStepEmpleo != null) {
                _listaColeccionStepEmpleo = new LinkedList<>(_arrayColeccionStepEmpleo);
            }
            _arrayColeccionStepExperiencia = new ArrayList<>();
            _arrayColeccionStepExperiencia = savedInstance.getParcelableArrayList("listaColeccionStepExperiencia");
            if (_arrayColeccionStepExperiencia != null) {
                _listaColeccionStepExperiencia = new LinkedList<>(_arrayColeccionStepExperiencia);
            }
            _spinnerPositionArea = savedInstance.getInt("spinnerPositionArea");
            _spinnerPositionSubarea = savedInstance.getInt("spinnerPositionSubarea");
            // These make the next arrival of the area and subarea catalogs reselect the saved
            // positions, once each.
            _restoreSpinnerExperiencia = true;
            _restoreScreen = true;
        }else{
            Bundle bundle = this.getArguments();
            if(bundle != null){
                // With no arguments, _adStepEmpleoBolsaTrabajo stays null here until
                // setTrayectoriaLaboralDuracion creates one.
                _adStepEmpleoBolsaTrabajo = bundle.getParcelable("objeto");
            }
        }
    }

    /**
     * Binds every widget, links the host context to the three listener interfaces, starts the
     * loading overlay, and wires the click, spinner and touch listeners; data loading is left to
     * onActivityCreated.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_trayectorialaboral_duracion,container,false);
        // Each of these casts throws ClassCastException if the hosting context does not implement
        // that interface.
        _listenerCerrarFragment = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) rootView.getContext();
        _listenerPantalla = (ListenerADPantallaChange) rootView.getContext();
        _listenerADBackScreen = (ListenerADBackScreen) rootView.getContext();
        _linearHeader = (LinearLayout) rootView.findViewById(R.id.linearHeader);
        _textProgress = (TextView) rootView.findViewById(R.id.textProgress);
        _btnIngreso = (Button) rootView.findViewById(R.id.btnIngreso);
        _btnSeparacion = (Button) rootView.findViewById(R.id.btnSeparacion);
        _btnGuardarEmpleo = (Button) rootView.findViewById(R.id.btnGuardarEmpleo);
        _btnEliminarEmpleo = (Button) rootView.findViewById(R.id.btnEliminarEmpleo);
        _btnGuardarExperiencia = (Button) rootView.findViewById(R.id.btnGuardarExperiencia);
        _btnEliminarExperiencia = (Button) rootView.findViewById(R.id.btnEliminarExperiencia);
        _btnAnterior = (ImageView) rootView.findViewById(R.id.btnAnterior);
        _btnSiguiente = (Button) rootView.findViewById(R.id.btnSiguiente);
        _editFuncionalesActividades = (EditText) rootView.findViewById(R.id.editFuncionalesActividades);
        _editDuracion = (EditText) rootView.findViewById(R.id.editDuracion);
        _spinnerArea = (Spinner) rootView.findViewById(R.id.spinnerArea);
        _spinnerSubarea = (Spinner) rootView.findViewById(R.id.spinnerSubarea);
        _horizontalScroll = (HorizontalScrollView) rootView.findViewById(R.id.horizontalScroll);
        _horizontalScroll2 = (HorizontalScrollView) rootView.findViewById(R.id.horizontalScroll2);
        final ScrollView scrollContenedor = (ScrollView) rootView.findViewById(R.id.scrollContenedor);
        _gridEmpleo = (ListView) rootView.findViewById(R.id.listViewEmpleo);
        _gridExperiencia = (ListView) rootView.findViewById(R.id.listViewExperiencia);
        _checkboxEmpleoHeader = (CheckBox) rootView.findViewById(R.id.checkboxEmpleoHeader);
        _checkboxExperienciaHeader =(CheckBox) rootView.findViewById(R.id.checkboxExperienciaHeader);
        ImageView imgViewCargar = (ImageView) rootView.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) rootView.findViewById(R.id.frameLayoutCargar);
        ImageView imageCerrarFragment = (ImageView) rootView.findViewById(R.id.imageCerrarFragment);

        // The overlay starts visible and animating; setAnimationReproduction(false) hides it when
        // a step read answers.
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable)  imgViewCargar.getBackground();
        setAnimationReproduction(true);

        // A new experience model is created here only when none was restored in onCreate.
        if (_adStepExperienciaBolsaTrabajo == null) {
            _adStepExperienciaBolsaTrabajo = new ADStepExperienciaBolsaTrabajo();
        }
        // Reset on every view creation; restoreScreen sets it back to true when a saved entry date
        // is present.
        _ingreso = false;
        _linearHeader.setVisibility(View.VISIBLE);
        _checkboxEmpleoHeader.setOnClickListener(this);
        _checkboxExperienciaHeader.setOnClickListener(this);
        _btnIngreso.setEnabled(true);
        _btnIngreso.setOnClickListener(this);
        // Separación stays disabled until an entry date is picked or restored, because its handler
        // parses _fechaIngreso to compare the two dates.
        _btnSeparacion.setEnabled(false);
        _btnSeparacion.setOnClickListener(this);
        _btnGuardarEmpleo.setEnabled(true);
        _btnGuardarEmpleo.setOnClickListener(this);
        _btnEliminarEmpleo.setEnabled(true);
        _btnEliminarEmpleo.setOnClickListener(this);
        _btnGuardarExperiencia.setEnabled(true);
        _btnGuardarExperiencia.setOnClickListener(this);
        _btnEliminarExperiencia.setEnabled(true);
        _btnEliminarExperiencia.setOnClickListener(this);
        _btnAnterior.setOnClickListener(this);
        _btnSiguiente.setEnabled(true);
        _btnSiguiente.setOnClickListener(this);
        _spinnerArea.setOnItemSelectedListener(spinnerListener);
        _spinnerSubarea.setOnItemSelectedListener(spinnerListener);
        // AllCaps turns letters into capitals as they are typed, so the texts saved to the server
        // are upper-case.
        _editFuncionalesActividades.setFilters(_inputFilter);
        _editDuracion.setFilters(_inputFilter);
        // The close image only calls the host when the listener was obtained.
        imageCerrarFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_listenerCerrarFragment != null) {
                    _listenerCerrarFragment.cerrarFragment();
                }
            }
        });

        // A touch on the outer ScrollView lets ancestors intercept again, so vertical scrolling
        // works after a horizontal gesture had blocked it; returning false keeps normal touch
        // handling.
        scrollContenedor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(false);
                _horizontalScroll2.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        // A touch inside a list asks the ancestors not to intercept, so the outer ScrollView does
        // not take the list's own scrolling.
        _gridEmpleo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        _gridExperiencia.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _horizontalScroll2.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // The same request for the horizontal wrappers, so horizontal drags on the tables are not
        // taken by the vertical ScrollView.
        _horizontalScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        _horizontalScroll2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _horizontalScroll2.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        return rootView;
    }

    /**
     * Requests the area catalog, id "4"; its arrival also runs restoreScreen. Record lists are
     * rebuilt from memory only when there is saved state and both lists were restored; in every
     * other case both steps are read from the server.
     */
    @Override
    public void onActivityCreated(Bundle savedInstance){
        super.onActivityCreated(savedInstance);
        obtenerCatalogo("4","",_spinnerArea);
        // A saved state with a missing list, for example when no read had answered before
        // rotation, falls back to reading from the server.
        if(savedInstance != null && _listaColeccionStepEmpleo != null && _listaColeccionStepExperiencia != null){
            obtenerStepEmpleos(false);
            obtenerStepExperiencia(false);
        }else{
            obtenerStepEmpleos(true);
            obtenerStepExperiencia(true);
        }
    }

    /**
     * Refreshes the progress percentage from the activity's static value each time the screen
     * comes back; the null check covers a resume without a view.
     */
    @Override
    public void onResume(){
        super.onResume();
        if(_textProgress != null){
            _textProgress.setText(ADMainActivityTableta.get_progress()+"%");
        }
    }

    /**
     * Copies the current form values into both models first, which also ensures both models are
     * non-null when stored; the keys written here are the ones onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        setTrayectoriaLaboralDuracion();
        setExperiencia();
        outState.putSerializable("ADCatalogosBolsaTrabajoManager",ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepEmpleoBolsaTrabajo",_adStepEmpleoBolsaTrabajo);
        outState.putParcelable("ADStepExperienciaBolsaTrabajo",_adStepExperienciaBolsaTrabajo);
        // These lists are null if no read has answered yet; onCreate handles that case.
        outState.putParcelableArrayList("listaColeccionStepEmpleo",_arrayColeccionStepEmpleo);
        outState.putParcelableArrayList("listaColeccionStepExperiencia",_arrayColeccionStepExperiencia);
        outState.putInt("spinnerPositionArea",_spinnerPositionArea);
        outState.putInt("spinnerPositionSubarea",_spinnerPositionSubarea);
    }

    /**
     * Requests one catalog and, on success, installs a new spinner adapter for it. Identificador
     * "4" is used for the area spinner; "5" is used for the subarea spinner and carries the area
     * id. Once the adapter is set, the matching one-shot restore runs, so setSelection acts on a
     * filled spinner. Failures are only logged and leave the spinner as it was.
     */
    private void obtenerCatalogo(final String identificador,String area,final Spinner spinner){
        String identificadorPeticion = identificador;
        HashMap<String,String> mapa = new HashMap<>();
        mapa.put("catalog",identificador);

        // Example: area id "7" gives identificadorPeticion "5-7" and a map with catalog "5" and
        // extra "7"; for any other identificador the request id is the bare catalog id.
        if(identificador.equals("5")){
            identificadorPeticion = identificador+"-"+area;
            mapa.put("extra",area);
        }

        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo(){
            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo){
                if(coleccionCatalogo != null){
                    _adAdapterSpinnerServiciosEstandar = new ADAdapterSpinnerServiciosEstandar();
                    if(identificador.equals("4")){
                        _adAdapterSpinnerServiciosEstandar.setIdentificador("4");
                    }else if(identificador.equals("5")){
                        _adAdapterSpinnerServiciosEstandar.setIdentificador("5");
                    }
                    // The adapter reports its position-to-id map through onHashMapPositionsRead,
                    // and spinnerListener relies on that map to turn a position into _area or
                    // _subarea.
                    _adAdapterSpinnerServiciosEstandar.setListenerPositions(_listenerADHashMapPositions);
                    _adAdapterSpinnerServiciosEstandar.setLista(coleccionCatalogo.get_listaCatalogo());
                    spinner.setAdapter(_adAdapterSpinnerServiciosEstandar);
                    // Restoring after setAdapter matters, because selecting a saved position on an
                    // empty spinner would have nothing to select. Changing the area selection
                    // reaches spinnerListener, which loads the subarea catalog and then restores
                    // the subarea.
                    if(identificador.equals("4")){
                        restoreScreen();
                    }else if(identificador.equals("5")){
                        restoreSpinnerExperiencia();
                    }
                    Log.e("CatalogoManager","---------coleccionSuccess----->> Tipo catalogo"+coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }
            }

            @Override
            public void onColeccionFail(){
                Log.e("CatalogoManager","---------coleccionFail----->> ");
            }
        },mapa,identificadorPeticion);
    }

    /**
     * With download true, reads step 5 from the server and rebuilds the employment grid from the
     * answer; with false, rebuilds it from _listaColeccionStepEmpleo, which must then be non-null.
     * The loading overlay is hidden and the experience grid is loaded next. Save and delete both
     * end by calling this with true.
     */
    private void obtenerStepEmpleos(boolean download){
        if(download) {
            HashMap<String, String> mapa = new HashMap<>();
            mapa.put("step", "5");
            mapa.put("action", "read");
            ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
                @Override
                public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                    if (coleccionStep != null) {
                        _adAdapterGridEmpleo = new ADAdapterGridEmpleo();
                        _arrayColeccionStepEmpleo = new ArrayList<>();
                        _listaColeccionStepEmpleo = new LinkedList<>();
                        // Each element is cast to ADStepEmpleoBolsaTrabajo, so any other element
                        // type throws ClassCastException here.
                        for (int i = 0; i < coleccionStep.get_listaStep().size(); i++) {
                            _arrayColeccionStepEmpleo.add((ADStepEmpleoBolsaTrabajo) coleccionStep.get_listaStep().get(i));
                        }
                        // The adapter and the LinkedList field use the list as returned by the
                        // collection; the ArrayList built above serves only for saving state.
                        _listaColeccionStepEmpleo = coleccionStep.get_listaStep();
                        _adAdapterGridEmpleo.setLista(coleccionStep.get_listaStep());
                        _adAdapterGridEmpleo.setListener(_listenerADCheckBox);
                        _gridEmpleo.setAdapter(_adAdapterGridEmpleo);
                        // Here the flag is only raised: an empty answer leaves it as it was, and
                        // eliminarStepEmpleo is the one place that sets it to false.
                        if (coleccionStep.get_listaStep().size() > 0) {
                            _registroGuardadoEmpleo = true;
                        }
                        if(_textProgress != null) {
                            _textProgress.setText(ADMainActivityTableta.get_progress() + "%");
                        }
                        // Starts the experience read, so an employment read refreshes both grids.
                        obtenerStepExperiencia(true);
                        setAnimationReproduction(false);
                        Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = " + coleccionStep.get_tipoStepBolsaTrabajo());
                    }
                }

                @Override
                public void onColeccionFail() {
                    // On failure, the list for saved state becomes empty and the chain still goes
                    // on: the overlay is hidden and experience is still read.
                    _arrayColeccionStepEmpleo = new ArrayList<>();
                    obtenerStepExperiencia(true);
                    setAnimationReproduction(false);
                    Log.e("StepManager", "---------coleccionFail----->> ");
                }
            }, mapa, "5");
        }else{
            // Rebuilds the grid from the restored list without any request; the checked-row ids
            // held in this fragment are not part of the saved state.
            _adAdapterGridEmpleo = new ADAdapterGridEmpleo();
            _adAdapterGridEmpleo.setLista(_listaColeccionStepEmpleo);
            _adAdapterGridEmpleo.setListener(_listenerADCheckBox);
            _gridEmpleo.setAdapter(_adAdapterGridEmpleo);
            if (_listaColeccionStepEmpleo.size() > 0) {
                _registroGuardadoEmpleo = true;
            }
            obtenerStepExperiencia(false);
            setAnimationReproduction(false);
        }
    }

    /**
     * Same pattern as obtenerStepEmpleos, for step 6 and without chaining further: reads from the
     * server when download is true, otherwise rebuilds from _listaColeccionStepExperiencia, which
     * must then be non-null. The overlay is hidden in every branch except a success callback that
     * receives null.
     */
    private void obtenerStepExperiencia(boolean download){
        if(download){
            HashMap<String, String> mapa = new HashMap<>();
            mapa.put("step", "6");
            mapa.put("action", "read");
            ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
                @Override
                public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                    if (coleccionStep != null) {
                        _adAdapterGridExperiencia = new ADAdapterGridExperiencia();
                        _arrayColeccionStepExperiencia = new ArrayList<>();
                        _listaColeccionStepExperiencia = new LinkedList<>();
                        for (int i = 0; i < coleccionStep.get_listaStep().size(); i++) {
                            // The same cast rule applies: every element must be an
                            // ADStepExperienciaBolsaTrabajo.
                            _arrayColeccionStepExperiencia.add((ADStepExperienciaBolsaTrabajo) coleccionStep.get_listaStep().get(i));
                        }
                        _listaColeccionStepExperiencia = coleccionStep.get_listaStep();
                        _adAdapterGridExperiencia.setLista(coleccionStep.get_listaStep());
                        _adAdapterGridExperiencia.setListener(_listenerADCheckBox);
                        _gridExperiencia.setAdapter(_adAdapterGridExperiencia);
                        // As with employment, the flag is only raised here;
                        // eliminarStepExperiencia is the one place that lowers it.
                        if (coleccionStep.get_listaStep().size() > 0) {
                            _registroGuardadoExperiencia = true;
                        }
                        _textProgress.setText(ADMainActivityTableta.get_progress() + "%");
                        setAnimationReproduction(false);
                        Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = " + coleccionStep.get_tipoStepBolsaTrabajo());
                    }
                }

                @Override
                public void onColeccionFail() {
                    // A failed read leaves an empty list for saved state and hides the overlay;
                    // the grid keeps whatever adapter it had.
                    _arrayColeccionStepExperiencia = new ArrayList<>();
                    setAnimationReproduction(false);
                    Log.e("StepManager", "---------coleccionFail----->> ");
                }
            }, mapa, "6");
        }else{
            _adAdapterGridExperiencia = new ADAdapterGridExperiencia();
            _adAdapterGridExperiencia.setLista(_listaColeccionStepExperiencia);
            _adAdapterGridExperiencia.setListener(_listenerADCheckBox);
            _gridExperiencia.setAdapter(_adAdapterGridExperiencia);
            if (_listaColeccionStepExperiencia.size() > 0) {
                _registroGuardadoExperiencia = true;
            }
            setAnimationReproduction(false);
        }
    }

    /**
     * Sends one delete request per checked emp_id, each on its own ADHiloDescarga, then reads step
     * 5 again. The read is started right after the deletes are started; their callbacks only log
     * the response.
     */
    private void eliminarStepEmpleo(ArrayList<String> arrayEmpId){

        for(int i = 0;i < arrayEmpId.size();i++){
            HashMap<String, String> mapa = new HashMap<>();
            mapa.put("step", "5");
            // A new map is built for each id, so no two requests share one map object.
            mapa.put("emp_id", arrayEmpId.get(i));
            mapa.put("action", "delete");

            ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
                @Override
                public void onDownlandFinished(String url_resultado) {
                    Log.e("------", ""+url_resultado);
                }
            }, mapa);
            adHiloDescarga.execute(URI.create("https://api.example/bolsadetrabajo/api.php"));
        }

        // When every row was checked, for example 3 rows and a counter of 3, the grid is emptied
        // at once and the employment flag drops to false. Siguiente then stays blocked until a
        // save callback or a read with rows raises it again.
        if(_gridEmpleo.getCount() == _contadorCheckBoxesEmpleo){
            _gridEmpleo.setAdapter(null);
            _registroGuardadoEmpleo = false;
        }
        // Reads the list again to show what remains; this also reads experience again through the
        // chain.
        obtenerStepEmpleos(true);
    }

    private void eliminarStepExperiencia(ArrayList<String> arrayExpId){

        for(int i = 0;i < arrayExpId.size();i++){
            HashMap<String, String> mapa = new HashMap<>();
            mapa.put("step", "6");
            mapa.put("exp_id", arrayExpId.get(i));
            mapa.put("action", "delete");

            ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
                @Override
                public void onDownlandFinished(String url_resultado) {
                    Log.e("------", ""+url_resultado);
                }
            }, mapa);
            adHiloDescarga.execute(URI.create("https://api.example/bolsadetrabajo/api.php"));
        }

        if(_gridExperiencia.getCount() == _contadorCheckBoxesExperiencia){
            _gridExperiencia.setAdapter(null);
            _registroGuardadoExperiencia = false;
        }
        obtenerStepExperiencia(true);
    }

    /**
     * Sends every field of _adStepEmpleoBolsaTrabajo as a step 5 save request, then reads step 5
     * again. The model must already hold this screen's values, which the Guardar handler ensures
     * by calling setTrayectoriaLaboralDuracion first.
     */
    private void guardarEmpleo(){
        HashMap<String,String> mapa = new HashMap<>();
        mapa.put("step", "5");
        mapa.put("action", "save");
        mapa.put("emp_nombre", (_adStepEmpleoBolsaTrabajo.get_empNombre()));
        mapa.put("emp_giro", _adStepEmpleoBolsaTrabajo.get_empGiro());
        mapa.put("emp_empresa_direccion", (_adStepEmpleoBolsaTrabajo.get_empEmpresaDireccion()));
        mapa.put("emp_telefono", (_adStepEmpleoBolsaTrabajo.get_empTelefono()));
        mapa.put("emp_sitio_web", (_adStepEmpleoBolsaTrabajo.get_empSitioWeb()));
        mapa.put("emp_puesto_inicial",(_adStepEmpleoBolsaTrabajo.get_empPuestoInicial()));
        mapa.put("emp_puesto_inicial_sueldo", (_adStepEmpleoBolsaTrabajo.get_empPuestoInicialSueldo()));
        mapa.put("emp_puesto_final", (_adStepEmpleoBolsaTrabajo.get_empPuestoFinal()));
        mapa.put("emp_puesto_final_sueldo",(_adStepEmpleoBolsaTrabajo.get_empPuestoFinalSueldo()));
        mapa.put("emp_puesto_direccion", (_adStepEmpleoBolsaTrabajo.get_empPuestoDireccion()));
        mapa.put("emp_subordinados", (_adStepEmpleoBolsaTrabajo.get_empSubordinados()));
        mapa.put("emp_empleo_actual",(_adStepEmpleoBolsaTrabajo.get_empEmpleoActual()));
        mapa.put("emp_detalle_jefe",(_adStepEmpleoBolsaTrabajo.get_empDetalleJefe()));
        mapa.put("emp_motivo_separacion", (_adStepEmpleoBolsaTrabajo.get_empMotivoSeparacion()));
        mapa.put("emp_fecha_ingreso", (_adStepEmpleoBolsaTrabajo.get_empFechaIngreso()));
        mapa.put("emp_fecha_separacion", (_adStepEmpleoBolsaTrabajo.get_empFechaSeparacion()));
        mapa.put("emp_actividades_funciones", (_adStepEmpleoBolsaTrabajo.get_empActividadesFunciones()));

        // The callback marks the employment part as saved whatever the response text is, and only
        // logs that text.
        ADHiloDescarga hiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String url_resultado) {
                _registroGuardadoEmpleo = true;
                Log.e("------", ""+url_resultado);
            }
        },mapa);
        hiloDescarga.execute(URI.create("https://api.example/bolsadetrabajo/api.php"));

        // This read starts right after the save is started and does not wait for its callback.
        obtenerStepEmpleos(true);
    }

    /**
     * Sends the area id, subarea id and duration from _adStepExperienciaBolsaTrabajo as a step 6
     * save, then reads step 6 again; setExperiencia must run first so the model holds the current
     * selections.
     */
    private void guardarExperiencia() {
        HashMap<String,String> mapa = new HashMap<>();
        mapa.put("step", "6");
        mapa.put("action", "save");
        mapa.put("exp_area", (_adStepExperienciaBolsaTrabajo.get_expArea()));
        mapa.put("exp_subarea", (_adStepExperienciaBolsaTrabajo.get_expSubarea()));
        mapa.put("exp_duracion", (_adStepExperienciaBolsaTrabajo.get_expDuracion()));

        ADHiloDescarga hiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String url_resultado) {
                // As with employment, any response marks the experience part as saved.
                _registroGuardadoExperiencia = true;
                Log.e("------", ""+url_resultado);
            }
        },mapa);
        hiloDescarga.execute(URI.create("https://api.example/bolsadetrabajo/api.php"));

        obtenerStepExperiencia(true);
    }

    /**
     * Dispatches by comparing the clicked view with the stored widgets: the two date buttons,
     * Siguiente, the save and delete buttons of each part, the two select-all header checkboxes
     * and the back arrow. A failed check shows an alert with one button and changes no data.
     */
    @Override
    public void onClick(View v){
        if(v == _btnIngreso){
            // The picker opens on the current date.
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dpd ;
            dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // monthOfYear is zero-based, hence the +1; month and day are padded to two
                    // digits. For example, monthOfYear 2 and dayOfMonth 5 give _mes "03", _dia
                    // "05" and a text starting with "05/03/".
                    _mes = ""+(monthOfYear+1);
                    _dia = ""+dayOfMonth;
                    if((monthOfYear+1) < 10) {
                        _mes = "0"+(monthOfYear + 1);
                    }
                    if(dayOfMonth < 10){
                        _dia = "0"+dayOfMonth;
                    }
                    _fechaIngreso = _dia + "/" + _mes + "/" + year;
                    _btnIngreso.setText(_fechaIngreso);
                    // Marks the entry date as known, which unlocks Separación and is one of the
                    // conditions for saving an employment.
                    _ingreso = true;
                    _btnSeparacion.setEnabled(true);
                    _btnSeparacion.setTextColor(ContextCompat.getColor(getContext(),R.color.rojo_milenio));

                    Log.e("Fecha", "FechaIngreso = " + _fechaIngreso);
                }
            }, year, month, day);
            dpd.show();
        }else if(v == _btnSeparacion){
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dpd ;
            dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    _mes = ""+(monthOfYear+1);
                    _dia = ""+dayOfMonth;
                    if((monthOfYear+1) < 10) {
                        _mes = "0"+(monthOfYear + 1);
                    }
                    if(dayOfMonth < 10){
                        _dia = "0"+dayOfMonth;
                    }
                    // Both dates go through the same dd/MM/yyyy pattern so they can be compared as
                    // Date values; if _fechaIngreso is null or cannot be parsed, the exception is
                    // caught and only logged, and the separation date stays unchanged.
                    try {
                        SimpleDateFormat fechaFormato = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);
                        Date fechaIngreso = fechaFormato.parse(_fechaIngreso);
                        Date fechaSeparacion = fechaFormato.parse(_dia + "/" + _mes + "/" + year);
                        // before is strict, so a separation on the same day as the entry is
                        // rejected just like an earlier one.
                        if(fechaIngreso.before(fechaSeparacion)) {
                            _fechaSeparacion = _dia + "/" + _mes + "/" + year;
                            _btnSeparacion.setText(_fechaSeparacion);
                            Log.e("Fecha", "FechaSeparacion = " + _fechaSeparacion);
                        }else{
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                                    .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                                    .setMessage(R.string.bolsadetrabajo_error_fechamenor2_mensaje)
                                    .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            // A rejected date resets the button to its placeholder text and sets
                            // _fechaSeparacion to an empty string.
                            _btnSeparacion.setText(getResources().getString(R.string.bolsadetrabajo_fechafinal));
                            _fechaSeparacion = "";
                            Log.e("Fecha", "FechaSeparacion = " + _fechaSeparacion);
                        }
                    }catch(Exception e){
                        Log.e("Fecha", "Error al parsear la fecha ");
                    }
                }
            }, year, month, day);
            dpd.show();
        }else if(v == _btnSiguiente){
            // Moving on needs at least one saved or read record in both parts; the target screen
            // name and "80%" are passed to the host listener.
            if(_registroGuardadoEmpleo && _registroGuardadoExperiencia) {
                if(_listenerPantalla != null){
                    _listenerPantalla.onChangePantalla("EstudiosHabilidades",new Object(),"80%");
                }
            }else{
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_continuar_trayectorialaboral)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }else if(v == _btnGuardarEmpleo){
            boolean guardar = false;

            // Name, telephone and initial position must be non-empty in the model, an entry date
            // must be set and the activities field must contain text; the separation date is not
            // required.
            if(_adStepEmpleoBolsaTrabajo.get_empNombre() != null && !_adStepEmpleoBolsaTrabajo.get_empNombre().equals("")){
                if(_adStepEmpleoBolsaTrabajo.get_empTelefono() != null && !_adStepEmpleoBolsaTrabajo.get_empTelefono().equals("")){
                    if(_adStepEmpleoBolsaTrabajo.get_empPuestoInicial() !=null && !_adStepEmpleoBolsaTrabajo.get_empPuestoInicial().equals("")
                            && _ingreso && _editFuncionalesActividades.length() > 0){
                        guardar = true;
                    }
                }
            }

            if(guardar){
                // Copies the dates and the activities text into the model before guardarEmpleo
                // reads it.
                setTrayectoriaLaboralDuracion();
                setAnimationReproduction(true);
                guardarEmpleo();
                _checkboxEmpleoHeader.setChecked(false);
            }else{
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_camposobligatorios)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }else if(v == _btnGuardarExperiencia){
            // Saving an experience needs a selected area, a selected subarea and some duration
            // text; setExperiencia then copies _area, _subarea and that text into the model.
            if(_spinnerArea.getSelectedItem() != null && _spinnerSubarea.getSelectedItem() != null
                    && _editDuracion.length() > 0){
                setExperiencia();
                setAnimationReproduction(true);
                guardarExperiencia();
                // guardarExperiencia has already built its request map, so clearing the field here
                // does not change what is sent.
                _editDuracion.setText("");
                _checkboxExperienciaHeader.setChecked(false);
            }else{
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_camposobligatorios)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }else if(v == _btnEliminarEmpleo){
            // A null list means this grid has not reported any checkbox yet; a null list and an
            // empty one show the same alert.
            if(_listaCheckBoxesEmpleo != null) {
                if(_listaCheckBoxesEmpleo.size() > 0){
                    setAnimationReproduction(true);
                    // eliminarStepEmpleo copies every id into its request maps before it returns,
                    // so clearing the list afterwards does not affect the requests.
                    eliminarStepEmpleo(_listaCheckBoxesEmpleo);
                    _listaCheckBoxesEmpleo.clear();
                }else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                            .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                            .setMessage(R.string.bolsadetrabajo_error_grid_mensaje)
                            .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_grid_mensaje)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            // Runs on every branch, so the header does not stay checked after a delete attempt.
            _checkboxEmpleoHeader.setChecked(false);
        }else if(v == _btnEliminarExperiencia){
            if(_listaCheckBoxesExperiencia != null) {
                if(_listaCheckBoxesExperiencia.size() > 0){
                    setAnimationReproduction(true);
                    eliminarStepExperiencia(_listaCheckBoxesExperiencia);
                    _listaCheckBoxesExperiencia.clear();
                }else{
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                            .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                            .setMessage(R.string.bolsadetrabajo_error_grid_mensaje)
                            .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }else{
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_grid_mensaje)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            _checkboxExperienciaHeader.setChecked(false);
        }else if(v == _checkboxEmpleoHeader){
            // Before the first read has built the adapter, the header click does nothing.
            if(_adAdapterGridEmpleo != null) {
                boolean todosSeleccionados = _checkboxEmpleoHeader.isChecked();
                // The cast throws ClassCastException if the adapter does not implement
                // ListenerADCheckBoxTodosSeleccionados; the adapter receives the header's new
                // checked state.
                ListenerADCheckBoxTodosSeleccionados checkTodosChecked = ((ListenerADCheckBoxTodosSeleccionados) _adAdapterGridEmpleo);
                if(checkTodosChecked != null){
                    checkTodosChecked.onTodosSeleccionadosClick(todosSeleccionados);
                }
            }
        }else if(v == _checkboxExperienciaHeader){
            Log.e("Log","Log");
            if(_adAdapterGridExperiencia != null){
                Log.e("Log","Log");
                boolean todosSeleccionados = _checkboxExperienciaHeader.isChecked();
                ListenerADCheckBoxTodosSeleccionados checkTodosChecked = ((ListenerADCheckBoxTodosSeleccionados) _adAdapterGridExperiencia);
                if(checkTodosChecked != null){
                    checkTodosChecked.onTodosSeleccionadosClick(todosSeleccionados);
                }
            }
        }else if(v == _btnAnterior){
            // Going back is left to the host through ListenerADBackScreen.
            if(_listenerADBackScreen != null){
                _listenerADBackScreen.onBackScreen();
            }
        }
    }

    /**
     * Runs once after rotation, when the area catalog has arrived. It puts the activities and
     * duration texts back, reselects the area, and rebuilds both date buttons from the employment
     * model. A null or empty saved date gives the placeholder text; a saved entry date also
     * re-enables Separación and sets _ingreso.
     */
    private void restoreScreen(){
        if(_restoreScreen){
            _editFuncionalesActividades.setText(_adStepEmpleoBolsaTrabajo.get_empActividadesFunciones());
            _editDuracion.setText(_adStepExperienciaBolsaTrabajo.get_expDuracion());
            // A change of area selection reaches spinnerListener, which requests the subarea
            // catalog for the restored area.
            _spinnerArea.setSelection(_spinnerPositionArea);

            if(_adStepEmpleoBolsaTrabajo.get_empFechaIngreso() != null){
                if(_adStepEmpleoBolsaTrabajo.get_empFechaIngreso().equals("")){
                    _btnIngreso.setText(getResources().getString(R.string.bolsadetrabajo_fechaingreso));
                    _ingreso = false;
                    _fechaIngreso = "";
                }else{
                    _fechaIngreso = _adStepEmpleoBolsaTrabajo.get_empFechaIngreso();
                    _btnIngreso.setText(_fechaIngreso);
                    _ingreso = true;
                    _btnSeparacion.setEnabled(true);
                    _btnSeparacion.setTextColor(ContextCompat.getColor(getContext(),R.color.rojo_milenio));
                }
            }else{
                _btnIngreso.setText(getResources().getString(R.string.bolsadetrabajo_fechaingreso));
                _ingreso = false;
                _fechaIngreso = "";
            }

            if(_adStepEmpleoBolsaTrabajo.get_empFechaSeparacion() != null){
                if(_adStepEmpleoBolsaTrabajo.get_empFechaSeparacion().equals("")){
                    _btnSeparacion.setText(getResources().getString(R.string.bolsadetrabajo_fechaseparacion));
                    _fechaSeparacion = "";
                }else{
                    _fechaSeparacion = _adStepEmpleoBolsaTrabajo.get_empFechaSeparacion();
                    _btnSeparacion.setText(_fechaSeparacion);
                }
            }else{
                _btnSeparacion.setText(getResources().getString(R.string.bolsadetrabajo_fechaseparacion));
                _fechaSeparacion = "";
            }

            // Cleared so that a later area catalog arrival does not overwrite what the user has
            // entered since.
            _restoreScreen = false;
        }
    }

    /**
     * One-shot reselection of the saved subarea; it is called after each subarea catalog arrives
     * but acts only the first time after rotation.
     */
    private void restoreSpinnerExperiencia(){
        if(_restoreSpinnerExperiencia){
            _spinnerSubarea.setSelection(_spinnerPositionSubarea);
            _restoreSpinnerExperiencia = false;
        }
    }

    /**
     * Copies the two dates and the activities text from the screen into the employment model,
     * creating the model when absent; empty dates are stored as empty strings or null, as held in
     * the fields.
     */
    private void setTrayectoriaLaboralDuracion(){
        if(_adStepEmpleoBolsaTrabajo == null){
            _adStepEmpleoBolsaTrabajo = new ADStepEmpleoBolsaTrabajo();
        }
        _adStepEmpleoBolsaTrabajo.setEmpleoSegundaPagina(_fechaIngreso,_fechaSeparacion,_editFuncionalesActividades.getText().toString());
    }

    /**
     * Copies the selected area id, subarea id and duration text into the experience model,
     * creating the model when absent.
     */
    private void setExperiencia(){
        if(_adStepExperienciaBolsaTrabajo == null){
            _adStepExperienciaBolsaTrabajo = new ADStepExperienciaBolsaTrabajo();
        }
        _adStepExperienciaBolsaTrabajo.setExperiencia(_area,_subarea,_editDuracion.getText().toString());
    }

    /**
     * true starts the animation and shows the overlay; false hides it and stops the animation.
     * Both objects come from the view, so onCreateView must have run first.
     */
    private void setAnimationReproduction(boolean reproductionStatus){
        if(reproductionStatus) {
            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(View.VISIBLE);
        }else{
            _frameLayoutCargar.setVisibility(View.GONE);
            _animationDrawable.stop();
        }
    }
    /**
     * Shared by both spinners and told apart by view id. Selecting an area stores its catalog id
     * and position and loads that area's subareas; selecting a subarea only stores its id and
     * position. For example, position 2 looks up key "2", and if the adapter has not reported its
     * map yet the id is null.
     */
    AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener(){
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long l){

            switch(parent.getId()){
                case R.id.spinnerArea:
                    _area = _hashMapAreasPositionsItems.get(""+position);
                    _spinnerPositionArea = position;
                    // Al cambiar el área se carga el catálogo de subáreas correspondiente
                    obtenerCatalogo("5",_area,_spinnerSubarea);
                    Log.e("IDItemSpinner", "Área = " + _area);
                    break;
                case R.id.spinnerSubarea:
                    _subarea = _hashMapSubareasPositionsItems.get(""+position);
                    _spinnerPositionSubarea = position;
                    Log.e("IDItemSpinner", "Subárea = " + _subarea);
                    break;
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**Métodos de los listeners*/
    @Override
    public void onHashMapPositionsRead(String identificador,HashMap<String,String> hashMap){
        // "4" is the area map and "5" the subarea map, matching the identificadores set on the
        // adapters in obtenerCatalogo; any other value is ignored.
        if(identificador.equals("4")) {
            _hashMapAreasPositionsItems = hashMap;
        }else if(identificador.equals("5")){
            _hashMapSubareasPositionsItems = hashMap;
        }
    }

    @Override
    public void onCheckBoxChanged(Object datosCheckBox,boolean statusCheckBoxChecked,int position,int contadorCheckBoxes,ArrayList<String> listaCheckBoxes) {
        // The row object's type tells which grid sent the event; the adapter's list of checked ids
        // and its count replace the stored ones, which the delete buttons then use.
        if(datosCheckBox instanceof ADStepEmpleoBolsaTrabajo){
            _listaCheckBoxesEmpleo = listaCheckBoxes;
            _contadorCheckBoxesEmpleo = contadorCheckBoxes;
            Log.e("ListenerADCheckBox","emp_id = "+((ADStepEmpleoBolsaTrabajo) datosCheckBox).get_empId()+
                    " checked = "+statusCheckBoxChecked+" position = "+position+" contadorCheckBox = "+_contadorCheckBoxesEmpleo+
                    " ListaCheckBoxes = "+_listaCheckBoxesEmpleo);
        }else if(datosCheckBox instanceof ADStepExperienciaBolsaTrabajo){
            _listaCheckBoxesExperiencia = listaCheckBoxes;
            _contadorCheckBoxesExperiencia = contadorCheckBoxes;
            Log.e("ListenerADCheckBox","exp_id = "+((ADStepExperienciaBolsaTrabajo) datosCheckBox).get_expId()+
                    " checked = "+statusCheckBoxChecked+" position = "+position+" contadorCheckBox = "+_contadorCheckBoxesExperiencia+
                    " ListaCheckBoxes = "+_listaCheckBoxesExperiencia);
        }
    }
}
