/*
 * Shows and edits a list of personal references: five upper-cased text fields feed a draft
 * reference object, the save button sends it as a "save" request for step "2", and the checked
 * rows of the list are sent as one "delete" request each. After each save or delete the step is
 * read again through ADStepsBolsaTrabajoManager and a new ADAdapterGridReferencias replaces the
 * list's adapter. Row check state comes back from the adapter through onCheckBoxChanged, and the
 * header checkbox pushes select-all into the adapter. The host activity supplies the listeners for
 * closing the fragment and for moving to the next or previous screen. onCreate restores saved
 * state, onCreateView binds the views, and onActivityCreated then either rebuilds the list from
 * restored rows or downloads it.
 */
package com.lanvatix.tableta.fragmento;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.adapters.ADAdapterGridReferencias;
import com.lanvatix.mileniouniversal.interfaces.ListenerADBackScreen;
import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBox;
import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBoxTodosSeleccionados;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionStep;
import com.lanvatix.mileniouniversal.models.ADStepReferenciasBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepsBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Serves as the click listener for the buttons and the header checkbox, and as the row-checkbox
 * listener that every adapter it builds calls back.
 */
public class ADFragmentReferencia extends Fragment implements View.OnClickListener, ListenerADCheckBox {
    private ListView _gridReferencias;
    private LinearLayout _linearHeader;
    private HorizontalScrollView _horizontalScroll;
    private EditText _editNombre, _editProfesion, _editTiempoConocido, _editTelefono, _editComentarios;
    private Button _btnGuardarReferencia, _btnEliminarReferencia, _btnSiguiente;
    private ImageView _btnAnterior;
    private CheckBox _checkBoxReferenciasHeader;
    private AnimationDrawable _animationDrawable;
    private FrameLayout _frameLayoutCargar;
    /**
     * Draft reference, rewritten from all five fields by setReferencia; guardarStepReferencia
     * reads its values into the save request.
     */
    private ADStepReferenciasBolsaTrabajo _adStepReferenciasBolsaTrabajo;
    /**
     * Parcelable copy of the rows, the form written to the saved state; the LinkedList below is
     * the form handed to the adapter.
     */
    private ArrayList<ADStepReferenciasBolsaTrabajo> _arrayColeccionStepReferencias;
    private LinkedList<Object> _listaColeccionStepReferencias;
    /**
     * Passed to each new adapter so row checkbox changes reach onCheckBoxChanged.
     */
    private ListenerADCheckBox _listenerADCheckBox = this;
    /**
     * Ids of the checked rows as reported by the adapter, sent as ref_id in delete requests; it
     * stays null until the first checkbox event.
     */
    private ArrayList<String> _listaCheckBoxes;
    private ADAdapterGridReferencias _adAdapterGridReferencias;
    private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _listenerCerrarFragment;
    private ListenerADPantallaChange _listenerPantalla;
    private ListenerADBackScreen _listenerADBackScreen;
    /**
     * One AllCaps filter shared by all five fields, so the stored and sent text is upper case.
     */
    private InputFilter[] _inputFilter = new InputFilter[]{new InputFilter.AllCaps()};
    /**
     * Count of checked rows reported by the adapter; eliminarStepReferencia compares it with the
     * list's row count.
     */
    private Integer _contadorCheckBoxes = 0;
    private TextView _textProgress;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        if (savedInstance != null) {
            // The catalog map lives in a static manager, so it is put back there rather than kept
            // on the fragment.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _adStepReferenciasBolsaTrabajo = (ADStepReferenciasBolsaTrabajo) savedInstance.getParcelable("ADStepReferenciaBolsaTrabajo");
            _arrayColeccionStepReferencias = new ArrayList<>();
            _arrayColeccionStepReferencias = savedInstance.getParcelableArrayList("listaColeccionStepReferencias");
            // getParcelableArrayList gives null when the key is absent, and the LinkedList copy
            // constructor below would throw NullPointerException on null.
            if (_arrayColeccionStepReferencias == null) {
                _arrayColeccionStepReferencias = new ArrayList<>();
            }
            _listaColeccionStepReferencias = new LinkedList<>(_arrayColeccionStepReferencias);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        container = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_referencia, container, false);
        // The inflated layout's context is cast to three listener types, so the host activity must
        // implement all three or onCreateView throws ClassCastException.
        _listenerCerrarFragment = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) container.getContext();
        _listenerPantalla = (ListenerADPantallaChange) container.getContext();
        _listenerADBackScreen = (ListenerADBackScreen) container.getContext();

        _gridReferencias = (ListView) container.findViewById(R.id.listViewReferencias);
        _linearHeader = (LinearLayout) container.findViewById(R.id.linearHeader);
        _textProgress = (TextView) container.findViewById(R.id.textProgress);
        _editNombre = (EditText) container.findViewById(R.id.editNombre);
        _editProfesion = (EditText) container.findViewById(R.id.editProfesion);
        _editTiempoConocido = (EditText) container.findViewById(R.id.editTiempoConocido);
        _editTelefono = (EditText) container.findViewById(R.id.editTelefono);
        _editComentarios = (EditText) container.findViewById(R.id.editComentarios);
        _btnGuardarReferencia = (Button) container.findViewById(R.id.btnGuardarReferencia);
        _btnEliminarReferencia = (Button) container.findViewById(R.id.btnEliminarReferencia);
        _btnAnterior = (ImageView) container.findViewById(R.id.btnAnterior);
        _btnSiguiente = (Button) container.findViewById(R.id.btnSiguiente);
        ScrollView scrollContenedor = (ScrollView) container.findViewById(R.id.scrollContenedor);
        _horizontalScroll = (HorizontalScrollView) container.findViewById(R.id.horizontalScroll);
        _checkBoxReferenciasHeader = (CheckBox) container.findViewById(R.id.checkboxReferenciasHeader);
        ImageView imgViewCargar = (ImageView) container.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) container.findViewById(R.id.frameLayoutCargar);
        ImageView imageCerrar = (ImageView) container.findViewById(R.id.imageCerrarFragment);

        // The loading animation starts before any data exists; setAnimationReproduction(false)
        // stops it once a load succeeds or fails.
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
        setAnimationReproduction(true);
        // A new empty draft is made each time the view is built; the text watchers fill it as the
        // fields change.
        _adStepReferenciasBolsaTrabajo = new ADStepReferenciasBolsaTrabajo();
        _checkBoxReferenciasHeader.setOnClickListener(this);
        _btnGuardarReferencia.setEnabled(true);
        _btnGuardarReferencia.setOnClickListener(this);
        _btnEliminarReferencia.setEnabled(true);
        _btnEliminarReferencia.setOnClickListener(this);
        _btnSiguiente.setEnabled(true);
        _btnAnterior.setOnClickListener(this);
        _btnSiguiente.setOnClickListener(this);
        _linearHeader.setVisibility(View.VISIBLE);
        // All five fields share one watcher, so any keystroke rewrites the whole draft.
        _editNombre.addTextChangedListener(_textWatcher);
        _editProfesion.addTextChangedListener(_textWatcher);
        _editTiempoConocido.addTextChangedListener(_textWatcher);
        _editTelefono.addTextChangedListener(_textWatcher);
        _editComentarios.addTextChangedListener(_textWatcher);
        _editNombre.setFilters(_inputFilter);
        _editProfesion.setFilters(_inputFilter);
        _editTiempoConocido.setFilters(_inputFilter);
        _editTelefono.setFilters(_inputFilter);
        _editComentarios.setFilters(_inputFilter);

        // The close icon only asks the host to close the fragment; the null check covers a host
        // that was not stored.
        imageCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (_listenerCerrarFragment != null) {
                    _listenerCerrarFragment.cerrarFragment();
                }
            }
        });
        // The outer scroll lets its parent intercept touches; the list and the horizontal scroll keep them
        scrollContenedor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        // Returning false in these touch listeners leaves each event to the view's own scrolling;
        // they only change whether the parent may intercept.
        _gridReferencias.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        _horizontalScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });


        return container;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        if (savedInstance != null && _listaColeccionStepReferencias != null && !_listaColeccionStepReferencias.isEmpty()) {
            // A restored instance with saved rows rebuilds the adapter from the saved list without
            // a network read. Otherwise the step is downloaded.
            obtenerStepReferenias(false);
        } else {
            obtenerStepReferenias(true);
        }
    }

    @Override
    public void onResume() {
        // Shows the progress value held on the activity as a percentage, for example 30 becomes
        // "30%".
        super.onResume();
        if (_textProgress != null) {
            _textProgress.setText(ADMainActivityTableta.get_progress() + "%");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys here must match those read in onCreate; only the ArrayList form of the rows is
        // saved, and the LinkedList is rebuilt from it.
        super.onSaveInstanceState(outState);
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepReferenciaBolsaTrabajo", _adStepReferenciasBolsaTrabajo);
        outState.putParcelableArrayList("listaColeccionStepReferencias", _arrayColeccionStepReferencias);
    }

    /**
     * With true it sends a read request {step=2, action=read}; with false it builds the adapter
     * from the rows restored in onCreate. Either branch installs a fresh adapter listening through
     * this fragment.
     */
    private void obtenerStepReferenias(boolean donwland) {
        if (donwland) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("step", "2");
            hashMap.put("action", "read");
            ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
                @Override
                public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                    // A null collection changes nothing here, so the previous adapter stays in
                    // place.
                    if (coleccionStep != null) {
                        _adAdapterGridReferencias = new ADAdapterGridReferencias();
                        _arrayColeccionStepReferencias = new ArrayList<>();
                        _listaColeccionStepReferencias = new LinkedList<>();
                        // Each element is cast to ADStepReferenciasBolsaTrabajo so the rows can be
                        // parcelled; an element of another type would throw ClassCastException.
                        for (int i = 0; i < coleccionStep.get_listaStep().size(); i++) {
                            _arrayColeccionStepReferencias.add((ADStepReferenciasBolsaTrabajo) coleccionStep.get_listaStep().get(i));
                        }
                        // The field becomes the collection's own list, replacing the empty one
                        // made above, so the field and the adapter share one list object.
                        _listaColeccionStepReferencias = coleccionStep.get_listaStep();
                        _adAdapterGridReferencias.setLista(coleccionStep.get_listaStep());
                        _adAdapterGridReferencias.setListener(_listenerADCheckBox);
                        _gridReferencias.setAdapter(_adAdapterGridReferencias);
                        if (_textProgress != null) {
                            _textProgress.setText(ADMainActivityTableta.get_progress() + "%");
                        }
                        setAnimationReproduction(false);
                    }
                }

                @Override
                public void onColeccionFail() {
                    // On failure the saved-state array is emptied while the LinkedList keeps its
                    // old rows.
                    _arrayColeccionStepReferencias = new ArrayList<>();
                    setAnimationReproduction(false);
                    Log.e("StepManager", "---------coleccionFail----->> ");
                }
            }, hashMap, "2");
        } else {
            _adAdapterGridReferencias = new ADAdapterGridReferencias();
            _adAdapterGridReferencias.setLista(_listaColeccionStepReferencias);
            _adAdapterGridReferencias.setListener(_listenerADCheckBox);
            _gridReferencias.setAdapter(_adAdapterGridReferencias);
            setAnimationReproduction(false);
        }
    }

    /**
     * Starts one ADHiloDescarga per id, each with its own map {step=2, ref_id, action=delete}; the
     * callbacks only log the reply.
     */
    private void eliminarStepReferencia(ArrayList<String> arrayRefId) {
        for (int i = 0; i < arrayRefId.size(); i++) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("step", "2");
            hashMap.put("ref_id", arrayRefId.get(i));
            hashMap.put("action", "delete");
            ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
                @Override
                public void onDownlandFinished(String dataReceived) {
                    Log.e("------", "" + dataReceived);
                    return;
                }
            }, hashMap);
            adHiloDescarga.execute(new URI[]{URI.create("https://jobs-api.example/bolsadetrabajo/api.php")});
        }
        // When every row is checked the adapter is removed so the list empties at once. For
        // example, 3 rows with 3 checked clears it, while 3 rows with 2 checked leaves it until
        // the reload installs a new adapter.
        if (_gridReferencias.getCount() == _contadorCheckBoxes) {
            _gridReferencias.setAdapter(null);
        }

        // The reload is requested right after the delete requests are started; it does not wait
        // for their callbacks.
        obtenerStepReferenias(true);
    }

    private void guardarStepReferencia() {
        // Copies the draft's five values into the request map at call time, so later edits to the
        // draft do not change what is sent.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("step", "2");
        hashMap.put("action", "save");
        hashMap.put("ref_nombre", _adStepReferenciasBolsaTrabajo.get_refNombre());
        hashMap.put("ref_profesion", _adStepReferenciasBolsaTrabajo.get_refProfesion());
        hashMap.put("ref_tiempo_conocerse", _adStepReferenciasBolsaTrabajo.get_refTiempoConocerse());
        hashMap.put("ref_telefono", _adStepReferenciasBolsaTrabajo.get_refTelefono());
        hashMap.put("ref_comentarios", _adStepReferenciasBolsaTrabajo.get_refComentarios());
        ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String dataReceived) {
                Log.e("------", "" + dataReceived);
                return;
            }
        }, hashMap);
        adHiloDescarga.execute(new URI[]{URI.create("https://jobs-api.example/bolsadetrabajo/api.php")});
        // The reload is requested right after the save request is started; the save callback only
        // logs the reply.
        obtenerStepReferenias(true);
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view identity, because one listener serves the header checkbox and all the
        // buttons.
        if (v == _btnSiguiente) {
            if (_listenerPantalla != null) {
                // Moves to the next screen, passing its name, an empty placeholder object and the
                // progress label shown there.
                _listenerPantalla.onChangePantalla("EmpleoDeseado", new Object(), "30%");
            }
        } else if (v == _btnAnterior) {
            if (_listenerADBackScreen != null) {
                _listenerADBackScreen.onBackScreen();
            }
        } else if (v == _btnEliminarReferencia) {
            // Null means no row checkbox event has happened yet; both null and an empty list show
            // the same dialog.
            if (_listaCheckBoxes != null) {
                if (_listaCheckBoxes.size() > 0) {
                    setAnimationReproduction(true);
                    eliminarStepReferencia(_listaCheckBoxes);
                    // Clearing is safe here because eliminarStepReferencia has already copied
                    // every id into its request maps.
                    _listaCheckBoxes.clear();
                } else {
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
            } else {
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
           // The header checkbox is unchecked after every delete attempt, whether or not anything
           // was sent.
           _checkBoxReferenciasHeader.setChecked(false);
        } else if (v == _btnGuardarReferencia) {
            // Only name and phone are required; profession, time known and comments may be empty
            // strings.
            if (!_editNombre.getText().toString().equals("") && !_editTelefono.getText().toString().equals("")) {
                setAnimationReproduction(true);
                // Refreshes the draft from the fields once more so the save request reads their
                // current values.
                setReferencia();
                guardarStepReferencia();
                // Clearing the fields fires the watcher and resets the draft to empty strings,
                // which does not affect the map already built in guardarStepReferencia.
                _editNombre.setText("");
                _editProfesion.setText("");
                _editTiempoConocido.setText("");
                _editTelefono.setText("");
                _editComentarios.setText("");
                _checkBoxReferenciasHeader.setChecked(false);
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_guardar_referencia)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        } else if (v == _checkBoxReferenciasHeader) {
            // The header's new checked state is pushed into the adapter as select-all or
            // select-none; the adapter type implements ListenerADCheckBoxTodosSeleccionados, so
            // the assignment needs no cast.
            if (_adAdapterGridReferencias != null) {
                boolean todosSeleccionados = _checkBoxReferenciasHeader.isChecked();
                ListenerADCheckBoxTodosSeleccionados listenerADCheckBoxTodosSeleccionados = _adAdapterGridReferencias;
                if (listenerADCheckBoxTodosSeleccionados != null) {
                    listenerADCheckBoxTodosSeleccionados.onTodosSeleccionadosClick(todosSeleccionados);
                }
            }

        }
    }

    /**
     * Creates the draft if it is missing, then overwrites all five of its values from the current
     * field text.
     */
    private void setReferencia() {
        if (_adStepReferenciasBolsaTrabajo == null) {
            _adStepReferenciasBolsaTrabajo = new ADStepReferenciasBolsaTrabajo();
        }
        _adStepReferenciasBolsaTrabajo.setReferencias(_editNombre.getText().toString(),
                _editProfesion.getText().toString(), _editTiempoConocido.getText().toString(),
                _editTelefono.getText().toString(), _editComentarios.getText().toString());

    }

    /**
     * Needs _animationDrawable and _frameLayoutCargar, which onCreateView sets; true starts the
     * animation and shows the overlay, false hides the overlay and stops it.
     */
    private void setAnimationReproduction(boolean status) {
        if (status) {
            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(View.VISIBLE);
        } else {
            _frameLayoutCargar.setVisibility(View.GONE);
            _animationDrawable.stop();
        }
    }


    private TextWatcher _textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any change in any of the five fields re-reads all five, not just the field that
            // changed.
            setReferencia();

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public void onCheckBoxChanged(Object datosCheckBox, boolean senCheckBoxChecked, int position, int contadorCheckBoxes, ArrayList<String> listaCheckBoxes) {
        _listaCheckBoxes = listaCheckBoxes;
        _contadorCheckBoxes = contadorCheckBoxes;
        Log.e("ListenerADCheckBox", "ref_id = " + ((ADStepReferenciasBolsaTrabajo) datosCheckBox).get_refId() + " ref_nombre = " + ((ADStepReferenciasBolsaTrabajo) datosCheckBox).get_refNombre() + " checked = " + senCheckBoxChecked + " position = " + position + " contadorCheckBox = " + _contadorCheckBoxes + " ListaCheckBoxes = " + _listaCheckBoxes);
    }
}
