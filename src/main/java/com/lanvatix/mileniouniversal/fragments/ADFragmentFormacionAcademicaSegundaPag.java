/*
 * Shows and edits academic-training rows: a checkable list of saved rows, a title spinner, and
 * schedule, current-grade and currently-studying inputs. On resume it either reads the step 4 rows
 * from the server or reuses rows restored from saved state. It then loads catalog 19 into the
 * spinner and either restores the inputs or hides the loading overlay. Save copies the inputs into
 * the shared step object and posts it, delete posts one request per checked id, and both then
 * reread the rows. The next button moves on only once a row has been loaded or a save request has
 * answered.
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
import com.lanvatix.mileniouniversal.adapters.ADAdapterGridFormacionAcademica;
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
import com.lanvatix.mileniouniversal.models.ADStepFormacionAcademicaBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepsBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Acts as its own focus, click, row-checkbox and spinner-position listener, so the adapters call
 * back into this instance. The hosting activity must implement ListenerADPantallaChange and
 * ListenerADBackScreen because onCreateView casts its context to both.
 */
public class ADFragmentFormacionAcademicaSegundaPag extends ADFragment implements View.OnFocusChangeListener, View.OnClickListener, ListenerADCheckBox, ListenerADHashMapPositions {


    /**
     * Empty public constructor so the framework can recreate the fragment; input arrives through
     * getArguments() under the key "objeto".
     */
    public ADFragmentFormacionAcademicaSegundaPag()
    {
    }

    private ListenerADPantallaChange _listenerPantalla;
    private ListenerADBackScreen _listenerADBackScreen;
    /**
     * Both listener fields point at this fragment and are handed to the grid and spinner adapters.
     */
    private ListenerADCheckBox _listenerADCheckBox=this;
    private ListenerADHashMapPositions _listenerADHashMapPositions=this;
    /**
     * Step record that collects this screen's inputs and is sent on save; it also carries the
     * grade, profession and date fields that this screen only checks.
     */
    private ADStepFormacionAcademicaBolsaTrabajo _adStepFormacionAcademicaBolsaTrabajo;

    /**
     * Typed copy of the rows, kept so it can be written to the Bundle as a parcelable list; the
     * LinkedList below is what the grid adapter shows.
     */
    private ArrayList<ADStepFormacionAcademicaBolsaTrabajo>_arrayColeccionStepFormacionAcademica;
    private LinkedList<Object> _listaColeccionStepFormacionAcademica;

    private ADAdapterSpinnerServiciosEstandar _adAdapterSpinnerServiciosEstandar;
    private ADAdapterGridFormacionAcademica _adAdapterGridFormacionAcademica;


    private HorizontalScrollView _horizontalScroll;
    private ListView _gridFormacionAcademica;
    private ImageView _btnAnterior;
    private Button _btnSiguiente;
    private Button _btnGuardarFormacionAcademica;
    private Button _btnEliminarFormacionAcademica;
    private CheckBox _checkboxCursarActualmente;
    private CheckBox _checkBoxFormacionAcademicaHeader;
    private Spinner _spinnerTituloRecibido;
    private EditText _editHorario;
    private EditText _editGradoActual;

    private FrameLayout _frameLayoutCargar;
    private AnimationDrawable _animationDrawable;


    /**
     * Ids of the checked rows as last reported by the grid adapter; null until the first checkbox
     * change.
     */
    private ArrayList<String>_listaCheckBoxes;

    /**
     * Uppercases everything typed into the schedule and current-grade fields.
     */
    private InputFilter[] _inputFilter={new InputFilter.AllCaps()};
    /**
     * Set to "1" or "0" only when save is pressed, so it stays null until then.
     */
    private String _cursaActualmente;
    private String _tituloRecibido;
    /**
     * Maps a spinner position, written as a string, to the catalog value to send; filled by the
     * spinner adapter through onHashMapPositionsRead, and lookups return null before that.
     */
    private HashMap<String,String> _hashMapTitulosRecibidosPositionsItems=new HashMap<>();



    /**
     * True only when state was restored with a row list, which makes onResume reuse that list
     * instead of downloading.
     */
    private boolean _savedInstance;

    /**
     * When true, the next catalog load ends in restoreScreen, which puts the saved inputs back and
     * clears the flag.
     */
    private boolean _restoreScreen;
    /**
     * Gates the next button: set when rows are loaded or a save request answers, cleared when
     * every row is deleted.
     */
    private boolean _registroGuardado;

    /**
     * Number of checked rows reported by the adapter; compared with the list's row count to detect
     * a delete of all rows.
     */
    private Integer _contadorCheckBoxes=0;

    private int _spinnerPositionTituloRecibido;


    @Override
    public void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);

         if(savedInstance!=null)
         {
             // Catalogs are put back into the static manager before any load asks for them.
             ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
             _adStepFormacionAcademicaBolsaTrabajo=savedInstance.getParcelable("ADStepFormacionAcademicaBolsaTrabajo");
             // The spinner position is applied later by restoreScreen, once the catalog adapter is
             // in place.
             _spinnerPositionTituloRecibido=savedInstance.getInt("spinnerPositionTituloRecibido");
             Log.e("onCreate", "Position = " + _spinnerPositionTituloRecibido);
             _arrayColeccionStepFormacionAcademica=new ArrayList<>();
             // getParcelableArrayList returns null when the key is missing, which the next check
             // handles.
             _arrayColeccionStepFormacionAcademica=savedInstance.getParcelableArrayList("ListaColeccionStepFormacionAcademica");
             if(_arrayColeccionStepFormacionAcademica!=null)
             {
                 _listaColeccionStepFormacionAcademica=new LinkedList<>(_arrayColeccionStepFormacionAcademica);
             }
             // With no row list saved (the download was still pending) the rows are downloaded again.
             _savedInstance=_arrayColeccionStepFormacionAcademica!=null;
             _restoreScreen=true;
         }
        else
         {
             // Fresh start: the step object comes from the arguments, and with none it stays null
             // until setFormacionAcademicaSegundaPag creates one.
             _savedInstance=false;
             Bundle bundle=getArguments();
             if(bundle!=null) {
                 _adStepFormacionAcademicaBolsaTrabajo= bundle.getParcelable("objeto");
             }

         }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_formacionacademica_segundapag, container, false);
        _listenerPantalla = (ListenerADPantallaChange) rootView.getContext();
        _listenerADBackScreen = (ListenerADBackScreen) rootView.getContext();

        _editHorario=(EditText)rootView.findViewById(R.id.editHorario);
        _editGradoActual=(EditText)rootView.findViewById(R.id.editGradoActual);
        _horizontalScroll=(HorizontalScrollView)rootView.findViewById(R.id.horizontalScroll);
        ScrollView scrollContenedor=(ScrollView)rootView.findViewById(R.id.scrollContenedor);
        _checkboxCursarActualmente=(CheckBox)rootView.findViewById(R.id.checkboxCursarActualmente);
        _checkBoxFormacionAcademicaHeader=(CheckBox)rootView.findViewById(R.id.checkboxFormacionAcademicaHeader);
        _gridFormacionAcademica=(ListView)rootView.findViewById(R.id.listViewFormacionAcademica);
        _btnGuardarFormacionAcademica=(Button)rootView.findViewById(R.id.btnGuardarFormacionAcademica);
        _btnEliminarFormacionAcademica=(Button)rootView.findViewById(R.id.btnEliminarFormacionAcademica);
        _btnAnterior=(ImageView)rootView.findViewById(R.id.btnAnterior);
        _btnSiguiente=(Button)rootView.findViewById(R.id.btnSiguiente);
        ImageView imgViewCargar = (ImageView)rootView.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar=(FrameLayout)rootView.findViewById(R.id.frameLayoutCargar);
        // The loading animation is the image's background, so it is read back as an
        // AnimationDrawable in order to start and stop it.
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable)imgViewCargar.getBackground();

        // The overlay stays visible until the row and catalog loads finish or fail.
        setAnimationReproduction(true);


        _spinnerTituloRecibido=(Spinner)rootView.findViewById(R.id.spinnerTituloRecibido);

        _checkBoxFormacionAcademicaHeader.setOnClickListener(this);
        _btnGuardarFormacionAcademica.setOnClickListener(this);
        _btnEliminarFormacionAcademica.setOnClickListener(this);
        _btnAnterior.setOnClickListener(this);
        _btnSiguiente.setOnClickListener(this);

        _editHorario.setOnFocusChangeListener(this);
        _editGradoActual.setOnFocusChangeListener(this);

        _editHorario.setFilters(_inputFilter);
        _editGradoActual.setFilters(_inputFilter);

        _spinnerTituloRecibido.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The adapter-reported map turns the position into the value to send; for position
                // 2 the key looked up is "2". The position is also kept so it survives a state
                // save.
                _tituloRecibido=_hashMapTitulosRecibidosPositionsItems.get(""+position);
                _spinnerPositionTituloRecibido=position;
                setEnabledButton();

                Log.e("IDItemSpinner", "Título Recibido = " + _tituloRecibido);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Let the outer scroll intercept touches again
        scrollContenedor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false in these touch listeners leaves the event to the views' own
                // scrolling.
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        // Keep the outer scroll from stealing touches on the list and horizontal scroll
        _gridFormacionAcademica.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        _horizontalScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a screen that was not restored reloads its rows each time it
        // comes back to the foreground.
        if(!_savedInstance) {
            obtenerStepFormacionAcademica(true);
        }
        else
        {
            obtenerStepFormacionAcademica(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Inputs are copied into the step object first so the saved parcel holds what is on
        // screen.
        setFormacionAcademicaSegundaPag();
        outState.putSerializable("ADCatalogosBolsaTrabajoManager",ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepFormacionAcademicaBolsaTrabajo", _adStepFormacionAcademicaBolsaTrabajo);
        outState.putParcelableArrayList("ListaColeccionStepFormacionAcademica", _arrayColeccionStepFormacionAcademica);
        outState.putInt("spinnerPositionTituloRecibido",_spinnerPositionTituloRecibido);
        _spinnerTituloRecibido.setAdapter(null);
        // Marks that the next catalog load must restore the inputs.
        _restoreScreen=true;
    }

    /**
     * With download true it reads the step 4 rows asynchronously; with false it rebinds the
     * restored list. Either path ends in obtenerCatalogoTituloRecibido, which decides when the
     * loading overlay hides.
     */
    public void obtenerStepFormacionAcademica(boolean download){

        if(download)
        {
            HashMap<String,String> parametros=new HashMap<>();
            parametros.put("step", "4");
            parametros.put("action", "read");
            ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
                @Override
                public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                    // A null collection leaves the grid and flags as they were and skips the
                    // catalog load.
                    if (coleccionStep!=null) {
                        _arrayColeccionStepFormacionAcademica=new ArrayList<>();
                        _listaColeccionStepFormacionAcademica=new LinkedList<>();
                        _adAdapterGridFormacionAcademica=new ADAdapterGridFormacionAcademica();

                        for (int i=0;i<coleccionStep.get_listaStep().size();i++)
                        {
                            // Each item is cast to the step type so the array can be parceled in
                            // onSaveInstanceState; the grid and the linked list use the
                            // collection's own list instead.
                            _arrayColeccionStepFormacionAcademica.add((ADStepFormacionAcademicaBolsaTrabajo)coleccionStep.get_listaStep().get(i));
                        }
                        _listaColeccionStepFormacionAcademica=coleccionStep.get_listaStep();
                        _adAdapterGridFormacionAcademica.setListener(_listenerADCheckBox);
                        _adAdapterGridFormacionAcademica.setLista(coleccionStep.get_listaStep());
                        _gridFormacionAcademica.setAdapter(_adAdapterGridFormacionAcademica);

                        // Any existing row lets the user continue; an empty result leaves
                        // _registroGuardado unchanged.
                        if(coleccionStep.get_listaStep().size()>0)
                        {
                            _registroGuardado=true;
                        }


                        obtenerCatalogoTituloRecibido();


                        Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = "+coleccionStep.get_tipoStepBolsaTrabajo());
                    }
                }

                @Override
                public void onColeccionFail() {
                    // An empty array keeps onSaveInstanceState from writing a null list, and the
                    // grid keeps its previous adapter.
                    _arrayColeccionStepFormacionAcademica=new ArrayList<>();
                    obtenerCatalogoTituloRecibido();
                    setAnimationReproduction(false);

                    Log.e("StepManager", "---------coleccionFail----->> ");
                }
            }, parametros,"4");
        }
        else
        {
            // Reached only when onCreate restored a non-null array, so the linked list built from
            // it is not null here.
            _adAdapterGridFormacionAcademica=new ADAdapterGridFormacionAcademica();
            _adAdapterGridFormacionAcademica.setListener(_listenerADCheckBox);
            _adAdapterGridFormacionAcademica.setLista(_listaColeccionStepFormacionAcademica);
            _gridFormacionAcademica.setAdapter(_adAdapterGridFormacionAcademica);

            if(_listaColeccionStepFormacionAcademica.size()>0)
            {
                _registroGuardado=true;
            }


            obtenerCatalogoTituloRecibido();

        }
    }

    public void obtenerCatalogoTituloRecibido()
    {
        HashMap<String,String> parametros=new HashMap<>();
        parametros.put("catalog", "19");
        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo() {
            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo) {
                // The adapter is rebuilt on every load and reports its position-to-value map back
                // through _listenerADHashMapPositions.
                if (coleccionCatalogo!=null) {
                    _adAdapterSpinnerServiciosEstandar=new ADAdapterSpinnerServiciosEstandar();
                    _adAdapterSpinnerServiciosEstandar.setIdentificador("19");
                    _adAdapterSpinnerServiciosEstandar.setListenerPositions(_listenerADHashMapPositions);
                    _adAdapterSpinnerServiciosEstandar.setLista(coleccionCatalogo.get_listaCatalogo());
                    _spinnerTituloRecibido.setAdapter(_adAdapterSpinnerServiciosEstandar);
                    // After a state restore, restoreScreen refills the inputs and hides the
                    // overlay; otherwise the overlay is hidden here.
                    if(_restoreScreen)
                    {
                        restoreScreen();
                    }
                    else
                    {
                        setAnimationReproduction(false);
                    }
                    Log.e("CatalogoManager", "---------coleccionSuccess----->> Tipo catalogo"+coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }
            }

            @Override
            public void onColeccionFail() {
                // On failure the spinner keeps whatever adapter it had, which is none if
                // onSaveInstanceState had cleared it.
                setAnimationReproduction(false);
                Log.e("CatalogoManager", "---------coleccionFail----->> ");
            }
        }, parametros,"19");
    }

    /**
     * Sends one delete request per checked id, each on its own ADHiloDescarga with its own
     * parameter map, then rereads the rows.
     */
    public void eliminarStepFormacionAcademica(ArrayList<String> arrayFAId)
    {
        for (int i=0;i<arrayFAId.size();i++) {
            HashMap<String, String> parametros = new HashMap<>();

            parametros.put("step", "4");
            parametros.put("fa_id", arrayFAId.get(i));
            parametros.put("action", "delete");

            ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
                @Override
                public void onDownlandFinished(String cadena) {
                    Log.e("------", "" + cadena);
                }
            }, parametros);
            adHiloDescarga.execute(URI.create("https://backend.example/bolsadetrabajo/api.php"));
        }

        // When the checked count equals the grid's row count, for example 3 of 3, every row was
        // selected, so the grid is emptied and the next button is blocked until a row exists
        // again.
        if(_gridFormacionAcademica.getCount()==_contadorCheckBoxes)
        {
            _gridFormacionAcademica.setAdapter(null);
            _registroGuardado=false;
        }

        // Rereading rebuilds the grid adapter from the server result and reloads the title
        // catalog.
        obtenerStepFormacionAcademica(true);
    }

    /**
     * Builds a save request from the step object, which setFormacionAcademicaSegundaPag must fill
     * beforehand; the request's callback marks a record as saved.
     */
    public void guardarStepFormacionAcademica()
    {
        HashMap<String,String> parametros=new HashMap<>();

        parametros.put("step", "4");
        parametros.put("action", "save");

        parametros.put("fa_grado_academico", _adStepFormacionAcademicaBolsaTrabajo.get_faGradoAcademico());
        parametros.put("fa_profesion", _adStepFormacionAcademicaBolsaTrabajo.get_faProfesion());
        parametros.put("fa_otra_profesion", _adStepFormacionAcademicaBolsaTrabajo.get_faOtraProfesion());
        parametros.put("fa_fecha_inicial", _adStepFormacionAcademicaBolsaTrabajo.get_faFechaInicial());
        parametros.put("fa_fecha_final", _adStepFormacionAcademicaBolsaTrabajo.get_faFechaFinal());
        parametros.put("fa_duracion", _adStepFormacionAcademicaBolsaTrabajo.get_faDuracion());
        parametros.put("fa_instituto", _adStepFormacionAcademicaBolsaTrabajo.get_faInstituto());
        parametros.put("fa_otro_instituto", _adStepFormacionAcademicaBolsaTrabajo.get_faOtroInstituto());
        parametros.put("fa_lugar", _adStepFormacionAcademicaBolsaTrabajo.get_faLugar());
        parametros.put("fa_titulo_recibido", _adStepFormacionAcademicaBolsaTrabajo.get_faTituloRecibido());
        parametros.put("fa_horario", _adStepFormacionAcademicaBolsaTrabajo.get_faHorario());
        parametros.put("fa_grado_actual", _adStepFormacionAcademicaBolsaTrabajo.get_faGradoActual());
        parametros.put("fa_cursa_actualmente", _adStepFormacionAcademicaBolsaTrabajo.get_faCursaActualmente());


        ADHiloDescarga adHiloDescarga=new ADHiloDescarga(new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String cadena) {
                _registroGuardado=true;
                Log.e("------", "" + cadena);
            }
        },parametros);
        adHiloDescarga.execute(URI.create("https://backend.example/bolsadetrabajo/api.php"));
        // Rereading also ends by hiding the loading overlay that onClick showed before calling
        // this method.
        obtenerStepFormacionAcademica(true);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setEnabledButton();
    }

    /**
     * Refreshes the next button after spinner selection, focus changes and a restore.
     */
    private void setEnabledButton(){
        if(_editHorario.getText()!=null)
        {
            _btnSiguiente.setEnabled(true);
        }
        else
        {
            _btnSiguiente.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {

        // Moves to the next screen only when a record is known to exist; otherwise it shows an
        // error dialog whose button just closes it.
        if(v==_btnSiguiente)
        {
            if(_registroGuardado) {
                if (_listenerPantalla != null) {
                    _listenerPantalla.onChangePantalla("TrayectoriaLaboral", new Object(), "60%");
                }
            }
            else
            {
                AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_continuar_formacionacademica)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog alertDialog=alertDialogBuilder.create();
                alertDialog.show();
            }
        }
        else if(v==_btnGuardarFormacionAcademica)
        {
            // Only the grade, profession and both dates are required, and each must be non-null
            // and non-empty; these come with the step object, not from this screen's inputs.
            if(_adStepFormacionAcademicaBolsaTrabajo.get_faGradoAcademico()!=null
                    && !_adStepFormacionAcademicaBolsaTrabajo.get_faGradoAcademico().equals("")
                    && _adStepFormacionAcademicaBolsaTrabajo.get_faProfesion()!=null
                    && !_adStepFormacionAcademicaBolsaTrabajo.get_faProfesion().equals("")
                    && _adStepFormacionAcademicaBolsaTrabajo.get_faFechaInicial()!=null
                    && !_adStepFormacionAcademicaBolsaTrabajo.get_faFechaInicial().equals("")
                    && _adStepFormacionAcademicaBolsaTrabajo.get_faFechaFinal()!=null
                    && !_adStepFormacionAcademicaBolsaTrabajo.get_faFechaFinal().equals("")) {

                // Set before setFormacionAcademicaSegundaPag, which copies it into the step
                // object.
                if (_checkboxCursarActualmente.isChecked()) {
                    _cursaActualmente = "1";
                } else {
                    _cursaActualmente = "0";
                }

                setFormacionAcademicaSegundaPag();
                setAnimationReproduction(true);
                guardarStepFormacionAcademica();

                // Clearing the inputs does not change the request, because its values were already
                // copied into the parameter map.
                _editHorario.setText("");
                _editGradoActual.setText("");
                _checkboxCursarActualmente.setChecked(false);
                _checkBoxFormacionAcademicaHeader.setChecked(false);
            }
            else
            {
                AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_camposobligatorios)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog alertDialog=alertDialogBuilder.create();
                alertDialog.show();
            }
        }
        else if(v==_btnEliminarFormacionAcademica)
        {
            // A null list means no checkbox has changed yet, and an empty one means all were
            // unchecked; both show the same dialog.
            if(_listaCheckBoxes!=null)
            {
                if(_listaCheckBoxes.size()>0)
                {
                    setAnimationReproduction(true);
                    eliminarStepFormacionAcademica(_listaCheckBoxes);
                    // Cleared only after the requests were built, since each request copied its id
                    // into its own map.
                    _listaCheckBoxes.clear();
                }
                else
                {
                    AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                            .setMessage(R.string.bolsadetrabajo_error_grid_mensaje)
                            .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    AlertDialog alertDialog=alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
            else
            {
                AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_grid_mensaje)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog alertDialog=alertDialogBuilder.create();
                alertDialog.show();
            }

            // The select-all box is reset after every delete attempt, whatever its outcome.
            _checkBoxFormacionAcademicaHeader.setChecked(false);
        }
        else if(v==_checkBoxFormacionAcademicaHeader)
        {
            if(_adAdapterGridFormacionAcademica!=null) {
                boolean todosSeleccionados;
                todosSeleccionados=_checkBoxFormacionAcademicaHeader.isChecked();
                // The grid adapter is handed the header's new checked state through its
                // ListenerADCheckBoxTodosSeleccionados side.
                ListenerADCheckBoxTodosSeleccionados _listenerADCheckBoxTodosSeleccionados = _adAdapterGridFormacionAcademica;
                if (_listenerADCheckBoxTodosSeleccionados != null) {
                    _listenerADCheckBoxTodosSeleccionados.onTodosSeleccionadosClick(todosSeleccionados);
                }
            }
        }
        else if(v==_btnAnterior)
        {
            if (_listenerADBackScreen != null) {
                _listenerADBackScreen.onBackScreen();
            }
        }
    }

    /**
     * Puts the saved step values back into the inputs; it is called only from the catalog
     * callback, so the spinner already has items for setSelection.
     */
    private void restoreScreen()
    {
        // Changing the selection makes the spinner's listener reassign _tituloRecibido from the
        // position map.
        _spinnerTituloRecibido.setSelection(_spinnerPositionTituloRecibido);
        _editHorario.setText(_adStepFormacionAcademicaBolsaTrabajo.get_faHorario());
        _editGradoActual.setText(_adStepFormacionAcademicaBolsaTrabajo.get_faGradoActual());

        // A null value leaves the checkbox as it is; only "1" checks it.
        if(_adStepFormacionAcademicaBolsaTrabajo.get_faCursaActualmente()!=null)
        {
            if (_adStepFormacionAcademicaBolsaTrabajo.get_faCursaActualmente().equals("1")) {
                _checkboxCursarActualmente.setChecked(true);
            }
            else
            {
                _checkboxCursarActualmente.setChecked(false);
            }
        }


        setAnimationReproduction(false);
        _restoreScreen=false;
        setEnabledButton();
    }

    /**
     * Copies the current inputs into the step object, creating it when no arguments were given;
     * the second argument is always an empty string.
     */
    private void setFormacionAcademicaSegundaPag()
    {
        if(_adStepFormacionAcademicaBolsaTrabajo==null)
        {
            _adStepFormacionAcademicaBolsaTrabajo=new ADStepFormacionAcademicaBolsaTrabajo();
        }
        _adStepFormacionAcademicaBolsaTrabajo.setFormacionAcademicaSegundaPantalla(_tituloRecibido,"",_editHorario.getText().toString(),_editGradoActual.getText().toString(),_cursaActualmente);
    }

    /**
     * true starts the loading animation and shows its overlay; false hides the overlay and stops
     * the animation.
     */
    private void setAnimationReproduction(boolean reproductionStatus)
    {
        if(reproductionStatus) {
            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(View.VISIBLE);
        }
        else{

            _frameLayoutCargar.setVisibility(View.GONE);
            _animationDrawable.stop();
        }
    }

    /**
     * Called by the grid adapter on each row checkbox change; the list and count replace the
     * previous ones rather than being merged.
     */
    @Override
    public void onCheckBoxChanged(Object dato, boolean statusIsChecked, int position, int contadorCheckBoxes, ArrayList<String> lista) {
        _listaCheckBoxes=lista;
        _contadorCheckBoxes=contadorCheckBoxes;

        // The cast expects each row to be an ADStepFormacionAcademicaBolsaTrabajo, as built in
        // obtenerStepFormacionAcademica.
        Log.e("ListenerADCheckBox","fa_id = "+((ADStepFormacionAcademicaBolsaTrabajo)dato).get_faId()+
                " checked = "+statusIsChecked+
                " position = "+position+
                " contadorCheckBox = "+_contadorCheckBoxes+
                " ListaCheckBoxes = "+_listaCheckBoxes);
    }

    /**
     * Only the catalog 19 adapter is given this listener here, so the identifier is not checked.
     */
    @Override
    public void onHashMapPositionsRead(String identificador, HashMap<String,String> hashMapTitulosRecibidosPositionsItems)
    {
        _hashMapTitulosRecibidosPositionsItems=hashMapTitulosRecibidosPositionsItems;
    }

}
