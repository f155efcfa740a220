package com.lanvatix.mileniouniversal.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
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
import android.widget.Spinner;
import android.widget.Toast;

import com.lanvatix.mileniomovil.fragments.ADFragment;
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
import com.calvidex.Milenio.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * ADFragmentEmpleoDeseado - Clase que controla la pantalla Empleo deseado.
 */

public class ADFragmentEmpleoDeseado extends ADFragment implements View.OnFocusChangeListener, View.OnClickListener, ListenerADCheckBox, ListenerADHashMap, ListenerADHashMapPositions {

    private ADAdapterCatalogoEstandar _adAdapterCatalogoEstandar;
    private ADAdapterSpinnerServiciosEstandar _adAdapterSpinnerServiciosEstandar;
    private AnimationDrawable _animationDrawable;
    private EditText _editObjetivoProfesional;
    private EditText _editPuestoDeseado;
    private EditText _editPuestoSueldoDeseado;
    private ADNonScrollListView _listViewDisponibilidad;
    private Spinner _spinnerPrioridad1;
    private Spinner _spinnerPrioridad2;
    private Spinner _spinnerPrioridad3;
    private ImageView _btnAnterior;
    private Button _btnGuardar;
    private FrameLayout _frameLayoutCargar;
    /**
     * Checked availability entries, built from _disponibilidad when the availability catalog
     * responds. It is null until then.
     */
    private List<String> _listaDisponibilidad;
    /**
     * Area IDs split from _areaInteres, in priority order.
     */
    private List<String> _listaAreasInteres;

    private ListenerADPantallaChange _listenerPantalla;
    /*
    Listener para saber cuál checkbox fue presionado en la lista de disponibilidad y cuál no.
     */
    private ListenerADCheckBox _listenerADCheckBox = this;
    /*
    Listener para saber si los datos del catalogo AreasInteres fueron correctamente obtenidos y almacenados en un HashMap.
     */
    private ListenerADHashMap _listenerADHashMap = this;
    /*
    Listener para saber si los datos del catalogo AreasInteres fueron correctamente almacenados en un HashMap.
     */
    private ListenerADHashMapPositions _listenerADHashMapPositions = this;
    private ADStepEmpleoDeseadoBolsaTrabajo _adStepEmpleoDeseadoBolsaTrabajo;
    private ListenerADBackScreen _listenerADBackScreen;
    /*
    Claves de las áreas de interés seleccionadas en cada spinner.
     */
    private String _prioridad1;
    private String _prioridad2;
    private String _prioridad3;
    /*
    String con los elementos de disponibilidad seleccionados, separados por comas.
    */
    private String _disponibilidad = "";
    /*
    String con las tres prioridades de áreas de interés, separadas por comas.
    */
    private String _areaInteres = "";
    /*
    HahsMap que almacena temporalmente las areas de interes en un ArrayList para despues ser enviado el ID del item selecionado por medio de un listener.
     */
    private HashMap<String, ArrayList> _hashMapItemsAreasInteres = new HashMap<>();
    /*
    HashMap que almacena temporalmente un spinner por item, las posiciones se eliminan según sean seleccionados en un spinner especifico.
    Ejemplo: Spinner 1 selecciona el item 2 por lo cual su posición es eliminada.
    Esto permite ir eliminado los items que ya tienen posición para no repetirlos en los spinners.
     */
    private HashMap<String, String> _hashMapPositions = new HashMap<>();
    /*
     HahsMap que almacena todos los items de las areas de interes para ser seleccionados por su ID.
    Ejemplo Key = 0 Value = ID.
     */
    private HashMap<String, String> _hashMapAreasInteresPositionsItems = new HashMap<>();
    private InputFilter[] _inputFilter = {new InputFilter.AllCaps()};
    /*
    Variable contadora que almacena el número de los equipos seleccionados.
     */
    private int _contadorCheckBox = 0;
    /*
    Variable booleana de control que indica si los datos del catalogo AreasInteres son almacenados en un HashMap.
     */
    private boolean _controlHashMap = false;
    /*
        Variable booleana de control que indica si el spinner de prioridad1 a sido cargado por primera vez para evitar que al ser seleccionado su item
        no cambie el valor de la posicion del item de prioridad1 del spinner al cambiar la orientación de la pantalla.
     */
    private boolean _primeraVezPrioridad1 = false;
    private boolean _primeraVezPrioridad2 = false;
    private boolean _primeraVezPrioridad3 = false;
    /**
     * Marks that a collision just moved another spinner, so the next selection event must not
     * return that spinner's old item to the pool.
     */
    private boolean _controlRepetido = false;

    /*
        TextWatcher para validar con un listener si los datos fueron escritos en el EditText.
     */
    private TextWatcher _textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setEnabledButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /*
        Listener que captura el evento cuando el usuario a presionado un item de los spinners, con sus respectivas validaciones.
     */
    AdapterView.OnItemSelectedListener spinnerLister = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.spinnerPrioridad1:
                    // Selection bookkeeping runs only after all three first-time flags are
                    // cleared. Each flag is consumed only by its own spinner's event, so the
                    // default selections made in onHashMapRead do not touch the free pool.
                    if (!_primeraVezPrioridad1 && !_primeraVezPrioridad2 && !_primeraVezPrioridad3) {
                        if (_spinnerPrioridad2.getSelectedItemPosition() != position && _spinnerPrioridad3.getSelectedItemPosition() != position) {
                            // _controlRepetido is set when a collision moved another spinner. The
                            // event caused by that move skips returning its old item, because the
                            // collision branch already returned the moving spinner's item, and
                            // then resets the flag.
                            if (!_controlRepetido) {
                                // Returns the item this spinner held to the free pool before
                                // claiming the new one. Example: Prioridad1 held position 0 and
                                // the user picks 4, so "0" goes back into the pool and "4" leaves
                                // it.
                                _hashMapPositions.put(_hashMapItemsAreasInteres.get(_prioridad1).get(0).toString(), _prioridad1);
                            } else {
                                _controlRepetido = false;
                            }
                            _hashMapPositions.remove(Integer.valueOf(position).toString());
                            _prioridad1 = _hashMapAreasInteresPositionsItems.get("" + position);
                            Log.e("IDItemSpinner", "Prioridad1 = " + _prioridad1);
                        } else {
                            // Collision: the user picked the item already shown by another
                            // spinner. That spinner is moved to a random free position, and this
                            // spinner takes the picked item.
                            if (_spinnerPrioridad2.getSelectedItemPosition() == position) {
                                List<String> lista = new ArrayList<String>(_hashMapPositions.keySet());
                                Random rand = new Random();
                                // Needs at least one free position. With a catalog of exactly
                                // three items the pool is empty here, and nextInt(0) throws
                                // IllegalArgumentException.
                                Integer indice = rand.nextInt(lista.size());
                                _spinnerPrioridad2.setSelection(Integer.parseInt(lista.get(indice)));
                                // The old item of this spinner goes back to the pool, and the
                                // random position given to the other spinner leaves it.
                                _hashMapPositions.put(_hashMapItemsAreasInteres.get(_prioridad1).get(0).toString(), _prioridad1);
                                _hashMapPositions.remove(lista.get(indice));
                                // The position is the one the other spinner held, so the item's ID
                                // is read from the position-to-ID map rather than the pool.
                                _prioridad1 = _hashMapAreasInteresPositionsItems.get("" + position);
                                _controlRepetido = true;
                                Log.e("IDItemSpinner", "Prioridad1 = " + _prioridad1);
                            }
                            if (_spinnerPrioridad3.getSelectedItemPosition() == position) {
                                List<String> lista = new ArrayList<String>(_hashMapPositions.keySet());
                                Random rand = new Random();
                                Integer indice = rand.nextInt(lista.size());
                                _spinnerPrioridad3.setSelection(Integer.parseInt(lista.get(indice)));
                                _hashMapPositions.put(_hashMapItemsAreasInteres.get(_prioridad1).get(0).toString(), _prioridad1);
                                _hashMapPositions.remove(lista.get(indice));
                                _prioridad1 = _hashMapAreasInteresPositionsItems.get("" + position);
                                _controlRepetido = true;
                                Log.e("IDItemSpinner", "Prioridad1 = " + _prioridad1);
                            }
                        }
                    } else {
                        if (_primeraVezPrioridad1) {
                            _primeraVezPrioridad1 = false;
                            Log.e("IDItemSpinner", "Prioridad1 = " + _prioridad1);
                        }
                    }
                    break;

                case R.id.spinnerPrioridad2:
                    if (!_primeraVezPrioridad1 && !_primeraVezPrioridad2 && !_primeraVezPrioridad3) {
                        if (_spinnerPrioridad1.getSelectedItemPosition() != position && _spinnerPrioridad3.getSelectedItemPosition() != position) {
                            if (!_controlRepetido) {
                                _hashMapPositions.put(_hashMapItemsAreasInteres.get(_prioridad2).get(0).toString(), _prioridad2);
                            } else {
                                _controlRepetido = false;
                            }
                            _hashMapPositions.remove(Integer.valueOf(position).toString());
                            _prioridad2 = _hashMapAreasInteresPositionsItems.get("" + position);
                            Log.e("IDItemSpinner", "Prioridad2 = " + _prioridad2);
                        } else {
                            if (_spinnerPrioridad1.getSelectedItemPosition() == position) {
                                List<String> lista = new ArrayList<String>(_hashMapPositions.keySet());
                                Random rand = new Random();
                                Integer indice = rand.nextInt(lista.size());
                                _spinnerPrioridad1.setSelection(Integer.parseInt(lista.get(indice)));
                                _hashMapPositions.put(_hashMapItemsAreasInteres.get(_prioridad2).get(0).toString(), _prioridad2);
                                _hashMapPositions.remove(lista.get(indice));
                                _prioridad2 = _hashMapAreasInteresPositionsItems.get("" + position);
                                _controlRepetido = true;
                                Log.e("IDItemSpinner", "Prioridad2 = " + _prioridad2);
                            }
                            if (_spinnerPrioridad3.getSelectedItemPosition() == position) {
                                List<String> lista = new ArrayList<String>(_hashMapPositions.keySet());
                                Random rand = new Random();
                                Integer indice = rand.nextInt(lista.size());
                                _spinnerPrioridad3.setSelection(Integer.parseInt(lista.get(indice)));
                                _hashMapPositions.put(_hashMapItemsAreasInteres.get(_prioridad2).get(0).toString(), _prioridad2);
                                _hashMapPositions.remove(lista.get(indice));
                                _prioridad2 = _hashMapAreasInteresPositionsItems.get("" + position);
                                _controlRepetido = true;
                                Log.e("IDItemSpinner", "Prioridad2 = " + _prioridad2);
                            }
                        }
                    } else {
                        if (_primeraVezPrioridad2) {
                            _primeraVezPrioridad2 = false;
                            Log.e("IDItemSpinner", "Prioridad2 = " + _prioridad2);
                        }
                    }
                    break;

                case R.id.spinnerPrioridad3:
                    if (!_primeraVezPrioridad1 && !_primeraVezPrioridad2 && !_primeraVezPrioridad3) {
                        if (_spinnerPrioridad1.getSelectedItemPosition() != position && _spinnerPrioridad2.getSelectedItemPosition() != position) {
                            if (!_controlRepetido) {
                                _hashMapPositions.put(_hashMapItemsAreasInteres.get(_prioridad3).get(0).toString(), _prioridad3);
                            } else {
                                _controlRepetido = false;
                            }
                            _hashMapPositions.remove(Integer.valueOf(position).toString());
                            _prioridad3 = _hashMapAreasInteresPositionsItems.get("" + position);
                            Log.e("IDItemSpinner", "Prioridad3 = " + _prioridad3);
                        } else {
                            if (_spinnerPrioridad1.getSelectedItemPosition() == position) {
                                List<String> lista = new ArrayList<String>(_hashMapPositions.keySet());
                                Random rand = new Random();
                                Integer indice = rand.nextInt(lista.size());
                                _spinnerPrioridad1.setSelection(Integer.parseInt(lista.get(indice)));
                                _hashMapPositions.put(_hashMapItemsAreasInteres.get(_prioridad3).get(0).toString(), _prioridad3);
                                _hashMapPositions.remove(lista.get(indice));
                                _prioridad3 = _hashMapAreasInteresPositionsItems.get("" + position);
                                _controlRepetido = true;
                                Log.e("IDItemSpinner", "Prioridad3 = " + _prioridad3);
                            }
                            if (_spinnerPrioridad2.getSelectedItemPosition() == position) {
                                List<String> lista = new ArrayList<String>(_hashMapPositions.keySet());
                                Random rand = new Random();
                                Integer indice = rand.nextInt(lista.size());
                                _spinnerPrioridad2.setSelection(Integer.parseInt(lista.get(indice)));
                                _hashMapPositions.put(_hashMapItemsAreasInteres.get(_prioridad3).get(0).toString(), _prioridad3);
                                _hashMapPositions.remove(lista.get(indice));
                                _prioridad3 = _hashMapAreasInteresPositionsItems.get("" + position);
                                _controlRepetido = true;
                                Log.e("IDItemSpinner", "Prioridad3 = " + _prioridad3);
                            }
                        }
                    } else {
                        if (_primeraVezPrioridad3) {
                            _primeraVezPrioridad3 = false;
                            Log.e("IDItemSpinner", "Prioridad3 = " + _prioridad3);
                        }
                    }
                    break;
            }
            // Rebuilt after every selection event as "id1,id2,id3", in priority order. A priority
            // that was never assigned appears as the text "null".
            _areaInteres = _prioridad1 + "," + _prioridad2 + "," + _prioridad3;
            Log.e("AreasInteres", "AreasInteres = " + _areaInteres);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /*
    Listener que indica si el step empleo deseado a sido descargado y almacenado en _adStepEmpleoDeseadoBolsaTrabajo.
     */
    ListenerADColeccionDescargada _listenerADColeccionDescargada = new ListenerADColeccionDescargada() {
        @Override
        public void onColeccionDescargada(String identificador, Object objeto) {
            // Only the "stepEmpleoDeseado" identifier is handled. Other identifiers are ignored.
            if (identificador.equals("stepEmpleoDeseado")) {
                ADStepEmpleoDeseadoBolsaTrabajo adStepEmpleoDeseadoBolsaTrabajo = (ADStepEmpleoDeseadoBolsaTrabajo) objeto;
                _disponibilidad = adStepEmpleoDeseadoBolsaTrabajo.get_solDisponibilidad();
                _areaInteres = adStepEmpleoDeseadoBolsaTrabajo.get_solAreaInteres();
                _editObjetivoProfesional.setText(adStepEmpleoDeseadoBolsaTrabajo.get_solObjetivoProfesional());
                _editPuestoDeseado.setText(adStepEmpleoDeseadoBolsaTrabajo.get_solPuestoDeseado());
                _editPuestoSueldoDeseado.setText(adStepEmpleoDeseadoBolsaTrabajo.get_solSueldoMensualDeseado());
                // Splitting an empty string yields one empty entry, not an empty list.
                _listaAreasInteres = new ArrayList<String>(Arrays.asList(_areaInteres.split(",")));
                // Both catalogs are requested only after the saved values are copied into
                // _disponibilidad and _areaInteres, because their callbacks read those fields to
                // preselect items.
                obtenerCatalogoDisponibilidad();
                obtenerCatalogoAreasInteres();
            }
        }
    };

    /*
     * Método OnCreate recupera parcialmente el estado guardado de los items.
     *
     * @param savedInstanceState Estado guardado.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the catalog map, the step object and the ID-to-position map that
            // onSaveInstanceState stored under these same keys.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstanceState.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _adStepEmpleoDeseadoBolsaTrabajo = savedInstanceState.getParcelable("ADStepEmpleoDeseadoBolsaTrabajo");
            _hashMapItemsAreasInteres = (HashMap<String, ArrayList>) savedInstanceState.getSerializable("hashMapItemsAreasInteres");
        }
    }

    /*
    * Método onCreateView inicializa todos los elementos de la pantalla Empleo Deseado.
    * También asigna los OnClickListener, OnFocusChangeListener y TextWatcher a su lugar
    * correspondiente, aplica los filtros de texto para los EditText junto con los TextWatcher.
    *
    * @param inflater El XML layout inflater.
    * @param container El contenedor raiz de los elementos.
    * @param savedInstanceState Estado guardado.
    *
    * @return View Vista con el resultado final del layout con todos sus elementos.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_empleodeseado, container, false);
        // The host activity must implement both ListenerADPantallaChange and ListenerADBackScreen.
        // Otherwise these casts throw ClassCastException.
        _listenerPantalla = (ListenerADPantallaChange) root.getContext();
        _listenerADBackScreen = (ListenerADBackScreen) root.getContext();

        _editObjetivoProfesional = (EditText) root.findViewById(R.id.editObjetivoProfesional);
        _editPuestoDeseado = (EditText) root.findViewById(R.id.editPuestoDeseado);
        _editPuestoSueldoDeseado = (EditText) root.findViewById(R.id.editPuestoSueldoDeseado);

        _listViewDisponibilidad = (ADNonScrollListView) root.findViewById(R.id.listViewDisponibilidad);
        _spinnerPrioridad1 = (Spinner) root.findViewById(R.id.spinnerPrioridad1);
        _spinnerPrioridad2 = (Spinner) root.findViewById(R.id.spinnerPrioridad2);
        _spinnerPrioridad3 = (Spinner) root.findViewById(R.id.spinnerPrioridad3);

        _btnAnterior = (ImageView) root.findViewById(R.id.btnAnterior);
        _btnGuardar = (Button) root.findViewById(R.id.btnGuardar);

        ImageView imgViewCargar = (ImageView) root.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) root.findViewById(R.id.frameLayoutCargar);
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
        // The loading overlay is shown from the moment the view is built until the area catalog
        // request finishes, whether it succeeds or fails.
        setAnimationReproduction(true);

        _btnGuardar.setEnabled(true);

        _btnAnterior.setOnClickListener(this);
        _btnGuardar.setOnClickListener(this);

        _editObjetivoProfesional.setOnFocusChangeListener(this);
        _editPuestoDeseado.setOnFocusChangeListener(this);
        _editPuestoSueldoDeseado.setOnFocusChangeListener(this);

        _editObjetivoProfesional.addTextChangedListener(_textWatcher);
        _editPuestoDeseado.addTextChangedListener(_textWatcher);
        _editPuestoSueldoDeseado.addTextChangedListener(_textWatcher);

        // Only objective and desired position are forced to upper case. The salary field has no
        // filter.
        _editObjetivoProfesional.setFilters(_inputFilter);
        _editPuestoDeseado.setFilters(_inputFilter);

        return root;
    }

    /*
        Mètodo onResume permite realizar la invocación del mètodo para obtener el objeto de la información
        guardada del step empleo deseado.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. When the step object already exists, whether restored or filled by
        // setEmpleoDeseado, the form is refilled from it without a request.
        obtenerStepEmpleoDeseado();
    }

    /*
    OnSaveInstanceState permite guardar la información actual antes de cambiar la orientación de la pantalla, y como esta técnica destruye
    todos los objetos de la pantalla es necesario guardar aquellos objetos que se creron en OnCreate y que pudo aver sido modificados en otros
    método.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // _listaDisponibilidad is assigned only when the availability catalog responds, and may still be
        // null here. Availability is stored as an empty string only when that list is empty.
        if (_listaDisponibilidad != null && _listaDisponibilidad.isEmpty()) {
            _disponibilidad = "";
        }
        // Copies the current field values into the step object, so the onResume that follows
        // reuses it instead of downloading the step again.
        setEmpleoDeseado();
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepEmpleoDeseadoBolsaTrabajo", _adStepEmpleoDeseadoBolsaTrabajo);
        outState.putSerializable("hashMapItemsAreasInteres", _hashMapItemsAreasInteres);
        // The adapters are removed after saving. obtenerCatalogoAreasInteres installs a new
        // adapter when the screen is rebuilt.
        _spinnerPrioridad1.setAdapter(null);
        _spinnerPrioridad2.setAdapter(null);
        _spinnerPrioridad3.setAdapter(null);
    }

    /**
     * Descarga del objeto ADStepEmpleoDeseadoBolsaTrabajo.
     * <p/>
     * Si el objeto es nulo entonces realiza la descarga de la información del step empleo deseado
     * con la finalidad de particular los datos con su respectivo campo.
     * Si el objeto es diferente de nulo se invoca el listener que indica que el objeto tiene la información
     * necesaria que se debe particular en los campos.
     */
    public void obtenerStepEmpleoDeseado() {
        if (_adStepEmpleoDeseadoBolsaTrabajo != null) {
            _listenerADColeccionDescargada.onColeccionDescargada("stepEmpleoDeseado", _adStepEmpleoDeseadoBolsaTrabajo);
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("step", "3");
            map.put("action", "read");
            ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
                @Override
                public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                    if (coleccionStep != null) {
                        if (coleccionStep.get_listaStep() != null && !coleccionStep.get_listaStep().isEmpty()) {
                            // Only the first element of the list is used as the step.
                            ADStepEmpleoDeseadoBolsaTrabajo adStepEmpleoDeseadoBolsaTrabajo = (ADStepEmpleoDeseadoBolsaTrabajo) coleccionStep.get_listaStep().get(0);
                            _listenerADColeccionDescargada.onColeccionDescargada("stepEmpleoDeseado", adStepEmpleoDeseadoBolsaTrabajo);
                        } else {
                            obtenerCatalogoDisponibilidad();
                            obtenerCatalogoAreasInteres();
                        }
                        Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = " + coleccionStep.get_tipoStepBolsaTrabajo());
                    }
                }

                @Override
                public void onColeccionFail() {
                    // On failure the catalogs are still loaded with empty defaults, so the form
                    // can be filled from scratch.
                    obtenerCatalogoDisponibilidad();
                    obtenerCatalogoAreasInteres();
                    Log.e("StepManager", "---------coleccionFail----->> ");
                }
            }, map, "3");
        }
    }

    /*
    * Disponibilidad = 1
    * Área de interés = 2
     */
    public void obtenerCatalogoDisponibilidad() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("catalog", "1");
        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo() {
            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo) {
                if (coleccionCatalogo != null) {
                    // The comma-separated availability is turned into the list of checked entries.
                    // An empty string gives a list holding one empty entry.
                    _listaDisponibilidad = new ArrayList<String>(Arrays.asList(_disponibilidad.split(",")));
                    Log.e("Disponibilidad", "Disponibilidad = " + _disponibilidad);
                    _adAdapterCatalogoEstandar = new ADAdapterCatalogoEstandar();
                    _adAdapterCatalogoEstandar.setListaCheckBoxes((ArrayList) _listaDisponibilidad);
                    _adAdapterCatalogoEstandar.setLista(coleccionCatalogo.get_listaCatalogo());
                    _adAdapterCatalogoEstandar.setListener(_listenerADCheckBox);
                    _listViewDisponibilidad.setAdapter(_adAdapterCatalogoEstandar);
                    setEnabledButton();
                    Log.e("CatalogoManager", "---------coleccionSuccess----->> Tipo catalogo" + coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }
            }

            @Override
            public void onColeccionFail() {
                Log.e("CatalogoManager", "---------coleccionFail----->> ");
            }
        }, map, "1");
    }

    public void obtenerCatalogoAreasInteres() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("catalog", "2");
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
                    // Only onHashMapRead calls arriving after this point are processed.
                    _controlHashMap = true;
                    // The loading animation is hidden only by the area catalog response, not by
                    // the availability catalog.
                    setAnimationReproduction(false);
                    setEnabledButton();
                    Log.e("CatalogoManager", "---------coleccionSuccess----->> Tipo catalogo" + coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }
            }

            @Override
            public void onColeccionFail() {
                setAnimationReproduction(false);
                Log.e("CatalogoManager", "---------coleccionFail----->> ");
            }
        }, map, "2");
    }

    public void guardarEmpleoDeseado() {
        HashMap<String, String> mapStep = new HashMap<>();
        mapStep.put("step", "3");
        mapStep.put("action", "save");
        // Reads from the step object, not from the fields. setEmpleoDeseado must run first, and a
        // null step object would throw here.
        mapStep.put("sol_objetivo_profesional", _adStepEmpleoDeseadoBolsaTrabajo.get_solObjetivoProfesional());
        mapStep.put("sol_puesto_deseado", _adStepEmpleoDeseadoBolsaTrabajo.get_solPuestoDeseado());
        mapStep.put("sol_sueldo_mensual_deseado", _adStepEmpleoDeseadoBolsaTrabajo.get_solSueldoMensualDeseado());
        mapStep.put("sol_disponibilidad", _adStepEmpleoDeseadoBolsaTrabajo.get_solDisponibilidad());
        mapStep.put("sol_area_interes", _adStepEmpleoDeseadoBolsaTrabajo.get_solAreaInteres());
        ListenerADConnectionFinished listener = new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String cadena) {
                Log.e("------", "" + cadena);
                if (cadena == null) {
                    Toast.makeText(_btnGuardar.getContext(), R.string.texto_error_intentelo_mastarde, Toast.LENGTH_SHORT).show();
                }
            }
        };
        ADHiloDescarga hiloDescarga = new ADHiloDescarga(listener, mapStep);
        // onClick moves to the next screen without waiting for the server. A save that fails is
        // reported with a toast, which takes the button's context as the screen is gone by then.
        hiloDescarga.execute(new URI[]{URI.create("https://servicios.beta.example/bolsadetrabajo/api.php")});
    }

    /*
    * Gestiona los eventos de los estados FocusChange de los elementos de esta pantalla.
    *
    * @param v Vista de donde se a generado el evento.
    * @param hasFocus Indica si la vista tiene el foco.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setEnabledButton();
    }

    /*
    Mantiene habilitado el botón Guardar; la validación de los campos se realiza al presionarlo.
     */
    private void setEnabledButton() {
        // Both branches enable the button, so it stays enabled whatever the field contents are.
        if (_editPuestoSueldoDeseado.length() > 2 && _editPuestoDeseado.getText() != null && _editObjetivoProfesional.getText() != null) {
            _btnGuardar.setEnabled(true);
        } else
            _btnGuardar.setEnabled(true);
    }

    /*
    * Gestiona los eventos OnClick de los elementos de esta pantalla.
    *
    * @param v Vista de donde se a generado el evento.
     */
    @Override
    public void onClick(View v) {
        if (v == _btnGuardar) {
            // Objective, salary and three spinner selections are required. Desired position and
            // availability are not checked.
            if (!_editObjetivoProfesional.getText().toString().equals("") && !_editPuestoSueldoDeseado.getText().toString().equals("") && _spinnerPrioridad1.getSelectedItem() != null && _spinnerPrioridad2.getSelectedItem() != null && _spinnerPrioridad3.getSelectedItem() != null) {
                setEmpleoDeseado();
                guardarEmpleoDeseado();
                if (_listenerPantalla != null) {
                    // The step object is handed to the next screen whatever the outcome of the
                    // save request.
                    _listenerPantalla.onChangePantalla("FormacionAcademica", _adStepEmpleoDeseadoBolsaTrabajo, "40%");
                }
            } else {
                AlertDialog.Builder adBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_guardar_empleodeseado)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog alertDialog = adBuilder.create();
                alertDialog.show();
            }
        } else if (v == _btnAnterior) {
            if (_listenerADBackScreen != null) {
                _listenerADBackScreen.onBackScreen();
            }
        }
    }


    private void setEmpleoDeseado() {
        if (_adStepEmpleoDeseadoBolsaTrabajo == null) {
            _adStepEmpleoDeseadoBolsaTrabajo = new ADStepEmpleoDeseadoBolsaTrabajo();
        }
        // Argument order: objective, desired position, salary, availability, areas of interest.
        _adStepEmpleoDeseadoBolsaTrabajo.set_empleoDeseado(_editObjetivoProfesional.getText().toString(), _editPuestoDeseado.getText().toString(), _editPuestoSueldoDeseado.getText().toString(), _disponibilidad, _areaInteres);
    }

    /**
     * true starts the animation and shows the overlay. false hides the overlay and stops the
     * animation.
     */
    private void setAnimationReproduction(boolean statusReproductor) {
        if (statusReproductor) {
            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(View.VISIBLE);
        } else {
            _frameLayoutCargar.setVisibility(View.GONE);
            _animationDrawable.stop();
        }
    }

    @Override
    public void onHashMapRead(String categoriaHashMap, HashMap<String, ArrayList> hashMap) {
        // Processes only one call per area catalog load. The flag is raised after the adapters are
        // set and cleared below, so later calls from the adapter do not reset the pool or the
        // selections.
        if (_controlHashMap) {
            _hashMapItemsAreasInteres = hashMap;
            // Fills the free pool with every catalog item, keyed by position. Example: ID "17" at
            // position 2 becomes the entry "2" -> "17". Each position is then removed as a spinner
            // claims it.
            for (Map.Entry<String, ArrayList> entry : _hashMapItemsAreasInteres.entrySet()) {
                _hashMapPositions.put(entry.getValue().get(0).toString(), entry.getKey());
            }
            // A saved value must hold three comma-separated IDs that all exist in the catalog. A
            // missing ID makes get() return null, and fewer than three entries makes get(1) or
            // get(2) throw.
            if (_areaInteres != null && !_areaInteres.equals("")) {
                _listaAreasInteres = new ArrayList<String>(Arrays.asList(_areaInteres.split(",")));
                // The first-time flags stay false in this branch. The selection events that follow
                // therefore run the normal path, where the returned and removed position are the
                // same one and the pool is unchanged.
                _spinnerPrioridad1.setSelection(Integer.parseInt(_hashMapItemsAreasInteres.get(_listaAreasInteres.get(0)).get(0).toString()));
                _hashMapPositions.remove(_hashMapItemsAreasInteres.get(_listaAreasInteres.get(0)).get(0).toString());
                _prioridad1 = _listaAreasInteres.get(0);
                _spinnerPrioridad2.setSelection(Integer.parseInt(_hashMapItemsAreasInteres.get(_listaAreasInteres.get(1)).get(0).toString()));
                _hashMapPositions.remove(_hashMapItemsAreasInteres.get(_listaAreasInteres.get(1)).get(0).toString());
                _prioridad2 = _listaAreasInteres.get(1);
                _spinnerPrioridad3.setSelection(Integer.parseInt(_hashMapItemsAreasInteres.get(_listaAreasInteres.get(2)).get(0).toString()));
                _hashMapPositions.remove(_hashMapItemsAreasInteres.get(_listaAreasInteres.get(2)).get(0).toString());
                _prioridad3 = _listaAreasInteres.get(2);
            } else {
                // With no saved value, the first three catalog items are the defaults. The flags
                // make the spinners ignore the selection event that each setSelection produces.
                _spinnerPrioridad1.setSelection(0);
                _prioridad1 = _hashMapPositions.get("0");
                _hashMapPositions.remove("0");
                _primeraVezPrioridad1 = true;
                _spinnerPrioridad2.setSelection(1);
                _prioridad2 = _hashMapPositions.get("1");
                _hashMapPositions.remove("1");
                _primeraVezPrioridad2 = true;
                _spinnerPrioridad3.setSelection(2);
                _prioridad3 = _hashMapPositions.get("2");
                _hashMapPositions.remove("2");
                _primeraVezPrioridad3 = true;
            }
            // Attached after the initial selections are set. Spinner delivers selection events
            // after layout, so these initial selections still reach the listener and are absorbed
            // as described above.
            _spinnerPrioridad1.setOnItemSelectedListener(spinnerLister);
            _spinnerPrioridad2.setOnItemSelectedListener(spinnerLister);
            _spinnerPrioridad3.setOnItemSelectedListener(spinnerLister);
            _areaInteres = _prioridad1 + "," + _prioridad2 + "," + _prioridad3;
            _controlHashMap = false;
            Log.e("AreasInteres", "AreasInteres = " + _areaInteres);
        }
    }

    @Override
    public void onHashMapPositionsRead(String categoriaHashMapPositions,HashMap<String, String> hashMapPositions) {
        // Maps a position string to the item ID, for example "0" -> ID. The spinner listener uses
        // it to turn a selected position into the ID that is sent.
        _hashMapAreasInteresPositionsItems = hashMapPositions;
    }

    /*
    Implementando una interface con Listener, une los elementos seleccionados en un String, este nos sirve para enviarlo al servidor.
    Y captura el número de items seleccionados por medio del contador contadorCheckBox.
    */
    @Override
    public void onCheckBoxChanged(Object listaItems, boolean checked, int position, int contadorCheckBox, ArrayList<String> listaCheckBoxes) {
        // The adapter passes its full list of checked entries, so the string is replaced on each
        // change rather than edited.
        _disponibilidad = TextUtils.join(",", listaCheckBoxes);
        _contadorCheckBox = contadorCheckBox;
        Log.e("ListenerADCheckBox", "detalle_id = " + ((ADCatalogoBolsaTrabajo) listaItems).get_idDetalle() + " parente_id = " + ((ADCatalogoBolsaTrabajo) listaItems).get_parentId() + " checked = " + checked + " position = " + position + " contadorCheckBox = " + _contadorCheckBox + " ListaCheckBoxes = " + _disponibilidad);
    }
}
