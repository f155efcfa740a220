/*
 * Runs one screen of a multi-step job-application form. It covers the dates and activities of an
 * employment record, plus experience entries made of an area, a subarea and a duration. onCreate
 * takes the records either from saved state or from the arguments, and onCreateView wires the
 * views. onActivityCreated loads the area catalog and the employment and experience lists into two
 * grids. Choosing an area loads the matching subarea catalog. Saving and deleting send requests
 * through ADHiloDescarga and then reload the affected list. The adapters report back through
 * onHashMapPositionsRead and onCheckBoxChanged, which fill the position maps and checked-id lists
 * that the spinner listener and delete buttons read. Next is allowed only when both grids count as
 * having a saved record.
 */
package com.lanvatix.mileniouniversal.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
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
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.lanvatix.mileniomovil.fragments.ADFragment;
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
 * Acts as its own click handler, as the checkbox listener for both grid adapters and as the
 * receiver of the spinner adapters' position-to-id maps. The constructor stores this in the
 * listener fields, so every adapter created here calls back into this same fragment.
 */
public class ADFragmentTrayectoriaLaboralDuracion extends ADFragment implements View.OnClickListener, ListenerADCheckBox, ListenerADHashMapPositions {


    /**
     * Holds this fragment. It is handed to both grid adapters, so a row checkbox change in either
     * grid ends up in onCheckBoxChanged.
     */
    private ListenerADCheckBox _listenerADCheckBox;

    /**
     * The two id lists are whatever the adapters last passed to onCheckBoxChanged. They stay null
     * until the first checkbox change, and the delete buttons treat null like an empty selection.
     */
    private ArrayList<String> _listaCheckBoxesEmpleo;
    private ArrayList<String> _listaCheckBoxesExperiencia;
    /**
     * These lists are the data the grids show. They come either from saved state in onCreate or
     * from a download, and they are reused without a new request when obtenerStepEmpleos or
     * obtenerStepExperiencia get download false.
     */
    private LinkedList<Object> _listaColeccionStepEmpleo;
    private LinkedList<Object> _listaColeccionStepExperiencia;
    /**
     * Checked-row counts reported by the adapters. A delete compares them with the grid's row
     * count to decide whether the whole grid is being emptied.
     */
    private Integer _contadorCheckBoxesEmpleo = 0;
    private Integer _contadorCheckBoxesExperiencia = 0;

    private Button _btnIngreso;
    private Button _btnSeparacion;
    private Button _btnGuardarEmpleo;
    private Button _btnEliminarEmpleo;
    private Button _btnGuardarExperiencia;
    private Button _btnEliminarExperiencia;
    private Button _btnSiguiente;
    private ImageView _btnAnterior;
    private EditText _editFuncionalesActividades;
    private EditText _editDuracion;
    private Spinner _spinnerArea;
    private Spinner _spinnerSubarea;
    private HorizontalScrollView _horizontalScroll;
    private HorizontalScrollView _horizontalScroll2;
    private ListView _gridEmpleo;
    private ListView _gridExperiencia;
    private CheckBox _checkboxEmpleoHeader;
    private CheckBox _checkboxExperienciaHeader;

    /**
     * Entry and separation dates are kept as dd/MM/yyyy text. The separation listener parses
     * _fechaIngreso, so separation stays disabled until an entry date exists.
     */
    private String _fechaIngreso;
    private String _fechaSeparacion;
    /**
     * True only after an entry date is picked, or after restoreScreen finds a non-empty one.
     * Saving an employment record requires it.
     */
    private boolean _ingreso;

    //String para armar la fecha
    private String _mes;
    /**
     * Scratch text shared by both date listeners. Each listener rewrites both this and _mes before
     * using them.
     */
    private String _dia;

    private ADAdapterSpinnerServiciosEstandar _adAdapterSpinnerServiciosEstandar;
    private ADAdapterGridEmpleo _adAdapterGridEmpleo;
    private ADAdapterGridExperiencia _adAdapterGridExperiencia;

    private ADStepEmpleoBolsaTrabajo _adStepEmpleoBolsaTrabajo;
    private ADStepExperienciaBolsaTrabajo _adStepExperienciaBolsaTrabajo;

    /**
     * Catalog ids, not spinner positions. They are looked up in the position maps on each
     * selection and copied into the experience record by setExperiencia.
     */
    private String _area;
    private String _subarea;

    /**
     * ArrayList copies of the downloaded records. They exist because onSaveInstanceState stores
     * them with putParcelableArrayList, which takes an ArrayList.
     */
    private ArrayList<ADStepEmpleoBolsaTrabajo> _arrayColeccionStepEmpleo;
    private ArrayList<ADStepExperienciaBolsaTrabajo> _arrayColeccionStepExperiencia;

    /**
     * The maps are keyed by spinner position as a string, with the catalog id as value. They start
     * empty, so a lookup made before an adapter has reported its map returns null instead of
     * failing.
     */
    private HashMap<String, String> _hashMapAreasPositionsItems;
    private HashMap<String, String> _hashMapSubareasPositionsItems;

    private ListenerADHashMapPositions _listenerADHashMapPositions;

    private FrameLayout _frameLayoutCargar;
    private AnimationDrawable _animationDrawable;

    /**
     * The same AllCaps filter is shared by both edit texts, so typed letters are shown and stored
     * in upper case.
     */
    private InputFilter[] _inputFilter;

    private ListenerADPantallaChange _listenerPantalla;
    private ListenerADBackScreen _listenerADBackScreen;

    /**
     * These flags gate the Next button. They become true when a loaded list is non-empty or when a
     * save request returns, and false only when a delete empties the whole grid.
     */
    private boolean _registroGuardadoEmpleo;
    private boolean _registroGuardadoExperiencia;

    /**
     * Set only when the fragment is rebuilt from saved state. restoreScreen and
     * restoreSpinnerExperiencia each consume one flag once, so later catalog reloads do not
     * reapply the saved values.
     */
    private boolean _restoreScreen;
    private boolean _restoreSpinnerExperiencia;

    //VARIABLES PARA RESTORE
    private int _spinnerPositionArea;
    /**
     * Together with the area position above, this is updated on every selection and saved in the
     * bundle. After recreation, the catalog callbacks can then reselect the same rows.
     */
    private int _spinnerPositionSubarea;

    /**
     * The listener fields point at this instance so the adapters receive the fragment through
     * their own interfaces. The maps are created here so spinner lookups never hit a null map.
     */
    public ADFragmentTrayectoriaLaboralDuracion() {
        _listenerADHashMapPositions = this;
        _listenerADCheckBox = this;

        _hashMapAreasPositionsItems = new HashMap<String, String>();
        _hashMapSubareasPositionsItems = new HashMap<String, String>();

        // Upper-cases input in both text fields through the standard AllCaps filter.
        _inputFilter = new InputFilter[]{
                new InputFilter.AllCaps()
        };
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // A non-null bundle means the fragment is being recreated. Everything written in
        // onSaveInstanceState is read back here, before any view exists.
        if (savedInstance != null) {
            // Puts the catalog map that onSaveInstanceState serialized back into the manager's
            // static state.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));

            // onSaveInstanceState builds both records before writing them, so after a normal save
            // and restore these are non-null, as restoreScreen needs.
            _adStepEmpleoBolsaTrabajo = savedInstance.getParcelable("ADStepEmpleoBolsaTrabajo");
            _adStepExperienciaBolsaTrabajo = savedInstance.getParcelable("ADStepExperienciaBolsaTrabajo");

            _arrayColeccionStepEmpleo = new ArrayList<>();
            // getParcelableArrayList returns null when nothing was stored under the key, for
            // example when the list never loaded. The check below then leaves the LinkedList null,
            // and onActivityCreated downloads again.
            _arrayColeccionStepEmpleo = savedInstance.getParcelableArrayList("listaColeccionStepEmpleo");
            if (_arrayColeccionStepEmpleo != null) {
                _listaColeccionStepEmpleo = new LinkedList<>(_arrayColeccionStepEmpleo);
            }
            _arrayColeccionStepExperiencia = new ArrayList<>();
            _arrayColeccionStepExperiencia = savedInstance.getParcelableArrayList("listaColeccionStepExperiencia");
            if (_arrayColeccionStepExperiencia != null) {
                _listaColeccionStepExperiencia = new LinkedList<>(_arrayColeccionStepExperiencia);
            }

            // getInt yields 0 when the key is missing, so the spinners would fall back to their
            // first row.
            _spinnerPositionArea = savedInstance.getInt("spinnerPositionArea");
            _spinnerPositionSubarea = savedInstance.getInt("spinnerPositionSubarea");

            // Both restore flags are set together. The area catalog callback applies the screen
            // values and the subarea catalog callback applies the subarea position.
            _restoreSpinnerExperiencia = true;
            _restoreScreen = true;
        } else {
            // On a fresh start the employment record arrives under "objeto". Its name, phone and
            // initial position are what the employment save button checks.
            Bundle bundle = getArguments();
            if (bundle != null) {
                _adStepEmpleoBolsaTrabajo = bundle.getParcelable("objeto");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching to container. The fragment framework adds it
        // itself.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_trayectorialaboral_duracion, container, false);

        // The hosting context must implement both navigation interfaces, or these casts throw
        // ClassCastException while the view is being created.
        _listenerPantalla = (ListenerADPantallaChange) view.getContext();
        _listenerADBackScreen = (ListenerADBackScreen) view.getContext();

        _btnIngreso = (Button) view.findViewById(R.id.btnIngreso);
        _btnSeparacion = (Button) view.findViewById(R.id.btnSeparacion);
        _btnGuardarEmpleo = (Button) view.findViewById(R.id.btnGuardarEmpleo);
        _btnEliminarEmpleo = (Button) view.findViewById(R.id.btnEliminarEmpleo);
        _btnGuardarExperiencia = (Button) view.findViewById(R.id.btnGuardarExperiencia);
        _btnEliminarExperiencia = (Button) view.findViewById(R.id.btnEliminarExperiencia);
        _btnAnterior = (ImageView) view.findViewById(R.id.btnAnterior);
        _btnSiguiente = (Button) view.findViewById(R.id.btnSiguiente);
        _editFuncionalesActividades = (EditText) view.findViewById(R.id.editFuncionalesActividades);
        _editDuracion = (EditText) view.findViewById(R.id.editDuracion);
        _spinnerArea = (Spinner) view.findViewById(R.id.spinnerArea);
        _spinnerSubarea = (Spinner) view.findViewById(R.id.spinnerSubarea);
        _horizontalScroll = (HorizontalScrollView) view.findViewById(R.id.horizontalScroll);
        _horizontalScroll2 = (HorizontalScrollView) view.findViewById(R.id.horizontalScroll2);
        final ScrollView scrollContenedor = (ScrollView) view.findViewById(R.id.scrollContenedor);
        _gridEmpleo = (ListView) view.findViewById(R.id.listViewEmpleo);
        _gridExperiencia = (ListView) view.findViewById(R.id.listViewExperiencia);
        _checkboxEmpleoHeader = (CheckBox) view.findViewById(R.id.checkboxEmpleoHeader);
        _checkboxExperienciaHeader = (CheckBox) view.findViewById(R.id.checkboxExperienciaHeader);

        ImageView imgViewCargar = (ImageView) view.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) view.findViewById(R.id.frameLayoutCargar);
        // The loading image's background must be an AnimationDrawable for the cast below. The
        // overlay starts visible and stays so until a list load callback hides it.
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
        setAnimationReproduction(true);


        // If no experience record was restored, an empty one is created so that later reads of it
        // never meet null.
        if (_adStepExperienciaBolsaTrabajo == null) {
            _adStepExperienciaBolsaTrabajo = new ADStepExperienciaBolsaTrabajo();
        }
        // Every new view starts without an entry date. restoreScreen switches this back on when
        // the restored record holds one.
        _ingreso = false;

        _checkboxEmpleoHeader.setOnClickListener(this);
        _checkboxExperienciaHeader.setOnClickListener(this);

        _btnIngreso.setEnabled(true);
        _btnIngreso.setOnClickListener(this);
        // Separation stays disabled until an entry date is chosen, because its listener parses
        // _fechaIngreso.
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
        // Both spinners share one listener, which tells them apart by view id.
        _spinnerArea.setOnItemSelectedListener(spinnerListener);
        _spinnerSubarea.setOnItemSelectedListener(spinnerListener);
        _editFuncionalesActividades.setFilters(_inputFilter);
        _editDuracion.setFilters(_inputFilter);

        //Al tocar el contenedor vertical se libera el scroll de los ScrollViews horizontales
        scrollContenedor.setOnTouchListener(new View.OnTouchListener() {
            // A touch on the vertical container lets the parents of both horizontal scrollers
            // intercept touches again. Returning false leaves the event to normal handling, so
            // vertical scrolling keeps working.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //Liberamos todos los scrollview
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(false);
                _horizontalScroll2.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        //Al tocar los grids el contenedor deja de interceptar el scroll
        _gridEmpleo.setOnTouchListener(new View.OnTouchListener() {
            // A touch inside the employment grid stops the horizontal scroller's parent from
            // intercepting, so the grid gesture is not taken over by the outer scroll until the
            // container's listener releases it.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        _gridExperiencia.setOnTouchListener(new View.OnTouchListener() {
            // Does the same for the experience grid and its own horizontal scroller.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _horizontalScroll2.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        //Al tocar los scrollviews horizontales el contenedor deja de interceptar el scroll
        _horizontalScroll.setOnTouchListener(new View.OnTouchListener() {
            // While a horizontal scroller is being touched, its parent may not steal the gesture.
            // Without this, sideways drags could turn into vertical scrolling.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        _horizontalScroll2.setOnTouchListener(new View.OnTouchListener() {
            // Does the same for the second horizontal scroller, which holds the experience grid.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _horizontalScroll2.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);

        // Requests catalog "4" into the area spinner. Its success callback runs restoreScreen,
        // whose area reselection then leads to the subarea catalog request.
        obtenerCatalogo("4", "", _spinnerArea);//Areas

        // Lists that were not saved (their download was still pending) are downloaded again.
        if (savedInstance != null && _listaColeccionStepEmpleo != null && _listaColeccionStepExperiencia != null) {
            // Restored lists are shown without a request only when both were restored. Otherwise
            // both are downloaded. obtenerStepEmpleos also calls obtenerStepExperiencia with the
            // same flag when it finishes, so the experience grid is set up by both calls.
            obtenerStepEmpleos(false);
            obtenerStepExperiencia(false);
        } else {
            obtenerStepEmpleos(true);
            obtenerStepExperiencia(true);
        }
    }

    //Guardar los datos del step
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Copies the dates, activities text, spinner ids and duration into the two records first,
        // so half-entered values are inside the parcels written below.
        setTrayectoriaLaboralDuracion();
        setExperiencia();

        // The catalog map is stored as a Serializable, so its contents must be serializable for
        // the bundle to be written.
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());

        outState.putParcelable("ADStepEmpleoBolsaTrabajo", _adStepEmpleoBolsaTrabajo);
        outState.putParcelable("ADStepExperienciaBolsaTrabajo", _adStepExperienciaBolsaTrabajo);

        // These may be null if a list never loaded. After recreation, onActivityCreated then sees
        // a null LinkedList and downloads both lists.
        outState.putParcelableArrayList("listaColeccionStepEmpleo", _arrayColeccionStepEmpleo);
        outState.putParcelableArrayList("listaColeccionStepExperiencia", _arrayColeccionStepExperiencia);

        outState.putInt("spinnerPositionArea", _spinnerPositionArea);
        outState.putInt("spinnerPositionSubarea", _spinnerPositionSubarea);
    }

    /**
     * Loads a catalog into the given spinner. Catalog "5" also sends the chosen area under "extra"
     * and uses a request id that joins both: with area "12" the id is "5-12", so each area's
     * subareas are requested separately. Any other identifier is sent as is.
     */
    private void obtenerCatalogo(final String identificador, String area, final Spinner spinner) {
        String identificadorPeticion = identificador;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("catalog", identificador);

        if (identificador.equals("5")) {
            identificadorPeticion = identificador + "-" + area;
            hashMap.put("extra", area);
        }

        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo() {
            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo) {
                // Each successful response gets a new adapter. The identifier given to it is
                // echoed back in onHashMapPositionsRead, which decides whether the area map or the
                // subarea map is replaced.
                if (coleccionCatalogo != null) {

                    // Adapter
                    _adAdapterSpinnerServiciosEstandar = new ADAdapterSpinnerServiciosEstandar();

                    if (identificador.equals("4")) {
                        _adAdapterSpinnerServiciosEstandar.setIdentificador("4");
                    } else if (identificador.equals("5")) {
                        _adAdapterSpinnerServiciosEstandar.setIdentificador("5");
                    }

                    // The adapter reports its position-to-id map through this listener. Without
                    // it, the spinner listener could not turn a selected position into a catalog
                    // id.
                    _adAdapterSpinnerServiciosEstandar.setListenerPositions(_listenerADHashMapPositions);
                    _adAdapterSpinnerServiciosEstandar.setLista(coleccionCatalogo.get_listaCatalogo());
                    spinner.setAdapter(_adAdapterSpinnerServiciosEstandar);

                    // The restore hooks run only after setAdapter, because setSelection needs the
                    // adapter's rows to exist. The area catalog restores the screen; the subarea
                    // catalog restores the subarea position.
                    if (identificador.equals("4")) {
                        restoreScreen();
                    } else if (identificador.equals("5")) {
                        restoreSpinnerExperiencia();
                    }

                    Log.e("CatalogoManager", "---------coleccionSuccess----->> Tipo catalogo" + coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }
            }

            // On failure only a log line is written, and the spinner keeps whatever adapter it had
            // before.
            @Override
            public void onColeccionFail() {
                Log.e("CatalogoManager", "---------coleccionFail----->> ");

            }
        }, hashMap, identificadorPeticion);
    }

    /**
     * Fills the employment grid with the step "5" records. With download true the list is read
     * from the server; otherwise the restored LinkedList is reused. Both paths chain into
     * obtenerStepExperiencia with the same flag and hide the loading overlay.
     */
    private void obtenerStepEmpleos(final boolean download) {

        if (download) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("step", "5");
            hashMap.put("action", "read");

            ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
                @Override
                public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                    if (coleccionStep != null) {
                        _adAdapterGridEmpleo = new ADAdapterGridEmpleo();

                        _arrayColeccionStepEmpleo = new ArrayList<>();

                        _listaColeccionStepEmpleo = new LinkedList<>();

                        // Each item is cast to an employment record for the ArrayList kept for
                        // saved state. An item of another type would throw ClassCastException
                        // here.
                        for (int i = 0; i < coleccionStep.get_listaStep().size(); i++) {
                            _arrayColeccionStepEmpleo.add((ADStepEmpleoBolsaTrabajo) coleccionStep.get_listaStep().get(i));
                        }

                        // The field and the adapter share the same list object returned by the
                        // collection, so both see the same records.
                        _listaColeccionStepEmpleo = coleccionStep.get_listaStep();

                        _adAdapterGridEmpleo.setLista(coleccionStep.get_listaStep());
                        _adAdapterGridEmpleo.setListener(_listenerADCheckBox);

                        _gridEmpleo.setAdapter(_adAdapterGridEmpleo);

                        // A non-empty list counts as a saved employment record for Next. An empty
                        // list leaves the flag as it was, so it does not clear a flag set by an
                        // earlier save.
                        if (coleccionStep.get_listaStep().size() > 0) {
                            _registroGuardadoEmpleo = true;
                        }

                        obtenerStepExperiencia(download);

                        setAnimationReproduction(false);

                        Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = " + coleccionStep.get_tipoStepBolsaTrabajo());
                    }
                }

                @Override
                public void onColeccionFail() {
                    // On failure the ArrayList becomes empty rather than null. A later save writes
                    // an empty list, which restores as an empty, non-null LinkedList that is
                    // reused without downloading.
                    _arrayColeccionStepEmpleo = new ArrayList<>();
                    obtenerStepExperiencia(download);
                    setAnimationReproduction(false);
                    Log.e("StepManager", "---------coleccionFail----->> ");

                }
            }, hashMap, "5");
        } else {
            // Reuses the restored list. It must be non-null here, which onActivityCreated checks
            // before passing false.
            _adAdapterGridEmpleo = new ADAdapterGridEmpleo();
            _adAdapterGridEmpleo.setLista(_listaColeccionStepEmpleo);
            _adAdapterGridEmpleo.setListener(_listenerADCheckBox);
            _gridEmpleo.setAdapter(_adAdapterGridEmpleo);

            if (_listaColeccionStepEmpleo.size() > 0) {
                _registroGuardadoEmpleo = true;
            }
            obtenerStepExperiencia(download);
            setAnimationReproduction(false);
        }
    }

    /**
     * Same pattern as obtenerStepEmpleos, but for the step "6" experience records. It is the end
     * of the chain and calls nothing further, and it also hides the overlay on both paths.
     */
    private void obtenerStepExperiencia(boolean download) {
        if (download) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("step", "6");
            hashMap.put("action", "read");

            ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
                @Override
                public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                    if (coleccionStep != null) {

                        _adAdapterGridExperiencia = new ADAdapterGridExperiencia();

                        _arrayColeccionStepExperiencia = new ArrayList<>();

                        _listaColeccionStepExperiencia = new LinkedList<>();

                        // Each item must be an experience record for this cast. The ArrayList copy
                        // is the one written to saved state.
                        for (int i = 0; i < coleccionStep.get_listaStep().size(); i++) {
                            _arrayColeccionStepExperiencia.add((ADStepExperienciaBolsaTrabajo) coleccionStep.get_listaStep().get(i));
                        }

                        _listaColeccionStepExperiencia = coleccionStep.get_listaStep();

                        _adAdapterGridExperiencia.setLista(coleccionStep.get_listaStep());
                        _adAdapterGridExperiencia.setListener(_listenerADCheckBox);

                        _gridExperiencia.setAdapter(_adAdapterGridExperiencia);

                        // Only a non-empty list sets the experience flag. An empty one leaves it
                        // unchanged.
                        if (coleccionStep.get_listaStep().size() > 0) {
                            _registroGuardadoExperiencia = true;
                        }
                        setAnimationReproduction(false);

                        Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = " + coleccionStep.get_tipoStepBolsaTrabajo());
                    }
                }

                @Override
                public void onColeccionFail() {
                    // An empty, non-null ArrayList is left on failure, like the employment branch,
                    // and the overlay is hidden so the screen stays usable.
                    _arrayColeccionStepExperiencia = new ArrayList<>();
                    setAnimationReproduction(false);
                    Log.e("StepManager", "---------coleccionFail----->> ");

                }
            }, hashMap, "6");
        } else {
            // Rebuilds the experience grid from the restored list and needs that list to be
            // non-null.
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
     * Sends one "delete" request per selected employment id, each on its own ADHiloDescarga, and
     * the responses are only logged. The reload at the end is started right away; nothing here
     * waits for the delete responses.
     */
    private void eliminarStepEmpleo(ArrayList<String> arrayEmpId) {
        for (int i = 0; i < arrayEmpId.size(); i++) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("step", "5");
            hashMap.put("emp_id", arrayEmpId.get(i));
            hashMap.put("action", "delete");

            ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
                @Override
                public void onDownlandFinished(String cadena) {
                    Log.e("------", "" + cadena);
                }
            }, hashMap);

            // The request parameters are the map built above. Every action in this class (read,
            // save, delete) is sent to this same endpoint.
            adHiloDescarga.execute(URI.create("https://jobs.example/bolsadetrabajo/api.php"));


        }


        //Si el gridview se encuentra lleno de checkboxes en true se borra el adapter
        if (_gridEmpleo.getCount() == _contadorCheckBoxesEmpleo) {
            _gridEmpleo.setAdapter(null);
            _registroGuardadoEmpleo = false;
        }
        obtenerStepEmpleos(true);
    }

    /**
     * Experience counterpart of eliminarStepEmpleo. It sends one "delete" per exp_id, empties the
     * grid if every row is checked, then reloads the experience list.
     */
    private void eliminarStepExperiencia(ArrayList<String> arrayExpId) {
        for (int i = 0; i < arrayExpId.size(); i++) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("step", "6");
            hashMap.put("exp_id", arrayExpId.get(i));
            hashMap.put("action", "delete");

            ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
                @Override
                public void onDownlandFinished(String cadena) {
                    Log.e("------", "" + cadena);
                }
            }, hashMap);

            adHiloDescarga.execute(URI.create("https://jobs.example/bolsadetrabajo/api.php"));
        }

        // A grid count equal to the checked counter means nothing would remain, so the adapter is
        // dropped and the experience flag is reset until a save or a non-empty reload sets it
        // again.
        if (_gridExperiencia.getCount() == _contadorCheckBoxesExperiencia) {
            _gridExperiencia.setAdapter(null);
            _registroGuardadoExperiencia = false;
        }
        obtenerStepExperiencia(true);
    }

    /**
     * Builds a "save" request from every field of the employment record.
     * setTrayectoriaLaboralDuracion must run first so the dates and activities on this screen are
     * in the record; onClick does that before calling here.
     */
    private void guardarEmpleo() {

        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("step", "5");
        hashMap.put("action", "save");
        hashMap.put("emp_nombre", _adStepEmpleoBolsaTrabajo.get_empNombre());
        hashMap.put("emp_giro", _adStepEmpleoBolsaTrabajo.get_empGiro());
        hashMap.put("emp_empresa_direccion", _adStepEmpleoBolsaTrabajo.get_empEmpresaDireccion());
        hashMap.put("emp_telefono", _adStepEmpleoBolsaTrabajo.get_empTelefono());
        hashMap.put("emp_sitio_web", _adStepEmpleoBolsaTrabajo.get_empSitioWeb());
        hashMap.put("emp_puesto_inicial", _adStepEmpleoBolsaTrabajo.get_empPuestoInicial());
        hashMap.put("emp_puesto_inicial_sueldo", _adStepEmpleoBolsaTrabajo.get_empPuestoInicialSueldo());
        hashMap.put("emp_puesto_final", _adStepEmpleoBolsaTrabajo.get_empPuestoFinal());
        hashMap.put("emp_puesto_final_sueldo", _adStepEmpleoBolsaTrabajo.get_empPuestoFinalSueldo());
        hashMap.put("emp_puesto_direccion", _adStepEmpleoBolsaTrabajo.get_empPuestoDireccion());
        hashMap.put("emp_subordinados", _adStepEmpleoBolsaTrabajo.get_empSubordinados());
        hashMap.put("emp_empleo_actual", _adStepEmpleoBolsaTrabajo.get_empEmpleoActual());
        hashMap.put("emp_detalle_jefe", _adStepEmpleoBolsaTrabajo.get_empDetalleJefe());
        hashMap.put("emp_motivo_separacion", _adStepEmpleoBolsaTrabajo.get_empMotivoSeparacion());
        hashMap.put("emp_fecha_ingreso", _adStepEmpleoBolsaTrabajo.get_empFechaIngreso());
        hashMap.put("emp_fecha_separacion", _adStepEmpleoBolsaTrabajo.get_empFechaSeparacion());
        hashMap.put("emp_actividades_funciones", _adStepEmpleoBolsaTrabajo.get_empActividadesFunciones());

        // Any response, whatever its content, marks the employment step as saved. The text itself
        // is only logged.
        ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String cadena) {
                _registroGuardadoEmpleo = true;
                Log.e("------", "" + cadena);

            }
        }, hashMap);

        adHiloDescarga.execute(URI.create("https://jobs.example/bolsadetrabajo/api.php"));

        // The reload starts straight after the save request starts, without waiting for the save
        // response.
        obtenerStepEmpleos(true);
    }

    /**
     * Saves one experience entry made of the area id, subarea id and duration text. setExperiencia
     * must run first so the record holds the current spinner ids and duration.
     */
    private void guardarExperiencia() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("step", "6");
        hashMap.put("action", "save");
        hashMap.put("exp_area", _adStepExperienciaBolsaTrabajo.get_expArea());
        hashMap.put("exp_subarea", _adStepExperienciaBolsaTrabajo.get_expSubarea());
        hashMap.put("exp_duracion", _adStepExperienciaBolsaTrabajo.get_expDuracion());

        ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String cadena) {
                _registroGuardadoExperiencia = true;
                Log.e("------", "" + cadena);
            }
        }, hashMap);

        adHiloDescarga.execute(URI.create("https://jobs.example/bolsadetrabajo/api.php"));
        obtenerStepExperiencia(true);
    }

    /**
     * Turns a spinner position into a catalog id through the matching map: position 2 is looked up
     * under the key "2". An area selection also stores its position and requests the subarea
     * catalog for that area, which replaces the subarea adapter.
     */
    AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.spinnerArea:
                    _area = _hashMapAreasPositionsItems.get(position + "");
                    _spinnerPositionArea = position;
                    // Every area selection starts a new subarea catalog request, including the one
                    // caused by restoreScreen's setSelection. The subarea restore therefore waits
                    // for that request's callback.
                    obtenerCatalogo("5", _area, _spinnerSubarea);
                    Log.e("IDItemSpinner", "Área = " + _area);
                    break;
                case R.id.spinnerSubarea:
                    // A subarea selection only records the id and position; no request is made.
                    _subarea = _hashMapSubareasPositionsItems.get(position + "");
                    _spinnerPositionSubarea = position;
                    Log.e("IDItemSpinner", "Subárea = " + _subarea);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Dispatches on the identity of the clicked view. Each button and header checkbox wired in
     * onCreateView has its own branch.
     */
    @Override
    public void onClick(final View v) {
        if (v == _btnIngreso) {
            // The picker opens on today's date, taken from the default Calendar.
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    // The picker's month is zero-based, so one is added, and both month and day
                    // are padded to two digits. For example, monthOfYear 8 becomes "09" and day 7
                    // becomes "07", which keeps the text parseable as dd/MM/yyyy.
                    _mes = "" + (monthOfYear + 1);
                    _dia = "" + dayOfMonth;

                    if ((monthOfYear + 1) < 10) {
                        _mes = "0" + (monthOfYear + 1);
                    }

                    if (dayOfMonth < 10) {
                        _dia = "0" + dayOfMonth;
                    }

                    _fechaIngreso = _dia + "/" + _mes + "/" + year;
                    _btnIngreso.setText(_fechaIngreso);
                    // Picking an entry date meets the entry-date requirement of the employment
                    // save and unlocks the separation button.
                    _ingreso = true;
                    _btnSeparacion.setEnabled(true);
                    _btnSeparacion.setTextColor(ContextCompat.getColor(getContext(), R.color.rojo_milenio));
                    Log.e("Fecha", "FechaIngreso = " + _fechaIngreso);
                }
            }, year, month, day);
            dpd.show();

        } else if (v == _btnSeparacion) {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                    // Padding works as in the entry listener. The text built here is parsed
                    // against the entry date before being accepted.
                    _mes = "" + (monthOfYear + 1);
                    _dia = "" + dayOfMonth;

                    if ((monthOfYear + 1) < 10) {
                        _mes = "0" + (monthOfYear + 1);
                    }

                    if (dayOfMonth < 10) {
                        _dia = "0" + dayOfMonth;
                    }

                    try {
                        // Both dates are parsed with the same dd/MM/yyyy pattern. The separation
                        // date is kept only if it is strictly after the entry date, so a
                        // separation on the same day as entry is rejected.
                        SimpleDateFormat fechaFormato = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);
                        Date fechaIngreso = fechaFormato.parse(_fechaIngreso);
                        Date fechaSeparacion = fechaFormato.parse(_dia + "/" + _mes + "/" + year);
                        if (fechaIngreso.before(fechaSeparacion)) {
                            _fechaSeparacion = _dia + "/" + _mes + "/" + year;
                            _btnSeparacion.setText(_fechaSeparacion);
                            Log.e("Fecha", "FechaSeparacion = " + _fechaSeparacion);
                        } else {
                            //AlertDialog
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                                    .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                                    .setMessage(R.string.bolsadetrabajo_error_fechamenor2_mensaje)
                                    .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();

                            // After a rejected date the button shows its placeholder again and the
                            // stored separation becomes empty, so an invalid date never reaches
                            // the record.
                            _btnSeparacion.setText(getResources().getString(R.string.bolsadetrabajo_fechafinal));
                            _fechaSeparacion = "";
                            Log.e("Fecha", "FechaSeparacion = " + _fechaSeparacion);
                        }
                    } catch (Exception e) {
                        // A parse failure, for example when no entry date exists, is only logged.
                        // The previous separation value stays as it was.
                        Log.e("Fecha", "Error al parsear la fecha ");
                    }

                }
            }, year, month, day);
            dpd.show();

        } else if (v == _btnSiguiente) {
            // Both lists must count as saved. The next screen is named "EstudiosHabilidades", with
            // an empty payload and the progress label "80%".
            if (_registroGuardadoEmpleo && _registroGuardadoExperiencia) {
                //Cambiar pantalla a la siguiente del proceso
                if (_listenerPantalla != null) {
                    _listenerPantalla.onChangePantalla("EstudiosHabilidades", new Object(), "80%");
                }
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_continuar_trayectorialaboral)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        } else if (v == _btnGuardarEmpleo) {
            // An employment save requires a non-empty name, phone and initial position in the
            // record, a chosen entry date, and activities text. The separation date is optional.
            if (_adStepEmpleoBolsaTrabajo.get_empNombre() != null && !_adStepEmpleoBolsaTrabajo.get_empNombre().equals("") && _adStepEmpleoBolsaTrabajo.get_empTelefono() != null &&
                    !_adStepEmpleoBolsaTrabajo.get_empTelefono().equals("") && _adStepEmpleoBolsaTrabajo.get_empPuestoInicial() != null && !_adStepEmpleoBolsaTrabajo.get_empPuestoInicial().equals("")
                    && _ingreso == true && _editFuncionalesActividades.length() > 0) {

                // The screen values are copied into the record before guardarEmpleo reads it. The
                // overlay stays up until the reload callback hides it.
                setTrayectoriaLaboralDuracion();
                setAnimationReproduction(true);

                guardarEmpleo();

                // The header is unchecked because the reload replaces the grid adapter and its row
                // selection.
                _checkboxEmpleoHeader.setChecked(false);


            } else {
                //Aviso
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_camposobligatorios)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        } else if (v == _btnGuardarExperiencia) {
            // An experience save needs a selected item in both spinners and a non-empty duration.
            if (_spinnerArea.getSelectedItem() != null && _spinnerSubarea.getSelectedItem() != null
                    && _editDuracion.length() > 0) {

                // setExperiencia copies the duration before the field is cleared below, so
                // clearing the text does not affect the request.
                setExperiencia();
                setAnimationReproduction(true);
                guardarExperiencia();
                _editDuracion.setText("");
                _checkboxExperienciaHeader.setChecked(false);

            } else {
                //Aviso
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_camposobligatorios)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

        } else if (v == _btnEliminarEmpleo) {
            // A null list means no checkbox has changed yet. Both that case and an empty selection
            // show the same "nothing selected" alert.
            if (_listaCheckBoxesEmpleo != null) {
                if (_listaCheckBoxesEmpleo.size() > 0) {
                    setAnimationReproduction(true);

                    // eliminarStepEmpleo reads the ids while it builds its requests, so clearing
                    // the list right after still sends every selected id.
                    eliminarStepEmpleo(_listaCheckBoxesEmpleo);
                    _listaCheckBoxesEmpleo.clear();
                } else {
                    //Cuando no hay registros seleccionados en el grid
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                            .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                            .setMessage(R.string.bolsadetrabajo_error_grid_mensaje)
                            .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            } else {
                //Cuando no hay registros seleccionados en el grid
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_grid_mensaje)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }

            // The header is unchecked in every branch, whether or not anything was deleted.
            _checkboxEmpleoHeader.setChecked(false);
        } else if (v == _btnEliminarExperiencia) {
            // Same checks as the employment delete, applied to the experience selection.
            if (_listaCheckBoxesExperiencia != null) {
                if (_listaCheckBoxesExperiencia.size() > 0) {
                    setAnimationReproduction(true);
                    eliminarStepExperiencia(_listaCheckBoxesExperiencia);

                    _listaCheckBoxesExperiencia.clear();
                } else {
                    //Cuando no hay registros seleccionados en el grid
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                            .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                            .setMessage(R.string.bolsadetrabajo_error_grid_mensaje)
                            .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            } else {

                //Cuando no hay registros seleccionados en el grid
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_grid_mensaje)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }

            // The experience header is also unchecked in every outcome.
            _checkboxExperienciaHeader.setChecked(false);
        } else if (v == _checkboxEmpleoHeader) {
            // The header checkbox selects or clears all rows. It asks the adapter, through its
            // ListenerADCheckBoxTodosSeleccionados interface, to match the header's new state.
            // Nothing happens before the grid has an adapter.
            if (_adAdapterGridEmpleo != null) {


                boolean todosSeleccionados = _checkboxEmpleoHeader.isChecked();
                ListenerADCheckBoxTodosSeleccionados listenerADCheckBoxTodosSeleccionados = _adAdapterGridEmpleo;
                if (listenerADCheckBoxTodosSeleccionados != null) {
                    listenerADCheckBoxTodosSeleccionados.onTodosSeleccionadosClick(todosSeleccionados);
                }

            }
        } else if (v == _checkboxExperienciaHeader) {
            Log.e("Log", "Log");
            // Same as the employment header, for the experience grid's adapter.
            if (_adAdapterGridExperiencia != null) {

                Log.e("Log", "Log");
                boolean todosSeleccionados = _checkboxExperienciaHeader.isChecked();
                ListenerADCheckBoxTodosSeleccionados listenerADCheckBoxTodosSeleccionados = _adAdapterGridExperiencia;
                if (listenerADCheckBoxTodosSeleccionados != null) {
                    listenerADCheckBoxTodosSeleccionados.onTodosSeleccionadosClick(todosSeleccionados);
                }
            }
        } else if (v == _btnAnterior) {
            // Going back is left to the host, which was checked to implement ListenerADBackScreen
            // when the view was created.
            if (_listenerADBackScreen != null) {
                _listenerADBackScreen.onBackScreen();
            }
        }
    }

    //Restore
    private void restoreScreen() {
        // Runs at most once after recreation, from the area catalog callback, once that spinner
        // has rows. It refills both text fields and reselects the area position, which in turn
        // leads to the subarea catalog. It also rebuilds the date buttons from the restored
        // record.
        if (_restoreScreen) {
            _editFuncionalesActividades.setText(_adStepEmpleoBolsaTrabajo.get_empActividadesFunciones());
            _editDuracion.setText(_adStepExperienciaBolsaTrabajo.get_expDuracion());
            _spinnerArea.setSelection(_spinnerPositionArea);

            // A null or empty entry date gives the placeholder label and _ingreso false. Any other
            // value is shown and enables the separation button, exactly as if it had just been
            // picked.
            if (_adStepEmpleoBolsaTrabajo.get_empFechaIngreso() != null) {
                if (_adStepEmpleoBolsaTrabajo.get_empFechaIngreso().equals("")) {
                    _btnIngreso.setText(getResources().getString(R.string.bolsadetrabajo_fechaingreso));
                    _ingreso = false;
                    _fechaIngreso = "";
                } else {
                    _fechaIngreso = _adStepEmpleoBolsaTrabajo.get_empFechaIngreso();
                    _btnIngreso.setText(_fechaIngreso);
                    _ingreso = true;
                    _btnSeparacion.setEnabled(true);
                    _btnSeparacion.setTextColor(ContextCompat.getColor(getContext(), R.color.rojo_milenio));
                }
            } else {

                _btnIngreso.setText(getResources().getString(R.string.bolsadetrabajo_fechaingreso));
                _ingreso = false;
                _fechaIngreso = "";
            }

            // The separation date follows the same null-or-empty rule. It does not touch the
            // button's enabled state, which depends on the entry date alone.
            if (_adStepEmpleoBolsaTrabajo.get_empFechaSeparacion() != null) {
                if (_adStepEmpleoBolsaTrabajo.get_empFechaSeparacion().equals("")) {
                    _btnSeparacion.setText(getResources().getString(R.string.bolsadetrabajo_fechaseparacion));
                    _fechaSeparacion = "";
                } else {

                    _fechaSeparacion = _adStepEmpleoBolsaTrabajo.get_empFechaSeparacion();
                    _btnSeparacion.setText(_fechaSeparacion);
                }
            } else {
                _btnSeparacion.setText(getResources().getString(R.string.bolsadetrabajo_fechaseparacion));
                _fechaSeparacion = "";
            }

            // Cleared so later area catalog loads do not overwrite what the user has edited since.
            _restoreScreen = false;
        }

    }

    /**
     * Runs at most once after recreation, when a subarea catalog arrives, to reselect the saved
     * subarea row.
     */
    private void restoreSpinnerExperiencia() {
        if (_restoreSpinnerExperiencia) {
            _spinnerSubarea.setSelection(_spinnerPositionSubarea);
            _restoreSpinnerExperiencia = false;
        }
    }

    /**
     * Creates the employment record if none exists, then writes this screen's entry date,
     * separation date and activities into it. Dates that were never picked are passed as null,
     * because the fields start null.
     */
    private void setTrayectoriaLaboralDuracion() {
        if (_adStepEmpleoBolsaTrabajo == null) {
            _adStepEmpleoBolsaTrabajo = new ADStepEmpleoBolsaTrabajo();
        }

        _adStepEmpleoBolsaTrabajo.setEmpleoSegundaPagina(_fechaIngreso, _fechaSeparacion, _editFuncionalesActividades.getText().toString());
    }

    /**
     * Creates the experience record if needed and writes the current area id, subarea id and
     * duration text into it.
     */
    private void setExperiencia() {
        if (_adStepExperienciaBolsaTrabajo == null) {
            _adStepExperienciaBolsaTrabajo = new ADStepExperienciaBolsaTrabajo();
        }

        _adStepExperienciaBolsaTrabajo.setExperiencia(_area, _subarea, _editDuracion.getText().toString());
    }

    /**
     * Shows the overlay and starts its animation, or hides it and stops the animation. Repeated
     * calls with the same value just reapply that state.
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
     * Called by a spinner adapter with its identifier. "4" replaces the area map and "5" the
     * subarea map; any other identifier is ignored.
     */
    @Override
    public void onHashMapPositionsRead(String identificador, HashMap<String, String> hashMap) {

        if (identificador.equals("4")) {
            _hashMapAreasPositionsItems = hashMap;
        } else if (identificador.equals("5")) {
            _hashMapSubareasPositionsItems = hashMap;
        }
    }

    /**
     * The type of the row object tells which grid changed. The adapter's list and counter are
     * stored as given, so later delete clicks use the adapter's latest selection.
     */
    @Override
    public void onCheckBoxChanged(Object datosCheckBox, boolean statusCheckBoxChecked, int position, int contadorCheckBoxes, ArrayList<String> listaCheckBoxes) {
        if (datosCheckBox instanceof ADStepEmpleoBolsaTrabajo) {
            _listaCheckBoxesEmpleo = listaCheckBoxes;
            _contadorCheckBoxesEmpleo = contadorCheckBoxes;

            Log.e("ListenerADCheckBox", "emp_id = " + ((ADStepEmpleoBolsaTrabajo) datosCheckBox).get_empId() + " checked = " + statusCheckBoxChecked + " position = " + position + " contadorCheckBox = " + _contadorCheckBoxesEmpleo + " ListaCheckBoxes = " + _listaCheckBoxesEmpleo);
        } else if (datosCheckBox instanceof ADStepExperienciaBolsaTrabajo) {
            _listaCheckBoxesExperiencia = listaCheckBoxes;
            _contadorCheckBoxesExperiencia = contadorCheckBoxes;


            Log.e("ListenerADCheckBox", "exp_id = " + ((ADStepExperienciaBolsaTrabajo) datosCheckBox).get_expId() + " checked = " + statusCheckBoxChecked + " position = " + position + " contadorCheckBox = " + _contadorCheckBoxesExperiencia + " ListaCheckBoxes = " + _listaCheckBoxesExperiencia);
        }
    }
}
