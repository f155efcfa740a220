/*
 * Drives one page of a multi-step form whose rows are stored remotely under step "4". It lists the
 * saved rows with checkboxes and loads catalog "19" into a spinner. The user can save a new row,
 * delete the checked rows, or move to the next or previous screen. Control runs from onResume to
 * obtenerStepFormacionAcademica and then to obtenerCatalogoTituloRecibido; only the catalog
 * callback hides the loading overlay or refills the widgets after recreation. The row model
 * arrives as the "objeto" argument, and this page writes its own fields into it before saving or
 * saving state. The list and spinner adapters report back through the two listener interfaces the
 * fragment implements.
 */
package com.lanvatix.tableta.fragmento;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.lanvatix.tableta.ADMainActivityTableta;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Implements the checkbox and position-map listener interfaces so the adapters it creates can
 * report selections straight back to it; clicks and focus changes on its own widgets also route
 * here.
 */
public class ADFragmentFormacionAcademicaSegundaPag extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, ListenerADCheckBox, ListenerADHashMapPositions
{
    /**
     * Shows the saved rows; a new adapter is created and set on every reload instead of updating
     * the old one.
     */
    private ListView _gridFormacionAcademica;
    private CheckBox _checkBoxFormacionAcademicaHeader, _checkboxCursarActualmente;
    private Spinner _spinnerTituloRecibido;
    private EditText _editHorario, _editGradoActual;
    private Button _btnGuardarFormacionAcademica, _btnEliminarFormacionAcademica;
    private Button _btnSiguiente;
    private ImageView _btnAnterior;
    private AnimationDrawable _animationDrawable;
    private FrameLayout _frameLayoutCargar;
    private TextView _textProgress;
    private LinearLayout _linearHeader;
    private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _listenerCerrarFragment;
    private ADAdapterGridFormacionAcademica _adAdapterGridFormacionAcademica;
    private ADAdapterSpinnerServiciosEstandar _adAdapterSpinnerServiciosEstandar;
    /**
     * These two fields hold this fragment under its listener types, so the anonymous callbacks can
     * pass it to the adapters without naming the outer instance.
     */
    private ListenerADCheckBox _listenerADCheckBox = this;
    private ListenerADHashMapPositions _listenerADHashMapPositions = this;
    private ListenerADPantallaChange _listenerPantalla;
    private ListenerADBackScreen _listenerADBackScreen;
    private ADStepFormacionAcademicaBolsaTrabajo _adStepFormacionAcademicaBolsaTrabajo;
    /**
     * The ArrayList copy is what onSaveInstanceState writes to the bundle. The LinkedList is what
     * the adapter displays. Both are replaced on every successful download.
     */
    private ArrayList<ADStepFormacionAcademicaBolsaTrabajo> _arrayColeccionStepFormacionAcademica;
    private LinkedList<Object> _listaColeccionStepFormacionAcademica;
    private HorizontalScrollView _horizontalScroll;
    /**
     * _registroGuardado decides whether Siguiente may advance; _savedInstance decides whether
     * onResume downloads or reuses the restored list; _restoreScreen makes the catalog callback
     * refill the widgets from the model.
     */
    private boolean _registroGuardado, _savedInstance, _restoreScreen;
    /**
     * Ids of the checked rows as last handed over by the list adapter; stays null until the first
     * checkbox change.
     */
    private ArrayList<String> _listaCheckBoxes;
    /**
     * One-slot filter array, filled with AllCaps in the constructor and shared by both edit texts
     * so their input is upper-cased.
     */
    private InputFilter[] _inputFilter = new InputFilter[1];
    /**
     * Maps a spinner position, written as a string, to the catalog value stored for it; the
     * spinner adapter replaces it through onHashMapPositionsRead.
     */
    private HashMap<String, String> _hashMapTitulosRecibidosPositionsItems = new HashMap<>();
    /**
     * _cursaActualmente is set to "1" or "0" only when the save button passes validation, so it is
     * null until then.
     */
    private String _tituloRecibido, _cursaActualmente;
    private int _spinnerPositionTituloRecibido;
    /**
     * Count of checked rows last reported by the adapter; eliminarStepFormacionAcademica compares
     * it with the list size.
     */
    private Integer _contadorCheckBoxes = Integer.valueOf(0);

    public ADFragmentFormacionAcademicaSegundaPag() {this._inputFilter[0] = new InputFilter.AllCaps();}

    /**
     * On recreation, state comes from the bundle that onSaveInstanceState wrote; on first
     * creation, only the model comes from the arguments.
     */
    public void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);
        if (savedInstance != null)
        {
            // The catalog cache lives statically on the manager, so it is put back before any
            // catalog request runs again.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            this._adStepFormacionAcademicaBolsaTrabajo = savedInstance.getParcelable("ADStepFormacionAcademicaBolsaTrabajo");
            this._spinnerPositionTituloRecibido = savedInstance.getInt("spinnerPositionTituloRecibido");
            Log.e("onCreate", "Position = " + this._spinnerPositionTituloRecibido);
            this._arrayColeccionStepFormacionAcademica = new ArrayList();
            this._arrayColeccionStepFormacionAcademica = savedInstance.getParcelableArrayList("ListaColeccionStepFormacionAcademica");
            // The LinkedList the adapter needs is built only when a list was saved; otherwise it
            // stays null and onResume downloads instead.
            if (this._arrayColeccionStepFormacionAcademica != null) {
                this._listaColeccionStepFormacionAcademica = new LinkedList(this._arrayColeccionStepFormacionAcademica);
            }
            // With no row list saved (the download was still pending) the rows are downloaded again.
            this._savedInstance = this._arrayColeccionStepFormacionAcademica != null;
            this._restoreScreen = true;
        }
        else
        {
            this._savedInstance = false;
            // With no arguments the model stays null; setFormacionAcademicaSegundaPag later
            // creates an empty one. The save button, however, reads it directly.
            Bundle bundle = getArguments();
            if (bundle != null) {
                this._adStepFormacionAcademicaBolsaTrabajo = ((ADStepFormacionAcademicaBolsaTrabajo) bundle.getParcelable("objeto"));
            }
        }
    }

    /**
     * Inflates the page and wires listeners. The host context must implement the closing,
     * screen-change and back-screen interfaces, or the casts below throw ClassCastException.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_formacionacademica_segundapag, container, false);
        // The close listener is null-checked before use, but the casts themselves fail on a host
        // that lacks any of these interfaces.
        this._listenerCerrarFragment = ((ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) rootView.getContext());
        this._listenerPantalla = ((ListenerADPantallaChange) rootView.getContext());
        this._listenerADBackScreen = ((ListenerADBackScreen) rootView.getContext());

        this._linearHeader = ((LinearLayout) rootView.findViewById(R.id.linearHeader));
        this._textProgress = ((TextView) rootView.findViewById(R.id.textProgress));
        this._editHorario = ((EditText) rootView.findViewById(R.id.editHorario));
        this._editGradoActual = ((EditText) rootView.findViewById(R.id.editGradoActual));
        this._horizontalScroll = ((HorizontalScrollView) rootView.findViewById(R.id.horizontalScroll));
        ScrollView scrollContenedor = (ScrollView) rootView.findViewById(R.id.scrollContenedor);
        this._checkboxCursarActualmente = ((CheckBox) rootView.findViewById(R.id.checkboxCursarActualmente));
        this._checkBoxFormacionAcademicaHeader = ((CheckBox) rootView.findViewById(R.id.checkboxFormacionAcademicaHeader));
        this._gridFormacionAcademica = ((ListView) rootView.findViewById(R.id.listViewFormacionAcademica));
        this._btnGuardarFormacionAcademica = ((Button) rootView.findViewById(R.id.btnGuardarFormacionAcademica));
        this._btnEliminarFormacionAcademica = ((Button) rootView.findViewById(R.id.btnEliminarFormacionAcademica));
        this._btnAnterior = ((ImageView) rootView.findViewById(R.id.btnAnterior));
        this._btnSiguiente = ((Button) rootView.findViewById(R.id.btnSiguiente));
        ImageView imgViewCargar = (ImageView) rootView.findViewById(R.id.imgViewCargar);
        this._frameLayoutCargar = ((FrameLayout) rootView.findViewById(R.id.frameLayoutCargar));
        ImageView imageCerrarFragment = (ImageView) rootView.findViewById(R.id.imageCerrarFragment);

        // The loading overlay starts running at once; it is hidden when the catalog callback
        // finishes, when a download fails, or in restoreScreen.
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        this._animationDrawable = ((AnimationDrawable) imgViewCargar.getBackground());
        setAnimationReproduction(true);
        this._spinnerTituloRecibido = ((Spinner) rootView.findViewById(R.id.spinnerTituloRecibido));

        this._linearHeader.setVisibility(View.VISIBLE);
        this._checkBoxFormacionAcademicaHeader.setOnClickListener(this);
        this._btnGuardarFormacionAcademica.setOnClickListener(this);
        this._btnEliminarFormacionAcademica.setOnClickListener(this);
        this._btnAnterior.setOnClickListener(this);
        this._btnSiguiente.setOnClickListener(this);
        this._editHorario.setOnFocusChangeListener(this);
        this._editGradoActual.setOnFocusChangeListener(this);

        // Both fields share the same filter array, so typed text is converted to upper case as it
        // is entered.
        this._editHorario.setFilters(this._inputFilter);
        this._editGradoActual.setFilters(this._inputFilter);

        // Closing is delegated entirely to the host through the listener taken from the context.
        imageCerrarFragment.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (ADFragmentFormacionAcademicaSegundaPag.this._listenerCerrarFragment != null) {
                    ADFragmentFormacionAcademicaSegundaPag.this._listenerCerrarFragment.cerrarFragment();
                }
            }
        });

        this._spinnerTituloRecibido.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The map key is the position as a string: selecting position 3 looks up "3". The
                // result is null if the adapter has not yet reported its map.
                ADFragmentFormacionAcademicaSegundaPag.this._tituloRecibido = (ADFragmentFormacionAcademicaSegundaPag.this._hashMapTitulosRecibidosPositionsItems.get(position + ""));
                ADFragmentFormacionAcademicaSegundaPag.this._spinnerPositionTituloRecibido = position;
                ADFragmentFormacionAcademicaSegundaPag.this.setEnabledButton();
                Log.e("IDItemSpinner", "T\u00edtulo Recibido = " + ADFragmentFormacionAcademicaSegundaPag.this._tituloRecibido);
            }

            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // The outer scroll may intercept touches again; the list and the horizontal scroll keep theirs
        scrollContenedor.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                ADFragmentFormacionAcademicaSegundaPag.this._horizontalScroll.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        // Touching the list asks the outer scroll's parent not to intercept, so vertical drags
        // inside the list scroll the list. Returning false keeps normal event handling.
        this._gridFormacionAcademica.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                ADFragmentFormacionAcademicaSegundaPag.this._horizontalScroll.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Same as for the list, so horizontal drags on the wide row area are not taken over by the
        // outer vertical scroll.
        this._horizontalScroll.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                ADFragmentFormacionAcademicaSegundaPag.this._horizontalScroll.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        return rootView;
    }

    /**
     * Runs on every resume. It downloads when no row list was restored, otherwise rebuilds the
     * adapter from the restored list; either way the catalog is requested again afterwards.
     */
    public void onResume()
    {
        super.onResume();
        if (!this._savedInstance) {
            obtenerStepFormacionAcademica(true);
        } else {
            obtenerStepFormacionAcademica(false);
        }
        // Shows the overall progress value kept by the main activity, for example "40%".
        if (this._textProgress != null) {
            this._textProgress.setText(ADMainActivityTableta.get_progress() + "%");
        }
    }

    /**
     * Copies the current widget values into the model before writing it, so edits not yet saved
     * survive recreation. A null row list is written when no download has finished; onCreate then
     * downloads again.
     */
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        setFormacionAcademicaSegundaPag();
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepFormacionAcademicaBolsaTrabajo", this._adStepFormacionAcademicaBolsaTrabajo);
        outState.putParcelableArrayList("ListaColeccionStepFormacionAcademica", this._arrayColeccionStepFormacionAcademica);
        outState.putInt("spinnerPositionTituloRecibido", this._spinnerPositionTituloRecibido);
        // Detaching the spinner adapter and setting _restoreScreen ensures the next catalog load
        // reapplies the saved position and field values through restoreScreen.
        this._spinnerTituloRecibido.setAdapter(null);
        this._restoreScreen = true;
    }

    /**
     * With download true it reads step "4" remotely. With false it reuses
     * _listaColeccionStepFormacionAcademica, which must be non-null; onCreate ensures this
     * whenever _savedInstance is true.
     */
    public void obtenerStepFormacionAcademica(boolean download)
    {
        if (download)
        {
            HashMap<String, String> hashMap = new HashMap();
            hashMap.put("step", "4");
            hashMap.put("action", "read");
            ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep()
            {
                public void onColeccionSuccess(ADColeccionStep coleccionStep)
                {
                    if (coleccionStep != null)
                    {
                        ADFragmentFormacionAcademicaSegundaPag.this._arrayColeccionStepFormacionAcademica = new ArrayList();
                        ADFragmentFormacionAcademicaSegundaPag.this._listaColeccionStepFormacionAcademica = new LinkedList();
                        ADFragmentFormacionAcademicaSegundaPag.this._adAdapterGridFormacionAcademica = new ADAdapterGridFormacionAcademica();
                        // Each element is cast into the ArrayList kept for state saving; the
                        // LinkedList field then points at the collection's own list, which the
                        // adapter also receives.
                        for (int i = 0; i < coleccionStep.get_listaStep().size(); i++) {
                            ADFragmentFormacionAcademicaSegundaPag.this._arrayColeccionStepFormacionAcademica.add((ADStepFormacionAcademicaBolsaTrabajo) coleccionStep.get_listaStep().get(i));
                        }
                        ADFragmentFormacionAcademicaSegundaPag.this._listaColeccionStepFormacionAcademica = coleccionStep.get_listaStep();
                        ADFragmentFormacionAcademicaSegundaPag.this._adAdapterGridFormacionAcademica.setListener(ADFragmentFormacionAcademicaSegundaPag.this._listenerADCheckBox);
                        ADFragmentFormacionAcademicaSegundaPag.this._adAdapterGridFormacionAcademica.setLista(coleccionStep.get_listaStep());
                        ADFragmentFormacionAcademicaSegundaPag.this._gridFormacionAcademica.setAdapter(ADFragmentFormacionAcademicaSegundaPag.this._adAdapterGridFormacionAcademica);
                        // A non-empty result marks a row as saved so Siguiente can advance; an
                        // empty result leaves the flag unchanged, which is why deleting clears it
                        // explicitly.
                        if (coleccionStep.get_listaStep().size() > 0) {
                            ADFragmentFormacionAcademicaSegundaPag.this._registroGuardado = true;
                        }
                        // The catalog is loaded only after the rows, so the overlay is hidden
                        // once, by the catalog callback.
                        ADFragmentFormacionAcademicaSegundaPag.this.obtenerCatalogoTituloRecibido();
                        if (ADFragmentFormacionAcademicaSegundaPag.this._textProgress != null) {
                            ADFragmentFormacionAcademicaSegundaPag.this._textProgress.setText(ADMainActivityTableta.get_progress() + "%");
                        }
                        Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = " + coleccionStep.get_tipoStepBolsaTrabajo());
                    }
                }

                public void onColeccionFail()
                {
                    // An empty, non-null list is kept, so a recreation after this failure restores
                    // an empty list instead of downloading again.
                    ADFragmentFormacionAcademicaSegundaPag.this._arrayColeccionStepFormacionAcademica = new ArrayList();
                    ADFragmentFormacionAcademicaSegundaPag.this.obtenerCatalogoTituloRecibido();
                    ADFragmentFormacionAcademicaSegundaPag.this.setAnimationReproduction(false);
                    Log.e("StepManager", "---------coleccionFail----->> ");
                }
            }, hashMap, "4");
        }
        else
        {
            // The restored path builds a fresh adapter from the restored LinkedList, because the
            // old view and adapter are gone after recreation.
            this._adAdapterGridFormacionAcademica = new ADAdapterGridFormacionAcademica();

            this._adAdapterGridFormacionAcademica.setListener(this._listenerADCheckBox);
            this._adAdapterGridFormacionAcademica.setLista(this._listaColeccionStepFormacionAcademica);
            this._gridFormacionAcademica.setAdapter(this._adAdapterGridFormacionAcademica);
            // As in the download path, any restored row lets Siguiente advance.
            if (this._listaColeccionStepFormacionAcademica.size() > 0) {
                this._registroGuardado = true;
            }
            obtenerCatalogoTituloRecibido();
        }
    }

    /**
     * Loads catalog "19" into the spinner. The manager receives the id both in the request map and
     * as a separate argument.
     */
    public void obtenerCatalogoTituloRecibido()
    {
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("catalog", "19");
        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo()
        {
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo)
            {
                if (coleccionCatalogo != null)
                {
                    // The identifier "19" is passed to the adapter, which reports a
                    // position-to-value map back through onHashMapPositionsRead for the selection
                    // listener to use.
                    ADFragmentFormacionAcademicaSegundaPag.this._adAdapterSpinnerServiciosEstandar = new ADAdapterSpinnerServiciosEstandar();
                    ADFragmentFormacionAcademicaSegundaPag.this._adAdapterSpinnerServiciosEstandar.setIdentificador("19");
                    ADFragmentFormacionAcademicaSegundaPag.this._adAdapterSpinnerServiciosEstandar.setListenerPositions(ADFragmentFormacionAcademicaSegundaPag.this._listenerADHashMapPositions);
                    ADFragmentFormacionAcademicaSegundaPag.this._adAdapterSpinnerServiciosEstandar.setLista(coleccionCatalogo.get_listaCatalogo());
                    ADFragmentFormacionAcademicaSegundaPag.this._spinnerTituloRecibido.setAdapter(ADFragmentFormacionAcademicaSegundaPag.this._adAdapterSpinnerServiciosEstandar);
                    // After recreation the widgets are refilled and the overlay is hidden inside
                    // restoreScreen; otherwise the overlay is simply hidden.
                    if (ADFragmentFormacionAcademicaSegundaPag.this._restoreScreen) {
                        ADFragmentFormacionAcademicaSegundaPag.this.restoreScreen();
                    } else {
                        ADFragmentFormacionAcademicaSegundaPag.this.setAnimationReproduction(false);
                    }
                    Log.e("CatalogoManager", "---------coleccionSuccess----->> Tipo catalogo" + coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }
            }

            public void onColeccionFail()
            {
                ADFragmentFormacionAcademicaSegundaPag.this.setAnimationReproduction(false);
                Log.e("CatalogoManager", "---------coleccionFail----->> ");
            }
        }, hashMap, "19");
    }

    /**
     * Sends one delete request per checked id, for example three requests for three checked rows.
     * Each result is only logged, and the rows are then downloaded again.
     */
    public void eliminarStepFormacionAcademica(ArrayList<String> arrayFAId)
    {
        for (int i = 0; i < arrayFAId.size(); i++)
        {
            HashMap<String, String> hashMap = new HashMap();
            hashMap.put("step", "4");
            hashMap.put("fa_id", arrayFAId.get(i));
            hashMap.put("action", "delete");
            ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished()
            {
                public void onDownlandFinished(String cadena)
                {
                    Log.e("------", cadena + "");
                }
            }, hashMap);

            adHiloDescarga.execute(new URI[] { URI.create("http://servicios.example/bolsadetrabajo/api.php") });
        }
        // When every row in the list is checked, for example 3 rows and a count of 3, the list is
        // emptied and the saved flag cleared. A reload that returns no rows would not reset that
        // flag.
        if (this._gridFormacionAcademica.getCount() == this._contadorCheckBoxes.intValue())
        {
            this._gridFormacionAcademica.setAdapter(null);
            this._registroGuardado = false;
        }
        obtenerStepFormacionAcademica(true);
    }

    /**
     * Sends every field of the model with action "save"; the model must be non-null, which the
     * save button assumes. The saved flag is set only when the response callback runs.
     */
    public void guardarStepFormacionAcademica()
    {
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("step", "4");
        hashMap.put("action", "save");
        hashMap.put("fa_grado_academico", this._adStepFormacionAcademicaBolsaTrabajo.get_faGradoAcademico());
        hashMap.put("fa_profesion", this._adStepFormacionAcademicaBolsaTrabajo.get_faProfesion());
        hashMap.put("fa_otra_profesion", this._adStepFormacionAcademicaBolsaTrabajo.get_faOtraProfesion());
        hashMap.put("fa_fecha_inicial", this._adStepFormacionAcademicaBolsaTrabajo.get_faFechaInicial());
        hashMap.put("fa_fecha_final", this._adStepFormacionAcademicaBolsaTrabajo.get_faFechaFinal());
        hashMap.put("fa_duracion", this._adStepFormacionAcademicaBolsaTrabajo.get_faDuracion());
        hashMap.put("fa_instituto", this._adStepFormacionAcademicaBolsaTrabajo.get_faInstituto());
        hashMap.put("fa_otro_instituto", this._adStepFormacionAcademicaBolsaTrabajo.get_faOtroInstituto());
        hashMap.put("fa_lugar", this._adStepFormacionAcademicaBolsaTrabajo.get_faLugar());
        hashMap.put("fa_titulo_recibido", this._adStepFormacionAcademicaBolsaTrabajo.get_faTituloRecibido());
        hashMap.put("fa_horario", this._adStepFormacionAcademicaBolsaTrabajo.get_faHorario());
        hashMap.put("fa_grado_actual", this._adStepFormacionAcademicaBolsaTrabajo.get_faGradoActual());
        hashMap.put("fa_cursa_actualmente", this._adStepFormacionAcademicaBolsaTrabajo.get_faCursaActualmente());
        ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished()
        {
            public void onDownlandFinished(String cadena)
            {
                ADFragmentFormacionAcademicaSegundaPag.this._registroGuardado = true;
                Log.e("------", cadena + "");
            }
        }, hashMap);

        adHiloDescarga.execute(new URI[] { URI.create("https://servicios.example/bolsadetrabajo/api.php") });
        // The row download starts right after the save request is issued, to show the new row in
        // the list.
        obtenerStepFormacionAcademica(true);
    }

    /**
     * Any focus change on either edit text re-evaluates the Siguiente button.
     */
    public void onFocusChange(View v, boolean hasFocus)
    {
        setEnabledButton();
    }

    /**
     * Called on focus changes, spinner selections and after restoring the screen; in every branch
     * shown it enables Siguiente.
     */
    private void setEnabledButton()
    {
        if (this._editHorario.getText() != null) {
            this._btnSiguiente.setEnabled(true);
        } else {
            this._btnSiguiente.setEnabled(true);
        }
    }

    /**
     * Dispatches on the identity of the clicked view; each widget registered in onCreateView has
     * its own branch.
     */
    public void onClick(View v)
    {
        if (v == this._btnSiguiente)
        {
            // Without a saved row a dialog blocks progress; otherwise the host switches to
            // "TrayectoriaLaboral" and shows "60%" progress.
            if (!this._registroGuardado)
            {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo)).setMessage(R.string.bolsadetrabajo_error_continuar_formacionacademica).setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {}
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            else if (this._listenerPantalla != null)
            {
                this._listenerPantalla.onChangePantalla("TrayectoriaLaboral", new Object(), "60%");
            }
        }
        else if (v == this._btnGuardarFormacionAcademica)
        {
            // Only the four values filled on an earlier page are required to be non-null and
            // non-empty; the fields on this page are not checked here.
            if ((this._adStepFormacionAcademicaBolsaTrabajo.get_faGradoAcademico() != null) && (!this._adStepFormacionAcademicaBolsaTrabajo.get_faGradoAcademico().equals("")) && (this._adStepFormacionAcademicaBolsaTrabajo.get_faProfesion() != null) && (!this._adStepFormacionAcademicaBolsaTrabajo.get_faProfesion().equals("")) && (this._adStepFormacionAcademicaBolsaTrabajo.get_faFechaInicial() != null) && (!this._adStepFormacionAcademicaBolsaTrabajo.get_faFechaInicial().equals("")) && (this._adStepFormacionAcademicaBolsaTrabajo.get_faFechaFinal() != null) && (!this._adStepFormacionAcademicaBolsaTrabajo.get_faFechaFinal().equals("")))
            {
                // The checkbox is stored as "1" or "0", the same encoding restoreScreen reads
                // back.
                if (this._checkboxCursarActualmente.isChecked()) {
                    this._cursaActualmente = "1";
                } else {
                    this._cursaActualmente = "0";
                }
                // The order matters: the model is filled from the edit texts first, then the
                // request is sent, and only then are the fields cleared for the next entry.
                // Clearing first would save empty values.
                setFormacionAcademicaSegundaPag();
                setAnimationReproduction(true);
                guardarStepFormacionAcademica();
                this._editHorario.setText("");
                this._editGradoActual.setText("");
                this._checkboxCursarActualmente.setChecked(false);
                this._checkBoxFormacionAcademicaHeader.setChecked(false);
            }
            else
            {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo)).setMessage(R.string.bolsadetrabajo_error_camposobligatorios).setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {}
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
        else if (v == this._btnEliminarFormacionAcademica)
        {
            // A null list means no row checkbox has changed yet; both null and empty lists show
            // the same "nothing selected" dialog.
            if (this._listaCheckBoxes != null)
            {
                if (this._listaCheckBoxes.size() > 0)
                {
                    setAnimationReproduction(true);
                    eliminarStepFormacionAcademica(this._listaCheckBoxes);
                    // The ids are cleared after eliminarStepFormacionAcademica has read them all
                    // in its loop.
                    this._listaCheckBoxes.clear();
                }
                else
                {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo)).setMessage(R.string.bolsadetrabajo_error_grid_mensaje).setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
            else
            {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo)).setMessage(R.string.bolsadetrabajo_error_grid_mensaje).setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {}
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            // The header checkbox is unchecked after every delete attempt, whether it succeeded or
            // not.
            this._checkBoxFormacionAcademicaHeader.setChecked(false);
        }
        else if (v == this._checkBoxFormacionAcademicaHeader)
        {
            // The header checkbox state is forwarded to the adapter, which implements
            // ListenerADCheckBoxTodosSeleccionados, so it can check or uncheck every row.
            if (this._adAdapterGridFormacionAcademica != null)
            {
                boolean todosSeleccionados = this._checkBoxFormacionAcademicaHeader.isChecked();
                ListenerADCheckBoxTodosSeleccionados _listenerADCheckBoxTodosSeleccionados = this._adAdapterGridFormacionAcademica;
                if (_listenerADCheckBoxTodosSeleccionados != null) {
                    _listenerADCheckBoxTodosSeleccionados.onTodosSeleccionadosClick(todosSeleccionados);
                }
            }
        }
        else if ((v == this._btnAnterior) &&
                (this._listenerADBackScreen != null)) {
            this._listenerADBackScreen.onBackScreen();
        }
    }

    /**
     * Called only from the catalog callback, after the spinner has its items, so setSelection can
     * reach the saved position. It refills the fields from the model; the checkbox is changed only
     * when the stored value is not null.
     */
    private void restoreScreen()
    {
        this._spinnerTituloRecibido.setSelection(this._spinnerPositionTituloRecibido);
        this._editHorario.setText(this._adStepFormacionAcademicaBolsaTrabajo.get_faHorario());
        this._editGradoActual.setText(this._adStepFormacionAcademicaBolsaTrabajo.get_faGradoActual());
        if (this._adStepFormacionAcademicaBolsaTrabajo.get_faCursaActualmente() != null) {
            if (this._adStepFormacionAcademicaBolsaTrabajo.get_faCursaActualmente().equals("1")) {
                this._checkboxCursarActualmente.setChecked(true);
            } else {
                this._checkboxCursarActualmente.setChecked(false);
            }
        }
        setAnimationReproduction(false);
        // Clearing the flag means later catalog loads in this instance only hide the overlay and
        // leave the widgets as they are.
        this._restoreScreen = false;
        setEnabledButton();
    }

    /**
     * Creates an empty model when none exists, then writes this page's values into it: the
     * selected title, an empty string, both edit texts and the checkbox code.
     */
    private void setFormacionAcademicaSegundaPag()
    {
        if (this._adStepFormacionAcademicaBolsaTrabajo == null) {
            this._adStepFormacionAcademicaBolsaTrabajo = new ADStepFormacionAcademicaBolsaTrabajo();
        }
        this._adStepFormacionAcademicaBolsaTrabajo.setFormacionAcademicaSegundaPantalla(this._tituloRecibido, "", this._editHorario.getText().toString(), this._editGradoActual.getText().toString(), this._cursaActualmente);
    }

    /**
     * Start and stop are paired with showing and hiding the overlay, so the animation runs only
     * while the overlay is visible.
     */
    private void setAnimationReproduction(boolean reproductionStatus)
    {
        if (reproductionStatus)
        {
            this._animationDrawable.start();
            this._frameLayoutCargar.setVisibility(View.VISIBLE);
        }
        else
        {
            this._frameLayoutCargar.setVisibility(View.GONE);
            this._animationDrawable.stop();
        }
    }

    /**
     * The adapter hands over its full list of checked ids and their count on each change; the
     * fragment keeps the list itself, not a copy.
     */
    public void onCheckBoxChanged(Object datosCheckBox, boolean statusCheckBoxChecked, int position, int contadorCheckBoxes, ArrayList<String> listaCheckBoxes)
    {
        this._listaCheckBoxes = listaCheckBoxes;
        this._contadorCheckBoxes = Integer.valueOf(contadorCheckBoxes);
        // The row object is cast to the step model only to log its id.
        Log.e("ListenerADCheckBox", "fa_id = " + ((ADStepFormacionAcademicaBolsaTrabajo) datosCheckBox).get_faId() + " checked = " + statusCheckBoxChecked + " position = " + position + " contadorCheckBox = " + this._contadorCheckBoxes + " ListaCheckBoxes = " + this._listaCheckBoxes);
    }

    /**
     * The identifier is ignored because only catalog "19" registers this listener.
     */
    public void onHashMapPositionsRead(String identificador, HashMap<String, String> hashMap)
    {
        this._hashMapTitulosRecibidosPositionsItems = hashMap;
    }
}
