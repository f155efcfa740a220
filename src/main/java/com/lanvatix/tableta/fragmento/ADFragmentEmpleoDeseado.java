/*
 * Drives the desired-job step of a job-application form. It reads step 3 from the server, or
 * reuses the step saved across recreation, and fills three text fields, an availability checkbox
 * list and three interest-area priority spinners. It sends the edited values back with action
 * save. Data flows from obtenerStepEmpleoDeseado into _listenerADColeccionDescargada, which sets
 * _disponibilidad and _areaInteres before both catalog requests start, so the catalog callbacks
 * can pre-check boxes and preselect spinners. The three spinners share one adapter and a pool of
 * unselected positions that keeps them from holding the same area. Availability and areas are
 * stored as comma-separated strings.
 */
package com.lanvatix.tableta.fragmento;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.mileniouniversal.adapters.ADAdapterCatalogoEstandar;
import com.lanvatix.mileniouniversal.adapters.ADAdapterSpinnerServiciosEstandar;
import com.lanvatix.mileniouniversal.interfaces.ListenerADBackScreen;
import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBox;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionCatalogo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionDescargada;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMap;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMapPositions;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogoBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionCatalogo;
import com.lanvatix.mileniouniversal.models.ADColeccionStep;
import com.lanvatix.mileniouniversal.models.ADStepEmpleoDeseadoBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepsBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;
import com.lanvatix.mileniouniversal.utils.ADNonScrollListView;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * ADFragmentEmpleoDeseado Fragment que se utiliza para
 * capturar los datos del empleo deseado: objetivo profesional,
 * puesto y sueldo deseados, disponibilidad y tres áreas de
 * interés ordenadas por prioridad
 *
 * Librerias Importadas:
 * @see Fragment Fragment principal para crear el fragmento
 * @see ListenerADCheckBox Listener para obtener la selección de los checkBox de ListView
 * @see ListenerADColeccionCatalogo Listener para identificar el recibimiento de una colección catalogo
 * de la clase ADCatalogosBolsaTrabajoManager
 * @see ListenerADColeccionStep Listener para identificar el recibimiento de una colección stps
 * de la clase ADStepsBolsaTrabajoManager
 * @see ListenerADBackScreen Listener para regresar a la pantalla anterior
 * @see ListenerADColeccionDescargada Listener para identificar la recepcion de datos
 *
 * Modelos Usados:
 * @see ADCatalogosBolsaTrabajoManager Clase para obtener un catalogo
 * @see ADStepEmpleoDeseadoBolsaTrabajo POJO para retornar un step de la clase ADStepEmpleoDeseadoBolsaTrabajo
 * @see ADStepsBolsaTrabajoManager Clase para obtener un step
 * @see ADColeccionStep POJO para almacenar y retornar la colección step
 * @see ADCatalogoBolsaTrabajo POJO para retornar un elemento de catalogo
 * @see ADColeccionCatalogo POJO para almacenar y retornar una colección de tipo Catalogo
 *
 * Utilerias:
 * @see ADHiloDescarga Utileria para realizar el acceso al servicio web.
 *
 * Adapters:
 * @see ADAdapterCatalogoEstandar Adapter para obtener los valores del catalogo mediante el listado
 * ListView
 *
 */
public class ADFragmentEmpleoDeseado extends Fragment implements  View.OnFocusChangeListener, View.OnClickListener,
        ListenerADCheckBox, ListenerADHashMap, ListenerADHashMapPositions{

    /**
     * These listener fields hold this fragment so the anonymous catalog callbacks can hand the
     * fragment to the adapters as their listener; the constructor assigns them.
     */
    private ListenerADCheckBox _listenerADCheckBox;
    private ListenerADHashMap _listenerADHashMap;
    private ListenerADHashMapPositions _listenerADHashMapPositions;
    private EditText _editObjetivoProfesional;
    private EditText _editPuestoDeseado;
    private EditText _editPuestoSueldoDeseado;
    private ADAdapterCatalogoEstandar _adAdapterCatalogoEstandar;
    private ADAdapterSpinnerServiciosEstandar _adAdapterSpinnerServiciosEstandar;
    private ListenerADPantallaChange _listenerPantalla;
    private ADNonScrollListView _listViewDisponibilidad;
    /**
     * Comma-joined availability values from the checkbox list; obtenerCatalogoDisponibilidad
     * splits it to pre-check the boxes.
     */
    private String _disponibilidad;
    private String _prioridad1;
    private String _prioridad2;
    private String _prioridad3;
    /**
     * Comma-joined keys of the three priorities in order, "p1,p2,p3"; rebuilt after every spinner
     * callback and written into the step by setEmpleoDeseado.
     */
    private String _areaInteres;
    /**
     * Filled from the spinner adapter: area key to a list whose first element is that area's
     * spinner position, parsed with Integer.parseInt to select it.
     */
    private HashMap<String, ArrayList> _hashMapItemsAreasInteres;
    /**
     * Pool of positions no spinner currently holds, keyed by position string with the area key as
     * value. It is built by inverting _hashMapItemsAreasInteres, after which the three chosen
     * positions are removed. The swap logic draws a random free position from it.
     */
    private HashMap<String,String> _hashMapPositions;
    /**
     * Position string to area key, as reported by the adapter; used to turn a selected spinner
     * position into a priority value.
     */
    private HashMap<String,String> _hashMapAreasInteresPositionsItems;
    private ADStepEmpleoDeseadoBolsaTrabajo _adStepEmpleoDeseadoBolsaTrabajo;
    private ImageView _btnAnterior;
    private Spinner _spinnerPrioridad1;
    private Spinner _spinnerPrioridad2;
    private Spinner _spinnerPrioridad3;
    private Button _btnGuardar;
    private TextView _textProgress;
    private LinearLayout _linearHeader;
    private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _listenerCerrarFragment;
    private InputFilter[] _inputFilter;
    private AnimationDrawable _animationDrawable;
    private FrameLayout _frameLayoutCargar;
    /**
     * Count of checked availability boxes as last reported by the adapter; only logged here.
     */
    private int _contadorCheckBox;
    private List<String> _listaDisponibilidad;
    private List<String> _listaAreasInteres;
    /**
     * Set true when a new area adapter is installed, so onHashMapRead processes one report from it
     * and then clears the flag.
     */
    private boolean _controlHashMap;
    private ListenerADBackScreen _listenerADBackScreen;
    /**
     * Each flag is true from the default selection in onHashMapRead until that spinner's first
     * selection callback clears it; while any is set, all three spinners skip the swap logic.
     */
    private boolean _primeraVezPrioridad1;
    private boolean _primeraVezPrioridad2;
    private boolean _primeraVezPrioridad3;
    /**
     * Set when one spinner has been moved to a random free position to resolve a clash; the next
     * non-clashing callback clears it instead of returning that spinner's old area to the pool,
     * which the clashing spinner now holds.
     */
    private boolean _controlRepetido;

    /**
     * Fragments need a public no-argument constructor for recreation, so all defaults are set here
     * rather than passed in.
     */
    public ADFragmentEmpleoDeseado() {
        this._listenerADCheckBox = this;
        this._listenerADHashMap = this;
        this._listenerADHashMapPositions = this;
        this._disponibilidad = "";
        this._areaInteres = "";
        this._hashMapItemsAreasInteres = new HashMap<>();
        this._hashMapPositions = new HashMap<>();
        this._hashMapAreasInteresPositionsItems = new HashMap<>();
        // Upper-cases typed text; applied in onCreateView to the objective and position fields
        // only.
        this._inputFilter = new InputFilter[]{new InputFilter.AllCaps()};
        this._contadorCheckBox = 0;
        this._controlHashMap = false;
        this._primeraVezPrioridad1 = false;
        this._primeraVezPrioridad2 = false;
        this._primeraVezPrioridad3 = false;
        this._controlRepetido = false;

    }
    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        // On recreation this restores the static catalog cache of ADCatalogosBolsaTrabajoManager
        // and the step saved by onSaveInstanceState. With the step non-null, onResume repopulates
        // the form from it instead of reading step 3 from the server again.
        if(savedInstance!=null){
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap)
                    savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            this._adStepEmpleoDeseadoBolsaTrabajo = savedInstance.getParcelable("ADStepEmpleoDeseadoBolsaTrabajo");
            this._hashMapItemsAreasInteres = (HashMap<String, ArrayList>) savedInstance.getSerializable("hashMapItemsAreasInteres");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ){
        ViewGroup vista = (ViewGroup)inflater.inflate(R.layout.ad_fragment_bolsatrabajo_empleodeseado, container, false);
        // The host context is cast to three listener interfaces, so the activity must implement
        // all of them or these casts throw ClassCastException.
        this._listenerCerrarFragment = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) vista.getContext();
        this._listenerPantalla = (ListenerADPantallaChange) vista.getContext();
        this._listenerADBackScreen = (ListenerADBackScreen) vista.getContext();
        this._linearHeader = (LinearLayout)vista.findViewById(R.id.linearHeader);
        this._textProgress = (TextView)vista.findViewById(R.id.textProgress);
        this._editObjetivoProfesional = (EditText) vista.findViewById(R.id.editObjetivoProfesional);
        this._editPuestoDeseado = (EditText) vista.findViewById(R.id.editPuestoDeseado);
        this._editPuestoSueldoDeseado = (EditText) vista.findViewById(R.id.editPuestoSueldoDeseado);
        this._listViewDisponibilidad = (ADNonScrollListView) vista.findViewById(R.id.listViewDisponibilidad);
        this._spinnerPrioridad1 = (Spinner)vista.findViewById(R.id.spinnerPrioridad1);
        this._spinnerPrioridad2 = (Spinner)vista.findViewById(R.id.spinnerPrioridad2);
        this._spinnerPrioridad3 = (Spinner)vista.findViewById(R.id.spinnerPrioridad3);
        this._btnAnterior = (ImageView)vista.findViewById(R.id.btnAnterior);
        this._btnGuardar = (Button)vista.findViewById(R.id.btnGuardar);
        ImageView imgViewCargar = (ImageView) vista.findViewById(R.id.imgViewCargar);
        this._frameLayoutCargar = (FrameLayout)vista.findViewById(R.id.frameLayoutCargar);
        ImageView imageCerrarFragment = (ImageView)vista.findViewById(R.id.imageCerrarFragment);
        // The loading animation starts here and is stopped only by the area catalog callback, on
        // success or failure, in obtenerCatalogoAreasInteres.
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        this._animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
        setAnimationReproduction(true);
        this._btnGuardar.setEnabled(true);
        this._btnAnterior.setOnClickListener(this);
        this._btnGuardar.setOnClickListener(this);
        this._linearHeader.setVisibility(View.VISIBLE);
        this._editObjetivoProfesional.setOnFocusChangeListener(this);
        this._editPuestoDeseado.setOnFocusChangeListener(this);
        this._editPuestoSueldoDeseado.setOnFocusChangeListener(this);
        // One shared watcher re-runs setEnabledButton on each text change in any of the three
        // fields.
        this._editObjetivoProfesional.addTextChangedListener(_textWatcher);
        this._editPuestoDeseado.addTextChangedListener(_textWatcher);
        this._editPuestoSueldoDeseado.addTextChangedListener(_textWatcher);
        this._editObjetivoProfesional.setFilters(this._inputFilter);
        this._editPuestoDeseado.setFilters(this._inputFilter);
        // Closing goes through the host's CerrarFragmentoDetalle callback; nothing happens when it
        // is null.
        imageCerrarFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (_listenerCerrarFragment != null) {
                    _listenerCerrarFragment.cerrarFragment();
                }
            }
        });
        return vista;
    }
    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, so the form is reloaded, from the kept step or from the server,
        // whenever the fragment comes back to the foreground.
        obtenerStepEmpleoDeseado();
        if(this._textProgress != null){
            this._textProgress.setText(ADMainActivityTableta.get_progress()+"%");
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // _listaDisponibilidad may still be null here, before the availability catalog responds.
        // Availability is stored as an empty string only when that list is empty.
        if(this._listaDisponibilidad != null && this._listaDisponibilidad.isEmpty()){
            this._disponibilidad = "";
        }
        // Copies the current field values into the step object before it is parcelled, so unsaved
        // edits survive recreation.
        setEmpleoDeseado();
        outState.putSerializable("ADCatalogosBolsaTrabajoManager",
                ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepEmpleoDeseadoBolsaTrabajo", this._adStepEmpleoDeseadoBolsaTrabajo);
        outState.putSerializable("hashMapItemsAreasInteres", this._hashMapItemsAreasInteres);
        // The spinners are left without an adapter after saving; obtenerCatalogoAreasInteres
        // installs a new one when the form reloads.
        this._spinnerPrioridad1.setAdapter(null);
        this._spinnerPrioridad2.setAdapter(null);
        this._spinnerPrioridad3.setAdapter(null);
    }

    /**
     * Metodo para obtener los datos de un step
     *
     * @see HashMap
     * @see ADStepsBolsaTrabajoManager
     * @see ListenerADColeccionStep
     */
    public void obtenerStepEmpleoDeseado(){
        // Both branches end in _listenerADColeccionDescargada when step data exists, so a kept
        // step and a downloaded one fill the form the same way.
        if(this._adStepEmpleoDeseadoBolsaTrabajo != null) {
            this._listenerADColeccionDescargada.onColeccionDescargada("stepEmpleoDeseado", this._adStepEmpleoDeseadoBolsaTrabajo);
        }
        else {
            HashMap<String, String> hashMap = new HashMap<>();
            // Read request for step 3; the manager also receives "3" as its own key argument.
            hashMap.put("step", "3");
            hashMap.put("action", "read");
            ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
                @Override
                public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                    if (coleccionStep != null) {
                        if(coleccionStep.get_listaStep()!=null && !coleccionStep.get_listaStep().isEmpty()) {
                            // Only the first element of the step list is used, cast to the
                            // desired-job step type.
                            Object objeto = coleccionStep.get_listaStep().get(0);
                            ADStepEmpleoDeseadoBolsaTrabajo datos = (ADStepEmpleoDeseadoBolsaTrabajo) objeto;
                            _listenerADColeccionDescargada.onColeccionDescargada("stepEmpleoDeseado", datos);
                        }
                        else {
                            // With no saved step the catalogs load directly, with _disponibilidad
                            // and _areaInteres still at their empty defaults, so no boxes are
                            // pre-checked and the spinners get positions 0, 1 and 2.
                            obtenerCatalogoDisponibilidad();
                            obtenerCatalogoAreasInteres();
                        }
                        if (_textProgress != null) {
                            _textProgress.setText(ADMainActivityTableta.get_progress() + "%");
                        }
                        Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = " +
                                coleccionStep.get_tipoStepBolsaTrabajo());
                    }
                }

                @Override
                public void onColeccionFail() {
                    // A failed read falls back to the same empty form as an empty step list.
                    obtenerCatalogoDisponibilidad();
                    obtenerCatalogoAreasInteres();
                    Log.e("StepManager", "---------coleccionFail----->> ");
                }
            }, hashMap, "3");
        }
    }


    /**
     * Metodo para obtener los datos del catalogo disponibilidad
     *
     * @see HashMap
     * @see ADCatalogosBolsaTrabajoManager
     * @see ListenerADColeccionCatalogo
     */
    public void obtenerCatalogoDisponibilidad(){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("catalog", "1");
        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo() {
            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo) {
                if (coleccionCatalogo != null) {
                    // Runs after _disponibilidad has been set from the step, so the split values
                    // become the boxes the adapter shows as checked. For example, "A,C" becomes
                    // the list [A, C].
                    _listaDisponibilidad = new ArrayList<String>(Arrays.asList(_disponibilidad.split(",")));
                    Log.e("Disponibilidad", "Disponibilidad = " + _disponibilidad);
                    _adAdapterCatalogoEstandar = new ADAdapterCatalogoEstandar();
                    _adAdapterCatalogoEstandar.setListaCheckBoxes((ArrayList<String>) _listaDisponibilidad);
                    _adAdapterCatalogoEstandar.setLista(coleccionCatalogo.get_listaCatalogo());
                    // The adapter reports each check change to onCheckBoxChanged, which rebuilds
                    // _disponibilidad.
                    _adAdapterCatalogoEstandar.setListener(_listenerADCheckBox);
                    _listViewDisponibilidad.setAdapter(_adAdapterCatalogoEstandar);
                    setEnabledButton();
                    Log.e("CatalogoManager", "---------coleccionSuccess----->> Tipo catalogo" +
                            coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }
            }

            @Override
            public void onColeccionFail() {
                Log.e("CatalogoManager", "---------coleccionFail----->> ");
            }
        }, hashMap, "1");
    }


    /**
     * Metodo para obtener los datos del catalogo áreas de interés
     *
     * @see HashMap
     * @see ADCatalogosBolsaTrabajoManager
     * @see ListenerADColeccionCatalogo
     */
    public void obtenerCatalogoAreasInteres(){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("catalog", "2");
        // Catalog 2 supplies the interest areas; one adapter instance backs all three spinners, so
        // a position means the same area in each.
        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo() {
            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo) {
                if (coleccionCatalogo != null) {
                    _adAdapterSpinnerServiciosEstandar = new ADAdapterSpinnerServiciosEstandar();
                    _adAdapterSpinnerServiciosEstandar.setListener(_listenerADHashMap);
                    _adAdapterSpinnerServiciosEstandar.setListenerPositions(_listenerADHashMapPositions);
                    _adAdapterSpinnerServiciosEstandar.setLista(coleccionCatalogo.get_listaCatalogo());
                    _spinnerPrioridad1.setAdapter(_adAdapterSpinnerServiciosEstandar);
                    _spinnerPrioridad2.setAdapter(_adAdapterSpinnerServiciosEstandar);
                    _spinnerPrioridad3.setAdapter(_adAdapterSpinnerServiciosEstandar);
                    // Set after the adapter is attached so that onHashMapRead, fired by the
                    // adapter, applies the saved or default selections once.
                    _controlHashMap = true;
                    setAnimationReproduction(false);
                    setEnabledButton();
                    Log.e("CatalogoManager", "---------coleccionSuccess----->> Tipo catalogo" +
                            coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }
            }

            @Override
            public void onColeccionFail() {
                setAnimationReproduction(false);
                Log.e("CatalogoManager", "---------coleccionFail----->> ");
            }
        }, hashMap, "2");
    }


    /**
     * Metodo para enviar al servidor los datos guardados por el usuario
     *
     * @see HashMap
     * @see ADHiloDescarga
     * @see ListenerADConnectionFinished
     */
    public void guardarEmpleoDeseado(){
        // Expects _adStepEmpleoDeseadoBolsaTrabajo to be non-null; onClick calls setEmpleoDeseado
        // first to ensure that. Area interest is sent as the three-key comma string and
        // availability as the checked values joined by commas.
        HashMap<String, String> hashMap= new HashMap<>();
        hashMap.put("step", "3");
        hashMap.put("action", "save");
        hashMap.put("sol_objetivo_profesional", this._adStepEmpleoDeseadoBolsaTrabajo.get_solObjetivoProfesional());
        hashMap.put("sol_puesto_deseado", this._adStepEmpleoDeseadoBolsaTrabajo.get_solPuestoDeseado());
        hashMap.put("sol_sueldo_mensual_deseado", this._adStepEmpleoDeseadoBolsaTrabajo.get_solSueldoMensualDeseado());
        hashMap.put("sol_disponibilidad", this._adStepEmpleoDeseadoBolsaTrabajo.get_solDisponibilidad());
        hashMap.put("sol_area_interes", this._adStepEmpleoDeseadoBolsaTrabajo.get_solAreaInteres());
        ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String valor) {
                Log.e("------", ""+valor);
                // A null result from ADHiloDescarga is treated as a failed save and shown as a
                // short toast; any other response is only logged.
                if (valor == null) {
                    Toast.makeText(_btnGuardar.getContext(), R.string.texto_error_intentelo_mastarde, Toast.LENGTH_SHORT).show();
                }
            }
        }, hashMap);
        adHiloDescarga.execute(URI.create("https://empleos.example/bolsadetrabajo/api.php"));
    }

    /**
     * OnFocusChange Sobrecargado de la implementacion View.OnFocusChangeListener
     *
     * @param view Para obtener el View asignado al estar en modo foco el editext de ese View
     * @param hasFocus Si está en modo foco el EditText
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing or gaining focus on any of the three text fields re-evaluates the save button.
        setEnabledButton();
    }

    private void setEnabledButton(){
        if(this._editPuestoSueldoDeseado.length()>2 && this._editPuestoDeseado.getText()!=null &&
                this._editObjetivoProfesional.getText()!=null){
            this._btnGuardar.setEnabled(true);
        }
        else{
            this._btnGuardar.setEnabled(true);
        }
    }

    /**
     * OnClick Sobrecargado de la implementacion View.OnClickListener
     *
     * @param v Para obtener el View asignado de Imagen y evaluar cual es el View que se seleccionó
     */
    @Override
    public void onClick(View v) {
        if(v==this._btnGuardar){
            // Saving needs a non-empty objective, a non-empty salary and a selection in all three
            // spinners. A spinner has a selected item only after the area catalog adapter is
            // attached, so saving before that catalog loads shows the error dialog.
            if(!this._editObjetivoProfesional.getText().toString().equals("") &&
                    !this._editPuestoSueldoDeseado.getText().toString().equals("") &&
                    this._spinnerPrioridad1.getSelectedItem()!=null &&
                    this._spinnerPrioridad2.getSelectedItem()!=null &&
                    this._spinnerPrioridad3.getSelectedItem()!=null){
                setEmpleoDeseado();
                // The save runs in the background, and a failed one is reported with a toast. The
                // next screen opens without waiting for it.
                guardarEmpleoDeseado();
                if (this._listenerPantalla != null) {
                    // Moves to the academic step with the step object just filled and the progress
                    // label "40%".
                    this._listenerPantalla.onChangePantalla("FormacionAcademica",
                            this._adStepEmpleoDeseadoBolsaTrabajo, "40%");
                }
            }
            else{
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_guardar_empleodeseado)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo,
                                new DialogInterface.OnClickListener() {
                                    // The dialog button only dismisses; the form stays as it was.
                                    public void onClick(DialogInterface dialog, int id){
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
        else if(v == this._btnAnterior){
            if(this._listenerADBackScreen!=null){
                this._listenerADBackScreen.onBackScreen();
            }
        }
    }

    private void setEmpleoDeseado(){
        // Creates the step lazily the first time, then overwrites all five values on each call
        // with the current text and the two comma strings.
        if(this._adStepEmpleoDeseadoBolsaTrabajo == null){
            this._adStepEmpleoDeseadoBolsaTrabajo =
                    new ADStepEmpleoDeseadoBolsaTrabajo();
        }
        this._adStepEmpleoDeseadoBolsaTrabajo.set_empleoDeseado(
                this._editObjetivoProfesional.getText().toString(),
                this._editPuestoDeseado.getText().toString(),
                this._editPuestoSueldoDeseado.getText().toString(),
                this._disponibilidad, this._areaInteres);
    }


    /**
     * true shows the loading overlay and starts the frame animation; false hides the overlay and
     * stops it.
     */
    private void setAnimationReproduction(boolean reproductionStatus){
        if(reproductionStatus){
            this._animationDrawable.start();
            this._frameLayoutCargar.setVisibility(View.VISIBLE);
        }
        else{
            this._frameLayoutCargar.setVisibility(View.GONE);
            this._animationDrawable.stop();
        }
    }

    @Override
    public void onHashMapRead(String idAdapter, HashMap<String, ArrayList> hashMap) {
        // Runs only for the first report after an area adapter is installed, since _controlHashMap
        // is cleared at the end.
        if(this._controlHashMap) {
            this._hashMapItemsAreasInteres = hashMap;
            // Inverts the adapter map into the free-position pool: an area with key B at position
            // 1 becomes the entry "1" → B.
            for (Map.Entry<String, ArrayList> entry : this._hashMapItemsAreasInteres.entrySet()) {
                this._hashMapPositions.put(entry.getValue().get(0).toString(), entry.getKey());
            }
            // Saved areas must be three comma-separated keys, each present in the adapter map.
            // Each key's position is selected on its spinner and removed from the pool, so only
            // unselected positions stay available. The first-time flags stay false here, so those
            // selections go through the normal listener path.
            if(this._areaInteres!=null && !this._areaInteres.equals("")) {
                this._listaAreasInteres = new ArrayList<String>(Arrays.asList(this._areaInteres.split(",")));
                this._spinnerPrioridad1.setSelection(Integer.parseInt(this._hashMapItemsAreasInteres.
                        get(this._listaAreasInteres.get(0)).get(0).toString()));
                this._hashMapPositions.remove(this._hashMapItemsAreasInteres.get(this._listaAreasInteres.get(0)).get(0).toString());
                this._prioridad1= this._listaAreasInteres.get(0);
                this._spinnerPrioridad2.setSelection(Integer.parseInt(this._hashMapItemsAreasInteres.
                        get(this._listaAreasInteres.get(1)).get(0).toString()));
                this._hashMapPositions.remove(this._hashMapItemsAreasInteres.get(this._listaAreasInteres.get(1)).get(0).toString());
                this._prioridad2= this._listaAreasInteres.get(1);
                this._spinnerPrioridad3.setSelection(Integer.parseInt(this._hashMapItemsAreasInteres.
                        get(this._listaAreasInteres.get(2)).get(0).toString()));
                this._hashMapPositions.remove(this._hashMapItemsAreasInteres.get(this._listaAreasInteres.get(2)).get(0).toString());
                this._prioridad3= this._listaAreasInteres.get(2);
            }
            else {
                // Default selections for an empty form. With five areas A to E at positions 0 to
                // 4, the priorities become A, B and C, and the pool keeps "3" → D and "4" → E.
                // Each first-time flag lets the callback from that setSelection pass without
                // swapping.
                this._spinnerPrioridad1.setSelection(0);
                this._prioridad1 = this._hashMapPositions.get("0");
                this._hashMapPositions.remove("0");
                this._primeraVezPrioridad1 = true;
                this._spinnerPrioridad2.setSelection(1);
                this._prioridad2 = this._hashMapPositions.get("1");
                this._hashMapPositions.remove("1");
                this._primeraVezPrioridad2 = true;
                this._spinnerPrioridad3.setSelection(2);
                this._prioridad3 = this._hashMapPositions.get("2");
                this._hashMapPositions.remove("2");
                this._primeraVezPrioridad3 = true;
            }
            // Listeners are attached only after the initial selections are made.
            this._spinnerPrioridad1.setOnItemSelectedListener(spinnerLister);
            this._spinnerPrioridad2.setOnItemSelectedListener(spinnerLister);
            this._spinnerPrioridad3.setOnItemSelectedListener(spinnerLister);
            // Builds "p1,p2,p3" from the chosen keys, for example "A,B,C".
            this._areaInteres = this._prioridad1+","+this._prioridad2+","+this._prioridad3;
            this._controlHashMap = false;
            Log.e("AreasInteres", "AreasInteres = " + this._areaInteres);
        }
    }

    @Override
    public void onHashMapPositionsRead(String idAdapter,HashMap<String, String> hashMap) {
        // Kept as given by the adapter; the spinner listener reads it to turn positions into area
        // keys.
        this._hashMapAreasInteresPositionsItems = hashMap;
    }

    /**
     * OnCheckBoxChanged Sobrecargado de la implementacion ListenerADCheckBox
     *
     * @param datosCheckBox Para obtener el valor del check seleccionado
     * @param statusCheckBoxChecked Para obtener el estado del check seleccionado
     * @param position Posición de la lista
     * @param totalCheckBoxChecked Para obtener el total de checksbox seleccionado
     * @param listaCheckBoxChecked Para obtener la lista que guarda los check seleccionado
     * */
    @Override
    public void onCheckBoxChanged(Object datosCheckBox, boolean statusCheckBoxChecked,
                                  int position, int totalCheckBoxChecked, ArrayList<String> listaCheckBoxChecked) {
        // The adapter passes the full list of checked values, so the string is rebuilt from
        // scratch on each change rather than patched.
        this._disponibilidad = TextUtils.join(",", listaCheckBoxChecked);
        this._contadorCheckBox = totalCheckBoxChecked;
        // The item is cast to ADCatalogoBolsaTrabajo for logging, so the adapter must pass catalog
        // items here.
        Log.e("ListenerADCheckBox", "detalle_id = " + ((ADCatalogoBolsaTrabajo) datosCheckBox).get_idDetalle()
                + " parente_id = " + ((ADCatalogoBolsaTrabajo) datosCheckBox).get_parentId()
                + " checked = " + statusCheckBoxChecked + " position = " + position
                + " contadorCheckBox = " + this._contadorCheckBox + " ListaCheckBoxes = " + this._disponibilidad);
    }

    private TextWatcher _textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any keystroke in the three fields refreshes the button state.
            setEnabledButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {}

        @Override
        public void afterTextChanged(Editable s) {}
    };

    AdapterView.OnItemSelectedListener spinnerLister = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            switch (adapterView.getId()) {
                case R.id.spinnerPrioridad1:
                    // Swap logic runs only once all three first-time flags are cleared.
                    if(!_primeraVezPrioridad1 && !_primeraVezPrioridad2 && !_primeraVezPrioridad3) {
                        // The new position is free in the other two spinners. The old area of this
                        // priority goes back into the pool unless _controlRepetido shows this
                        // callback came from a swap. The new position then leaves the pool.
                        if (_spinnerPrioridad2.getSelectedItemPosition() != position &&
                                _spinnerPrioridad3.getSelectedItemPosition() != position) {
                            if(_controlRepetido) {
                                _controlRepetido = false;
                            }
                            else{
                                _hashMapPositions.put(_hashMapItemsAreasInteres.get(_prioridad1).get(0).toString(), _prioridad1);
                            }
                            _hashMapPositions.remove(Integer.valueOf(position).toString());
                            _prioridad1 = _hashMapAreasInteresPositionsItems.get("" + position);
                            Log.e("IDItemSpinner", "Prioridad1 = " + _prioridad1);
                        } else {
                            // The chosen position clashes with spinner 2. Spinner 2 moves to a
                            // random free position, priority 1's old area returns to the pool and
                            // that random position leaves it. For example, with pool {"3", "4"},
                            // choosing spinner 2's position 1 might move spinner 2 to 3, leaving
                            // pool {"0", "4"} when priority 1 was at 0.
                            if (_spinnerPrioridad2.getSelectedItemPosition() == position) {
                                List<String> listKeys = new ArrayList<String>(_hashMapPositions.keySet());
                                // Random.nextInt needs at least one free position, so the catalog
                                // must have more than three areas for a swap to be possible.
                                Integer index = new Random().nextInt(listKeys.size());
                                _spinnerPrioridad2.setSelection(Integer.parseInt(listKeys.get(index)));
                                _hashMapPositions.put(_hashMapItemsAreasInteres.get(_prioridad1).get(0).toString(), _prioridad1);
                                _hashMapPositions.remove(listKeys.get(index));
                                _prioridad1 = _hashMapAreasInteresPositionsItems.get("" + position);
                                // Spinner 2's own callback for the new position will see this flag
                                // and skip re-adding its old area, which priority 1 now holds.
                                _controlRepetido = true;
                                Log.e("IDItemSpinner", "Prioridad1 = " + _prioridad1);
                            }
                            if (_spinnerPrioridad3.getSelectedItemPosition() == position) {
                                List<String> listKeys = new ArrayList<String>(_hashMapPositions.keySet());
                                Integer index = new Random().nextInt(listKeys.size());
                                _spinnerPrioridad3.setSelection(Integer.parseInt(listKeys.get(index)));
                                _hashMapPositions.put(_hashMapItemsAreasInteres.get(_prioridad1).get(0).toString(), _prioridad1);
                                _hashMapPositions.remove(listKeys.get(index));
                                _prioridad1 = _hashMapAreasInteresPositionsItems.get("" + position);
                                _controlRepetido = true;
                                Log.e("IDItemSpinner", "Prioridad1 = " + _prioridad1);
                            }
                        }
                    }
                    else{
                        // Consumes the first callback after the default selection without touching
                        // the pool.
                        if(_primeraVezPrioridad1){
                            _primeraVezPrioridad1 = false;
                            Log.e("IDItemSpinner", "Prioridad1 = " + _prioridad1);
                        }
                    }
                    break;
                case R.id.spinnerPrioridad2:
                    // Same rules as spinner 1, with spinners 1 and 3 as the ones that can clash.
                    if(!_primeraVezPrioridad1 && !_primeraVezPrioridad2 && !_primeraVezPrioridad3) {
                        if (_spinnerPrioridad1.getSelectedItemPosition() != position &&
                                _spinnerPrioridad3.getSelectedItemPosition() != position) {
                            if(_controlRepetido){
                                _controlRepetido=false;
                            }
                            else{
                                _hashMapPositions.put(_hashMapItemsAreasInteres.get(_prioridad2).get(0).toString(), _prioridad2);
                            }
                            _hashMapPositions.remove(Integer.valueOf(position).toString());
                            _prioridad2 = _hashMapAreasInteresPositionsItems.get("" + position);
                            Log.e("IDItemSpinner", "Prioridad2 = " + _prioridad2);

                        } else {
                            // Clash with spinner 1: spinner 1 is moved to a random free position
                            // and priority 2 takes the chosen one.
                            if (_spinnerPrioridad1.getSelectedItemPosition() == position) {
                                List<String> listKeys = new ArrayList<String>(_hashMapPositions.keySet());
                                Integer index = new Random().nextInt(listKeys.size());
                                _spinnerPrioridad1.setSelection(Integer.parseInt(listKeys.get(index)));
                                _hashMapPositions.put(_hashMapItemsAreasInteres.get(_prioridad2).get(0).toString(), _prioridad2);
                                _hashMapPositions.remove(listKeys.get(index));
                                _prioridad2 = _hashMapAreasInteresPositionsItems.get("" + position);
                                _controlRepetido = true;
                                Log.e("IDItemSpinner", "Prioridad2 = " + _prioridad2);
                            }
                            if (_spinnerPrioridad3.getSelectedItemPosition() == position) {
                                List<String> listKeys = new ArrayList<String>(_hashMapPositions.keySet());
                                Integer index = new Random().nextInt(listKeys.size());
                                _spinnerPrioridad3.setSelection(Integer.parseInt(listKeys.get(index)));
                                _hashMapPositions.put(_hashMapItemsAreasInteres.get(_prioridad2).get(0).toString(), _prioridad2);
                                _hashMapPositions.remove(listKeys.get(index));
                                _prioridad2 = _hashMapAreasInteresPositionsItems.get("" + position);
                                _controlRepetido = true;
                                Log.e("IDItemSpinner", "Prioridad2 = " + _prioridad2);
                            }
                        }
                    }
                    else{
                        if(_primeraVezPrioridad2){
                            _primeraVezPrioridad2 = false;
                            Log.e("IDItemSpinner", "Prioridad2 = " + _prioridad2);
                        }
                    }
                    break;
                case R.id.spinnerPrioridad3:
                    // Same rules as spinner 1, with spinners 1 and 2 as the ones that can clash.
                    if(!_primeraVezPrioridad1 && !_primeraVezPrioridad2 && !_primeraVezPrioridad3) {
                        if (_spinnerPrioridad1.getSelectedItemPosition() != position &&
                                _spinnerPrioridad2.getSelectedItemPosition() != position) {
                            if(_controlRepetido){
                                _controlRepetido=false;
                            }
                            else{
                                _hashMapPositions.put(_hashMapItemsAreasInteres.get(_prioridad3).get(0).toString(), _prioridad3);
                            }
                            _hashMapPositions.remove(Integer.valueOf(position).toString());
                            _prioridad3 = _hashMapAreasInteresPositionsItems.get("" + position);
                            Log.e("IDItemSpinner", "Prioridad3 = " + _prioridad3);
                        } else {
                            // Clash with spinner 1: spinner 1 is moved to a random free position
                            // and priority 3 takes the chosen one.
                            if (_spinnerPrioridad1.getSelectedItemPosition() == position) {
                                List<String> listKeys = new ArrayList<String>(_hashMapPositions.keySet());
                                Integer index = new Random().nextInt(listKeys.size());
                                _spinnerPrioridad1.setSelection(Integer.parseInt(listKeys.get(index)));
                                _hashMapPositions.put(_hashMapItemsAreasInteres.get(_prioridad3).get(0).toString(), _prioridad3);
                                _hashMapPositions.remove(listKeys.get(index));
                                _prioridad3 = _hashMapAreasInteresPositionsItems.get("" + position);
                                _controlRepetido = true;
                                Log.e("IDItemSpinner", "Prioridad3 = " + _prioridad3);
                            }
                            if (_spinnerPrioridad2.getSelectedItemPosition() == position) {
                                List<String> listKeys = new ArrayList<String>(_hashMapPositions.keySet());
                                Integer index = new Random().nextInt(listKeys.size());
                                _spinnerPrioridad2.setSelection(Integer.parseInt(listKeys.get(index)));
                                _hashMapPositions.put(_hashMapItemsAreasInteres.get(_prioridad3).get(0).toString(), _prioridad3);
                                _hashMapPositions.remove(listKeys.get(index));
                                _prioridad3 = _hashMapAreasInteresPositionsItems.get("" + position);
                                _controlRepetido = true;
                                Log.e("IDItemSpinner", "Prioridad3 = " + _prioridad3);
                            }
                        }
                    }
                    else{
                        if(_primeraVezPrioridad3){
                            _primeraVezPrioridad3 = false;
                            Log.e("IDItemSpinner", "Prioridad3 = " + _prioridad3);
                        }
                    }
                    break;
            }
            // Recomposed after every callback, including the skipped first-time ones, so
            // _areaInteres always follows the current three priorities.
            _areaInteres = _prioridad1+","+_prioridad2+","+_prioridad3;
            Log.e("AreasInteres", "AreasInteres = "+_areaInteres);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    ListenerADColeccionDescargada _listenerADColeccionDescargada = new ListenerADColeccionDescargada() {
        @Override
        public void onColeccionDescargada(String tipo, Object objeto) {
            // Only the "stepEmpleoDeseado" type is handled; any other type is ignored.
            if(tipo.equals("stepEmpleoDeseado")){
                ADStepEmpleoDeseadoBolsaTrabajo datos =
                        (ADStepEmpleoDeseadoBolsaTrabajo) objeto;
                // The two comma strings must be set before the catalogs are requested, because
                // both catalog callbacks read them to restore the checks and spinner selections.
                _disponibilidad = datos.get_solDisponibilidad();
                _areaInteres = datos.get_solAreaInteres();
                _editObjetivoProfesional.setText(datos.get_solObjetivoProfesional());
                _editPuestoDeseado.setText(datos.get_solPuestoDeseado());
                _editPuestoSueldoDeseado.setText(datos.get_solSueldoMensualDeseado());
                // Split here from the saved string; onHashMapRead splits it again when it restores
                // the spinners.
                _listaAreasInteres = new ArrayList<String>(Arrays.asList(_areaInteres.split(",")));
                obtenerCatalogoDisponibilidad();
                obtenerCatalogoAreasInteres();
            }
        }
    };
}
